// Stand-in for the Umeng share SDK's WXCallbackActivity, the base class of the app's WeChat entry
// screen (the app's subclass hands the intent to the served WeChat SDK itself).
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
