/*
 * Maps HoroscopePair objects to rows of the horoscopepair SQLite table through greenDAO's
 * AbstractDao, keyed by the int id boxed as Integer. createTable and dropTable manage the schema.
 * readEntity and readKey turn cursor columns into objects, starting at a given column offset, and
 * bindValues writes an object's fields into statement parameters. The column order is fixed: the
 * Properties ordinals 0 to 9, the CREATE TABLE columns, the cursor offsets and the constructor
 * arguments all follow the same sequence, with statement parameter numbers one higher. Adding or
 * moving a field therefore means changing every one of them together.
 */
package com.dorridex.face.aging.furture.camera.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorridex.face.aging.furture.camera.model.bean.HoroscopePair;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/** 
 * DAO for table &quot;horoscopepair&quot;.
*/
public class HoroscopePairDao extends AbstractDao<HoroscopePair, Integer> {

    public static final String TABLENAME = "horoscopepair";

    /**
     * Properties of entity HoroscopePair.
    */
    public static class Properties {
        /**
         * Only Id is marked as the primary key; the last argument of each Property is the
         * lowercase column name used in the SQL.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "id");
        public final static Property FirstZodiacId = new Property(1, int.class, "firstZodiacId", false, "firstzodiacid");
        public final static Property SecondZodiacId = new Property(2, int.class, "secondZodiacId", false, "secondzodiacid");
        public final static Property LoveAdvice = new Property(3, String.class, "loveAdvice", false, "loveadvice");
        public final static Property MatterAttention = new Property(4, String.class, "matterAttention", false, "matterattention");
        public final static Property AllIndex = new Property(5, int.class, "allIndex", false, "allindex");
        public final static Property FirstWeight = new Property(6, int.class, "firstWeight", false, "firstweight");
        public final static Property SecondWeight = new Property(7, int.class, "secondWeight", false, "secondweight");
        public final static Property LoveEachOtherIndex = new Property(8, int.class, "loveEachOtherIndex", false, "loveeachotherindex");
        public final static Property LongLifeIndex = new Property(9, int.class, "longLifeIndex", false, "longlifeindex");
    }


    public HoroscopePairDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Reads the values from current position in cursor into a new entity object.
     */
    @Override
    public HoroscopePair readEntity(Cursor cursor, int offset) {
        // Columns 3 and 4 are the only nullable ones and are read as null when empty; the int
        // columns are read directly. With offset 2, for example, id comes from cursor column 2 and
        // longLifeIndex from column 11.
        HoroscopePair entity = new HoroscopePair( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // firstZodiacId
            cursor.getInt(offset + 2), // secondZodiacId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loveAdvice
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // matterAttention
            cursor.getInt(offset + 5), // allIndex
            cursor.getInt(offset + 6), // firstWeight
            cursor.getInt(offset + 7), // secondWeight
            cursor.getInt(offset + 8), // loveEachOtherIndex
            cursor.getInt(offset + 9) // longLifeIndex
        );
        return entity;
    }
     
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // Reads the id column relative to offset and returns it boxed as an Integer.
        return cursor.getInt(offset + 0);
    }    

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"horoscopepair\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"firstzodiacid\" INTEGER NOT NULL ," + // 1: firstZodiacId
                "\"secondzodiacid\" INTEGER NOT NULL ," + // 2: secondZodiacId
                "\"loveadvice\" TEXT," + // 3: loveAdvice
                "\"matterattention\" TEXT," + // 4: matterAttention
                "\"allindex\" INTEGER NOT NULL ," + // 5: allIndex
                "\"firstweight\" INTEGER NOT NULL ," + // 6: firstWeight
                "\"secondweight\" INTEGER NOT NULL ," + // 7: secondWeight
                "\"loveeachotherindex\" INTEGER NOT NULL ," + // 8: loveEachOtherIndex
                "\"longlifeindex\" INTEGER NOT NULL );"); // 9: longLifeIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"horoscopepair\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HoroscopePair entity) {
        // Clearing first matters because the two text fields are bound only when they are
        // non-null: a skipped parameter then goes in as NULL instead of keeping a value from an
        // earlier entity bound to the same statement. Parameter n holds Property ordinal n-1, so
        // loveAdvice is parameter 4.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFirstZodiacId());
        stmt.bindLong(3, entity.getSecondZodiacId());
        String loveAdvice = entity.getLoveAdvice();
        if (loveAdvice != null) {
            stmt.bindString(4, loveAdvice);
        }
        String matterAttention = entity.getMatterAttention();
        if (matterAttention != null) {
            stmt.bindString(5, matterAttention);
        }
        stmt.bindLong(6, entity.getAllIndex());
        stmt.bindLong(7, entity.getFirstWeight());
        stmt.bindLong(8, entity.getSecondWeight());
        stmt.bindLong(9, entity.getLoveEachOtherIndex());
        stmt.bindLong(10, entity.getLongLifeIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HoroscopePair entity) {
        // Wraps the platform statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public void readEntity(Cursor cursor, HoroscopePair entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setFirstZodiacId(cursor.getInt(offset + 1));
        entity.setSecondZodiacId(cursor.getInt(offset + 2));
        entity.setLoveAdvice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMatterAttention(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAllIndex(cursor.getInt(offset + 5));
        entity.setFirstWeight(cursor.getInt(offset + 6));
        entity.setSecondWeight(cursor.getInt(offset + 7));
        entity.setLoveEachOtherIndex(cursor.getInt(offset + 8));
        entity.setLongLifeIndex(cursor.getInt(offset + 9));
    }

    @Override
    protected final Integer updateKeyAfterInsert(HoroscopePair entity, long rowId) {
        // The id is set before insert, so the row keeps it.
        return entity.getId();
    }

    @Override
    public Integer getKey(HoroscopePair entity) {
        // A null entity gives a null key; for any other entity the primitive id is boxed, so the
        // key is never null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HoroscopePair entity) {
        // Throws on every call, so callers must not rely on hasKey for this entity type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
