/*
 * Stores search terms in a one-column table whose text is the primary key, so each distinct term
 * exists once. Entity, key and column are the same string. bindValues writes it as parameter 1,
 * readKey and readEntity read it from offset + 0, and updateKeyAfterInsert returns it unchanged.
 */
package com.welrabex.freegame.stream.database.local.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_RECORD", written in greenDAO's generated form. loadAll returns rows in
 * insertion order, and insertOrReplace re-inserts a repeated term at the end.
 */
public class SearchRecordDao extends AbstractDao<SearchRecord, String> {

    public static final String TABLENAME = "SEARCH_RECORD";

    /**
     * Properties of entity SearchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; its column name RECORD must match the CREATE TABLE
         * text.
         */
        public final static Property Record = new Property(0, String.class, "record", true, "RECORD");
    }

    public SearchRecordDao(DaoConfig config) {
        super(config);
    }

    public SearchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PRIMARY KEY NOT NULL means a plain insert of an existing term, or of a null one, fails
        // with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD\" (" + //
                "\"RECORD\" TEXT PRIMARY KEY NOT NULL );"); // 0: record
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecord entity) {
        // Clearing first matters because a null record is skipped below; without it, the slot
        // would keep the last term bound.
        stmt.clearBindings();
        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(1, record);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public SearchRecord readEntity(Cursor cursor, int offset) {
        // The one-argument constructor fills the entity directly, with no setter pass.
        return new SearchRecord(cursor.getString(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, SearchRecord entity, int offset) {
        entity.setRecord(cursor.getString(offset + 0));
    }

    @Override
    protected final String updateKeyAfterInsert(SearchRecord entity, long rowId) {
        // rowId is not used; the term itself stays the key.
        return entity.getRecord();
    }

    @Override
    public String getKey(SearchRecord entity) {
        if (entity != null) {
            return entity.getRecord();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecord entity) {
        // Dereferences entity, so a null argument throws.
        return entity.getRecord() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
