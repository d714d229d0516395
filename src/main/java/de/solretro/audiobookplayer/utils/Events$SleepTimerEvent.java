package de.solretro.audiobookplayer.utils;

/**
 * The duration is set at construction and only read through the getter.
 */
public class Events$SleepTimerEvent {
 
    long duration;

    public long getDuration() {
        return duration;
    }

    public Events$SleepTimerEvent(long duration){
        this.duration = duration;
    }
}
