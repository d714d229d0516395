/*
 * Holds one audiobook row: its folder id, path, display name, cover image paths, last-played and
 * creation times, total length, and completed and initialized flags. AudiobookDao fills it and
 * then attaches a session through __setDaoSession, which the lazy relation getters and delete
 * need; on a detached object they throw DaoException. getAbFolder loads the owning folder by
 * abFolderId and loads it again when that id changes. getMediaFiles runs its query once and keeps
 * the list for the life of the object.
 */
package de.solretro.audiobookplayer.db.dao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Audiobook {
    public Audiobook() {

    }

    private Long id;
    /**
     * Foreign key to AbFolder's id; as a primitive it is 0 in an object made with the empty
     * constructor until it is set.
     */
    private long abFolderId;
    private AbFolder abFolder;
    private String path;
    private String name;
    private String pathImage;

    private String pathImageBlurred;
    private Date lastPlayedAt;
    private Date createdAt;
    /**
     * Boxed so that an unknown total can stay null in the NULL-able LENGTH_TOTAL column.
     */
    private Long lengthTotal;
    private boolean completed;
    private boolean initialized;

    /**
     * Folder id that the cached abFolder belongs to; null until the folder is first resolved or
     * set.
     */
    private transient Long abFolder__resolvedKey;

    public Audiobook(Long id, long abFolderId, String path, String name, String pathImage,
            String pathImageBlurred, Date lastPlayedAt, Date createdAt, Long lengthTotal, boolean completed,
            boolean initialized) {
        this.id = id;
        this.abFolderId = abFolderId;
        this.path = path;
        this.name = name;
        this.pathImage = pathImage;
        this.pathImageBlurred = pathImageBlurred;
        this.lastPlayedAt = lastPlayedAt;
        this.createdAt = createdAt;
        this.lengthTotal = lengthTotal;
        this.completed = completed;
        this.initialized = initialized;
    }

    public long getAbFolderId() {
        return abFolderId;
    }

    public void setAbFolderId(long abFolderId) {
        this.abFolderId = abFolderId;
    }

    public boolean isCompleted() {
        return completed;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Date getLastPlayedAt() {
        return lastPlayedAt;
    }

    public Long getLengthTotal() {
        return lengthTotal;
    }

    public void setLengthTotal(Long lengthTotal) {
        this.lengthTotal = lengthTotal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getPathImage() {
        return pathImage;
    }

    public String getPathImageBlurred() {
        return pathImageBlurred;
    }

    public void setPathImageBlurred(String pathImageBlurred) {
        this.pathImageBlurred = pathImageBlurred;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public void setLastPlayedAt(Date lastPlayedAt) {
        this.lastPlayedAt = lastPlayedAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** To-one relationship, resolved on first access. */
    public AbFolder getAbFolder() {
        long __key = this.abFolderId;
        // The folder is loaded again whenever abFolderId differs from the resolved key: after
        // folder 3 has been resolved, setAbFolderId(5) makes the next call load folder 5, and with
        // no change the cached object is returned without a query.
        if (abFolder__resolvedKey == null || !abFolder__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AbFolderDao targetDao = daoSession.getAbFolderDao();
            AbFolder abFolderNew = targetDao.load(__key);
            // Object and key are written together under the lock, so code that synchronizes on
            // this object sees them change as one step.
            synchronized (this) {
                abFolder = abFolderNew;
                abFolder__resolvedKey = __key;
            }
        }
        return abFolder;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setAbFolder(AbFolder abFolder) {
        if (abFolder == null) {
            throw new DaoException("To-one property 'abFolderId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.abFolder = abFolder;
            // The folder's id is unboxed into abFolderId, so the folder passed in must carry a
            // non-null id; because the resolved key is set too, getAbFolder then returns this
            // object without a load.
            abFolderId = abFolder.getId();
            abFolder__resolvedKey = abFolderId;
        }
    }

    /**
     * Cache for getMediaFiles; null means it has not been loaded yet.
     */
    private List<AbMediaFile> mediaFiles;

    public void setPath(String path) {
        this.path = path;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /** Used to resolve relations */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAudiobookDao() : null;
    }

    /** Used for active entity operations. */
    private transient AudiobookDao myDao;

    private transient DaoSession daoSession;

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<AbMediaFile> getMediaFiles() {
        if (mediaFiles == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AbMediaFileDao targetDao = daoSession.getAbMediaFileDao();
            // id is unboxed for the query, so this audiobook must have a non-null id before the
            // list is requested.
            List<AbMediaFile> mediaFilesNew = targetDao._queryAudiobook_MediaFiles(id);
            synchronized (this) {
                // The second null check under the lock keeps the first stored list when two
                // threads both ran the query; the list is never refreshed, so rows added later are
                // not seen through this object.
                if (mediaFiles == null) {
                    mediaFiles = mediaFilesNew;
                }
            }
        }
        return mediaFiles;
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
