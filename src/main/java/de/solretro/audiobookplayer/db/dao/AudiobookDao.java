/*
 * Maps Audiobook objects to rows of the AUDIOBOOK table for greenDAO. bindValues writes the eleven
 * fields into statement positions 1 to 11, readEntity reads them back from a cursor offset, and
 * updateKeyAfterInsert copies the new row id into the entity. Dates are stored as epoch
 * milliseconds and booleans as 1 or 0. attachEntity gives each entity its session so that its lazy
 * folder and media-file getters work. _queryAbFolder_Audiobooks supplies AbFolder.getAudiobooks
 * with one folder's audiobooks from a cached query that each thread uses through its own copy.
 */
package de.solretro.audiobookplayer.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class AudiobookDao extends AbstractDao<Audiobook, Long> {

    public static final String TABLENAME = "AUDIOBOOK";

    /**
     * Properties of entity Audiobook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index: lastPlayedAt is 6, so it is bound at
         * position 7 and read from cursor column offset plus 6.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property abFolderId = new Property(1, long.class, "abFolderId", false, "AB_FOLDER_ID");
        public final static Property path = new Property(2, String.class, "path", false, "PATH");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property pathImage = new Property(4, String.class, "pathImage", false, "PATH_IMAGE");
        public final static Property pathImageBlurred = new Property(5, String.class, "pathImageBlurred", false, "PATH_IMAGE_BLURRED");
        public final static Property lastPlayedAt = new Property(6, Date.class, "lastPlayedAt", false, "LAST_PLAYED_AT");
        public final static Property createdAt = new Property(7, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property lengthTotal = new Property(8, Long.class, "lengthTotal", false, "LENGTH_TOTAL");
        public final static Property completed = new Property(9, boolean.class, "completed", false, "COMPLETED");
        public final static Property initialized = new Property(10, boolean.class, "initialized", false, "INITIALIZED");
    }

    /**
     * Session passed to each attached entity.
     */
    private DaoSession daoSession;


    public AudiobookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME, the two image paths, both dates and LENGTH_TOTAL accept NULL, which matches the
        // fields that bindValues skips when null; the date columns are INTEGER because they hold
        // millisecond counts.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIOBOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AB_FOLDER_ID\" INTEGER NOT NULL ," + // 1: abFolderId
                "\"PATH\" TEXT NOT NULL ," + // 2: path
                "\"NAME\" TEXT," + // 3: name
                "\"PATH_IMAGE\" TEXT," + // 4: pathImage
                "\"PATH_IMAGE_BLURRED\" TEXT," + // 5: pathImageBlurred
                "\"LAST_PLAYED_AT\" INTEGER," + // 6: lastPlayedAt
                "\"CREATED_AT\" INTEGER," + // 7: createdAt
                "\"LENGTH_TOTAL\" INTEGER," + // 8: lengthTotal
                "\"COMPLETED\" INTEGER NOT NULL ," + // 9: completed
                "\"INITIALIZED\" INTEGER NOT NULL );"); // 10: initialized
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIOBOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Audiobook entity) {
        // Uses the same positions and null rules as bindValues(SQLiteStatement, ...) below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns the next row id on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAbFolderId());
        // path is bound without a null check, matching its NOT NULL column, so an Audiobook must
        // have a path before it is written.
        stmt.bindString(3, entity.getPath());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String pathImage = entity.getPathImage();
        if (pathImage != null) {
            stmt.bindString(5, pathImage);
        }
 
        String pathImageBlurred = entity.getPathImageBlurred();
        if (pathImageBlurred != null) {
            stmt.bindString(6, pathImageBlurred);
        }
 
        Date lastPlayedAt = entity.getLastPlayedAt();
        if (lastPlayedAt != null) {
            // A Date is stored as its millisecond count, so a Date 1.5 s past the epoch is stored
            // as 1500 and readEntity reads it back as new Date(1500).
            stmt.bindLong(7, lastPlayedAt.getTime());
        }
 
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(8, createdAt.getTime());
        }
 
        // A null lengthTotal leaves position 9 unbound, so NULL is stored and readEntity reads it
        // back as null, not 0.
        Long lengthTotal = entity.getLengthTotal();
        if (lengthTotal != null) {
            stmt.bindLong(9, lengthTotal);
        }
        // completed and initialized are written as 1 or 0, and readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(10, entity.isCompleted() ? 1L: 0L);
        stmt.bindLong(11, entity.isInitialized() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Audiobook entity) {
        // Clearing the bindings first stops a reused statement from keeping a previous audiobook's
        // value in any position this call skips because the field is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // abFolderId is a primitive, so position 2 is bound on every call, with 0 if it was never
        // set.
        stmt.bindLong(2, entity.getAbFolderId());
        stmt.bindString(3, entity.getPath());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String pathImage = entity.getPathImage();
        if (pathImage != null) {
            stmt.bindString(5, pathImage);
        }
 
        String pathImageBlurred = entity.getPathImageBlurred();
        if (pathImageBlurred != null) {
            stmt.bindString(6, pathImageBlurred);
        }
 
        Date lastPlayedAt = entity.getLastPlayedAt();
        if (lastPlayedAt != null) {
            stmt.bindLong(7, lastPlayedAt.getTime());
        }
 
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(8, createdAt.getTime());
        }
 
        Long lengthTotal = entity.getLengthTotal();
        if (lengthTotal != null) {
            stmt.bindLong(9, lengthTotal);
        }
        stmt.bindLong(10, entity.isCompleted() ? 1L: 0L);
        stmt.bindLong(11, entity.isInitialized() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Audiobook entity) {
        // The base step runs first, then the session goes into the entity; without it getAbFolder,
        // getMediaFiles and delete throw DaoException.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Audiobook readEntity(Cursor cursor, int offset) {
        // path is read without an isNull check because its column is NOT NULL, and the date
        // columns become new Date objects built from their millisecond values.
        Audiobook entity = new Audiobook( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // abFolderId
            cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pathImage
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pathImageBlurred
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // lastPlayedAt
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // createdAt
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // lengthTotal
            cursor.getShort(offset + 9) != 0, // completed
            cursor.getShort(offset + 10) != 0 // initialized
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Audiobook entity, int offset) {
        // Updates an existing Audiobook in place with the same conversions as the readEntity
        // above; the cached abFolder and mediaFiles are not touched, though a changed abFolderId
        // makes getAbFolder load the folder again.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAbFolderId(cursor.getLong(offset + 1));
        entity.setPath(cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPathImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPathImageBlurred(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastPlayedAt(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setCreatedAt(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setLengthTotal(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCompleted(cursor.getShort(offset + 9) != 0);
        entity.setInitialized(cursor.getShort(offset + 10) != 0);
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Audiobook entity, long rowId) {
        // Writes the new row id back into the entity, after which hasKey returns true for it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Audiobook entity) {
        // A null entity gives a null key instead of throwing.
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
    public boolean hasKey(Audiobook entity) {
        // True once the id has been set, for example by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** Queries the audiobooks of the given folder, ordered by id. */
    public List<Audiobook> _queryAbFolder_Audiobooks(long abFolderId) {
        synchronized (this) {
            // Built once under the DAO's lock; eq(null) only reserves parameter 0, which each call
            // fills with the folder id.
            if (planAbFolder_QueryBuilderAbFolder_Audiobooks == null) {
                QueryBuilder<Audiobook> builder = queryBuilder();
                builder.where(Properties.abFolderId.eq(null));
                // Audiobooks come back in _id order, that is by row id, not by name or creation
                // time.
                builder.orderRaw("T.'_id' ASC");
                planAbFolder_QueryBuilderAbFolder_Audiobooks = builder.build();
            }
        }
        // forCurrentThread hands each thread its own query copy, so setting the parameter cannot
        // clash with another thread; for abFolderId 2 the list holds each audiobook whose
        // AB_FOLDER_ID is 2.
        Query<Audiobook> query = planAbFolder_QueryBuilderAbFolder_Audiobooks.forCurrentThread();
        query.setParameter(0, abFolderId);
        return query.list();
    }
    /**
     * Cached query plan, null until the first call.
     */
    private Query<Audiobook> planAbFolder_QueryBuilderAbFolder_Audiobooks;

}
