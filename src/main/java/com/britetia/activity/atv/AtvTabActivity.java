/*
 * Hosts the activity fragment under a fixed title, with a back button and a search button above
 * it. onCreate sets the status bar and layout, wires back to finish and search to open
 * SearchAtvActivity, and then attaches the fragment. Both click handlers go through the same
 * FastClickBlockAspect instance, so its last click time and last view are shared across them. The
 * fragment manager is checked before the fragment is added, so that a fragment restored after
 * recreation is reused rather than duplicated.
 */
package com.britetia.activity.atv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.SearchAtvActivity;
import com.britetia.fragment.AtvFragment;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.jetbrains.annotations.Nullable;

public class AtvTabActivity extends BaseActivity {

    /**
     * Holds either the fragment that the manager restored or the one created here; it is set only
     * in onCreate.
     */
    private AtvFragment atvFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_atv_tab);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a repeated click on the same view within the aspect's minimum delay
                FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis
                        - FastClickBlockAspect.getLastClickTime(aspect)
                        > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                    // This branch runs when the minimum delay has passed since the last click on
                    // any view, and it records this click as the new last one.
                    finish();
                    FastClickBlockAspect.setLastClickTime(aspect,
                            currentTimeMillis);
                    FastClickBlockAspect.setLastView(aspect,
                            v);
                } else if (FastClickBlockAspect.getLastView(aspect)
                        == null
                        || FastClickBlockAspect.getLastView(aspect)
                        != v) {
                    // Inside the delay, a click still acts if it lands on a different view from
                    // the last one, so tapping back right after search still closes the screen.
                    FastClickBlockAspect.setLastClickTime(aspect,
                            currentTimeMillis);
                    FastClickBlockAspect.setLastView(aspect,
                            v);
                    finish();
                }
            }
        });
        TextView mTvTitle = findViewById(R.id.tvTitle);
        // The title is fixed in code rather than read from the intent.
        mTvTitle.setText("活动");

        // 搜索栏
        findViewById(R.id.ivCircleSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a repeated click on the same view within the aspect's minimum delay
                FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis
                        - FastClickBlockAspect.getLastClickTime(aspect)
                        > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                    // Each tap that gets past the throttle starts a new search screen on top of
                    // this one.
                    startActivity(new Intent(AtvTabActivity.this, SearchAtvActivity.class));
                    FastClickBlockAspect.setLastClickTime(aspect,
                            currentTimeMillis);
                    FastClickBlockAspect.setLastView(aspect,
                            v);
                } else if (FastClickBlockAspect.getLastView(aspect)
                        == null
                        || FastClickBlockAspect.getLastView(aspect)
                        != v) {
                    FastClickBlockAspect.setLastClickTime(aspect,
                            currentTimeMillis);
                    FastClickBlockAspect.setLastView(aspect,
                            v);
                    startActivity(new Intent(AtvTabActivity.this, SearchAtvActivity.class));
                }
            }
        });
        // After a configuration change the manager has already restored the fragment into this
        // container, so a new one is created and added only when none is found.
        atvFragment = (AtvFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_atv_tab);
        if (atvFragment == null) {
            atvFragment = new AtvFragment();
            // commit schedules the transaction instead of running it at once, so the fragment's
            // views do not exist yet when onCreate returns.
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fragment_atv_tab, atvFragment)
                    .show(atvFragment)
                    .commit();
        }
    }
}
