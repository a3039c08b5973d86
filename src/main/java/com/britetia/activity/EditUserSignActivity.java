/*
 * Lets the user edit a personal sign text. The current text arrives as the KEY_SIGN_INFO intent
 * extra and fills the input, with a live n/100 character counter shown beside it. On save, the
 * text goes back to the caller under the same extra with RESULT_OK, and the screen closes.
 * onCreate must run initExtData before initView, because initView fills the input from mContent.
 * Back and save clicks pass through a shared click gate before handleClick routes them.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

/**
 * 编辑用户签名
 */

public class EditUserSignActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key used both for the text passed in and for the edited text returned in the result
     * intent.
     */
    public final static String KEY_SIGN_INFO = "KEY_SIGN_INFO";

    private EditText etSignInfo;
    private Button btnSave;
    private TextView tvNameNum;

    private String mContent;
    private int mLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white) );
        setContentView(R.layout.activity_edit_user_sign);
        initExtData();
        initView();
    }

    private void initExtData () {
        mContent = getIntent().getStringExtra(KEY_SIGN_INFO);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("编辑自我介绍");
        btnSave = (Button) findViewById(R.id.btn_save_sign);
        etSignInfo = (EditText) findViewById(R.id.et_edit_info_sign);
        tvNameNum = (TextView) findViewById(R.id.tv_name_num);

        btnSave.setOnClickListener(this);

        if (!StringUtil.isEmpty(mContent)) {
            etSignInfo.setText(mContent);
            // Moves the cursor to the end of the filled-in text. When the extra is missing or
            // empty this is skipped and the input stays blank.
            etSignInfo.setSelection(etSignInfo.getText().toString().length());
        }
        InitTextChanged();
    }

    private void InitTextChanged() {
        // Shows the starting count before any edit, so a 12-character text shows 12/100. mLength
        // is set only here.
        mLength = etSignInfo.getText().length();
        tvNameNum.setText(mLength + "/100");
        etSignInfo.addTextChangedListener(new TextWatcher() {
            // Last length recorded by onTextChanged. Android calls before, on and then after for
            // each edit, so afterTextChanged shows the new length while beforeTextChanged shows
            // the value from the previous edit, which is 0 on the first edit.
            private int length;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                length = etSignInfo.getText().length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tvNameNum.setText(length + "/100");
            }
            @Override
            public void afterTextChanged(Editable s) {
                tvNameNum.setText(length + "/100");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Drop repeated clicks on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        // A click passes if more than the minimum delay has passed since the last recorded click.
        // Within that window it passes only if it lands on a different view than the last one. A
        // second tap on the same view inside the window is dropped and does not reset the time.
        long now = System.currentTimeMillis();
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(v);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != v) {
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, v);
            handleClick(v);
        }
    }

    private void handleClick(View v) {
        if (v.getId() == R.id.btn_save_sign) {
            save();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void save () {
        // The text is returned exactly as typed, an empty string included.
        String signInfo = etSignInfo.getText().toString();
        Intent intent = new Intent();
        intent.putExtra(KEY_SIGN_INFO, signInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

}
