/*
 * Maps DataNoticeBean objects to rows of the nine-column DATA_NOTICE_BEAN table for greenDAO's
 * AbstractDao. Properties gives each field a column ordinal and name, and createTable and
 * dropTable manage the schema. bindValues writes an entity into a statement, and readEntity builds
 * or refills one from a cursor. Because statements bind by position and cursors are read by
 * position, the column order in Properties, createTable, bindValues and readEntity must match. The
 * id is the key: a null id lets SQLite assign one, which updateKeyAfterInsert copies back into the
 * entity.
 */
package com.britetia.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.britetia.entity.DataNoticeBean;

/**
 * DAO for table "DATA_NOTICE_BEAN".
 */
public class DataNoticeBeanDao extends AbstractDao<DataNoticeBean, Long> {

    public static final String TABLENAME = "DATA_NOTICE_BEAN";

    /**
     * Properties of entity DataNoticeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, the third the Java field name and the last the
         * SQL column name. Only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrgId = new Property(1, String.class, "orgId", false, "ORG_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        /**
         * type is a primitive int, so its column is NOT NULL and it is never read or written as
         * null.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property NewsDigest = new Property(5, String.class, "newsDigest", false, "NEWS_DIGEST");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Contents = new Property(7, String.class, "contents", false, "CONTENTS");
        public final static Property FileCollection = new Property(8, String.class, "fileCollection", false, "FILE_COLLECTION");
    }


    public DataNoticeBeanDao(DaoConfig config) {
        super(config);
    }

    public DataNoticeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is. With false the statement fails
        // if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_NOTICE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORG_ID\" TEXT," + // 1: orgId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"NEWS_DIGEST\" TEXT," + // 5: newsDigest
                "\"CONTENT\" TEXT," + // 6: content
                "\"CONTENTS\" TEXT," + // 7: contents
                "\"FILE_COLLECTION\" TEXT);"); // 8: fileCollection
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_NOTICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataNoticeBean entity) {
        // Statements are reused across entities, so without clearing, a field that is null now
        // would keep the value bound for the previous entity.
        stmt.clearBindings();

        // Bind indices start at 1, one above the Property ordinal, so orgId with ordinal 1 binds
        // at 2. An id left unbound is NULL, and SQLite then assigns the next key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(2, orgId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        // Bound unconditionally because the getter returns a primitive and the column is NOT NULL.
        stmt.bindLong(4, entity.getType());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        String newsDigest = entity.getNewsDigest();
        if (newsDigest != null) {
            stmt.bindString(6, newsDigest);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String contents = entity.getContents();
        if (contents != null) {
            stmt.bindString(8, contents);
        }

        String fileCollection = entity.getFileCollection();
        if (fileCollection != null) {
            stmt.bindString(9, fileCollection);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataNoticeBean entity) {
        // Same bindings as the DatabaseStatement version, used for platform SQLiteStatement
        // objects. Both versions have to change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(2, orgId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindLong(4, entity.getType());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        String newsDigest = entity.getNewsDigest();
        if (newsDigest != null) {
            stmt.bindString(6, newsDigest);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String contents = entity.getContents();
        if (contents != null) {
            stmt.bindString(8, contents);
        }

        String fileCollection = entity.getFileCollection();
        if (fileCollection != null) {
            stmt.bindString(9, fileCollection);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 0 the key is
        // column 0. A NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataNoticeBean readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal, with NULL turned into null. type is read
        // directly because its column is NOT NULL.
        DataNoticeBean entity = new DataNoticeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // newsDigest
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // contents
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // fileCollection
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataNoticeBean entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the form above
        // that builds a new object.
        entity.setId((cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)));
        entity.setOrgId((cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)));
        entity.setUserId((cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)));
        entity.setType(cursor.getInt(offset + 3));
        entity.setImageUrl((cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)));
        entity.setNewsDigest((cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)));
        entity.setContent((cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)));
        entity.setContents((cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)));
        entity.setFileCollection((cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DataNoticeBean entity, long rowId) {
        // Gives the entity the key SQLite chose, so later update or delete calls can find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataNoticeBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataNoticeBean entity) {
        // Unlike getKey, this reads from the entity directly, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity.
        return true;
    }
    
}
