package com.britetia.utils.greendaoUtils;

import android.content.Context;

import com.britetia.greendao.DaoMaster;
import com.britetia.greendao.DaoSession;

/**
 * Opens the app's local database once and hands out its session. init must run (from the
 * Application) before the first DaoUtilsStore.getInstance().
 */
public class DaoManager {
    private static final String DB_NAME = "britetia.db";
    private static final DaoManager INSTANCE = new DaoManager();

    private Context context;
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            if (context == null) {
                throw new IllegalStateException("DaoManager.init(context) was not called");
            }
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
