/*
 * Maps AdvanceModeData objects to rows of the AdvanceMode SQLite table through greenDAO's
 * AbstractDao, keyed by the Long id. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity into a prepared statement, and readKey and the readEntity
 * pair rebuild keys and entities from a cursor. Column order is shared by all of them: a
 * Property's ordinal is its cursor index relative to offset, its bind index minus one and its
 * place in CREATE TABLE, so moving or adding a column means changing every one of these together.
 */
package com.brivanix.kuaiya.battermanager.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AdvanceModeDataDao extends AbstractDao<AdvanceModeData, Long> {

    /**
     * Table name used by greenDAO when it builds SQL; createTable and dropTable spell the same
     * name literally, so a rename must touch them too.
     */
    public static final String TABLENAME = "AdvanceMode";

    /**
     * Properties of entity AdvanceModeData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * is the key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Advancemode = new Property(1, boolean.class, "advancemode", false, "ADVANCEMODE");
        public final static Property Autosave = new Property(2, boolean.class, "autosave", false, "AUTOSAVE");
        public final static Property Bluetooth = new Property(3, boolean.class, "bluetooth", false, "BLUETOOTH");
        public final static Property Brightness = new Property(4, int.class, "brightness", false, "BRIGHTNESS");
        public final static Property Flight_mode = new Property(5, boolean.class, "flight_mode", false, "FLIGHT_MODE");
        public final static Property Mobiledata = new Property(6, boolean.class, "mobiledata", false, "MOBILEDATA");
        public final static Property Mute = new Property(7, boolean.class, "mute", false, "MUTE");
        public final static Property Standbytime = new Property(8, int.class, "standbytime", false, "STANDBYTIME");
        public final static Property Synch = new Property(9, boolean.class, "synch", false, "SYNCH");
        public final static Property Vibrate = new Property(10, boolean.class, "vibrate", false, "VIBRATE");
        public final static Property Wifi = new Property(11, boolean.class, "wifi", false, "WIFI");
        public final static Property Name = new Property(12, String.class, "name", false, "NAME");
        public final static Property Tactile = new Property(13, Boolean.class, "tactile", false, "TACTILE");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the second constructor, which ties the DAO
     * to that session.
     */
    public AdvanceModeDataDao(DaoConfig config) {
        super(config);
    }
    
    public AdvanceModeDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "AdvanceMode" (...), so
        // a repeated call does not fail on an existing table; _id is INTEGER PRIMARY KEY, and only
        // NAME and TACTILE may be NULL, matching the non-primitive fields.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AdvanceMode\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADVANCEMODE\" INTEGER NOT NULL ," + // 1: advancemode
                "\"AUTOSAVE\" INTEGER NOT NULL ," + // 2: autosave
                "\"BLUETOOTH\" INTEGER NOT NULL ," + // 3: bluetooth
                "\"BRIGHTNESS\" INTEGER NOT NULL ," + // 4: brightness
                "\"FLIGHT_MODE\" INTEGER NOT NULL ," + // 5: flight_mode
                "\"MOBILEDATA\" INTEGER NOT NULL ," + // 6: mobiledata
                "\"MUTE\" INTEGER NOT NULL ," + // 7: mute
                "\"STANDBYTIME\" INTEGER NOT NULL ," + // 8: standbytime
                "\"SYNCH\" INTEGER NOT NULL ," + // 9: synch
                "\"VIBRATE\" INTEGER NOT NULL ," + // 10: vibrate
                "\"WIFI\" INTEGER NOT NULL ," + // 11: wifi
                "\"NAME\" TEXT," + // 12: name
                "\"TACTILE\" INTEGER);"); // 13: tactile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "AdvanceMode", which does nothing
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AdvanceMode\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdvanceModeData entity) {
        // Statements are reused, so the clear matters: id, name and tactile are bound only when
        // non-null, and without it a null would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite picks the row id and
        // updateKeyAfterInsert writes it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Booleans are stored as 0 or 1, e.g. advancemode true binds 1L to slot 2.
        stmt.bindLong(2, entity.getAdvancemode() ? 1L: 0L);
        stmt.bindLong(3, entity.getAutosave() ? 1L: 0L);
        stmt.bindLong(4, entity.getBluetooth() ? 1L: 0L);
        stmt.bindLong(5, entity.getBrightness());
        stmt.bindLong(6, entity.getFlight_mode() ? 1L: 0L);
        stmt.bindLong(7, entity.getMobiledata() ? 1L: 0L);
        stmt.bindLong(8, entity.getMute() ? 1L: 0L);
        stmt.bindLong(9, entity.getStandbytime());
        stmt.bindLong(10, entity.getSynch() ? 1L: 0L);
        stmt.bindLong(11, entity.getVibrate() ? 1L: 0L);
        stmt.bindLong(12, entity.getWifi() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        // tactile has three states; null leaves slot 14 NULL, which readEntity turns back into
        // null rather than false.
        Boolean tactile = entity.getTactile();
        if (tactile != null) {
            stmt.bindLong(14, tactile ? 1L: 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement; both
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdvanceModeData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAdvancemode() ? 1L: 0L);
        stmt.bindLong(3, entity.getAutosave() ? 1L: 0L);
        stmt.bindLong(4, entity.getBluetooth() ? 1L: 0L);
        stmt.bindLong(5, entity.getBrightness());
        stmt.bindLong(6, entity.getFlight_mode() ? 1L: 0L);
        stmt.bindLong(7, entity.getMobiledata() ? 1L: 0L);
        stmt.bindLong(8, entity.getMute() ? 1L: 0L);
        stmt.bindLong(9, entity.getStandbytime());
        stmt.bindLong(10, entity.getSynch() ? 1L: 0L);
        stmt.bindLong(11, entity.getVibrate() ? 1L: 0L);
        stmt.bindLong(12, entity.getWifi() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        Boolean tactile = entity.getTactile();
        if (tactile != null) {
            stmt.bindLong(14, tactile ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; NULL yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdvanceModeData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so table column i is read at
        // offset + i; any nonzero short reads as true, and NULL name or tactile come back as null.
        AdvanceModeData entity = new AdvanceModeData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // advancemode
            cursor.getShort(offset + 2) != 0, // autosave
            cursor.getShort(offset + 3) != 0, // bluetooth
            cursor.getInt(offset + 4), // brightness
            cursor.getShort(offset + 5) != 0, // flight_mode
            cursor.getShort(offset + 6) != 0, // mobiledata
            cursor.getShort(offset + 7) != 0, // mute
            cursor.getInt(offset + 8), // standbytime
            cursor.getShort(offset + 9) != 0, // synch
            cursor.getShort(offset + 10) != 0, // vibrate
            cursor.getShort(offset + 11) != 0, // wifi
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // name
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // tactile
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdvanceModeData entity, int offset) {
        // Refills an existing entity in place with the same mapping as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdvancemode(cursor.getShort(offset + 1) != 0);
        entity.setAutosave(cursor.getShort(offset + 2) != 0);
        entity.setBluetooth(cursor.getShort(offset + 3) != 0);
        entity.setBrightness(cursor.getInt(offset + 4));
        entity.setFlight_mode(cursor.getShort(offset + 5) != 0);
        entity.setMobiledata(cursor.getShort(offset + 6) != 0);
        entity.setMute(cursor.getShort(offset + 7) != 0);
        entity.setStandbytime(cursor.getInt(offset + 8));
        entity.setSynch(cursor.getShort(offset + 9) != 0);
        entity.setVibrate(cursor.getShort(offset + 10) != 0);
        entity.setWifi(cursor.getShort(offset + 11) != 0);
        entity.setName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTactile(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AdvanceModeData entity, long rowId) {
        // Called after an insert with SQLite's new row id, so an entity inserted with a null id
        // gets, say, 7 as both its id and returned key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AdvanceModeData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AdvanceModeData entity) {
        // Unlike getKey this dereferences entity directly, so null throws NullPointerException; an
        // entity not yet inserted gives false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // true lets greenDAO refresh loaded entities in place through the three-argument
        // readEntity.
        return true;
    }
    
}
