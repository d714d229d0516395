/*
 * Creates and drops the four entity tables and creates sessions over one open database.
 * createAllTables and dropAllTables call each DAO's static table method in turn. OpenHelper builds
 * the tables when the database is first created, and DevOpenHelper rebuilds them from scratch on a
 * schema upgrade. The constructor registers each DAO class, which fills the DAO configuration map
 * that each new DaoSession receives.
 */
package de.solretro.audiobookplayer.db.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the database helper as the database version; raising it makes DevOpenHelper run
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AbFolderDao.createTable(db, ifNotExists);
        AbMediaFileDao.createTable(db, ifNotExists);
        AudiobookDao.createTable(db, ifNotExists);
        SleeptimerDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AbFolderDao.dropTable(db, ifExists);
        AbMediaFileDao.dropTable(db, ifExists);
        AudiobookDao.dropTable(db, ifExists);
        SleeptimerDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a newly created database that
            // has no tables yet; an existing table would make this call fail.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets the drop go ahead even when one of the tables is absent.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AbFolderDao.class);
        registerDaoClass(AbMediaFileDao.class);
        registerDaoClass(AudiobookDao.class);
        registerDaoClass(SleeptimerDao.class);
    }
    
    public DaoSession newSession() {
        // With the Session identity scope, loading the same row twice within this session returns
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
