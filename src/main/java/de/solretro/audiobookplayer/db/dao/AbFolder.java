package de.solretro.audiobookplayer.db.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Row of AB_FOLDER. Only id and path are stored; the session and DAO fields are transient and are
 * set only through __setDaoSession.
 */
public class AbFolder {
    private Long id;
    private String path;

    private transient AbFolderDao myDao;
    private transient DaoSession daoSession;

    public AbFolder(Long id, String path) {
        this.id = id;
        this.path = path;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAbFolderDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    private List<Audiobook> audiobooks;

    /**
     * To-many relationship to the audiobooks of this folder, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Audiobook> getAudiobooks() {
        // The list is loaded once and then cached, so later inserts into AUDIOBOOK are not seen by
        // this instance. The query runs outside the lock, so two threads may both query, but only
        // the first result is kept.
        if (audiobooks == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AudiobookDao targetDao = daoSession.getAudiobookDao();
            // id is unboxed to long here, so a folder without an id throws NullPointerException.
            List<Audiobook> audiobooksNew = targetDao._queryAbFolder_Audiobooks(id);
            synchronized (this) {
                if (audiobooks == null) {
                    audiobooks = audiobooksNew;
                }
            }
        }
        return audiobooks;
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
}
