/*
 * Runs a post draft through greenDAO. DaoManager is first set up on the Robolectric application.
 * The DataVipHomeBean utils from DaoUtilsStore then insert drafts of user u1, query them by
 * organisation and user, and update and delete them.
 */
package com.britetia.utils.greendaoUtils;

import static org.junit.Assert.assertEquals;

import com.britetia.entity.DataVipHomeBean;
import com.britetia.greendao.DataVipHomeBeanDao;

import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoUtilsStoreTest {

    private static DataVipHomeBean draft(String orgId, String content) {
        DataVipHomeBean bean = new DataVipHomeBean();
        bean.setUserId("u1");
        bean.setOrgId(orgId);
        bean.setContent(content);
        bean.setImgCollection("[{\"fileUrl\":\"http://img/1.jpg\"}]");
        return bean;
    }

    /**
     * Drafts of user u1 in one organisation. The test needs both conditions to hold together,
     * since org1 must give just one of the two stored drafts.
     */
    private static List<DataVipHomeBean> draftsOf(CommonDaoUtils<DataVipHomeBean> utils, String orgId) {
        List<WhereCondition> wheres = new ArrayList<>();
        wheres.add(DataVipHomeBeanDao.Properties.OrgId.eq(orgId));
        wheres.add(DataVipHomeBeanDao.Properties.UserId.eq("u1"));
        return utils.queryByQueryBuilder(wheres);
    }

    @Test
    public void postDraftIsStoredFoundByOrgAndUserUpdatedAndDeleted() {
        // Sets up the database on the test application before the utils are fetched and used.
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        CommonDaoUtils<DataVipHomeBean> utils = DaoUtilsStore.getInstance().getDataVipHomeBeanDaoUtils();

        utils.insert(draft("org1", "first draft"));
        utils.insert(draft("org2", "other org"));

        List<DataVipHomeBean> found = draftsOf(utils, "org1");
        assertEquals(1, found.size());
        assertEquals("first draft", found.get(0).getContent());
        assertEquals("[{\"fileUrl\":\"http://img/1.jpg\"}]", found.get(0).getImgCollection());

        DataVipHomeBean stored = found.get(0);
        stored.setContent("edited");
        // The bean returned by the query is updated in place, and reading org1 again gives the new
        // content.
        utils.update(stored);
        assertEquals("edited", draftsOf(utils, "org1").get(0).getContent());

        utils.delete(stored);
        assertEquals(0, draftsOf(utils, "org1").size());
        // Deleting org1's draft leaves the org2 draft in place.
        assertEquals(1, draftsOf(utils, "org2").size());
    }
}
