// Stand-in for the image preview library (com.previewlibrary), written from the app's calls: the
// preview screen that GPreviewBuilder opens. It shows one picture at a time in the app's fragment,
// turns to the next or previous on a horizontal fling, and shows "n/total" (number indicator) on top.
// It must be declared in the app's manifest.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;

/**
 * Unlike the library, which pages through a ViewPager and zooms each picture in from its thumbnail
 * bounds, this stub swaps in a new fragment on each horizontal fling, with no transition. It never
 * reads the bounds. For the Dot type it draws no indicator at all, where the library shows a row
 * of dots.
 */
public class GPreviewActivity extends FragmentActivity {
    static final String KEY_DATA = "previewlibrary.data";
    static final String KEY_INDEX = "previewlibrary.index";
    static final String KEY_FRAGMENT = "previewlibrary.fragment";
    static final String KEY_FULLSCREEN = "previewlibrary.fullscreen";
    static final String KEY_NUMBER = "previewlibrary.number";
    private ArrayList<IThumbViewInfo> data;
    private int index;
    private int pageId;
    private TextView indicator;
    private GestureDetector gestures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(KEY_FULLSCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        data = getIntent().getParcelableArrayListExtra(KEY_DATA);
        if (data == null) data = new ArrayList<>();
        index = savedInstanceState != null ? savedInstanceState.getInt(KEY_INDEX) : getIntent().getIntExtra(KEY_INDEX, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        FrameLayout page = new FrameLayout(this);
        pageId = View.generateViewId();
        page.setId(pageId);
        root.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setVisibility(getIntent().getBooleanExtra(KEY_NUMBER, false) && data.size() > 1 ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = Math.round(24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        setContentView(root);
        gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                int next = index + (velocityX < 0 ? 1 : -1);
                if (next < 0 || next >= data.size()) return false;
                show(next);
                return true;
            }
        });
        if (savedInstanceState == null && !data.isEmpty()) show(Math.max(0, Math.min(index, data.size() - 1)));
    }

    private void show(int position) {
        index = position;
        indicator.setText((position + 1) + "/" + data.size());
        Fragment fragment;
        try {
            String name = getIntent().getStringExtra(KEY_FRAGMENT);
            fragment = name != null ? (Fragment) Class.forName(name).newInstance() : new BasePhotoFragment();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Bundle args = new Bundle();
        args.putParcelable(BasePhotoFragment.KEY_INFO, data.get(position));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(pageId, fragment).commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INDEX, index);
    }
}
