package de.solretro.audiobookplayer.db.pojo;

/**
 * A saved playback position: the track's index in play order and the offset in ms within it.
 * Written as JSON with Gson.
 */
public class Bookmark {
    private int trackIndex;
    private long offset;

    public Bookmark(int trackIndex, long offset) {
        this.trackIndex = trackIndex;
        this.offset = offset;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public long getOffset() {
        return offset;
    }
}
