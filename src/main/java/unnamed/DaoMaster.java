package unnamed;

import android.content.Context;

import com.dorridex.face.aging.furture.camera.greendao.HoroscopePairDao;
import com.dorridex.face.aging.furture.camera.model.bean.HoroscopePair;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Master of the horoscope database (schema version 1): opens it, creates the horoscopepair table
 * on first open and fills it from the asset horoscopepair.json, and hands out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;
    public static final String PAIR_ASSET = "horoscopepair.json";

    /** Opens (creating and filling on first use) the database file name and starts a session. */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new OpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HoroscopePairDao.class);
    }

    /**
     * A session without identity scope: greenDAO's scope for numeric keys holds Long keys, and
     * HoroscopePairDao's key is an Integer.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the table on first open and inserts the 144 sign pairs read from the asset.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        private final Context context;

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(Database db) {
            HoroscopePairDao.createTable(db, false);
            HoroscopePairDao dao = new HoroscopePairDao(new DaoConfig(db, HoroscopePairDao.class), null);
            dao.insertInTx(readPairs(context));
        }
    }

    /** Reads the pair rows of the asset; each object's keys are the entity's field names. */
    public static List<HoroscopePair> readPairs(Context context) {
        try (InputStream in = context.getAssets().open(PAIR_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JSONArray rows = new JSONArray(out.toString("UTF-8"));
            List<HoroscopePair> pairs = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                pairs.add(new HoroscopePair(row.getInt("id"), row.getInt("firstZodiacId"), row.getInt("secondZodiacId"),
                        row.getString("loveAdvice"), row.getString("matterAttention"), row.getInt("allIndex"),
                        row.getInt("firstWeight"), row.getInt("secondWeight"), row.getInt("loveEachOtherIndex"),
                        row.getInt("longLifeIndex")));
            }
            return pairs;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + PAIR_ASSET, e);
        }
    }
}
