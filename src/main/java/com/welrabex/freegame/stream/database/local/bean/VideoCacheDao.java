/*
 * Maps VideoCache objects to the VIDEO_CACHE table, whose numeric _id is the entity key. A new
 * entity carries a null id, so bindValues leaves parameter 1 unbound and SQLite assigns the next
 * value. updateKeyAfterInsert then copies that row id back into the entity. The seven text fields
 * occupy columns 1 to 7 by ordinal and are bound at parameters 2 to 8.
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
 * DAO for table "VIDEO_CACHE", written in greenDAO's generated form.
 */
public class VideoCacheDao extends AbstractDao<VideoCache, Long> {

    public static final String TABLENAME = "VIDEO_CACHE";

    /**
     * Properties of entity VideoCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column is _id rather than ID; as an INTEGER PRIMARY KEY it is SQLite's row id
         * itself.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MFolderId = new Property(1, String.class, "mFolderId", false, "M_FOLDER_ID");
        public final static Property MVideoId = new Property(2, String.class, "mVideoId", false, "M_VIDEO_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ChannelTitle = new Property(4, String.class, "channelTitle", false, "CHANNEL_TITLE");
        public final static Property Thumbnails = new Property(5, String.class, "thumbnails", false, "THUMBNAILS");
        public final static Property ViewCount = new Property(6, String.class, "viewCount", false, "VIEW_COUNT");
        public final static Property Duration = new Property(7, String.class, "duration", false, "DURATION");
    }

    public VideoCacheDao(DaoConfig config) {
        super(config);
    }

    public VideoCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so a removed entry's id
        // is never given to a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_FOLDER_ID\" TEXT," + // 1: mFolderId
                "\"M_VIDEO_ID\" TEXT," + // 2: mVideoId
                "\"TITLE\" TEXT," + // 3: title
                "\"CHANNEL_TITLE\" TEXT," + // 4: channelTitle
                "\"THUMBNAILS\" TEXT," + // 5: thumbnails
                "\"VIEW_COUNT\" TEXT," + // 6: viewCount
                "\"DURATION\" TEXT);"); // 7: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoCache entity) {
        // Clears old bindings first, since null fields below are skipped and would otherwise keep
        // the previous entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so the insert gives NULL to the key column and SQLite picks the
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = {entity.getMFolderId(), entity.getMVideoId(), entity.getTitle(), entity.getChannelTitle(),
                entity.getThumbnails(), entity.getViewCount(), entity.getDuration()};
        // Null columns stay unbound, which stores NULL.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Strings start at parameter 2 because the id takes 1: mFolderId at index 0 binds
                // to 2, and duration at index 6 binds to 8.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoCache entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // getLong has no null result, so isNull is checked first to keep a missing key null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoCache readEntity(Cursor cursor, int offset) {
        VideoCache entity = new VideoCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoCache entity, int offset) {
        // Reuses readKey so the id keeps its null check; the other columns are read at their
        // ordinal offsets.
        entity.setId(readKey(cursor, offset));
        entity.setMFolderId(cursor.getString(offset + 1));
        entity.setMVideoId(cursor.getString(offset + 2));
        entity.setTitle(cursor.getString(offset + 3));
        entity.setChannelTitle(cursor.getString(offset + 4));
        entity.setThumbnails(cursor.getString(offset + 5));
        entity.setViewCount(cursor.getString(offset + 6));
        entity.setDuration(cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoCache entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the key, so storing it here gives the entity
        // its id: if SQLite returns 42, getId() then yields 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoCache entity) {
        if (entity != null) {
            // Returns null both for a null entity and for one not yet inserted.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoCache entity) {
        // Dereferences entity, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
