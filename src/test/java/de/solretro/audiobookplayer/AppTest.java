package de.solretro.audiobookplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.solretro.audiobookplayer.activities.CollectionActivity;
import de.solretro.audiobookplayer.base.App;
import de.solretro.audiobookplayer.db.DatabaseManager;
import de.solretro.audiobookplayer.db.dao.AbFolder;
import de.solretro.audiobookplayer.db.dao.Audiobook;
import de.solretro.audiobookplayer.db.dao.AudiobookDao;
import de.solretro.audiobookplayer.utils.Events;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as it joins itself, with the host's part from Host, on folders under the
 * temporary external storage that Robolectric makes for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected App app;
    protected File storage;

    @Before
    public void prepareHost() {
        app = (App) RuntimeEnvironment.getApplication();
        storage = Environment.getExternalStorageDirectory();
        Host.prepare(storage);
    }

    @After
    public void dropSubscribers() throws Exception {
        // The default EventBus outlives each test's activities.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one asked for last. */
    protected Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static void menu(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the dialog's view that shows this text. */
    protected static void press(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    protected static View find(View view, String text) {
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view in the tree that matches, depth first. */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the entry at position from the popup menu shown last. */
    protected static void pickPopup(int position) {
        ListView list = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), v -> v instanceof ListView);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** The row views of the list by adapter position, after the next frame. */
    protected static List<View> rows(RecyclerView list) {
        // The next frame lays the list out.
        idleFor(20);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** The stored book of this name. */
    protected Audiobook book(String name) {
        return DatabaseManager.getAudiobookDao(app).queryBuilder().where(AudiobookDao.Properties.name.eq(name)).unique();
    }

    /** A source folder with three books: plain tracks, disc folders, and one with a cover. */
    protected File library() throws Exception {
        File books = new File(storage, "Books");
        Host.audio(books, "Alpha/10 end.mp3", 3000);
        Host.audio(books, "Alpha/1 start.mp3", 1000);
        Host.audio(books, "Alpha/02 middle.mp3", 2000);
        Host.audio(books, "Beta/CD10/c.mp3", 3000);
        Host.audio(books, "Beta/CD2/b.mp3", 2000);
        Host.audio(books, "Beta/CD1/a.mp3", 1000);
        Host.audio(books, "Gamma/track.mp3", 4000);
        new File(books, "Gamma/back.png").createNewFile();
        new File(books, "Gamma/front.jpg").createNewFile();
        return books;
    }

    /** Stores the folder as the source-folder screen does and runs the library update. */
    protected CollectionActivity updatedLibrary(File folder) throws Exception {
        DatabaseManager.getAbFolderDao(app).insert(new AbFolder(null, folder.getAbsolutePath()));
        CollectionActivity library = start(CollectionActivity.class, new Intent());
        update(library);
        return library;
    }

    /** Library menu "update", the dialog's start, then waits for the scan off the UI thread. */
    protected void update(CollectionActivity library) throws Exception {
        scan(() -> {
            menu(library, R.id.action_database_update_diff);
            press(dialog(), app.getString(R.string.layout_button_ok_start_search));
        });
    }

    /** Runs what starts a library scan and waits until its result is posted. */
    protected static void scan(Runnable start) throws Exception {
        Done done = new Done();
        EventBus.getDefault().register(done);
        start.run();
        for (int i = 0; i < 500 && !done.seen; i++) {
            Thread.sleep(10);
            idle();
        }
        EventBus.getDefault().unregister(done);
    }

    public static class Done {
        volatile boolean seen;

        @Subscribe
        public void onEvent(Events.DatabaseEntryAddedEvent event) {
            seen = true;
        }
    }
}
