/*
 * Drives the player and its track list on book Beta. Its tracks a, b and c start at 0, 1000 and
 * 3000 ms of a 6000 ms book. player imports the library, writes the ordering and hint preferences,
 * clicks Beta's row and follows into PlayerActivity. It keeps Host.service in the service field,
 * so assertions read the service that the screens control. Tests then click buttons, drag seek
 * bars through drag, and advance the looper with idle or idleFor, because the screens update
 * through posted work. All positions are in ms.
 */
package de.solretro.audiobookplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.solretro.audiobookplayer.activities.CollectionActivity;
import de.solretro.audiobookplayer.activities.MediafilesActivity;
import de.solretro.audiobookplayer.activities.PlayerActivity;
import de.solretro.audiobookplayer.db.DatabaseManager;
import de.solretro.audiobookplayer.service.IMediaPlaybackService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

/** Jobs 7 to 14 of shared/jobs.md: the player, its transport, seeking, sleep timer, bookmarks and track list. */
public class PlayerTest extends AppTest {
    /**
     * Set by player(), so it is only valid after a test has opened the player.
     */
    private IMediaPlaybackService service;

    /** Updates the library and clicks the row of "Beta" (tracks of 1, 2 and 3 s) to open the player. */
    private PlayerActivity player() throws Exception {
        return player(false);
    }

    /**
     * The hint flag goes into "hint_tracklist"; with true, the first Play shows the track-list
     * hint dialog.
     */
    private PlayerActivity player(boolean hint) throws Exception {
        updatedLibrary(library());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("explorer_ordering", "1").putBoolean("hint_tracklist", hint).apply();
        CollectionActivity library = start(CollectionActivity.class, new Intent());
        // With ordering "1", row 1 is Beta, and clicking its wrapper starts the player.
        rows(library.findViewById(R.id.listRecyclerRight)).get(1).findViewById(R.id.row_ab_wrapper).performClick();
        PlayerActivity player = (PlayerActivity) follow(library);
        service = Host.service;
        // Drags are taken at most every 250 ms of the device's clock.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        return player;
    }

    /** The player's position text opens the track list. */
    private MediafilesActivity trackList() throws Exception {
        PlayerActivity player = player();
        player.findViewById(R.id.tv_currentposition).performClick();
        return (MediafilesActivity) follow(player);
    }

    private static String text(PlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** A touch that moves the bar through these values at once and lets go. */
    private static void drag(SeekBar bar, int... progress) {
        // This is the listener the screen registered, so calling it runs the screen's own seek
        // code.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        for (int value : progress) {
            // setProgress moves the bar, and the explicit call with fromUser true makes the screen
            // treat the change as a finger move.
            bar.setProgress(value);
            listener.onProgressChanged(bar, value, true);
        }
        // The seek is taken on release at the last value; idle then runs the work that the release
        // posted.
        listener.onStopTrackingTouch(bar);
        idle();
    }

    @Test
    public void openingPlaysBookAndShowsItsTimes() throws Exception {
        PlayerActivity player = player();

        assertTrue(book("Beta").isInitialized());
        // 1000 + 2000 + 3000 = 6000 ms, stored once the book has been opened.
        assertEquals(6000L, (long) book("Beta").getLengthTotal());
        // "1/3" is track 1 of 3; the next two texts show track a's length and the book's length.
        assertEquals("1/3", text(player, R.id.tv_currentposition));
        assertEquals("0:01", text(player, R.id.tv_totaltime));
        assertEquals("0:06", text(player, R.id.tv_totaltime_book));
        assertEquals("Beta", player.getSupportActionBar().getTitle());
        assertNotNull(((android.widget.ImageView) player.findViewById(R.id.iv_cover_full)).getDrawable());
        // Glide and Blurry work off the UI thread.
        for (int i = 0; i < 300 && ((android.widget.ImageView) player.findViewById(R.id.image_blurred)).getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // Each pass sleeps 10 ms and idles so finished loads reach the view, giving up after about
        // 3 s.
        assertNotNull(((android.widget.ImageView) player.findViewById(R.id.image_blurred)).getDrawable());
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_background).getVisibility());

