/*
 * Shows the face-verification agreement screen: onCreate inflates the agreement layout, and
 * initView wires the return image so that a tap finishes the activity.
 */
package com.britetia.activity.baiduFace;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;

public class FaceHomeAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_home_agreement);
        initView();

    }

    private void initView() {
        // The return image is the only control wired here, and closing the activity is all it
        // does.
        ImageView imageReturn = findViewById(R.id.agreement_return);
        // Repeated fast clicks are filtered by FastClickBlockAspect
        imageReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
