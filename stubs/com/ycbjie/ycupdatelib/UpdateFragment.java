// Stand-in for the YCUpdateLib library (com.ycbjie.ycupdatelib), written from the app's calls: a
// dialog that offers a new version (title and notes). Its update button hands the file's address to
// the system's DownloadManager, which saves it as apkName under UpdateUtils.APP_UPDATE_DOWN_APK_PATH;
// a forced update cannot be closed, an optional one has a later button.
package com.ycbjie.ycupdatelib;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UpdateFragment extends DialogFragment {
    /**
     * packageName is ignored in this stub, and nothing installs the saved file once
     * DownloadManager finishes, while the library uses the package name to open the downloaded APK
     * for installing.
     */
    public static void showFragment(FragmentActivity activity, boolean isForceUpdate, String title, String apkUrl,
                                    String apkName, String desc, String packageName) {
        Bundle args = new Bundle();
        args.putBoolean("force", isForceUpdate);
        args.putString("title", title);
        args.putString("url", apkUrl);
        args.putString("name", apkName);
        args.putString("desc", desc);
        UpdateFragment fragment = new UpdateFragment();
        fragment.setArguments(args);
        fragment.setCancelable(!isForceUpdate);
        fragment.show(activity.getSupportFragmentManager(), "UpdateFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Context context = requireContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        column.addView(text(context, args.getString("title"), 18, Color.BLACK));
        column.addView(text(context, args.getString("desc"), 14, Color.DKGRAY));
        final TextView update = text(context, "立即更新", 16, 0xFF057DFF);
        update.setGravity(Gravity.CENTER);
        update.setOnClickListener(v -> {
            download(context, args.getString("url"), args.getString("name"));
            update.setText("正在下载…");
            update.setEnabled(false);
            if (!args.getBoolean("force")) dismiss();
        });
        column.addView(update);
        if (!args.getBoolean("force")) {
            TextView later = text(context, "以后再说", 16, Color.GRAY);
            later.setGravity(Gravity.CENTER);
            later.setOnClickListener(v -> dismiss());
            column.addView(later);
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(column);
        dialog.setCanceledOnTouchOutside(!args.getBoolean("force"));
        return dialog;
    }

    private static TextView text(Context context, String value, int size, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(color);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    private static void download(Context context, String url, String apkName) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || url == null) return;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalFilesDir(context, null, UpdateUtils.APP_UPDATE_DOWN_APK_PATH + "/" + apkName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager.enqueue(request);
    }
}
