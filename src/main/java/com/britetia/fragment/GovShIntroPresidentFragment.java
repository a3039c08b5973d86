/*
 * Fills a profile screen for one chairman member passed in the fragment arguments. onViewCreated
 * reads the member and, if one is present, shows the scroll view and sets the portrait, the name,
 * a one-line summary, the current and previous positions, and an HTML achievement section. Each
 * optional section is hidden when its data is empty. If no member was passed, only the empty-state
 * layout is made visible.
 */
package com.britetia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.NoticeRecyclerAdapter;
import com.britetia.bean.CommerceIntroduceMemberBean;
import com.britetia.bean.NoticeBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.HtmlFormat;
import com.britetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 党工团-工商介绍-商会领袖
 */
public class GovShIntroPresidentFragment extends BaseFragment {

    private NoticeRecyclerAdapter adapter;
    private EmptyRecyclerView nsrv_list_view;

    private CommerceIntroduceMemberBean data;

    private List<NoticeBean> list = new ArrayList<>();
    private int pageNumber = -1;
    private String orgId;
    private boolean isNextClick = true;
    private boolean isAdmin = false;
    private boolean isOneCreateView = true;

    private View view;

    public GovShIntroPresidentFragment() {
        this.orgId = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_gov_shintro_president, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.view = view;

        // Reads the member stored under the key chairman; a missing entry gives null and leads to
        // the empty-state branch below.
        data = (CommerceIntroduceMemberBean) getArguments().getSerializable("chairman");


        ScrollView dataView = view.findViewById(R.id.dataView);
        LinearLayout emptyLayout = view.findViewById(R.id.empty_view);

        if(data != null){
            dataView.setVisibility(View.VISIBLE);

            ImageView ivPortrait = view.findViewById(R.id.ivPortrait);
            TextView tvUsername = view.findViewById(R.id.tvUsername);
            TextView tvUserInfo = view.findViewById(R.id.tvUserInfo);

            LinearLayout llPosition = view.findViewById(R.id.llPosition);
            TextView tvPosition = view.findViewById(R.id.tvPosition);

            LinearLayout llPrevPosition = view.findViewById(R.id.llPrevPosition);
            TextView tvPrevPosition = view.findViewById(R.id.tvPrevPosition);

            LinearLayout llAchievement = view.findViewById(R.id.llAchievement);
            WebView tvAchievement = view.findViewById(R.id.tvAchievement);
            WebSettings ws = tvAchievement.getSettings();
            ws.setAllowFileAccess(true); //设置WebView是否可以访问文件
            ws.setUseWideViewPort(true); //是否使用一个宽视口
            ws.setDisplayZoomControls(false);

            com.britetia.global.GlobalKt.showImg(data.getPhoto(), ivPortrait);
            tvUsername.setText(data.getName());
            // Joins nation, birthday text and birthplace with a separator into one line, so the
            // values a, b and c become a 丨 b 丨 c.
            tvUserInfo.setText(data.getNation() + " 丨 " + data.getBirthdayStr() + " 丨 " + data.getBirthplace());

            if(data.getPosition().size() > 0){
                llPosition.setVisibility(View.VISIBLE);
                // Builds one line per position, putting newlines only between entries; for
                // positions A and B the text is A, a newline, then B, with no trailing newline.
                String tp = "";
                for(int i =0;i<data.getPosition().size();i++){
                    tp += data.getPosition().get(i);
                    if(i < data.getPosition().size() - 1){
                        tp += "\n";
                    }
                }
                tvPosition.setText(tp);
            }else{
                llPosition.setVisibility(View.GONE);
            }

            // Follows the same rule as the current positions: the block shows only when at least
            // one previous position exists.
            if(data.getPrevPosition().size() > 0){
                llPrevPosition.setVisibility(View.VISIBLE);
                String pp = "";
                for(int i =0;i<data.getPrevPosition().size();i++){
                    pp += data.getPrevPosition().get(i);
                    if(i < data.getPrevPosition().size() - 1){
                        pp += "\n";
                    }
                }
                tvPrevPosition.setText(pp);
            }else{
                llPrevPosition.setVisibility(View.GONE);
            }

            // Achievement text is HTML, so it is rendered in the WebView after HtmlFormat rewrites
            // it, and the whole section is hidden when the text is empty.
            if(StringUtil.isEmpty(data.getAchievement())){
                llAchievement.setVisibility(View.GONE);
            }else{
                llAchievement.setVisibility(View.VISIBLE);
                // With a null base URL and UTF-8 encoding, the formatted HTML string is loaded
                // directly instead of being fetched from a URL.
                tvAchievement.loadDataWithBaseURL(null, HtmlFormat.getNewContent(data.getAchievement()), "text/html",  "UTF-8", null);
            }

        }else{
            // Only the empty layout is changed here; dataView keeps whatever visibility the layout
            // file gives it.
            emptyLayout.setVisibility(View.VISIBLE);
        }


    }



}
