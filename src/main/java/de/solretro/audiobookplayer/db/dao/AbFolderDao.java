package de.solretro.audiobookplayer.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for AB_FOLDER with Long keys.
 */
public class AbFolderDao extends AbstractDao<AbFolder, Long> {

    public static final String TABLENAME = "AB_FOLDER";

    /**
     * Properties of entity AbFolder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset, and ordinal plus one is the bind position. For
         * example, path is ordinal 1, is read at offset + 1 and is bound at 2.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property path = new Property(1, String.class, "path", false, "PATH");
    }

    private DaoSession daoSession;


    public AbFolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No foreign keys are declared; audiobooks point here only through the AB_FOLDER_ID value
        // in AUDIOBOOK.
        db.execSQL("CREATE TABLE " + constraint + "\"AB_FOLDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PATH\" TEXT NOT NULL );"); // 1: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AB_FOLDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AbFolder entity) {
        // Uses the same positions and null rules as bindValues(SQLiteStatement, ...) below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 unbound, so SQLite stores NULL and picks the row id itself
        // for the INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPath());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AbFolder entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // path is bound without a null check. It must not be null, to match the NOT NULL column,
        // and bindString rejects null.
        stmt.bindString(2, entity.getPath());
    }

    @Override
    protected final void attachEntity(AbFolder entity) {
        // Attaches the session after the base step so that getAudiobooks and delete work on this
        // entity; without it both throw DaoException.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AbFolder readEntity(Cursor cursor, int offset) {
        AbFolder entity = new AbFolder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1) // path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AbFolder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.getString(offset + 1));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AbFolder entity, long rowId) {
        // Writes the new row id back into the entity, after which hasKey returns true for it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AbFolder entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(AbFolder entity) {
        return entity.getId() != null;
    }

}
