/*
 * Every Java call becomes a javascript: URL that runs one RE function. Calls made before
 * onPageFinished wait in pendingScripts and run later in call order, so setters can be used
 * straight after construction. Text sent into the page is URL-encoded by quote and decoded there.
 * The page reports back through RichBridge, and those reports are posted to the main thread, where
 * they update mContents and reach the listeners.
 */
package com.britetia.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Rich-text editor: a WebView that holds one editable body, driven by the script object RE of
 * the page below. The page reports every change of the content and of the style at the caret
 * back through a JavaScript bridge; getHtml() returns the last content reported (or set).
 */
public class RichEditor extends WebView {

    /** Styles reported at the caret; ENTER means the last key pressed was Enter. */
    public enum Type {
        /**
         * The names must match the strings RE.state pushes, because onState picks each constant
         * whose name occurs in the reported text.
         */
        BOLD,
        UNDERLINE,
        UNORDEREDLIST,
        BLOCKQUOTE,
        H3,
        ENTER
    }

    /**
     * Receives the editor's innerHTML after each input or command, on the main thread.
     */
    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /**
     * text is the raw comma-separated report, such as "BOLD,H3"; types holds the matching
     * constants in declaration order.
     */
    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    /**
     * RE.exec restores a range saved by prepareInsert, runs document.execCommand, then reports
     * content and state; the saved range is used once and cleared. RE.enter is set on keydown of
     * key code 13 and cleared after the keyup report, so ENTER appears only in the report for that
     * key.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">"
            + "<style>html,body{margin:0;padding:0;}"
            + "#editor{outline:0;min-height:100px;word-wrap:break-word;}"
            + "#editor:empty:before{content:attr(placeholder);color:#9e9e9e;}"
            + "img,video{max-width:100%;}"
            + "blockquote{margin:0;padding-left:10px;border-left:3px solid #cccccc;color:#666666;}"
            + "</style></head><body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var RE={};RE.editor=document.getElementById('editor');RE.range=null;RE.isScroll=1;RE.enter=false;"
            + "RE.changed=function(){RichBridge.onChange(RE.editor.innerHTML);RE.state();};"
            + "RE.inBlock=function(tag){var s=window.getSelection();if(!s.rangeCount)return false;"
            + "var n=s.getRangeAt(0).startContainer;while(n&&n!==RE.editor){if(n.nodeName===tag)return true;n=n.parentNode;}return false;};"
            + "RE.state=function(){var t=[];if(document.queryCommandState('bold'))t.push('BOLD');"
            + "if(document.queryCommandState('underline'))t.push('UNDERLINE');"
            + "if(document.queryCommandState('insertUnorderedList'))t.push('UNORDEREDLIST');"
            + "if(RE.inBlock('BLOCKQUOTE'))t.push('BLOCKQUOTE');if(RE.inBlock('H3'))t.push('H3');"
            + "if(RE.enter)t.push('ENTER');RichBridge.onState(t.join(','));};"
            + "RE.editor.addEventListener('input',RE.changed);"
            + "RE.editor.addEventListener('keydown',function(e){RE.enter=(e.keyCode===13);});"
            + "RE.editor.addEventListener('keyup',function(){RE.state();RE.enter=false;});"
            + "RE.editor.addEventListener('click',function(){RE.enter=false;RE.state();});"
            + "RE.setHtml=function(h){RE.editor.innerHTML=decodeURIComponent(h);RE.changed();};"
            + "RE.setPlaceholder=function(p){RE.editor.setAttribute('placeholder',p);};"
            + "RE.setBaseFontSize=function(s){RE.editor.style.fontSize=s;};"
            + "RE.setPadding=function(l,t,r,b){RE.editor.style.padding=t+'px '+r+'px '+b+'px '+l+'px';};"
            + "RE.exec=function(c,v){RE.restore();document.execCommand(c,false,v);RE.changed();};"
            + "RE.block=function(tag){RE.exec('formatBlock','<'+tag+'>');};"
            + "RE.insertHTML=function(h){RE.exec('insertHTML',h);};"
            + "RE.prepareInsert=function(){var s=window.getSelection();if(s.rangeCount)RE.range=s.getRangeAt(0).cloneRange();};"
            + "RE.restore=function(){if(!RE.range)return;var s=window.getSelection();s.removeAllRanges();s.addRange(RE.range);RE.range=null;};"
            + "RE.focus=function(){var r=document.createRange();r.selectNodeContents(RE.editor);r.collapse(false);"
            + "var s=window.getSelection();s.removeAllRanges();s.addRange(r);RE.editor.focus();};"
            + "RE.insertBr=function(){RE.restore();var s=window.getSelection();if(!s.rangeCount)return;"
            + "var n=s.getRangeAt(0).startContainer;while(n&&n.parentNode!==RE.editor&&n!==RE.editor)n=n.parentNode;"
            + "var p=document.createElement('div');p.appendChild(document.createElement('br'));"
            + "if(n&&n!==RE.editor)RE.editor.insertBefore(p,n.nextSibling);else RE.editor.appendChild(p);"
            + "var r=document.createRange();r.setStart(p,0);r.collapse(true);s.removeAllRanges();s.addRange(r);RE.changed();};"
            + "RE.getCaretYPosition=function(){var s=window.getSelection();if(!s.rangeCount)return 0;"
            + "var rc=s.getRangeAt(0).getClientRects();var y=rc.length?rc[0].top:0;return Math.round(y+window.scrollY);};"
            + "RE.getIsScroll=function(){return RE.isScroll;};RE.setIsScroll=function(){RE.isScroll=1;};"
            + "</script></body></html>";

    /**
     * Starts empty, so getHtml returns "" rather than null before any report.
     */
    private String mContents = "";
    /**
     * False until the page finishes loading; until then exec queues instead of running.
     */
    private boolean isReady = false;
    private final List<String> pendingScripts = new ArrayList<>();
    private OnTextChangeListener mTextChangeListener;
    private OnDecorationStateListener mDecorationStateListener;
    private OnScrollChangedCallback mScrollChangedCallback;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        // The name must be RichBridge, the object the page script calls onChange and onState on.
        addJavascriptInterface(new Bridge(), "RichBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                isReady = true;
                // Calls made before the page was ready run now, in the order they were made.
                for (String script : pendingScripts) {
                    loadUrl(script);
                }
                pendingScripts.clear();
            }
        });
        // With this base URL, relative src and href values in the content resolve against the
        // app's assets folder.
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "UTF-8", null);
    }

    /** Receives the page's reports; they arrive off the main thread and are posted to it. */
    private class Bridge {
        @JavascriptInterface
        public void onChange(final String html) {
            // post moves the report onto the view's thread before mContents and the listener are
            // touched.
            post(() -> {
                mContents = html;
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChange(html);
                }
            });
        }

        @JavascriptInterface
        public void onState(final String state) {
            post(() -> {
                if (mDecorationStateListener != null) {
                    List<Type> types = new ArrayList<>();
                    for (Type type : Type.values()) {
                        // Matching is by substring: "UNDERLINE,ENTER" yields [UNDERLINE, ENTER];
                        // an empty report yields an empty list that still reaches the listener.
                        if (state.contains(type.name())) {
                            types.add(type);
                        }
                    }
                    mDecorationStateListener.onStateChangeListener(state, types);
                }
            });
        }
    }

    private void exec(String script) {
        String url = "javascript:" + script;
        if (isReady) {
            loadUrl(url);
        } else {
            pendingScripts.add(url);
        }
    }

    private static String quote(String text) {
        try {
            // URLEncoder turns spaces into +, which decodeURIComponent would keep, so they become
            // %20; a real + is already %2B. Quotes are encoded too, so the result cannot end the
            // script string early: "a b+c'" gives 'a%20b%2Bc%27'. Null is sent as an empty string.
            return "'" + URLEncoder.encode(text == null ? "" : text, "UTF-8").replace("+", "%20") + "'";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inserts HTML at the caret; the text parts are escaped. */
    private void insertHtml(String html) {
        // The page decodes the literal back to the original markup before inserting it at the
        // caret or at a range saved by prepareInsert.
        exec("RE.insertHTML(decodeURIComponent(" + quote(html) + "));");
    }

    private static String escape(String text) {
        // & is replaced first, so the entities added by the later replacements are not escaped
        // again: a"<b becomes a&quot;&lt;b.
        return (text == null ? "" : text).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The callback gets the new scroll position (l, t), not the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedCallback != null) {
            mScrollChangedCallback.onScroll(l, t);
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationStateListener = listener;
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mScrollChangedCallback = callback;
    }

    public void setHtml(String contents) {
        if (contents == null) {
            contents = "";
        }
        exec("RE.setHtml(" + quote(contents) + ");");
        // Set at once so getHtml returns the new content before the page replies; the page's own
        // report through RE.changed then replaces it with the editor's innerHTML.
        mContents = contents;
    }

    public String getHtml() {
        return mContents;
    }

    public void setPlaceholder(String placeholder) {
        // The page's CSS shows the placeholder only while the editor div is empty.
        exec("RE.setPlaceholder(decodeURIComponent(" + quote(placeholder) + "));");
    }

    /** Font size of the editor's text, in CSS pixels. */
    public void setEditorFontSize(int px) {
        exec("RE.setBaseFontSize('" + px + "px');");
    }

    /** Padding of the edited text inside the page, in CSS pixels. */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The WebView keeps its own padding as well; the page gets the same values in CSS's
        // top-right-bottom-left order: setPadding(10, 5, 10, 0) gives "5px 10px 0px 10px".
        super.setPadding(left, top, right, bottom);
        exec("RE.setPadding(" + left + "," + top + "," + right + "," + bottom + ");");
    }

    public void setTextColor(int color) {
        // Alpha is dropped: 0x80336699 masks to 0x336699 and formats as #336699.
        String hex = String.format("#%06X", 0xFFFFFF & color);
        exec("RE.exec('foreColor','" + hex + "');");
    }

    /** Size 1 to 7, as the HTML font sizes. */
    public void setFontSize(int size) {
        exec("RE.exec('fontSize','" + size + "');");
    }

    public void setHeading(int level) {
        // formatBlock wraps the caret's block in the tag: level 3 gives '<h3>'. Among headings
        // only an h3 block is reported back, as H3.
        exec("RE.block('h" + level + "');");
    }

    public void setMyH3() {
        setHeading(3);
    }

    public void setBlockquote() {
        // Reported back as BLOCKQUOTE while the caret is inside the quote.
        exec("RE.block('blockquote');");
    }

    public void setMyBlockquote() {
        setBlockquote();
    }

    public void setBlockquote2() {
        setBlockquote();
    }

    public void setBold() {
        // execCommand toggles bold on the selection or the text typed next; the state report then
        // includes or drops BOLD.
        exec("RE.exec('bold');");
    }

    public void setUnderline() {
        exec("RE.exec('underline');");
    }

    public void setBullets() {
        exec("RE.exec('insertUnorderedList');");
    }

    public void setOutdent() {
        exec("RE.exec('outdent');");
    }

    public void setAlignCenter() {
        exec("RE.exec('justifyCenter');");
    }

    public void undo() {
        // Undo and redo use the WebView's own editing history; the result is reported like any
        // other command.
        exec("RE.exec('undo');");
    }

    public void redo() {
        exec("RE.exec('redo');");
    }

    /** Keeps the caret, so that an insert made after a dialog lands where the caret was. */
    public void prepareInsert() {
        // The range is restored and cleared by the next RE.exec or RE.insertBr, so it serves one
        // insert only.
        exec("RE.prepareInsert();");
    }

    public void focusEditor() {
        // requestFocus focuses the WebView itself; RE.focus then moves the caret to the end of the
        // content and focuses the editor div.
        requestFocus();
        exec("RE.focus();");
    }

    /** Ends the current block (heading, quote) and puts the caret on a new line after it. */
    public void insertBr() {
        // The page climbs from the caret to the editor's direct child, inserts a new div holding a
        // br after it (or at the end), puts the caret in it and reports the change.
        exec("RE.insertBr();");
    }

    public void insertHrDiv() {
        insertHtml("<hr><div><br></div>");
    }

    public void insertImage(String url, String alt) {
        // URL and alt text are escaped so a quote in them cannot close the attribute; the br ends
        // the line after the image.
        insertHtml("<img src=\"" + escape(url) + "\" alt=\"" + escape(alt) + "\"><br>");
    }

    public void insertVideo(String url) {
        insertHtml("<video src=\"" + escape(url) + "\" controls=\"controls\"></video><br>");
    }

    public void insertLink(String href, String title) {
        // title is escaped as text, so any markup in it shows literally.
        insertHtml("<a href=\"" + escape(href) + "\">" + escape(title) + "</a>");
    }
}
