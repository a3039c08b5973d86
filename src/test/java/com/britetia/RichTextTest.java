/*
 * Drives the article editor from the publish menu against the "rich-text" replies, with a fresh
 * AppRun built before each test and stopped after it. openEditor walks from the main screen
 * through the create dialog and the article screen to the full-screen editor, and marks the
 * editor's page as loaded. write then feeds HTML in through the page's JavaScript bridge, as the
 * page itself would. The tests check the HTML handed back to the article screen in the
 * saveOrgNotice request body, and the script the divider tool loads into the page.
 */
package com.britetia;

import static com.britetia.AppRun.click;
import static com.britetia.AppRun.next;
import static com.britetia.AppRun.type;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.britetia.richeditor.RichEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** Rich text: an article written in the full-screen editor is published, and the editor's tools reach the page. */
@RunWith(RobolectricTestRunner.class)
public class RichTextTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        // Each test builds its own run from the "rich-text" replies, and stop releases it after
        // the test whether it passed or failed.
        app = AppRun.with("rich-text");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** From the publish menu's 发布文章 to the article screen of the user's one organisation, then its full-screen editor. */
    private Activity[] openEditor() throws Exception {
        Activity main = app.launch("u1");
        click(main, R.id.ivCreate);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llHomeCreateNews));
        Activity article = next(main);
        click(article, R.id.editDes);
        Activity editor = next(article);
        RichEditor page = editor.findViewById(R.id.editor);
        // Robolectric's WebView loads no page by itself, so the client's page-finished callback is
        // called by hand with the asset folder's URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/");
        // Both screens are returned, article first, because the published content is checked on
        // the article screen after the editor hands its result back.
        return new Activity[]{article, editor};
    }

    /** What the editor's page reports to the app as the user writes in it. */
    private static void write(RichEditor page, String html) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("RichBridge");
        // onChange is found by reflection on the bridge object's own class, and setAccessible lets
        // the call go through even where that method or class is not public.
        Method onChange = bridge.getClass().getDeclaredMethod("onChange", String.class);
        onChange.setAccessible(true);
        onChange.invoke(bridge, html);
        // Lets whatever onChange posted run before the caller taps anything.
        AppRun.settle();
    }

    @Test
    public void anArticleEditedFullScreenIsPublishedWithTheEditedText() throws Exception {
        Activity[] screens = openEditor();
        Activity article = screens[0], editor = screens[1];
        write(editor.findViewById(R.id.editor), "<p>We walked ten miles.</p>");
        click(editor, R.id.tvRight);
        // Delivers the editor's result to the article screen, so the written HTML becomes the
        // article's content.
        AppRun.returnResult(editor, article);

        type(article, R.id.etTitle, "Spring outing report");
        ((CheckBox) article.findViewById(R.id.checkbox)).setChecked(true);
        click(article, R.id.tvFunction);
        String sent = app.request("/saveOrgNotice").body;
        // The JSON body escapes the slash in </p> as <\/p>, so the expected text carries the
        // backslash; the body is the failure message, so a failed check shows what was sent.
        assertTrue(sent, sent.contains("\"content\":\"<p>We walked ten miles.<\\/p>\"") && sent.contains("\"orgId\":\"o1\""));
    }

    @Test
    public void theDividerButtonInsertsALine() throws Exception {
        Activity editor = openEditor()[1];
        RichEditor page = editor.findViewById(R.id.editor);
        click(editor, R.id.ibLine);
        String script = shadowOf(page).getLastLoadedUrl();
        // The inserted HTML is URL-encoded in the loaded javascript: URL, so the <hr> tag shows up
        // as %3Chr%3E.
        assertTrue(script, script.startsWith("javascript:RE.insertHTML(") && script.contains("%3Chr%3E"));
    }
}
