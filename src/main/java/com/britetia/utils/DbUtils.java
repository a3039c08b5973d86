package com.britetia.utils;

import com.britetia.entity.LocalCacheBean;
import com.britetia.greendao.LocalCacheBeanDao;
import com.britetia.utils.greendaoUtils.DaoManager;

import java.util.List;

/**
 * The local cache of server replies that screens show before their request returns, in the app's
 * database (LocalCacheBean rows). Each entry is the reply text under a key (dataId: an
 * organisation id, a user id, or "") and a type (which list or page it is).
 */
public class DbUtils {

    private static LocalCacheBeanDao dao() {
        return DaoManager.getInstance().getDaoSession().getLocalCacheBeanDao();
    }

    private static List<LocalCacheBean> query(String key, int type) {
        return dao().queryBuilder()
                .where(LocalCacheBeanDao.Properties.DataId.eq(key == null ? "" : key),
                        LocalCacheBeanDao.Properties.Type.eq(type))
                .list();
    }

    /** The cached entry of that key and type, or null when there is none. */
    public static LocalCacheBean checkDataBean(String key, int type) {
        List<LocalCacheBean> list = query(key, type);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores content under that key and type, replacing what was there. */
    public static void saveData(String key, String content, int type) {
        LocalCacheBean bean = checkDataBean(key, type);
        if (bean == null) {
            dao().insert(new LocalCacheBean(null, key == null ? "" : key, type, content));
        } else {
            bean.setContent(content);
            dao().update(bean);
        }
    }

    /** Writes a bean from checkDataBean back with its (changed) content. */
    public static void updateDataBean(LocalCacheBean bean) {
        dao().update(bean);
    }

    /** Drops the entries of that key and type. */
    public static void deleteDataBean(String key, int type) {
        dao().deleteInTx(query(key, type));
    }
}
