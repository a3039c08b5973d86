/*
 * Holds the one shared set of DAO helpers for the two stored entity types and creates it lazily
 * with double-checked locking. Construction opens the session through DaoManager, so
 * DaoManager.init must have run first.
 */
package com.britetia.utils.greendaoUtils;

import com.britetia.entity.DataNoticeBean;
import com.britetia.entity.DataVipHomeBean;
import com.britetia.greendao.DaoSession;

/**
 * One CommonDaoUtils per draft table, over the session of DaoManager.
 */
public class DaoUtilsStore {
    /**
     * volatile, so a thread that passes the unlocked null check sees a fully built store.
     */
    private static volatile DaoUtilsStore instance;

    private final CommonDaoUtils<DataNoticeBean> dataNoticeBeanDaoUtils;
    private final CommonDaoUtils<DataVipHomeBean> dataVipHomeBeanDaoUtils;

    public static DaoUtilsStore getInstance() {
        if (instance == null) {
            synchronized (DaoUtilsStore.class) {
                if (instance == null) {
                    instance = new DaoUtilsStore();
                }
            }
        }
        return instance;
    }

    private DaoUtilsStore() {
        // Throws IllegalStateException if DaoManager.init has not run; the instance then stays
        // null, and the next getInstance call tries again.
        DaoSession session = DaoManager.getInstance().getDaoSession();
        dataNoticeBeanDaoUtils = new CommonDaoUtils<>(session.getDataNoticeBeanDao());
        dataVipHomeBeanDaoUtils = new CommonDaoUtils<>(session.getDataVipHomeBeanDao());
    }

    public CommonDaoUtils<DataNoticeBean> getDataNoticeBeanDaoUtils() {
        return dataNoticeBeanDaoUtils;
    }

    public CommonDaoUtils<DataVipHomeBean> getDataVipHomeBeanDaoUtils() {
        return dataVipHomeBeanDaoUtils;
    }
}
