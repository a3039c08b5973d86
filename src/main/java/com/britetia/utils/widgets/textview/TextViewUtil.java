/*
 * Builds the display text for TextViews: a collapsed mode cuts a single-paragraph string to about
 * minLines of view width and ends it with "…" plus a trailing label in its own size and color.
 * Most variants wait until the view is laid out, because its width is only known then. They
 * compute a pixel budget, shorten the text with TextUtils.ellipsize, wrap the result in a
 * SpannableStringBuilder and remove their listener so each call acts once. Tagged variants prepend
 * one or two placeholder characters that ImageSpans draw as icons. Typeface helpers and two
 * per-line character counters complete the set.
 */
package com.britetia.utils.widgets.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.App;
import com.britetia.R;
import com.britetia.utils.StringUtil;

/**
 * Stateless helpers: every method but the float-width getLineMaxNumber is static, and nothing is
 * shared between calls.
 */
public class TextViewUtil {

    /**
     * Asset-relative font paths, meant as the fontName argument of the TextView fontStyles
     * overload, which loads them from the app's assets folder.
     */
    public static String SYST_BOLD = "fonts/syst-bold.otf";
    public static String SYST_REGULAR = "fonts/syst-regular.otf";

    /**
     * Nothing is set on the view right away; the text appears only when the next global layout
     * runs the listener. With isExpand the whole newline-free text is shown; otherwise it is cut
     * to the budget. endText must be non-null and endColorID a color resource id.
     */
    public static void toggleEllipsize(final Context context, final TextView textView,
                                       final int minLines, final String originText,
                                       final String endText, final int endColorID,
                                       final boolean isExpand) {
        // For text that StringUtil.isEmpty reports as empty, the method returns without
        // registering a listener, so the view keeps whatever text it had.
        if (StringUtil.isEmpty(originText)) return;
        // Newlines are removed so that the text is one run: ellipsize measures it as a single long
        // line, which the budget below treats as minLines lines laid end to end.
        final String finalOriginText = originText.replaceAll("\n","");
        final ViewTreeObserver vto = textView.getViewTreeObserver();
        // The listener is registered here and removed again at the end of its own callback.
        // Without that removal, the setText inside the callback would trigger another layout and
        // the text would be cut again.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isExpand) {
                    textView.setText(finalOriginText);
                } else {
                    int paddingLeft = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    TextPaint paint = textView.getPaint();
                    // This is a rough width for endText, counting each character as one text-size
                    // square. For example, a 42px text size and a 4-character endText give 168px.
                    float endTextWidth = textView.getTextSize() * endText.length() ;
                    // The budget covers minLines full content widths minus the endText estimate.
                    // For example, a 1080px view with 30px padding on each side, minLines 3 and
                    // the 168px above gives (1080 - 60) * 3 - 168 = 2892px. A width of 0, as
                    // before layout, makes the budget negative.
                    float ellipsizedWidth = (textView.getWidth() - paddingLeft - paddingRight) * minLines - endTextWidth ;
                    // TextUtils.ellipsize returns the text unchanged when it fits the budget.
                    // Otherwise it returns a shortened copy ending in its own ellipsis character.
                    CharSequence ellipsizedText = TextUtils.ellipsize(finalOriginText, paint, ellipsizedWidth, TextUtils.TruncateAt.END);
                    // A shorter result is the only sign that truncation happened; an equal length
                    // means the whole text fits.
                    if (ellipsizedText.length() < finalOriginText.length()) {
                        // Drops the last six characters of the ellipsized text (all of a shorter
                        // one, as a narrow view gives), which include the ellipsis that
                        // TextUtils.ellipsize appended. A single "…" and endText then go in their
                        // place, leaving slack for the larger endText span.
                        CharSequence finalEllipsizedText = ellipsizedText.toString().substring(0, Math.max(0, ellipsizedText.length() - 6)) + "…" + endText;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(finalEllipsizedText);
                        // The true flag makes 16 a dip size. The range is the last
                        // endText.length() characters, which are exactly the appended endText.
                        ssb.setSpan(new AbsoluteSizeSpan(16, true),
                                finalEllipsizedText.length() - endText.length(),
                                finalEllipsizedText.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Resources.getColor resolves endColorID as a color resource. The span
                        // covers the same endText range as the size span.
                        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(endColorID)),
                                finalEllipsizedText.length() - endText.length(),
                                finalEllipsizedText.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(ssb);
                    } else {
                        // The text fits, so it is shown plain, with no "…" or endText.
                        textView.setText(finalOriginText);
                    }
                }
                // removeOnGlobalLayoutListener only exists from API 16 (JELLY_BEAN). Older
                // releases use the earlier name for the same removal.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * This follows the same layout-time flow as the untagged toggleEllipsize, but endText is sized
     * to the caller's fontSize in dip and the trim before "…" follows a length rule.
     */
    public static void toggleEllipFontSize(final Context context, final TextView textView,
                                           final int minLines, final String originText,
                                           final String endText, final int endColorID, final int fontSize, final boolean isExpand) {
        if (StringUtil.isEmpty(originText)) return;
        String finalOriginText1 = originText.replaceAll("\n","");
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isExpand) {
                    textView.setText(finalOriginText1);
                } else {
                    int paddingLeft = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    TextPaint paint = textView.getPaint();
                    float endTextWidth = textView.getTextSize() * endText.length() ;
                    float ellipsizedWidth = (textView.getWidth() - paddingLeft - paddingRight) * minLines - endTextWidth;
                    CharSequence ellipsizedText = TextUtils.ellipsize(finalOriginText1, paint, ellipsizedWidth, TextUtils.TruncateAt.END);
                    if (ellipsizedText.length() < finalOriginText1.length()) {
                        // Only an ellipsized result longer than 10 characters loses its last 6; a
                        // 30-character result keeps its first 24. A result of 10 or fewer
                        // characters is kept whole, its own trailing ellipsis included, before the
                        // added "…".
                        CharSequence finalOriginText = ellipsizedText.length() > 10 ? ellipsizedText.toString().substring(0, ellipsizedText.length() - 6) :ellipsizedText ;
                        CharSequence finalEllipsizedText = finalOriginText + "…" + endText;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(finalEllipsizedText);
                        ssb.setSpan(new AbsoluteSizeSpan(fontSize, true),
                                finalEllipsizedText.length() - endText.length(),
                                finalEllipsizedText.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(endColorID)),
                                finalEllipsizedText.length() - endText.length(),
                                finalEllipsizedText.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(ssb);
                    } else {
                        textView.setText(finalOriginText1);
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * The tag chooses leading icons. Tag 1 shows the zd drawable, tag 2 the jh drawable, tag 3
     * both in that order, and any other value none. Unlike the untagged overload there is no empty
     * check, so originText must be non-null. The isExpand path shows the text with no prefix and
     * no icons.
     */
    public static void toggleEllipsize(final Context context, final TextView textView,
                                       final int minLines, final String originText,
                                       final String endText, final int endColorID,
                                       final boolean isExpand,final int tag) {
        // The one-element array gives the anonymous listener a slot it can reassign, since
        // captured locals must be effectively final.
        String[]  f= new String[1];
        f[0] = originText.replaceAll("\n","");
        final String[] finalOriginText = f;
        final ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isExpand) {
                    textView.setText(finalOriginText[0]);
                } else {
                    int paddingLeft = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    TextPaint paint = textView.getPaint();
                    float endTextWidth = textView.getTextSize() * endText.length() ;
                    float ellipsizedWidth = (textView.getWidth() - paddingLeft - paddingRight) * minLines - endTextWidth ;
                    // The placeholders are prepended inside the listener, after the budget is
                    // computed. Because the listener removes itself, the prefix is added once per
                    // call. ellipsize measures the placeholders as ordinary "1" glyphs, not as
                    // icon widths.
                    if(tag==1){
                        finalOriginText[0] = "1" + finalOriginText[0];
                    }else if(tag==2){
                        finalOriginText[0] = "1" + finalOriginText[0];
                    }else if(tag==3){
                        finalOriginText[0] = "11" + finalOriginText[0];
                    }

                    CharSequence ellipsizedText = TextUtils.ellipsize(finalOriginText[0], paint, ellipsizedWidth, TextUtils.TruncateAt.END);
                    if (ellipsizedText.length() < finalOriginText[0].length()) {
                        // Seven characters are dropped here, one more than in the untagged
                        // overload, or all of a shorter result.
                        CharSequence finalEllipsizedText = ellipsizedText.toString().substring(0, Math.max(0, ellipsizedText.length() - 7)) + "…" + endText;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(finalEllipsizedText);
                        ssb.setSpan(new AbsoluteSizeSpan(17, true),
                                finalEllipsizedText.length() - endText.length(),
                                finalEllipsizedText.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(endColorID)),
                                finalEllipsizedText.length() - endText.length(),
                                finalEllipsizedText.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The ImageSpans cover the placeholder characters at the front: index 0
                        // for tags 1 and 2, and indices 0 and 1 for tag 3. The bounds are fixed
                        // pixel sizes (77x52 for zd, 50x52 for jh), and ALIGN_BASELINE rests each
                        // icon's bottom on the text baseline.
                        if(tag==1){
                            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_circle_post_zd);
                            drawable.setBounds(0, 0, 77, 52);
                            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else if(tag==2){
                            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_circle_post_jh);
                            drawable.setBounds(0, 0, 50, 52);
                            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else if(tag==3){
                            Drawable zdDrawable = context.getResources().getDrawable(R.drawable.ic_circle_post_zd);
                            zdDrawable.setBounds(0, 0, 77, 52);
                            ImageSpan zdImageSpan = new ImageSpan(zdDrawable, ImageSpan.ALIGN_BASELINE);
                            ssb.setSpan(zdImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            Drawable jhDrawable = context.getResources().getDrawable(R.drawable.ic_circle_post_jh);
                            jhDrawable.setBounds(0, 0, 50, 52);
                            ImageSpan jhImageSpan = new ImageSpan(jhDrawable, ImageSpan.ALIGN_BASELINE);
                            ssb.setSpan(jhImageSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        textView.setText(ssb);
                    } else {
                        // When the text fits, the whole prefixed text gets the same icon spans as
                        // the truncated branch, without "…" or endText.
                        if(tag==1){
                            SpannableStringBuilder ssb = new SpannableStringBuilder(finalOriginText[0]);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_circle_post_zd);
                            drawable.setBounds(0, 0, 77, 52);
                            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.setText(ssb);
                        }else if(tag==2){
                            SpannableStringBuilder ssb = new SpannableStringBuilder(finalOriginText[0]);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_circle_post_jh);
                            drawable.setBounds(0, 0, 50, 52);
                            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.setText(ssb);
                        }else if(tag==3){
                            SpannableStringBuilder ssb = new SpannableStringBuilder(finalOriginText[0]);
                            Drawable zdDrawable = context.getResources().getDrawable(R.drawable.ic_circle_post_zd);
                            zdDrawable.setBounds(0, 0, 77, 52);
                            ImageSpan zdImageSpan = new ImageSpan(zdDrawable, ImageSpan.ALIGN_BASELINE);
                            ssb.setSpan(zdImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            Drawable jhDrawable = context.getResources().getDrawable(R.drawable.ic_circle_post_jh);
                            jhDrawable.setBounds(0, 0, 50, 52);
                            ImageSpan jhImageSpan = new ImageSpan(jhDrawable, ImageSpan.ALIGN_BASELINE);
                            ssb.setSpan(jhImageSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            textView.setText(ssb);
                        }else{
                            textView.setText(finalOriginText[0]);
                        }

                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Unlike the listener-based variants, this one sets the full text at once and then uses a
     * posted Runnable to check the laid-out line count before truncating. Only tag 1 is handled,
     * with a single jh icon; isExpand plays no part in the flow.
     */
    public static void toggleEllipsize2(Context context, TextView textView,
                                        final int minLines, final String originText,
                                        final String endText, final int endColorID,
                                        final boolean isExpand, final int tag){
        // The placeholder is added before newline stripping; since "1" holds no newline, the order
        // does not change the result.
        String fristOriginText = originText;
        if(tag==1){
            fristOriginText = "1"+fristOriginText;
        }
            final String finalOriginText = fristOriginText.replaceAll("\n","");
        // View.post queues the Runnable, so it runs after this method returns and after the full
        // text set at the end of this method.
        textView.post(new Runnable() {
            @Override
            public void run() {
                // Truncation is decided by the laid-out line count rather than by ellipsize's
                // length. For example, with minLines 2, text that wraps to 4 lines is cut, while
                // text of 2 lines is only re-set, with its icon when tag is 1.
                if(textView.getLineCount()>minLines){
                    int paddingLeft = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    TextPaint paint = textView.getPaint();
                    float endTextWidth = textView.getTextSize() * endText.length() ;
                    float ellipsizedWidth = (textView.getWidth() - paddingLeft - paddingRight) * minLines - endTextWidth;
                    CharSequence ellipsizedText = TextUtils.ellipsize(finalOriginText, paint, ellipsizedWidth, TextUtils.TruncateAt.END);
                    // An empty ellipsize result leaves the full text set at the end of this method
                    // in place, without the icon span.
                    if(ellipsizedText.length()<1) return;
                    // Ten characters, or all of a shorter result, are dropped before "…" and
                    // endText.
                    CharSequence finalEllipsizedText = ellipsizedText.toString().substring(0, Math.max(0, ellipsizedText.length() - 10)) + "…" + endText;
                    SpannableStringBuilder ssb = new SpannableStringBuilder(finalEllipsizedText);
                    ssb.setSpan(new AbsoluteSizeSpan(17, true),
                            finalEllipsizedText.length() - endText.length(),
                            finalEllipsizedText.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(endColorID)),
                            finalEllipsizedText.length() - endText.length(),
                            finalEllipsizedText.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    if(tag==1){
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_circle_post_jh);
                        drawable.setBounds(0, 0, 50, 52);
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The spanned text replaces the full text that was set synchronously before
                    // the Runnable ran.
                    textView.setText(ssb);
                }else{
                    if(tag==1){
                        SpannableStringBuilder ssb = new SpannableStringBuilder(finalOriginText);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_circle_post_jh);
                        drawable.setBounds(0, 0, 50, 52);
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(ssb);
                    }else{
                        textView.setText(finalOriginText);

                    }

                }
            }
        });
        // The full text is set first, with no icon, so that the Runnable sees a line count
        // measured on the whole text.
        textView.setText(finalOriginText);
    }

    /**
     * This runs the same layout-time flow as the tagged toggleEllipsize, but only tag 1 adds a
     * placeholder, drawn as the jh icon at 50x52. Up to 10 characters are trimmed before "…" and
     * endText (17dip). originText must be non-null.
     */
    public static void toggleEllipsize3(final Context context, final TextView textView,
                                       final int minLines, final String originText,
                                       final String endText, final int endColorID,
                                       final boolean isExpand,final int tag) {
        String[]  f= new String[1];
        f[0] = originText.replaceAll("\n","");
        final String[] finalOriginText = f;
        final ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isExpand) {
                    textView.setText(finalOriginText[0]);
                } else {
                    int paddingLeft = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    TextPaint paint = textView.getPaint();
                    float endTextWidth = textView.getTextSize() * endText.length();
                    float ellipsizedWidth = (textView.getWidth() - paddingLeft - paddingRight) * minLines -  endTextWidth;
                    // As in the tagged overload, the prefix is added after the budget is computed
                    // and only once, because the listener removes itself.
                    if(tag==1){
                        finalOriginText[0] = "1" + finalOriginText[0];
                    }
                    CharSequence ellipsizedText = TextUtils.ellipsize(finalOriginText[0], paint, ellipsizedWidth, TextUtils.TruncateAt.END);
                    if (ellipsizedText.length() < finalOriginText[0].length()) {
                        // Ten characters, or all of a shorter result, are trimmed here, matching
                        // toggleEllipsize2.
                        CharSequence finalEllipsizedText = ellipsizedText.toString().substring(0, Math.max(0, ellipsizedText.length() - 10)) + "…" + endText;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(finalEllipsizedText);
                        ssb.setSpan(new AbsoluteSizeSpan(17, true),
                                finalEllipsizedText.length() - endText.length(),
                                finalEllipsizedText.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(endColorID)),
                                finalEllipsizedText.length() - endText.length(),
                                finalEllipsizedText.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        if(tag==1){
                            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_circle_post_jh);
                            drawable.setBounds(0, 0, 50, 52);
                            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        textView.setText(ssb);
                    } else {
                        // When the text fits, tag 1 still gets its icon over the placeholder, and
                        // other tags get the plain text.
                        if(tag==1){
                            SpannableStringBuilder ssb = new SpannableStringBuilder(finalOriginText[0]);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_circle_post_jh);
                            drawable.setBounds(0, 0, 50, 52);
                            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.setText(ssb);
                        }else{
                            textView.setText(finalOriginText[0]);
                        }

                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * This applies the same placeholder-and-icon scheme as the tagged toggleEllipsize, with the
     * same drawables, sizes and positions per tag. It works immediately, with no truncation and no
     * wait for layout. originText must be non-null.
     */
    public static void toggleEllipsizeNoWen(final Context context, final TextView textView,
                                        final String originText, final int tag){
        String finalOriginText = originText.replaceAll("\n","");
        if(tag==1){
            finalOriginText = "1"+finalOriginText;
        }else if(tag==2){
            finalOriginText = "1"+finalOriginText;
        }else if(tag==3){
            finalOriginText = "11"+finalOriginText;
        }
        // These branches match the prefix branches above, so every span starts on a placeholder
        // character that was actually inserted.
        if(tag==1){
            SpannableStringBuilder ssb = new SpannableStringBuilder(finalOriginText);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_circle_post_zd);
            drawable.setBounds(0, 0, 77, 52);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        }else if(tag==2){
            SpannableStringBuilder ssb = new SpannableStringBuilder(finalOriginText);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_circle_post_jh);
            drawable.setBounds(0, 0, 50, 52);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        }else if(tag==3){
            SpannableStringBuilder ssb = new SpannableStringBuilder(finalOriginText);
            Drawable zdDrawable = context.getResources().getDrawable(R.drawable.ic_circle_post_zd);
            zdDrawable.setBounds(0, 0, 77, 52);
            ImageSpan zdImageSpan = new ImageSpan(zdDrawable, ImageSpan.ALIGN_BASELINE);
            ssb.setSpan(zdImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Drawable jhDrawable = context.getResources().getDrawable(R.drawable.ic_circle_post_jh);
            jhDrawable.setBounds(0, 0, 50, 52);
            ImageSpan jhImageSpan = new ImageSpan(jhDrawable, ImageSpan.ALIGN_BASELINE);
            ssb.setSpan(jhImageSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        }else{
            textView.setText(finalOriginText);
        }
    }

    /**
     * Typeface.createFromAsset loads the font from the asset path on every call, for example
     * SYST_BOLD. Turning font padding off removes the extra space the font metrics add above and
     * below the text.
     */
    public static void fontStyles(Context context, TextView textView,
                                  String fontName){
        Typeface face = Typeface.createFromAsset(context.getAssets(), fontName);
        textView.setIncludeFontPadding(false);
        textView.setTypeface(face);;
    }

    /**
     * This sets the regular typeface held by the App instance; the font comes from there, not from
     * context or fontName.
     */
    public static void fontStyles(Context context, EditText textView,
                                  String fontName){
        Typeface face = App.Companion.getInstance().getTypefaceRegular();
        textView.setIncludeFontPadding(false);
        textView.setTypeface(face);;
    }

    /**
     * This applies the same App-held regular typeface and padding setting as the overload above,
     * without taking any other argument.
     */
    public static void fontStyles(EditText textView){
        Typeface face = App.Companion.getInstance().getTypefaceRegular();
        textView.setIncludeFontPadding(false);
        textView.setTypeface(face);;
    }

    /**
     * 获取每行文字个数
     * @param str 文字
     * @param lineWidth 每行的宽度
     */
    public int getLineMaxNumber(String str, TextPaint paint, float lineWidth){
        // The estimate uses the average character width of str. For example, 10 characters
        // measuring 200px average 20px, so a 1000px lineWidth gives 50. The int cast rounds down.
        // A null or empty str returns 0 before the division by length could divide by zero. It is
        // an instance method, so it needs a TextViewUtil instance.
        if(str != null && !"".equals(str)){
            float fontWidth = paint.measureText(str)/str.length();
            int lineMaxNum = (int) (lineWidth/fontWidth);
            return lineMaxNum;
        }else{
            return 0;
        }
    }
    /**
     * 获取每行文字个数
     * @param str 文字
     * @param lineWidth 画布宽度
     */
    public static int getLineMaxNumber(String str, TextPaint paint, int lineWidth){
        // A null or empty str returns 0 without building a layout.
        if(str != null && !"".equals(str)){
            // StaticLayout wraps str for real at lineWidth pixels, with spacing multiplier 1, no
            // extra spacing and no font padding. The result therefore follows actual break points
            // rather than an average width.
            StaticLayout layout = new StaticLayout(str, paint, lineWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            // getLineEnd(0) is the offset just past the first line, which is the number of
            // characters that fit on it, counting the space at the break. For example, if "hello
            // world" breaks after "hello ", the result is 6.
            int lineMaxNumber = layout.getLineEnd(0) ;
            return lineMaxNumber;
        }else{
            return 0;
        }
    }



}
