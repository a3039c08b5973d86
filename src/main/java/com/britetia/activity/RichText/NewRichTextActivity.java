/*
 * Declares an activity that adds no behavior of its own to BaseActivity.
 */
package com.britetia.activity.RichText;

import com.britetia.activity.BaseActivity;

public class NewRichTextActivity extends BaseActivity {
}
