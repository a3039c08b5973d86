/*
 * Inflates the comment detail layout and nothing more; unlike the other screens here it sets no
 * title, back handler or status-bar style.
 */
package com.britetia.activity.user;

import android.os.Bundle;

import com.britetia.R;
import com.britetia.activity.BaseActivity;

import org.jetbrains.annotations.Nullable;

public class ReleaseCommentDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_release_comment_detail);

    }
}
