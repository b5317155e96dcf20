/*
 * Builds a session that owns the AdvanceModeData DAO from a map of prepared DaoConfig objects
 * keyed by DAO class. The constructor clones the shared config so the session gets its own
 * identity scope, then registers the DAO for its entity class; clear() empties that scope.
 */
package com.brivanix.kuaiya.battermanager.greendao.gen;

import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig advanceModeDataDaoConfig;

    private final AdvanceModeDataDao advanceModeDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for AdvanceModeDataDao, otherwise clone() runs on null.
        advanceModeDataDaoConfig = daoConfigMap.get(AdvanceModeDataDao.class).clone();
        advanceModeDataDaoConfig.initIdentityScope(type);

        advanceModeDataDao = new AdvanceModeDataDao(advanceModeDataDaoConfig, this);

        registerDao(AdvanceModeData.class, advanceModeDataDao);
    }
    
    public void clear() {
        advanceModeDataDaoConfig.clearIdentityScope();
    }

    public AdvanceModeDataDao getAdvanceModeDataDao() {
        return advanceModeDataDao;
    }

}
