/*
 * Maps DataVipHomeBean objects to rows of the ten-column DATA_VIP_HOME_BEAN table for greenDAO's
 * AbstractDao. Properties lists each field's ordinal and column name, createTable and dropTable
 * manage the schema, and bindValues and readEntity move values between entities and SQL by
 * position. That position is the same in all four places: longitude, for example, has ordinal 9,
 * binds at index 10 and is read at offset plus 9. The id is the key and is filled in from the row
 * id after an insert.
 */
package com.britetia.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.britetia.entity.DataVipHomeBean;

/**
 * DAO for table "DATA_VIP_HOME_BEAN".
 */
public class DataVipHomeBeanDao extends AbstractDao<DataVipHomeBean, Long> {

    public static final String TABLENAME = "DATA_VIP_HOME_BEAN";

    /**
     * Properties of entity DataVipHomeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, Java type, field name, primary-key flag and SQL column name.
         * Only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrgId = new Property(1, String.class, "orgId", false, "ORG_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ImgCollection = new Property(4, String.class, "imgCollection", false, "IMG_COLLECTION");
        /**
         * isOnlyOrg is a primitive int, so its column is NOT NULL and there is no null case for
         * it.
         */
        public final static Property IsOnlyOrg = new Property(5, int.class, "isOnlyOrg", false, "IS_ONLY_ORG");
        public final static Property Location = new Property(6, String.class, "location", false, "LOCATION");
        public final static Property City = new Property(7, String.class, "city", false, "CITY");
        /**
         * Coordinates are stored as TEXT, so they come back as the same strings that were saved,
         * with no numeric conversion.
         */
        public final static Property Latitude = new Property(8, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(9, String.class, "longitude", false, "LONGITUDE");
    }


    public DataVipHomeBeanDao(DaoConfig config) {
        super(config);
    }

    public DataVipHomeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table a second time makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_VIP_HOME_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORG_ID\" TEXT," + // 1: orgId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"CONTENT\" TEXT," + // 3: content
                "\"IMG_COLLECTION\" TEXT," + // 4: imgCollection
                "\"IS_ONLY_ORG\" INTEGER NOT NULL ," + // 5: isOnlyOrg
                "\"LOCATION\" TEXT," + // 6: location
                "\"CITY\" TEXT," + // 7: city
                "\"LATITUDE\" TEXT," + // 8: latitude
                "\"LONGITUDE\" TEXT);"); // 9: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_VIP_HOME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataVipHomeBean entity) {
        // Clearing first keeps values from the previous entity out of columns whose field is null
        // now.
        stmt.clearBindings();

        // An unbound id stays NULL, so SQLite picks the key on insert. A set id is written as
        // given.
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

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String imgCollection = entity.getImgCollection();
        if (imgCollection != null) {
            stmt.bindString(5, imgCollection);
        }
        // Bound unconditionally at index 6 because isOnlyOrg is a primitive and its column is NOT
        // NULL.
        stmt.bindLong(6, entity.getIsOnlyOrg());

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(7, location);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(9, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            // Index 10 is the last of the ten columns. A null longitude leaves the column NULL.
            stmt.bindString(10, longitude);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataVipHomeBean entity) {
        // Same bindings as the DatabaseStatement version, for platform SQLiteStatement objects.
        // The two must be kept in step.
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

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String imgCollection = entity.getImgCollection();
        if (imgCollection != null) {
            stmt.bindString(5, imgCollection);
        }
        stmt.bindLong(6, entity.getIsOnlyOrg());

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(7, location);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(9, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(10, longitude);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset plus 0, and a NULL key
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataVipHomeBean readEntity(Cursor cursor, int offset) {
        // Each string column is read at offset plus its ordinal, with NULL turned into null.
        // isOnlyOrg at ordinal 5 is read directly because its column is NOT NULL.
        DataVipHomeBean entity = new DataVipHomeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgCollection
            cursor.getInt(offset + 5), // isOnlyOrg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // location
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // city
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // latitude
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // longitude
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataVipHomeBean entity, int offset) {
        // Refills an existing object with the same column mapping as the constructor form above.
        entity.setId((cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)));
        entity.setOrgId((cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)));
        entity.setUserId((cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)));
        entity.setContent((cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)));
        entity.setImgCollection((cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)));
        entity.setIsOnlyOrg(cursor.getInt(offset + 5));
        entity.setLocation((cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)));
        entity.setCity((cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)));
        entity.setLatitude((cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)));
        entity.setLongitude((cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DataVipHomeBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataVipHomeBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataVipHomeBean entity) {
        // Reads from the entity directly, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update statements for this entity.
        return true;
    }
    
}
