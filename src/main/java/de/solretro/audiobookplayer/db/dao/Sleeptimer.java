/*
 * Plain entity that SleeptimerDao maps to and from a SLEEPTIMER row; a null id means the row is
 * not yet inserted, and the insert then sets the id.
 */
package de.solretro.audiobookplayer.db.dao;

/**
 * Row of SLEEPTIMER: a saved sleep timer length in minutes.
 */
public class Sleeptimer {
    private Long id;
    private int minutes;

    public Sleeptimer() {
    }

    public Sleeptimer(Long id, int minutes) {
        this.id = id;
        this.minutes = minutes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
