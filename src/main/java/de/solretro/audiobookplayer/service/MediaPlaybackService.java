/*
 * Bound service that holds one open audiobook. openAudiobook loads the book and its tracks from
 * the database, measures the track lengths the first time, and prepares the bookmarked track.
 * Every track change goes through prepareTrack, which replaces the MediaPlayer, moves the current
 * flag and writes a bookmark; each completed track leads into the next one. Changes are announced
 * on the default EventBus, and the sleep timer reschedules itself on a main-thread Handler until
 * its end time. The fields player, tracks and trackIndex are shared by all methods.
 */
package de.solretro.audiobookplayer.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import de.solretro.audiobookplayer.db.AudiobookManager;
import de.solretro.audiobookplayer.db.DatabaseManager;
import de.solretro.audiobookplayer.db.FileSystemManager;
import de.solretro.audiobookplayer.db.dao.AbMediaFile;
import de.solretro.audiobookplayer.db.dao.Audiobook;
import de.solretro.audiobookplayer.db.pojo.Bookmark;
import de.solretro.audiobookplayer.utils.Events;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one audiobook, track by track, with a MediaPlayer. The position is saved as a bookmark
 * when playback pauses, when the track changes and when the service is left or stopped.
 */
public class MediaPlaybackService extends Service implements IMediaPlaybackService {
    /** Rewind and fast-forward move by this many ms within the current track. */
    private static final int SKIP_STEP = 30000;

    /**
     * LocalBinder gives a client in the same process this service object directly.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Main-looper handler, so sleep-timer ticks run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Audiobook audiobook;
    private List<AbMediaFile> tracks = new ArrayList<>();
    /**
     * Index into tracks of the track loaded in player.
     */
    private int trackIndex;
    /** elapsedRealtime at which the sleep timer ends; 0 while no timer runs. */
    private long sleepTimerEnd;
    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending tick.
     */
    private final Runnable sleepTimerTick = this::onSleepTimerTick;

    public class LocalBinder extends Binder {
        public IMediaPlaybackService getService() {
            return MediaPlaybackService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Called once all clients have unbound; returning false means onRebind is not called when
     * clients bind again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        saveBookmark();
        return false;
    }

