/*
 * The contract the screens use on the bound playback service: opening a book by id, reading its
 * tracks and metadata, transport controls, seeks within a track or across the whole book, and a
 * sleep timer.
 */
package de.solretro.audiobookplayer.service;

import de.solretro.audiobookplayer.db.dao.AbMediaFile;
import de.solretro.audiobookplayer.db.dao.Audiobook;

import java.util.List;

/**
 * What the screens call on the bound playback service. Positions and durations are in ms.
 */
public interface IMediaPlaybackService {
    void openAudiobook(long id);

    Audiobook getAudiobook();

    String getCoverPath();

    List<AbMediaFile> getTracks();

    int getTrackCount();

    int getCurrentTrackIndex();

    String getTrackTitle();

    void play();

    void pause();

    boolean isPlaying();

    /**
     * The index is into getTracks().
     */
    void playTrack(int index);

    void next();

    void previous();

    void rewind();

    void fastForward();

    long getPosition();

    long getDuration();

    void seekTo(long position);

    /**
     * The position across all tracks, as opposed to getPosition within the current track.
     */
    long getBookPosition();

    long getTotalDuration();

    /**
     * Takes a book-wide position and finds the track that holds it.
     */
    void seekInBook(long position);

    void startSleepTimer(int minutes);

    void stopSleepTimer();

    boolean isSleepTimerActive();

    void refreshMetadata();
}
