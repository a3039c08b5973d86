/*
 * Reacts to SMS content changes by reading the newest inbox message and passing each standalone
 * six-digit number in its body to the listener. As a ContentObserver it gets onChange calls only
 * while registered with a ContentResolver, and they are delivered through the Handler passed to
 * the constructor.
 */
package com.britetia.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信
 */
public class PhoneCode extends ContentObserver {

    private Context mContext;

    private String code;

    private String mPhone;
    Cursor mCursor;

    public PhoneCode(Context context, Handler handler, String phone, SmsListener smsListener) {
        super(handler);
        mContext = context;
        mPhone = phone;
        mListener = smsListener;
    }

    public PhoneCode(Context context, Handler handler, SmsListener smsListener) {
        super(handler);
        mContext = context;
        mListener = smsListener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);
        // Notifications for the raw SMS URI end here, so only other change URIs lead to an inbox
        // query.
        if (uri.toString().equals("content://sms/raw")) {
            return;
        }
        Uri inboxUri = Uri.parse("content://sms/inbox");
        // Sorting by date descending puts the newest message first, which moveToFirst then
        // selects.
        mCursor = mContext.getContentResolver().query(inboxUri, null, null, null, "date desc");
        if (mCursor == null) {
            return;
        }
        try {
        // The break at the end means this loop body runs at most once, and only when the cursor
        // has a row.
        while (mCursor.moveToFirst()) {
            String senderNumberInBox = mCursor.getString(mCursor.getColumnIndex("address"));
            Log.e("ADDRESS", senderNumberInBox);

            String smsbodyInBox = mCursor.getString(mCursor.getColumnIndex("body"));
            // 六位数字验证码
            String regEx = "(?<![0-9])([0-9]{6})(?![0-9])";
            Pattern p = Pattern.compile(regEx);
            Matcher matcher = p.matcher(smsbodyInBox);
            while(matcher.find()) {
                // The listener is called once for each match, and the code field keeps the last
                // one.
                code = matcher.group();
                if (mListener != null){
                    mListener.onResult(code);
                }
            }
            break;
        }
        } finally {
            // The cursor is closed in finally even if reading a column throws.
            mCursor.close();
        }
    }

    SmsListener mListener;

    public interface SmsListener {
        public void onResult(String res);
    }

}
