package com.dorridex.face.aging.furture.camera.greendao;

import android.database.Cursor;

import com.dorridex.face.aging.furture.camera.model.bean.HoroscopePair;

import unnamed.AbstractDao;
import unnamed.DaoConfig;
import unnamed.DaoSession;
import unnamed.Property;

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
         * Ordinals 0 to 9 must match the cursor offsets read in readEntity and the constructor
         * order of HoroscopePair. Adding or reordering a column means changing all three together.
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
        // Offset is the index of this entity's first column, so the same code reads rows whose
        // columns start later in a wider cursor. Example: offset 3 reads id from column 3 and
        // longLifeIndex from column 12.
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
        // Column 0 holds the id that serves as this table's key.
        return cursor.getInt(offset + 0);
    }    
}
