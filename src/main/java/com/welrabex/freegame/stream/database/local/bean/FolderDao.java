/*
 * Maps Folder objects to the FOLDER table and back. Three places must agree on column positions:
 * the Properties ordinals, the CREATE TABLE column order and the cursor offsets in readEntity.
 * Bind indexes are one higher because SQLite numbers parameters from 1. The text ID is both the
 * primary key and the entity key, so SQLite's row id plays no part.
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
 * DAO for table "FOLDER", written in greenDAO's generated form.
 */
public class FolderDao extends AbstractDao<Folder, String> {

    public static final String TABLENAME = "FOLDER";

    /**
     * Properties of entity Folder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ID as the primary key; ordinals 0 to 7 follow the table's column
         * order.
         */
        public final static Property ID = new Property(0, String.class, "ID", true, "ID");
        public final static Property Folder_name = new Property(1, String.class, "folder_name", false, "FOLDER_NAME");
        public final static Property Folder_type = new Property(2, String.class, "folder_type", false, "FOLDER_TYPE");
        public final static Property Db_type = new Property(3, String.class, "db_type", false, "DB_TYPE");
        public final static Property Unique_id = new Property(4, String.class, "unique_id", false, "UNIQUE_ID");
        public final static Property Thumbnail = new Property(5, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Create_time = new Property(6, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(7, String.class, "update_time", false, "UPDATE_TIME");
    }

    public FolderDao(DaoConfig config) {
        super(config);
    }

    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing FOLDER table fails in SQLite; true
        // makes a repeat call do nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: ID
                "\"FOLDER_NAME\" TEXT," + // 1: folder_name
                "\"FOLDER_TYPE\" TEXT," + // 2: folder_type
                "\"DB_TYPE\" TEXT," + // 3: db_type
                "\"UNIQUE_ID\" TEXT," + // 4: unique_id
                "\"THUMBNAIL\" TEXT," + // 5: thumbnail
                "\"CREATE_TIME\" TEXT," + // 6: create_time
                "\"UPDATE_TIME\" TEXT);"); // 7: update_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; true makes it a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        // Statements are reused, and null fields are skipped below, so clearing first keeps a
        // previous entity's value from staying in that slot.
        stmt.clearBindings();
        String[] values = {entity.getID(), entity.getFolder_name(), entity.getFolder_type(), entity.getDb_type(),
                entity.getUnique_id(), entity.getThumbnail(), entity.getCreate_time(), entity.getUpdate_time()};
        // Null columns stay unbound, which stores NULL.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Array index i maps to parameter i + 1: ID goes to 1, and update_time at index 7
                // goes to 8.
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key sits at offset + 0
        // even when other columns come first.
        return cursor.getString(offset + 0);
    }

    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        Folder entity = new Folder();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        // Every column is read with getString, so a NULL column becomes a null field.
        entity.setID(cursor.getString(offset + 0));
        entity.setFolder_name(cursor.getString(offset + 1));
        entity.setFolder_type(cursor.getString(offset + 2));
        entity.setDb_type(cursor.getString(offset + 3));
        entity.setUnique_id(cursor.getString(offset + 4));
        entity.setThumbnail(cursor.getString(offset + 5));
        entity.setCreate_time(cursor.getString(offset + 6));
        entity.setUpdate_time(cursor.getString(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(Folder entity, long rowId) {
        // rowId is ignored: the key is the ID the caller set before the insert, not SQLite's row
        // id.
        return entity.getID();
    }

    @Override
    public String getKey(Folder entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folder entity) {
        // Unlike getKey, this dereferences entity, so it must not be null.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
