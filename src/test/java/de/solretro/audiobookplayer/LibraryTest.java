/*
 * Checks the library screen against real folders. Each test builds the books Alpha, Beta and Gamma
 * with library() and imports them through updatedLibrary. It then reads both the database and the
 * rows of CollectionActivity's list. Host.service is driven directly to open books, seek and
 * pause, which leaves the bookmarks and progress that the rows show later. Once
 * "explorer_ordering" is set to "1", the rows come as Alpha, Beta, Gamma, and the row indices used
 * below rely on that.
 */
package de.solretro.audiobookplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.solretro.audiobookplayer.activities.CollectionActivity;
import de.solretro.audiobookplayer.activities.SourceFolderActivity;
import de.solretro.audiobookplayer.db.DatabaseManager;
import de.solretro.audiobookplayer.db.dao.AbMediaFile;
import de.solretro.audiobookplayer.db.dao.Audiobook;
import de.solretro.audiobookplayer.db.dao.Sleeptimer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 4, 5 and 6 of shared/jobs.md: start, library update, browsing and the book popup. */
public class LibraryTest extends AppTest {

    @Test
    public void startStoresDefaultsOnceAndOpensSourceFolders() {
        CollectionActivity library = start(CollectionActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The second start must not store the defaults again; the list of exactly three minutes
        // below shows they were written once.
        start(CollectionActivity.class, new Intent());

        assertTrue(app.getDatabasePath("solretro-db").exists());
        List<Integer> minutes = new ArrayList<>();
        for (Sleeptimer sleeptimer : DatabaseManager.getSleeptimerDao(app).loadAll()) {
            minutes.add(sleeptimer.getMinutes());
        }
        assertEquals("[5, 15, 30]", minutes.toString());
        assertEquals(View.VISIBLE, library.findViewById(R.id.collection_empty).getVisibility());
        // With no books stored, the screen goes straight on to SourceFolderActivity.
        assertEquals(SourceFolderActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateImportsBooksInNaturalOrderAndDropsDeletedOnes() throws Exception {
        File books = library();
        CollectionActivity library = updatedLibrary(books);

        // Digit runs sort by value, so "1", "02", "10" come in this order, not in the order text
        // comparison would give.
        assertEquals("[1 start.mp3, 02 middle.mp3, 10 end.mp3]", names(book("Alpha")));
        assertEquals("[a.mp3, b.mp3, c.mp3]", names(book("Beta")));
        // Gamma holds both front.jpg and back.png, and front.jpg becomes the cover.
        assertEquals(new File(books, "Gamma/front.jpg").getAbsolutePath(), book("Gamma").getPathImage());
        assertEquals(3, rows(library.findViewById(R.id.listRecyclerRight)).size());

        // The files go first because File.delete leaves a folder that is not empty in place.
        new File(books, "Gamma/track.mp3").delete();
        new File(books, "Gamma/back.png").delete();
        new File(books, "Gamma/front.jpg").delete();
        new File(books, "Gamma").delete();
        update(library);

        // Two books of three tracks each remain, so Gamma's record and its one track are gone.
        assertEquals(2, DatabaseManager.getAudiobookDao(app).count());
        assertEquals(6, DatabaseManager.getAbMediaFileDao(app).count());
        assertEquals(View.VISIBLE, library.findViewById(R.id.collection_nestedscrollview).getVisibility());
        assertEquals(2, rows(library.findViewById(R.id.listRecyclerRight)).size());
    }

    @Test
    public void rowsShowBookDataOrderedAndFilteredBySearch() throws Exception {
        CollectionActivity library = updatedLibrary(library());
        // Seeking to 3000 of Beta's 6000 ms and pausing leaves a bookmark at half the book.
        Host.service.openAudiobook(book("Beta").getId());
        Host.service.seekInBook(3000);
        Host.service.pause();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("explorer_ordering", "1").apply();
        // A fresh start builds the rows with the new order and the saved bookmark.
        library = start(CollectionActivity.class, new Intent());

        RecyclerView list = library.findViewById(R.id.listRecyclerRight);
        List<View> rows = rows(list);
        assertEquals("Alpha", text(rows.get(0), R.id.row_ab_title));
        assertEquals("Beta", text(rows.get(1), R.id.row_ab_title));
        assertEquals("3 files", text(rows.get(1), R.id.row_ab_filecount));
        assertEquals("Length: 0:06", text(rows.get(1), R.id.row_ab_length_total));
        // 3000 of 6000 ms gives 50 percent.
        assertEquals(50, ((ProgressBar) rows.get(1).findViewById(R.id.row_ab_progress)).getProgress());
        // Alpha was never opened, so its progress bar is hidden.
        assertEquals(View.INVISIBLE, rows.get(0).findViewById(R.id.row_ab_progress).getVisibility());
        assertEquals(app.getColor(R.color.solretro_grey), ((ColorDrawable) ((ImageView) rows.get(0).findViewById(R.id.row_ab_cover_normal)).getDrawable()).getColor());

        // Typing again within the second starts the wait anew.
        library.onQueryTextChange("A");
        // Only the last change counts: "ET" arrives 500 ms after "A", so all three books are still
        // listed 999 ms later and the filter applies at 1000 ms. "ET" matches Beta alone,
        // regardless of case.
        idleFor(500);
        library.onQueryTextChange("ET");
        idleFor(999);
        assertEquals(3, list.getAdapter().getItemCount());
        idleFor(1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Beta", text(rows(list).get(0), R.id.row_ab_title));

        // The row that showed Beta's progress shows 0 for an opened book without a bookmark.
        Host.service.openAudiobook(book("Alpha").getId());
        Host.service.openAudiobook(book("Beta").getId());
        // Alpha has been opened and so counts as initialized, but once the bookmark file in its
        // folder is deleted its percent falls back to 0.
        new File(book("Alpha").getPath(), "bookmarks.solretro.json").delete();
        for (String query : new String[]{"Gamma", "Alpha"}) {
            library.onQueryTextChange(query);
            // Each query gets 3000 ms, well past the one-second wait, so each filter has run
            // before the next.
            idleFor(3000);
        }
        assertEquals(0, ((ProgressBar) rows(list).get(0).findViewById(R.id.row_ab_progress)).getProgress());
    }

    @Test
    public void popupAssignsCoverOrResetsOnlyOpenedBooks() throws Exception {
        File books = library();
        CollectionActivity library = updatedLibrary(books);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("explorer_ordering", "1").apply();
        library = start(CollectionActivity.class, new Intent());
        RecyclerView list = library.findViewById(R.id.listRecyclerRight);

        // Gamma is row 2; item 0 of its popup only shows a toast for a book never opened, and the
        // cover stays.
        rows(list).get(2).findViewById(R.id.row_ab_settings).performClick();
        pickPopup(0);
        assertEquals(app.getString(R.string.collection_dialog_openinit), ShadowToast.getTextOfLatestToast());
        assertEquals(new File(books, "Gamma/front.jpg").getAbsolutePath(), book("Gamma").getPathImage());

        // Once the book is opened, the same item copies the found cover into the app's files
        // folder, and the service reports that copy.
        Host.service.openAudiobook(book("Gamma").getId());
        library = start(CollectionActivity.class, new Intent());
        list = library.findViewById(R.id.listRecyclerRight);
        rows(list).get(2).findViewById(R.id.row_ab_settings).performClick();
        pickPopup(0);
        assertEquals(app.getString(R.string.cover_was_found_and_assigned), ShadowToast.getTextOfLatestToast());
        String saved = book("Gamma").getPathImage();
        assertTrue(saved.startsWith(app.getFilesDir().getAbsolutePath()));
        assertTrue(new File(saved).exists());
        assertEquals(saved, Host.service.getCoverPath());

        Host.service.seekInBook(2000);
        Host.service.pause();
        // The id is kept because the reset replaces the record.
        long id = book("Gamma").getId();
        rows(list).get(2).findViewById(R.id.row_ab_settings).performClick();
        // Item 1 deletes the record. The book is found again as a new, uninitialized one, while
        // bookmarks.solretro.json stays in its folder.
        pickPopup(1);
        assertNull(DatabaseManager.getAudiobookDao(app).load(id));
        assertFalse(book("Gamma").isInitialized());
        assertTrue(new File(books, "Gamma/bookmarks.solretro.json").exists());

        Host.service.openAudiobook(book("Alpha").getId());
        // Without cover.jpg in its folder, Alpha has no cover to find.
        new File(books, "Alpha/cover.jpg").delete();
        library = start(CollectionActivity.class, new Intent());
        rows(library.findViewById(R.id.listRecyclerRight)).get(0).findViewById(R.id.row_ab_settings).performClick();
        pickPopup(0);
        assertEquals(app.getString(R.string.cover_was_not_found), ShadowToast.getTextOfLatestToast());

        // An assigned cover shows in the row on the same screen.
        list = library.findViewById(R.id.listRecyclerRight);
        // A real PNG from the app's resources gives the loader an image it can decode.
        Files.copy(new File("src/main/res/drawable/library_placeholder.png").toPath(), new File(books, "Alpha/cover.png").toPath());
        rows(list).get(0).findViewById(R.id.row_ab_settings).performClick();
        pickPopup(0);
        // Loading happens off the UI thread, so the grey placeholder is polled for up to 300 × 10
        // ms = 3 s.
        for (int i = 0; i < 300 && ((ImageView) rows(list).get(0).findViewById(R.id.row_ab_cover_normal)).getDrawable() instanceof ColorDrawable; i++) {
            Thread.sleep(10);
        }
        assertFalse(((ImageView) rows(list).get(0).findViewById(R.id.row_ab_cover_normal)).getDrawable() instanceof ColorDrawable);
    }

    /**
     * Track names in the order the book returns its media files, as a list string.
     */
    private static String names(Audiobook book) {
        List<String> names = new ArrayList<>();
        for (AbMediaFile file : book.getMediaFiles()) {
            names.add(file.getName());
        }
        return names.toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
