/*
 * Maps AbMediaFile objects to rows of the AB_MEDIA_FILE table for greenDAO. createTable and
 * dropTable manage the table. The two bindValues methods write an entity's fields into statement
 * positions 1 to 7, and the readEntity methods read them back from cursor columns starting at a
 * given offset, both in the order listed in Properties. After an insert, updateKeyAfterInsert
 * stores the new row id in the entity, and attachEntity hands the entity its session.
 * _queryAudiobook_MediaFiles returns one audiobook's media files from a query it builds once and
 * then reuses.
 */
package de.solretro.audiobookplayer.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class AbMediaFileDao extends AbstractDao<AbMediaFile, Long> {

    public static final String TABLENAME = "AB_MEDIA_FILE";

    /**
     * Properties of entity AbMediaFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column index, which must match bindValues
         * (index plus one) and readEntity (offset plus index): hasBeenHeard has index 5, so it is
         * bound at position 6 and read from cursor column offset plus 5.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property audiobookId = new Property(1, long.class, "audiobookId", false, "AUDIOBOOK_ID");
        public final static Property path = new Property(2, String.class, "path", false, "PATH");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property length = new Property(4, long.class, "length", false, "LENGTH");
        public final static Property hasBeenHeard = new Property(5, boolean.class, "hasBeenHeard", false, "HAS_BEEN_HEARD");
        public final static Property order = new Property(6, int.class, "order", false, "ORDER");
    }

    /**
     * Session handed to each entity this DAO attaches, so the entity can reach its own DAO.
     */
    private DaoSession daoSession;


    public AbMediaFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The quotes around every column name matter here because ORDER is an SQL keyword; PATH
        // and NAME may be NULL, and the other columns may not.
        db.execSQL("CREATE TABLE " + constraint + "\"AB_MEDIA_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AUDIOBOOK_ID\" INTEGER NOT NULL ," + // 1: audiobookId
                "\"PATH\" TEXT," + // 2: path
                "\"NAME\" TEXT," + // 3: name
                "\"LENGTH\" INTEGER NOT NULL ," + // 4: length
                "\"HAS_BEEN_HEARD\" INTEGER NOT NULL ," + // 5: hasBeenHeard
                "\"ORDER\" INTEGER NOT NULL );"); // 6: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AB_MEDIA_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AbMediaFile entity) {
        // Uses the same positions and null rules as bindValues(SQLiteStatement, ...) below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the insert stores NULL into the INTEGER PRIMARY KEY
            // and SQLite picks a new row id.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAudiobookId());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getLength());
        stmt.bindLong(6, entity.isHasBeenHeard() ? 1L: 0L);
        stmt.bindLong(7, entity.getOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AbMediaFile entity) {
        // Clearing first matters because a statement is reused across entities: a field skipped
        // for being null must end up NULL, not keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAudiobookId());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getLength());
        // Booleans go in as 1 or 0, and readEntity reads any non-zero value back as true.
        stmt.bindLong(6, entity.isHasBeenHeard() ? 1L: 0L);
        stmt.bindLong(7, entity.getOrder());
    }

    /**
     * After the base step, the session is pushed into the entity so that its myDao and daoSession
     * fields are set.
     */
    @Override
    protected final void attachEntity(AbMediaFile entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AbMediaFile readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, while the NOT NULL columns are read
        // directly as primitives.
        AbMediaFile entity = new AbMediaFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // audiobookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getLong(offset + 4), // length
            cursor.getShort(offset + 5) != 0, // hasBeenHeard
            cursor.getInt(offset + 6) // order
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AbMediaFile entity, int offset) {
        // Overwrites every stored field of an existing entity in place, in the same column order
        // as the readEntity above; the in-memory heard and current flags are left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAudiobookId(cursor.getLong(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLength(cursor.getLong(offset + 4));
        entity.setHasBeenHeard(cursor.getShort(offset + 5) != 0);
        entity.setOrder(cursor.getInt(offset + 6));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AbMediaFile entity, long rowId) {
        // Writes the new row id back into the entity, after which hasKey returns true for it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AbMediaFile entity) {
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
    public boolean hasKey(AbMediaFile entity) {
        return entity.getId() != null;
    }

    /** Queries the media files of the given audiobook, ordered by id. */
    public List<AbMediaFile> _queryAudiobook_MediaFiles(long audiobookId) {
        synchronized (this) {
            // The query is built once, under the DAO's lock, with eq(null) only reserving
            // parameter 0 for the audiobook id; later calls skip this block.
            if (planAudiobook_QueryBuilderAudiobook_MediaFiles == null) {
                QueryBuilder<AbMediaFile> builder = queryBuilder();
                builder.where(Properties.audiobookId.eq(null));
                // Rows are sorted by _id, so the play order stored in the ORDER column does not
                // decide the order of the list.
                builder.orderRaw("T.'_id' ASC");
                planAudiobook_QueryBuilderAudiobook_MediaFiles = builder.build();
            }
        }
        // forCurrentThread returns a query copy for the calling thread, so setting parameter 0
        // here does not disturb other threads that use the same plan; for audiobookId 4, list()
        // returns the rows whose AUDIOBOOK_ID is 4.
        Query<AbMediaFile> query = planAudiobook_QueryBuilderAudiobook_MediaFiles.forCurrentThread();
        query.setParameter(0, audiobookId);
        return query.list();
    }
    /**
     * Cached query plan, null until the first call.
     */
    private Query<AbMediaFile> planAudiobook_QueryBuilderAudiobook_MediaFiles;

}
