/*
 * Shows the "quick join" list screen: a white status bar with dark icons, a title bar whose back
 * arrow finishes the activity, and a HomeRedFragment that fills the frame layout. The integer
 * "type" extra from the launching intent is passed to the fragment's constructor.
 */
package com.britetia.activity.user;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.fragment.HomeRedFragment;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.jetbrains.annotations.Nullable;

public class RecommendListActivity extends BaseActivity {

    private int type = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_recommend_list);

        // Falls back to 1, the field's own default, when the launching intent carries no "type"
        // extra.
        type = getIntent().getIntExtra("type", 1);

        TextView titleText = findViewById(R.id.tvTitleTitle);
        ImageView backImage = findViewById(R.id.ivTitleBack);
        backImage.setOnClickListener(e -> finish());
        titleText.setText("快速加入");

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one and adding again would stack a second copy.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
            .add(R.id.frameLayout, new HomeRedFragment(type))
            .commit();

    }

}
