/*
 * Edits four contact fields (telephone, fax, mail and address) received as intent extras and hands
 * them back to the caller. The fields are prefilled from the extras. Save checks that at least one
 * field is filled and that a mail entry looks like an address. It then returns all four trimmed
 * values under the same extra keys and closes.
 */
package com.britetia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.jetbrains.annotations.Nullable;

public class SetContentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvAuthTip,tvSave;
    private EditText etSetTel, etSetCz, etSetMail, etSetAddress;
    private String telephone="";
    private String fax="";
    private String mail="";
    private String address="";
    /**
     * Passed to setResult as the result code, not used as a request code, so the caller must
     * compare the result code against this value.
     */
    public static final int ACTIVITY_SETCONTENT = 120;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_set_content);

        initView();
    }

    private void initView() {
        // getStringExtra returns null for a missing key, so in that case these replace the
        // empty-string defaults with null.
        telephone=getIntent().getStringExtra("telephone");
        fax=getIntent().getStringExtra("fax");
        mail=getIntent().getStringExtra("mail");
        address=getIntent().getStringExtra("address");
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("设置联系方式");
        tvAuthTip = findViewById(R.id.tvAuthTip);
        etSetTel = findViewById(R.id.etSetTel);
        etSetCz = findViewById(R.id.etSetCz);
        etSetMail = findViewById(R.id.etSetMail);
        etSetAddress = findViewById(R.id.etSetAddress);
        tvSave = findViewById(R.id.tvSave);

        tvSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        etSetTel.setText(telephone);
        etSetCz.setText(fax);
        etSetMail.setText(mail);
        etSetAddress.setText(address);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSave:
                // Saving is blocked only when all four fields are empty after trimming; any single
                // filled field is enough.
                if (StringUtil.isEmpty(etSetTel.getText().toString().trim())
                        && StringUtil.isEmpty(etSetCz.getText().toString().trim())
                        && StringUtil.isEmpty(etSetMail.getText().toString().trim())
                        && StringUtil.isEmpty(etSetAddress.getText().toString().trim())){
                    GlobalKt.showToast("联系方式不能为空");
                }
                else if (etSetMail.getText().toString().trim().length()>1
                        && !StringUtil.isEmail(etSetMail.getText().toString().trim())){
                    GlobalKt.showToast("邮箱格式不正确");
                }
                else {
                    // Reached when something is filled and the mail is empty, one character long,
                    // or accepted by isEmail; a single character such as "a" is not
                    // format-checked.
                    Intent intent = new Intent();
                    intent.putExtra("telephone",etSetTel.getText().toString().trim());
                    intent.putExtra("fax",etSetCz.getText().toString().trim());
                    intent.putExtra("mail",etSetMail.getText().toString().trim());
                    intent.putExtra("address",etSetAddress.getText().toString().trim());
                    // Empty fields go back as empty strings, so the caller receives all four keys
                    // on every save.
                    setResult(ACTIVITY_SETCONTENT, intent);
                    finish();
                }
                break;
        }
    }
}
