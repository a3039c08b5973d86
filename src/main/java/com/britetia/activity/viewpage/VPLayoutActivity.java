/*
 * Builds a demo auto-rolling pager from a fixed list of five users, each with an avatar URL and a
 * name. The users are split into pages of two, and a last short page holds any remainder. Each
 * page is then shown as a grid of avatars. The pager adapter binds a page by storing that page's
 * GridView in the mGvTab field and then calling getloopUserList, which attaches a new grid adapter
 * to that stored view. That field is what links the two steps, so it must be assigned before
 * getloopUserList runs.
 */
package com.britetia.activity.viewpage;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.BirthdayUserBean;
import com.britetia.bean.BirthdayUserListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.loopViewPage.CYColorPointHintView;
import com.britetia.utils.loopViewPage.CYLoopPagerAdapter;
import com.britetia.utils.loopViewPage.CYRollPagerView;

import java.util.ArrayList;
import java.util.List;

public class VPLayoutActivity extends BaseActivity {

	private CYRollPagerView<BirthdayUserListBean> cyRollPagerView;
	private CYLoopPagerAdapter<BirthdayUserListBean> cyLoopPagerAdapter;
	/**
	 * Holds one entry per pager page, each entry carrying its page index and up to two users.
	 */
	List<BirthdayUserListBean> mBirthdaylist = new ArrayList<>();
    private GridView mGvTab;
    /**
     * Rebuilt on every page bind, so it always belongs to the most recently bound grid.
     */
    private CommonAdapter mTabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vplayout);

        List<BirthdayUserBean> mBirthdayUserList = new ArrayList<>();
        BirthdayUserBean userBean = new BirthdayUserBean("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2469049613,2268261369&fm=27&gp=0.jpg", "添加hi偶就能够");
        BirthdayUserBean userBean2 = new BirthdayUserBean("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2666040239,1399277915&fm=27&gp=0.jpg", "德国人和");
        BirthdayUserBean userBean3 = new BirthdayUserBean("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2666040239,1399277915&fm=27&gp=0.jpg", "如果和认同和");
        BirthdayUserBean userBean4 = new BirthdayUserBean("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2666040239,1399277915&fm=27&gp=0.jpg", "人皇太后");
        BirthdayUserBean userBean5 = new BirthdayUserBean("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2469049613,2268261369&fm=27&gp=0.jpg", "而天花板");
        mBirthdayUserList.add(userBean);
        mBirthdayUserList.add(userBean2);
        mBirthdayUserList.add(userBean3);
        mBirthdayUserList.add(userBean4);
        mBirthdayUserList.add(userBean5);
        cyRollPagerView = findViewById(R.id.vp);
        // Paging math for five users in two columns: mod = 5 % 2 = 1 and grp = 5 / 2 = 2. This
        // gives pages [0,1] and [2,3], then a last page [4].
        int itemCount = mBirthdayUserList.size();
        int numCol = 2;
        int mod = itemCount % numCol;
        int grp = itemCount / numCol;
        if(grp > 0){
            for (int i = 0; i < grp; i++){
                List<BirthdayUserBean> users = new ArrayList<>();
                // Fills each full page with the pair of users at indices 2i and 2i+1.
                for (int j = i * 2; j < (i + 1) * 2; j++) {
                    users.add(mBirthdayUserList.get(j));
                }
                BirthdayUserListBean homeAttentionBirthdayBeanList = new BirthdayUserListBean(i, users);
                mBirthdaylist.add(homeAttentionBirthdayBeanList);
            }
        }
        // Any users left after the full pages go on one last page, whose index is grp so the page
        // indices stay consecutive.
        if(mod > 0){
            List<BirthdayUserBean> users = new ArrayList<>();
            for (int i = itemCount - mod; i < itemCount; i++) {
                users.add(mBirthdayUserList.get(i));
            }
            BirthdayUserListBean homeAttentionBirthdayBeanList = new BirthdayUserListBean(grp, users);
            mBirthdaylist.add(homeAttentionBirthdayBeanList);
        }
        cyLoopPagerAdapter = new CYLoopPagerAdapter<BirthdayUserListBean>(cyRollPagerView, mBirthdaylist) {
            @Override
            public void onItemClick(int pos, BirthdayUserListBean data) {

            }

            @Override
            public int getItemLayoutID(int pos, BirthdayUserListBean data) {
                return R.layout.item_home_org_viewpage;
            }

            @Override
            public void bindDataToView(ViewHolder holder, int pos, BirthdayUserListBean data) {
                // mGvTab has to point at this page's grid before getloopUserList runs, because
                // that method attaches its adapter to whatever mGvTab currently holds.
                mGvTab = (GridView) holder.getView(R.id.gvUserView);
                getloopUserList(data.getBirthdayUserList());
            }
        };
        cyRollPagerView.setAdapter(
                cyLoopPagerAdapter,
                3000,
                new CYColorPointHintView(this, R.color.red, R.color.black_333, 10, 2, 0.0F));
    }

    /**
     * Wraps the users of one page in a CommonAdapter that loads each avatar into the item image.
     * It then attaches that adapter to the grid stored in mGvTab and refreshes it.
     */
    private void getloopUserList(List<BirthdayUserBean> org_user_list) {
        mTabAdapter = new CommonAdapter<BirthdayUserBean>(VPLayoutActivity.this, R.layout.item_home_user_org_list, org_user_list) {
            @Override
            protected void convert(com.britetia.utils.adapterUtil.ViewHolder holder, BirthdayUserBean item, int position) {
                ImageView ivOrgListPic = (ImageView) holder.getView(R.id.ivOrgListPic);
                GlobalKt.showImg(item.getAvatarUrl(), ivOrgListPic);
                // Clicks are filtered by FastClickBlockAspect
                ivOrgListPic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        mGvTab.setAdapter(mTabAdapter);
        mTabAdapter.notifyDataSetChanged();
    }

}