        player.findViewById(R.id.btn_play).performClick();
        assertTrue(service.isPlaying());
        // Half a second of play still shows as 0:00, while the bar has already moved off zero.
        idleFor(500);
        assertEquals("0:00", text(player, R.id.tv_currenttime));
        assertTrue(((SeekBar) player.findViewById(R.id.sb_audiobook_track)).getProgress() > 0);
        player.findViewById(R.id.btn_play).performClick();
        assertFalse(service.isPlaying());
    }

    @Test
    public void transportButtonsDoWhatTheirIdsName() throws Exception {
        PlayerActivity player = player();
        player.findViewById(R.id.btn_next).performClick();
        assertEquals(1, service.getCurrentTrackIndex());
        // The forward skip in track b stops at 2000, its length, and does not move on to c; the
        // backward skip then returns to 0.
        player.findViewById(R.id.btn_next_skip).performClick();
        idle();
        assertEquals(1, service.getCurrentTrackIndex());
        assertEquals(2000, service.getPosition());
        player.findViewById(R.id.btn_prev_skip).performClick();
        idle();
        assertEquals(0, service.getPosition());
        // Next and then previous from track b end back on b, which the text shows as "2/3" after
        // idle.
        player.findViewById(R.id.btn_next).performClick();
        player.findViewById(R.id.btn_prev).performClick();
        assertEquals(1, service.getCurrentTrackIndex());
        idle();
        assertEquals("2/3", text(player, R.id.tv_currentposition));
    }

    @Test
    public void seekBarsSetTrackAndBookPositionAndSnackbarJumpsBack() throws Exception {
        PlayerActivity player = player();
        // The bar is let go at its last value, and a touch without a move keeps the position.
        drag(player.findViewById(R.id.sb_audiobook_track), 250, 500);
        // The track bar's values act as thousandths of the track. 500 on the 1000 ms track a gives
        // 500 ms, and 500 on the 3000 ms track c further down gives 1500 ms.
        assertEquals(500, service.getPosition());
        // Playback is paused, so a second passing leaves the position at 500, and a touch with no
        // move keeps it too.
        idleFor(1000);
        drag(player.findViewById(R.id.sb_audiobook_track));
        assertEquals(500, service.getPosition());

        drag(player.findViewById(R.id.sb_audiobook_book), 250, 750);
        // 750 thousandths of 6000 ms is 4500, which falls in track c starting at 3000, so 1500 ms
        // into it.
        assertEquals(2, service.getCurrentTrackIndex());
        assertEquals(1500, service.getPosition());
        assertEquals(4500, service.getBookPosition());

        // The snackbar's "Ja" returns to where the book drag began: track a at 500 ms.
        find(player.getWindow().getDecorView(), "Ja").performClick();
        idle();
        assertEquals(0, service.getCurrentTrackIndex());
        assertEquals(500, service.getBookPosition());
    }

    @Test
    public void sleepTimerIsPickedCreatedDeletedAndPausesAtZero() throws Exception {
        PlayerActivity player = player();
        menu(player, R.id.action_sleeptimer);
        android.app.Dialog timerDialog = dialog();
        View dialog = timerDialog.getWindow().getDecorView();
        RecyclerView timers = dialog.findViewById(R.id.recyclerview_sleeptimerset);
        assertEquals(3, rows(timers).size());

        // A long click deletes a timer, leaving two stored.
        rows(timers).get(0).performLongClick();
        idle();
        assertEquals(2, DatabaseManager.getSleeptimerDao(app).count());
        dialog.findViewById(R.id.b_sleeptimer_new).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_sleeptimer_new_container).getVisibility());
        ((SeekBar) dialog.findViewById(R.id.seekbar_sleeptimer)).setProgress(1);
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_sleeptimer_progress)).getText().toString());
        // Creating a 1-minute timer brings the count back to three and lists it last, at row 2.
        dialog.findViewById(R.id.b_sleeptimer_create).performClick();
        idle();
        assertEquals(3, DatabaseManager.getSleeptimerDao(app).count());
        assertEquals("1", ((TextView) rows(timers).get(2).findViewById(R.id.tv_sleeptimerset_minutes)).getText().toString());

        player.findViewById(R.id.btn_play).performClick();
        // Clicking it while playing starts the timer and closes the dialog.
        rows(timers).get(2).performClick();
        idle();
        assertFalse(timerDialog.isShowing());
        assertTrue(service.isSleepTimerActive());
        assertEquals(View.VISIBLE, player.findViewById(R.id.wrapper_timer).getVisibility());
        // Either text is accepted because the countdown may already have ticked once.
        assertTrue(text(player, R.id.tv_timer).matches("1:00|0:59"));
        idleFor(30000);
        assertTrue(text(player, R.id.tv_timer).matches("0:30|0:29"));
        // After 60 s in all, playback is paused, the timer has ended and its display is hidden.
        idleFor(30000);
        assertFalse(service.isPlaying());
        assertFalse(service.isSleepTimerActive());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.wrapper_timer).getVisibility());

        // At zero a player that was only prepared is left alone, so Play still plays.
        player.findViewById(R.id.btn_prev).performClick();
        service.startSleepTimer(1);
        idleFor(60000);
        player.findViewById(R.id.btn_play).performClick();
        assertTrue(service.isPlaying());
        // Index 1 is track b; Play after the timer has run out still starts it.
        assertEquals(1, service.getCurrentTrackIndex());

        // The book opened again shows the running timer, and its popup stops it.
        service.startSleepTimer(5);
        // The same intent opens Beta again while a 5-minute timer runs.
        player = start(PlayerActivity.class, player.getIntent());
        assertEquals(View.VISIBLE, player.findViewById(R.id.wrapper_timer).getVisibility());
        player.findViewById(R.id.wrapper_timer).performClick();
        // Item 1 of the timer popup stops the running timer.
        pickPopup(1);
        assertFalse(service.isSleepTimerActive());
    }

    @Test
    public void bookmarkIsSavedInBookFolderAndRestored() throws Exception {
        player();
        // 3500 ms falls in track c (index 2), 500 ms past its start at 3000.
        service.seekInBook(3500);
        idle();
        // Pausing writes the bookmark file into Beta's folder.
        service.pause();
        File bookmark = new File(book("Beta").getPath(), "bookmarks.solretro.json");
        assertTrue(new String(Files.readAllBytes(bookmark.toPath())).contains("\"trackIndex\":2"));

        service.openAudiobook(book("Alpha").getId());
        // Alpha has no bookmark, so it starts at 0.
        assertEquals(0, service.getBookPosition());
        service.openAudiobook(book("Beta").getId());
        idle();
        assertEquals(2, service.getCurrentTrackIndex());
        // Reopening Beta restores track 2 and book position 3500, and the file stores the offset
        // 500 within the track.
        assertEquals(3500, service.getBookPosition());
        assertTrue(new String(Files.readAllBytes(bookmark.toPath())).contains("\"offset\":500"));
    }

    @Test
    public void trackListPlaysMarksAndFollowsTheCurrentTrack() throws Exception {
        MediafilesActivity tracks = trackList();
        RecyclerView list = tracks.findViewById(R.id.listRecyclerRight);

        // The playing track carries "► " before its name, which has no extension; row 1 shows
        // track b's 2000 ms as 0:02.
        assertEquals("► a", ((TextView) rows(list).get(0).findViewById(R.id.tv_tracktitle)).getText().toString());
        assertEquals("0:02", ((TextView) rows(list).get(1).findViewById(R.id.tv_trackduration)).getText().toString());

        rows(list).get(2).performClick();
        idle();
        // Clicking row 2 plays track c and moves the marker from a to c.
        assertEquals(2, service.getCurrentTrackIndex());
        assertTrue(service.isPlaying());
        assertEquals("a", ((TextView) rows(list).get(0).findViewById(R.id.tv_tracktitle)).getText().toString());
        assertEquals("► c", ((TextView) rows(list).get(2).findViewById(R.id.tv_tracktitle)).getText().toString());
        tracks.findViewById(R.id.btn_play).performClick();
        assertFalse(service.isPlaying());

        // The heard flag is set through the DAO and the row is rebound, so the view reads the
        // stored value.
        service.getTracks().get(1).setHasBeenHeard(true);
        DatabaseManager.getAbMediaFileDao(app).update(service.getTracks().get(1));
        list.getAdapter().notifyItemChanged(1);
        TextView heard = rows(list).get(1).findViewById(R.id.tv_tracktitle);
        // A heard track is drawn dark blue; a long click clears the flag in the database, and the
        // row turns grey.
        assertEquals(app.getColor(R.color.solretro_blue_dark_4), heard.getCurrentTextColor());
        rows(list).get(1).performLongClick();
        idle();
        assertFalse(DatabaseManager.getAbMediaFileDao(app).load(service.getTracks().get(1).getId()).isHasBeenHeard());
        assertEquals(app.getColor(R.color.solretro_grey), ((TextView) rows(list).get(1).findViewById(R.id.tv_tracktitle)).getCurrentTextColor());

        // Jump-to returns to the current track c, where 500 thousandths of its 3000 ms give 1500.
        tracks.findViewById(R.id.ib_track_jumpto).performClick();
        idle();
        drag(tracks.findViewById(R.id.sb_audiobook_track), 250, 500);
        assertEquals(1500, service.getPosition());
    }

    @Test
    public void finishedTrackIsHeardAndNextOnePlays() throws Exception {
        MediafilesActivity tracks = trackList();
        RecyclerView list = tracks.findViewById(R.id.listRecyclerRight);
        tracks.findViewById(R.id.btn_play).performClick();

        // 1100 ms outlasts the 1000 ms track a, so playback has moved on to b.
        idleFor(1100);
        assertEquals(1, service.getCurrentTrackIndex());
        assertTrue(service.isPlaying());
        // The finished track is stored as heard, and the marker has moved to b.
        assertTrue(DatabaseManager.getAbMediaFileDao(app).load(service.getTracks().get(0).getId()).isHasBeenHeard());
        assertEquals("a", ((TextView) rows(list).get(0).findViewById(R.id.tv_tracktitle)).getText().toString());
        assertEquals("► b", ((TextView) rows(list).get(1).findViewById(R.id.tv_tracktitle)).getText().toString());
    }

    @Test
    public void tracklistHintShowsUntilItsOkTurnsItOff() throws Exception {
        PlayerActivity player = player(true);
        player.findViewById(R.id.btn_play).performClick();
        // With the hint on, the first Play opens the hint dialog, and its OK turns the hint off.
        assertTrue(dialog().isShowing());
        press(dialog(), app.getString(R.string.layout_button_ok));
        player.findViewById(R.id.btn_play).performClick();
        // The second Play shows no hint, so the latest dialog is not showing.
        assertFalse(dialog().isShowing());
        menu(player, R.id.action_help);
        assertTrue(dialog().isShowing());
        // Help still offers the track-list description after the hint was turned off.
        assertNotNull(find(dialog().getWindow().getDecorView(), app.getString(R.string.dlg_desc_tracklist_1)));
    }
}
