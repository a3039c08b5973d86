package com.britetia.live.zhibo.anchor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * The anchor's screen while on air from the camera: the room's title and the anchor, and the time
 * on air. Stopping ends the live on the server ("live_id", when the live already has one) and
 * shows the summary ({@link FinishDetailDialogFragment}), whose button closes this screen.
 */
public class TCCameraAnchorActivity extends BaseActivity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView tvAnchorTime;
    private long mStartTime;
    private boolean mStopped = false;
    /** Hearts and viewers the live room reported; the room sends none while no viewer joins. */
    protected int mHeartCount = 0;
    protected int mTotalMemberCount = 0;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tvAnchorTime.setText(formatDuration(SystemClock.elapsedRealtime() - mStartTime));
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_camera_anchor);
        ((TextView) findViewById(R.id.tvAnchorRoomTitle)).setText(getIntent().getStringExtra("room_title"));
        ((TextView) findViewById(R.id.tvAnchorNick)).setText(getIntent().getStringExtra("user_nick"));
        GlobalKt.showImg(getIntent().getStringExtra("user_headpic"), (ImageView) findViewById(R.id.ivAnchorHead));
        tvAnchorTime = findViewById(R.id.tvAnchorTime);
        findViewById(R.id.tvAnchorStop).setOnClickListener(v -> stopPublish());
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.post(mTick);
    }

    @Override
    public void onBackPressed() {
        stopPublish();
    }

    /** Ends the live once; a second tap while the summary shows does nothing. */
    protected void stopPublish() {
        if (mStopped) {
            return;
        }
        mStopped = true;
        mHandler.removeCallbacks(mTick);
        String liveId = getIntent().getStringExtra("live_id");
        if (!TextUtils.isEmpty(liveId)) {
            JSONObject params = new JSONObject();
            try {
                params.put("id", liveId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpKt.http(http -> {
                http.url = Url.INSTANCE.getEndLive();
                http.paramsJson = params;
                http.success(s -> null);
                http.fail(s -> {
                    GlobalKt.showToast(s);
                    return null;
                });
                return null;
            });
        }
        FinishDetailDialogFragment dialog = new FinishDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString("time", formatDuration(SystemClock.elapsedRealtime() - mStartTime));
        args.putString("heartCount", String.valueOf(mHeartCount));
        args.putString("totalMemberCount", String.valueOf(mTotalMemberCount));
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "FinishDetailDialogFragment");
    }

    /** Milliseconds as h:mm:ss. */
    static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }
}
