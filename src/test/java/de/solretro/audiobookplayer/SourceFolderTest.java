/*
 * Covers adding a source folder through the system folder picker and removing it from the folder
 * list. `pick` plays the picker's part: it answers the screen's document-tree request with a
 * granted tree URI, so the tests run without any real picker. The first test checks that a folder
 * is stored only once, that the location hint is turned off by OK and that the help and settings
 * menu entries work. The second checks that removing a folder deletes its books and files, but
 * only after the user confirms.
 */
package de.solretro.audiobookplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.solretro.audiobookplayer.activities.CollectionActivity;
import de.solretro.audiobookplayer.activities.SettingsActivity;
import de.solretro.audiobookplayer.activities.SourceFolderActivity;
import de.solretro.audiobookplayer.db.DatabaseManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3 of shared/jobs.md: adding and removing a source folder. */
public class SourceFolderTest extends AppTest {

    /**
     * Taps the add button, checks that the screen asked for a document tree, then answers with a
     * tree URI for `folder` carrying read, write and persistable grant flags. Each `idle()` lets
     * the posted click and result handling run before the next step.
     */
    private void pick(SourceFolderActivity screen, String folder) {
        screen.findViewById(R.id.act_sourcefolder_fab).performClick();
        idle();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        // `primary%3A` is the encoded colon of the tree document id, for example `primary:Books`;
        // the test below expects this to resolve to the Books folder under `storage`.
        Intent answer = new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A" + folder))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, answer);
        idle();
    }

    @Test
    public void pickedFolderIsStoredOnceAndHintTurnsOff() throws Exception {
        // One audio file in a subfolder, so the scan further down should find exactly one book.
        Host.audio(new File(storage, "Books"), "Book/a.mp3", 1000);
        SourceFolderActivity screen = start(SourceFolderActivity.class, new Intent());
        // On the first start the location hint dialog is showing.
        Dialog hint = dialog();
        assertTrue(hint.isShowing());

        pick(screen, "Books");
        // The second pick of the same folder must be refused with the "folder exists" toast, not
        // stored again.
        pick(screen, "Books");

        assertEquals(1, DatabaseManager.getAbFolderDao(app).count());
        assertEquals(new File(storage, "Books").getAbsolutePath(), DatabaseManager.getAbFolderDao(app).loadAll().get(0).getPath());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerView_folder)).getAdapter().getItemCount());
        assertEquals(app.getString(R.string.toast_folderexists), ShadowToast.getTextOfLatestToast());
        // The library updates itself when it is shown again.
        scan(() -> start(CollectionActivity.class, new Intent()));
        assertEquals(1, DatabaseManager.getAudiobookDao(app).count());

        // Pressing OK stores false under `hint_audiobook_locations`, so the hint is not shown on
        // the next start.
        press(hint, app.getString(R.string.layout_button_ok));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("hint_audiobook_locations", true));
        start(SourceFolderActivity.class, new Intent());
        // Passes when no new dialog appeared, or when a new one did but is not showing.
        assertFalse(dialog() != hint && dialog().isShowing());

        // Help opens a new dialog even though the hint has been turned off.
        menu(screen, R.id.action_help);
        assertTrue(dialog() != hint && dialog().isShowing());
        menu(screen, R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removingFolderDeletesItsBooksAfterConfirm() throws Exception {
        // `library()` is expected to give three books under one folder, as the count after
        // cancelling shows.
        File books = library();
        CollectionActivity library = updatedLibrary(books);
        SourceFolderActivity screen = start(SourceFolderActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView_folder);

        rows(list).get(0).findViewById(R.id.ib_folder_delete).performClick();
        idle();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, DatabaseManager.getAbFolderDao(app).count());
        assertEquals(3, DatabaseManager.getAudiobookDao(app).count());

        rows(list).get(0).findViewById(R.id.ib_folder_delete).performClick();
        idle();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, DatabaseManager.getAbFolderDao(app).count());
        assertEquals(0, DatabaseManager.getAudiobookDao(app).count());
        assertEquals(0, DatabaseManager.getAbMediaFileDao(app).count());
        assertEquals(0, list.getAdapter().getItemCount());

        // A library started afresh must not show any book of the removed folder.
        library = start(CollectionActivity.class, new Intent());
        assertEquals(0, ((RecyclerView) library.findViewById(R.id.listRecyclerRight)).getAdapter().getItemCount());
    }
}
