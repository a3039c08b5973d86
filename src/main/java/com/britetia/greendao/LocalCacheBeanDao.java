/*
 * Maps LocalCacheBean to the SQLite table LOCAL_CACHE_BEAN through greenDAO. The ordinals in
 * Properties, the column order in createTable, the 1-based bind indices in bindValues and the
 * cursor offsets in readEntity all follow one order: id, dataId, type, content. A column that is
 * added or moved must change in all four places. On insert a null id is left unbound, SQLite
 * assigns the row id, and updateKeyAfterInsert copies it back into the entity.
 */
package com.britetia.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.britetia.entity.LocalCacheBean;

/**
 * DAO for table "LOCAL_CACHE_BEAN".
 */
public class LocalCacheBeanDao extends AbstractDao<LocalCacheBean, Long> {

    public static final String TABLENAME = "LOCAL_CACHE_BEAN";

    /**
     * Properties of entity LocalCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, stored in column _id. The numbers 0 to 3 are the positions
         * the read and bind methods use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DataId = new Property(1, String.class, "dataId", false, "DATA_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
    }


    public LocalCacheBeanDao(DaoConfig config) {
        super(config);
    }

    public LocalCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_CACHE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATA_ID\" TEXT," + // 1: dataId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"CONTENT\" TEXT);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalCacheBean entity) {
        // The statement is reused between entities. Clearing first stops a value from the previous
        // entity staying bound where this one has null, because an unbound parameter goes in as
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(2, dataId);
        }
        // type is a primitive and its column is NOT NULL, so it is always bound; an unset bean
        // stores 0.
        stmt.bindLong(3, entity.getType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalCacheBean entity) {
        // Must stay the same as the DatabaseStatement overload above; the two differ only in the
        // statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(2, dataId);
        }
        stmt.bindLong(3, entity.getType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the row be read from a cursor whose LocalCacheBean columns start after other
        // columns, such as a join. A NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocalCacheBean readEntity(Cursor cursor, int offset) {
        LocalCacheBean entity = new LocalCacheBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dataId
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalCacheBean entity, int offset) {
        entity.setId((cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)));
        entity.setDataId((cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)));
        // TYPE is read with no null check because its column cannot hold NULL.
        entity.setType(cursor.getInt(offset + 2));
        entity.setContent((cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocalCacheBean entity, long rowId) {
        // For example, a bean built with a null id and then inserted gets the new row id, say 5,
        // both in its id field and as the returned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocalCacheBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalCacheBean entity) {
        // A null id means no row has been assigned to this entity yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
