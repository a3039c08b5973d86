/*
 * Shows one member's profile from the serializable "member" extra: photo, name, a line with
 * nation, birthday and birthplace, current and earlier positions, and achievements as HTML in a
 * WebView. The positions block, the earlier-positions block and the achievements block each hide
 * when they have no content. The back button just finishes the page and returns nothing.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.CommerceIntroduceMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.HtmlFormat;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.jetbrains.annotations.Nullable;

public class CommerceIntroduceMemberDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_commerce_introduce_member);
        initView();
    }


    private void initView(){
        ((TextView) findViewById(R.id.tvTitle)).setText("会员风采");

        findViewById(R.id.ivBack).setOnClickListener(v->{
            finish();
        });

        Intent intent = getIntent();
        // No null check follows, so the caller must always put the "member" extra.
        CommerceIntroduceMemberBean member = (CommerceIntroduceMemberBean) intent.getSerializableExtra("member");

        ImageView photo = findViewById(R.id.ivLogo);
        TextView name = findViewById(R.id.tvName);
        TextView tvUserInfo = findViewById(R.id.tvUserInfo);
        LinearLayout llPosition = findViewById(R.id.llPosition);
        TextView tvPosition = findViewById(R.id.tvPosition);
        LinearLayout llPrevPosition = findViewById(R.id.llPrevPosition);
        TextView tvPrevPosition = findViewById(R.id.tvPrevPosition);
        LinearLayout llAchievement = findViewById(R.id.llAchievement);
        WebView tvAchievement = findViewById(R.id.tvAchievement);


        // The achievements view uses a wide viewport, allows file access and hides the zoom
        // buttons.
        WebSettings ws = tvAchievement.getSettings();
        ws.setAllowFileAccess(true);
        ws.setUseWideViewPort(true);
        ws.setDisplayZoomControls(false);

        GlobalKt.showImg(member.getPhoto(),photo);
        name.setText(member.getName());
        // The three fields are joined with " 丨 ".
        tvUserInfo.setText(member.getNation() + " 丨 " + member.getBirthdayStr() + " 丨 " + member.getBirthplace());
        // Positions are joined with newlines and no trailing newline; for example, ["A","B"]
        // becomes "A\nB".
        if (member.getPosition().size()>0){
            llPosition.setVisibility(View.VISIBLE);
            String position = "";
            for (int i =0;i < member.getPosition().size();i++){
                position += member.getPosition().get(i);
                if (i < member.getPosition().size() - 1){
                    position += "\n";
                }
            }
            tvPosition.setText(position);
        }else {
            llPosition.setVisibility(View.GONE);
        }
        // Earlier positions use the same newline joining and hide when the list is empty.
        if (member.getPrevPosition().size()>0){
            llPrevPosition.setVisibility(View.VISIBLE);
            String prevPosition = "";
            for (int i =0;i < member.getPrevPosition().size();i++){
                prevPosition += member.getPrevPosition().get(i);
                if (i < member.getPrevPosition().size() - 1){
                    prevPosition += "\n";
                }
            }
            tvPrevPosition.setText(prevPosition);
        }else {
            llPrevPosition.setVisibility(View.GONE);
        }

        if (StringUtil.isEmpty(member.getAchievement())){
            llAchievement.setVisibility(View.GONE);
        }else {
            llAchievement.setVisibility(View.VISIBLE);
            // The achievement HTML is passed through HtmlFormat.getNewContent and loaded with no
            // base URL as UTF-8 text/html.
            tvAchievement.loadDataWithBaseURL(null, HtmlFormat.getNewContent(member.getAchievement()), "text/html", "UTF-8", null);
        }
    }
}
