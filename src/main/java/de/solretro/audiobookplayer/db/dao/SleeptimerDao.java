/*
 * Maps Sleeptimer entities to the SLEEPTIMER table for greenDAO. The static methods create and
 * drop the table. The bind methods write an entity's columns into an insert or update statement.
 * The read methods build or fill an entity from a cursor row, starting at a given column offset.
 * Column 0 is the nullable _id key and column 1 is MINUTES.
 */
package de.solretro.audiobookplayer.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for SLEEPTIMER with Long keys.
 */
public class SleeptimerDao extends AbstractDao<Sleeptimer, Long> {

    public static final String TABLENAME = "SLEEPTIMER";

    public static class Properties {
        /**
         * Property ordinals match the column order in createTable and the offsets in the read
         * methods.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property minutes = new Property(1, int.class, "minutes", false, "MINUTES");
    }

    public SleeptimerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the call succeeds on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEPTIMER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MINUTES\" INTEGER NOT NULL );"); // 1: minutes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEPTIMER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Sleeptimer entity) {
        // Bindings are cleared first, so a null id leaves parameter 1 as SQL NULL rather than a
        // value left from the last entity; SQLite then assigns the row id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMinutes());
    }

    /**
     * Same binding as above, for the platform SQLiteStatement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Sleeptimer entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMinutes());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts the column indices; for example, offset 2 reads _id from column 2 and
        // minutes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Sleeptimer readEntity(Cursor cursor, int offset) {
        return new Sleeptimer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1) // minutes
        );
    }

    @Override
    public void readEntity(Cursor cursor, Sleeptimer entity, int offset) {
        // Fills an existing entity in place rather than creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMinutes(cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(Sleeptimer entity, long rowId) {
        // The row id is the _id value, because _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Sleeptimer entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Sleeptimer entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows through this DAO.
        return true;
    }
}
