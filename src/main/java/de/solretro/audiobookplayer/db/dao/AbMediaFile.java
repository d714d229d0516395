/*
 * Holds one media-file row that belongs to an audiobook through audiobookId, with its path, name,
 * length, play order and a stored heard flag. AbMediaFileDao fills these fields from a cursor,
 * through the long constructor or the setters. After the object is attached, __setDaoSession gives
 * it its session and DAO. Two more flags, heard and current, live only in memory and are lost when
 * the row is read again.
 */
package de.solretro.audiobookplayer.db.dao;

import org.greenrobot.greendao.DaoException;

public class AbMediaFile {
    public AbMediaFile() {
    }

    private Long id;
    /**
     * Foreign key to the owning audiobook's id; as a primitive long it can never be null, which
     * matches the NOT NULL AUDIOBOOK_ID column.
     */
    private long audiobookId;
    private Audiobook audiobook;
    private String path;
    private String name;
    private long length;
    private boolean hasBeenHeard;
    private int order;

    /**
     * Id of the audiobook last stored through setAudiobook, kept next to that object.
     */
    private transient Long audiobook__resolvedKey;
    private transient AbMediaFileDao myDao;
    private transient DaoSession daoSession;

    public AbMediaFile(Long id, long audiobookId, String path, String name, long length, boolean hasBeenHeard, int order) {
        this.id = id;
        this.audiobookId = audiobookId;
        this.path = path;
        this.name = name;
        this.length = length;
        this.hasBeenHeard = hasBeenHeard;
        this.order = order;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAbMediaFileDao() : null;
    }

    public long getAudiobookId() {
        return this.audiobookId;
    }

    public void setAudiobookId(long audiobookId) {
        this.audiobookId = audiobookId;
    }

    public boolean isHasBeenHeard() {
        return this.hasBeenHeard;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPath() {
        return this.path;
    }

    /** Not persisted. */
    private boolean heard;

    /** Not persisted: whether this is the track being played now. */
    private boolean current;

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setHasBeenHeard(boolean hasBeenHeard) {
        this.hasBeenHeard = hasBeenHeard;
    }

    public boolean isHeard() {
        return heard;
    }

    public void setHeard(boolean heard) {
        this.heard = heard;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setAudiobook(Audiobook audiobook) {
        // The null check mirrors the NOT NULL column: the to-one link can be pointed at another
        // audiobook but never cleared.
        if (audiobook == null) {
            throw new DaoException(
                    "To-one property 'audiobookId' has not-null constraint; cannot set to-one to null");
        }
        // Object, id and resolved key are set together under the lock, so code that synchronizes
        // on this object sees the three agree.
        synchronized (this) {
            this.audiobook = audiobook;
            // audiobook.getId() is unboxed into the primitive field, so the audiobook passed in
            // must already carry a non-null id.
            audiobookId = audiobook.getId();
            audiobook__resolvedKey = audiobookId;
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

}
