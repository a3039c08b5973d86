/*
 * Shows a screen for creating an organization: a two-image banner that rotates every six seconds
 * with no indicator, and a button that logs the "app_org_create" analytics event and then opens
 * OrgAddActivity. onCreateView only inflates the layout, and onViewCreated then wires the button
 * and the banner.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.OrgAddActivity;
import com.britetia.utils.PicassoImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class CreateOrgFragment extends BaseFragment {

    private View view;
    private Button btnCreate;
    private Banner banner;
    private List<Integer> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_create_org, viewGroup, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        btnCreate = view.findViewById(R.id.btnCreate);
        btnCreate.setOnClickListener(v -> {
                    MobclickAgent.onEvent(view.getContext(), "app_org_create");
                    startActivity(new Intent(getContext(), OrgAddActivity.class));
                }
        );

        banner = view.findViewById(R.id.bannerCreateOrg);
        // list is a field that lives as long as the fragment, so clearing it keeps the banner at
        // exactly two images when the view is created again instead of appending the same
        // drawables a second time.
        list.clear();
        list.add(R.drawable.ic_org_create_bg1);
        list.add(R.drawable.ic_org_create_bg2);
        //设置轮播样式
        banner.setImageLoader(new PicassoImageLoader());
        banner.setImages(list);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置轮播时间
        banner.setDelayTime(6000);
        banner.start();
    }
}
