/*
 * Holds one DAO per entity for a single session, each built over its own copy of the master's
 * config. Cloning the configs gives every session a separate identity scope of the requested type,
 * so clear() empties only this session's caches. registerDao maps each entity class to its DAO,
 * which the generic calls of AbstractDaoSession use to find the right one.
 */
package com.britetia.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.britetia.entity.DataNoticeBean;
import com.britetia.entity.DataVipHomeBean;
import com.britetia.entity.LocalCacheBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dataNoticeBeanDaoConfig;
    private final DaoConfig dataVipHomeBeanDaoConfig;
    private final DaoConfig localCacheBeanDaoConfig;

    private final DataNoticeBeanDao dataNoticeBeanDao;
    private final DataVipHomeBeanDao dataVipHomeBeanDao;
    private final LocalCacheBeanDao localCacheBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // DaoMaster must have registered this DAO class. Otherwise get returns null and the clone
        // call throws.
        dataNoticeBeanDaoConfig = daoConfigMap.get(DataNoticeBeanDao.class).clone();
        dataNoticeBeanDaoConfig.initIdentityScope(type);

        dataVipHomeBeanDaoConfig = daoConfigMap.get(DataVipHomeBeanDao.class).clone();
        dataVipHomeBeanDaoConfig.initIdentityScope(type);

        localCacheBeanDaoConfig = daoConfigMap.get(LocalCacheBeanDao.class).clone();
        localCacheBeanDaoConfig.initIdentityScope(type);

        // Each DAO gets the cloned config and this session, so its cached entities belong to this
        // session only.
        dataNoticeBeanDao = new DataNoticeBeanDao(dataNoticeBeanDaoConfig, this);
        dataVipHomeBeanDao = new DataVipHomeBeanDao(dataVipHomeBeanDaoConfig, this);
        localCacheBeanDao = new LocalCacheBeanDao(localCacheBeanDaoConfig, this);

        registerDao(DataNoticeBean.class, dataNoticeBeanDao);
        registerDao(DataVipHomeBean.class, dataVipHomeBeanDao);
        registerDao(LocalCacheBean.class, localCacheBeanDao);
    }
    
    /**
     * Only cached entities are dropped. Rows in the database are not touched.
     */
    public void clear() {
        dataNoticeBeanDaoConfig.clearIdentityScope();
        dataVipHomeBeanDaoConfig.clearIdentityScope();
        localCacheBeanDaoConfig.clearIdentityScope();
    }

    public DataNoticeBeanDao getDataNoticeBeanDao() {
        return dataNoticeBeanDao;
    }

    public DataVipHomeBeanDao getDataVipHomeBeanDao() {
        return dataVipHomeBeanDao;
    }

    public LocalCacheBeanDao getLocalCacheBeanDao() {
        return localCacheBeanDao;
    }

}
