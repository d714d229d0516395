/*
 * Builds the four greenDAO DAOs from a shared config map and registers each one under its entity
 * class, so the session's generic calls can find the DAO by entity type. The constructor clones
 * each config before setting up its identity scope, so the map's entries stay unchanged and each
 * session holds its own entity caches. clear() empties those caches.
 */
package de.solretro.audiobookplayer.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session over the four DAOs that DaoMaster registers; each DAO works on its own copy of the
 * registered config.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; clear() reaches the identity scopes through these fields.
     */
    private final DaoConfig abFolderDaoConfig;
    private final DaoConfig abMediaFileDaoConfig;
    private final DaoConfig audiobookDaoConfig;
    private final DaoConfig sleeptimerDaoConfig;

    private final AbFolderDao abFolderDao;
    private final AbMediaFileDao abMediaFileDao;
    private final AudiobookDao audiobookDao;
    private final SleeptimerDao sleeptimerDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // A class missing from the map gives null here, and the clone then throws
        // NullPointerException.
        abFolderDaoConfig = daoConfigMap.get(AbFolderDao.class).clone();
        // The scope type decides whether loaded entities are cached by key in this session.
        abFolderDaoConfig.initIdentityScope(type);
        abMediaFileDaoConfig = daoConfigMap.get(AbMediaFileDao.class).clone();
        abMediaFileDaoConfig.initIdentityScope(type);
        audiobookDaoConfig = daoConfigMap.get(AudiobookDao.class).clone();
        audiobookDaoConfig.initIdentityScope(type);
        sleeptimerDaoConfig = daoConfigMap.get(SleeptimerDao.class).clone();
        sleeptimerDaoConfig.initIdentityScope(type);

        // Each DAO gets its already-scoped config and this session.
        abFolderDao = new AbFolderDao(abFolderDaoConfig, this);
        abMediaFileDao = new AbMediaFileDao(abMediaFileDaoConfig, this);
        audiobookDao = new AudiobookDao(audiobookDaoConfig, this);
        sleeptimerDao = new SleeptimerDao(sleeptimerDaoConfig, this);

        // registerDao maps the entity class to its DAO, which the session's generic insert, load
        // and query methods look up.
        registerDao(AbFolder.class, abFolderDao);
        registerDao(AbMediaFile.class, abMediaFileDao);
        registerDao(Audiobook.class, audiobookDao);
        registerDao(Sleeptimer.class, sleeptimerDao);
    }

    /** Empties the identity scopes, so entities are read from the database again. */
    public void clear() {
        abFolderDaoConfig.clearIdentityScope();
        abMediaFileDaoConfig.clearIdentityScope();
        audiobookDaoConfig.clearIdentityScope();
        sleeptimerDaoConfig.clearIdentityScope();
    }

    public AbFolderDao getAbFolderDao() {
        return abFolderDao;
    }

    public AbMediaFileDao getAbMediaFileDao() {
        return abMediaFileDao;
    }

    public AudiobookDao getAudiobookDao() {
        return audiobookDao;
    }

    public SleeptimerDao getSleeptimerDao() {
        return sleeptimerDao;
    }
}
