/*
 * Creates the greenDAO data access object for horoscope pairs from a shared config map and
 * registers it under the HoroscopePair entity, so the session's generic entity calls reach it;
 * callers fetch it through getHoroscopePairDao.
 */
package unnamed;

import com.dorridex.face.aging.furture.camera.greendao.HoroscopePairDao;
import com.dorridex.face.aging.furture.camera.model.bean.HoroscopePair;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over the horoscope database: holds the DAO of each entity, here the horoscope pairs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig horoscopePairDaoConfig;
    private final HoroscopePairDao horoscopePairDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so this session's identity scope leaves the shared map entry untouched.
        horoscopePairDaoConfig = daoConfigMap.get(HoroscopePairDao.class).clone();
        // The scope is set on the copy before the DAO is built from it.
        horoscopePairDaoConfig.initIdentityScope(type);
        horoscopePairDao = new HoroscopePairDao(horoscopePairDaoConfig, this);
        registerDao(HoroscopePair.class, horoscopePairDao);
    }

    public HoroscopePairDao getHoroscopePairDao() {
        return horoscopePairDao;
    }
}
