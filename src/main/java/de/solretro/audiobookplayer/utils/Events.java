/*
 * Event types passed between parts of the app; five carry no data, so the class alone is the
 * message, while SleepTimerEvent carries a duration and TrackMarkedAsHeared a track index and
 * position.
 */
package de.solretro.audiobookplayer.utils;

public abstract class Events {

    public abstract static class AudiobookMetaChanged {
        }

    /**
     * The tests wait for this event on the default EventBus to know that a library scan has posted
     * its result.
     */
    public static class DatabaseEntryAddedEvent {}

    public static class MetaChangedEvent {}

    public static class SleepTimerEvent {

        long duration;

        public long getDuration() {
            return duration;
        }

        public SleepTimerEvent(long duration){
            this.duration = duration;
        }
    }

    public static class SleepTimerFinished {}

    public static class SleepTimerStarted {}

    public static class TrackMarkedAsHeared {

        public int trackIndex;
        public int position;

        public TrackMarkedAsHeared(int trackIndex, int position) {
            this.trackIndex = trackIndex;
            this.position = position;
        }
    }
}