    @Override
    public void onDestroy() {
        // The bookmark is saved before release, since saveBookmark reads the player's current
        // position.
        saveBookmark();
        handler.removeCallbacks(sleepTimerTick);
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void openAudiobook(long id) {
        // The book that is already open keeps playing where it is.
        if (audiobook != null && audiobook.getId() == id) {
            postMetaChanged();
            return;
        }
        // The outgoing book's position is saved before its player is released.
        saveBookmark();
        if (player != null) {
            player.release();
            player = null;
        }
        audiobook = DatabaseManager.getAudiobookDao(getApplication()).load(id);
        tracks = audiobook.getMediaFiles();
        // Reset before prepareTrack, which reads tracks.get(trackIndex) to clear the old current
        // flag.
        trackIndex = 0;
        if (!audiobook.isInitialized()) {
            // measureTracks sets the total length and the initialized flag on the entity; the
            // update below writes them together with the last-played date.
            measureTracks();
        }
        audiobook.setLastPlayedAt(new Date());
        DatabaseManager.getAudiobookDao(getApplication()).update(audiobook);

        Bookmark bookmark = FileSystemManager.loadBookmark(this, audiobook);
        // A bookmark past the track list, for example index 5 in a 3-track book, is ignored and
        // playback starts at track 0.
        if (bookmark != null && bookmark.getTrackIndex() < tracks.size()) {
            // false: opening a book only prepares the track and does not start playback.
            prepareTrack(bookmark.getTrackIndex(), bookmark.getOffset(), false);
        } else {
            prepareTrack(0, 0, false);
        }
    }

    /** Stores each track's length and their sum, and marks the book initialized. */
    private void measureTracks() {
        long total = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        for (AbMediaFile track : tracks) {
            retriever.setDataSource(track.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A file without a duration counts as 0 ms; for example, tracks of 1000 ms, 2000 ms
            // and one with no duration give a total of 3000 ms.
            track.setLength(duration != null ? Long.parseLong(duration) : 0L);
            total += track.getLength();
        }
        // All track lengths are written in one transaction.
        DatabaseManager.getAbMediaFileDao(getApplication()).updateInTx(tracks);
        audiobook.setLengthTotal(total);
        audiobook.setInitialized(true);
    }

    /** Loads the track at index, puts it at position and plays it if play is set. */
    private void prepareTrack(int index, long position, boolean play) {
        // Out-of-range indices are ignored, so next() on the last track does nothing.
        if (index < 0 || index >= tracks.size()) {
            return;
        }
        if (player != null) {
            player.release();
        }
        // The old track's flag is cleared before trackIndex moves; otherwise the previous track
        // would keep it.
        tracks.get(trackIndex).setCurrent(false);
        trackIndex = index;
        tracks.get(trackIndex).setCurrent(true);
        player = new MediaPlayer();
        try {
            player.setDataSource(tracks.get(index).getPath());
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed prepare, player is null, so play and seekTo do nothing and
            // getPosition returns 0 until another track is prepared.
            player = null;
            return;
        }
        player.setOnCompletionListener(mp -> onTrackCompleted());
        player.seekTo((int) position);
        if (play) {
            player.start();
        }
        // The player may apply the seek later, so the position given is stored.
        FileSystemManager.saveBookmark(this, audiobook, new Bookmark(trackIndex, position));
        postMetaChanged();
    }

    /** Stores the finished track as heard and plays the next one; after the last one it stops. */
    private void onTrackCompleted() {
        // Runs from the completion listener; the finished track is marked heard and saved before
        // the next prepare replaces the player.
        AbMediaFile track = tracks.get(trackIndex);
        track.setHasBeenHeard(true);
        DatabaseManager.getAbMediaFileDao(getApplication()).update(track);
        // finished keeps the index before prepareTrack moves trackIndex, so the event carries the
        // finished index and the current one, for example 2 and 3; after the last track both are
        // equal.
        int finished = trackIndex;
        if (trackIndex + 1 < tracks.size()) {
            prepareTrack(trackIndex + 1, 0, true);
        } else {
            // No track change happens after the last track, so the bookmark is written here with
            // the final position.
            saveBookmark();
            postMetaChanged();
        }
        EventBus.getDefault().post(new Events.TrackMarkedAsHeared(finished, trackIndex));
    }

    private void saveBookmark() {
        // Nothing is saved before a book is open or while no player is prepared.
        if (audiobook != null && player != null) {
            FileSystemManager.saveBookmark(this, audiobook, new Bookmark(trackIndex, player.getCurrentPosition()));
        }
    }

    private void postMetaChanged() {
        EventBus.getDefault().post(new Events.MetaChangedEvent());
    }

    @Override
    public Audiobook getAudiobook() {
        return audiobook;
    }

    @Override
    public String getCoverPath() {
        return audiobook != null ? audiobook.getPathImage() : null;
    }

    @Override
    public List<AbMediaFile> getTracks() {
        return tracks;
    }

    @Override
    public int getTrackCount() {
        return tracks.size();
    }

    @Override
    public int getCurrentTrackIndex() {
        return trackIndex;
    }

    @Override
    public String getTrackTitle() {
        return tracks.isEmpty() ? null : tracks.get(trackIndex).getName();
    }

    @Override
    public void play() {
        if (player != null) {
            player.start();
            postMetaChanged();
        }
    }

    @Override
    public void pause() {
        // Only a player that plays can be paused; one that was only prepared can't.
        if (isPlaying()) {
            player.pause();
            saveBookmark();
            postMetaChanged();
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void playTrack(int index) {
        prepareTrack(index, 0, true);
    }

    @Override
    public void next() {
        // The next track starts playing only if the current one was playing.
        prepareTrack(trackIndex + 1, 0, isPlaying());
    }

    @Override
    public void previous() {
        // On the first track, Math.max keeps index 0, so previous restarts that track from 0.
        prepareTrack(Math.max(0, trackIndex - 1), 0, isPlaying());
    }

    @Override
    public void rewind() {
        // For example, at 12000 ms rewind goes to 0 instead of -18000.
        seekTo(Math.max(0, getPosition() - SKIP_STEP));
    }

    @Override
    public void fastForward() {
        // Clamped to the stored track length; for example, at 50000 ms in a 60000 ms track the
        // result is 60000.
        seekTo(Math.min(getDuration(), getPosition() + SKIP_STEP));
    }

    @Override
    public long getPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // Comes from the measured length stored in the database, not from the player.
        return tracks.isEmpty() ? 0 : tracks.get(trackIndex).getLength();
    }

    @Override
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo((int) position);
        }
    }

    @Override
    public long getBookPosition() {
        // Built from the current track index and player position, the same pair a bookmark stores.
        return audiobook != null ? AudiobookManager.bookmarkPosition(audiobook, new Bookmark(trackIndex, getPosition())) : 0;
    }

    @Override
    public long getTotalDuration() {
        return audiobook != null && audiobook.getLengthTotal() != null ? audiobook.getLengthTotal() : 0;
    }

    @Override
    public void seekInBook(long position) {
        // Walks the tracks until the one that holds the position; past the end it is the last one.
        int index = 0;
        // For example, with lengths 1000, 2000 and 3000 and position 2500: 2500 ≥ 1000 moves to
        // index 1 with 1500 left, and 1500 < 2000 stops, giving track 1 at 1500 ms.
        while (index < tracks.size() - 1 && position >= tracks.get(index).getLength()) {
            position -= tracks.get(index).getLength();
            index++;
        }
        // Playback state is kept: a playing book keeps playing in the new track, and a paused one
        // stays paused.
        prepareTrack(index, position, isPlaying());
    }

    @Override
    public void startSleepTimer(int minutes) {
        // A running timer is cancelled first, so starting again replaces it instead of adding a
        // second chain of ticks.
        handler.removeCallbacks(sleepTimerTick);
        // The long multiplier keeps minutes * 60000 from overflowing int; for example, 30 minutes
        // ends 1800000 ms from now.
        sleepTimerEnd = SystemClock.elapsedRealtime() + minutes * 60000L;
        EventBus.getDefault().post(new Events.SleepTimerStarted());
        // The first tick runs at once, posting the remaining time before any delay.
        onSleepTimerTick();
    }

    private void onSleepTimerTick() {
        long left = sleepTimerEnd - SystemClock.elapsedRealtime();
        // At or past the end, pause saves a bookmark, then stopSleepTimer clears the end time and
        // posts SleepTimerFinished.
        if (left <= 0) {
            pause();
            stopSleepTimer();
        } else {
            EventBus.getDefault().post(new Events.SleepTimerEvent(left));
            // The delay is at most 1000 ms and shorter near the end; for example, with 400 ms left
            // the next tick lands at the end time.
            handler.postDelayed(sleepTimerTick, Math.min(1000, left));
        }
    }

    @Override
    public void stopSleepTimer() {
        handler.removeCallbacks(sleepTimerTick);
        sleepTimerEnd = 0;
        EventBus.getDefault().post(new Events.SleepTimerFinished());
    }

    @Override
    public boolean isSleepTimerActive() {
        // Active from the start until stopSleepTimer resets the end time to 0.
        return sleepTimerEnd > 0;
    }

    @Override
    public void refreshMetadata() {
        if (audiobook != null) {
            // Rereads the book's row so that fields changed in the database are seen.
            DatabaseManager.getAudiobookDao(getApplication()).refresh(audiobook);
            postMetaChanged();
        }
        // The library shows the book's new cover.
        EventBus.getDefault().post(new Events.AudiobookMetaChanged() {});
    }
}
