package de.solretro.audiobookplayer.utils;

/**
 * Public fields hold trackIndex and position exactly as they were passed in.
 */
public class Events$TrackMarkedAsHeared {

    public int trackIndex;
    public int position;

    public Events$TrackMarkedAsHeared(int trackIndex, int position) {
        this.trackIndex = trackIndex;
        this.position = position;
    }
}
