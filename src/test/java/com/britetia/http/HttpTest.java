/*
 * Exercises the app's HTTP helpers against a StubApiServer that answers from JSON files in a
 * per-test temporary folder. Each test writes its reply files and sends a request through a Kotlin
 * builder (http, http2 or sendOf). The builder's success and fail callbacks store into the two
 * shared references, and the test polls, idling Robolectric's main looper, until one of them
 * fires. The server's recorded requests then show what was sent. startServer must run before any
 * send, because it points Url at the freshly started server.
 */
package com.britetia.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.britetia.stubserver.StubApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /**
     * JUnit makes a new folder for each test, so reply files never carry over from one test to the
     * next.
     */
    @Rule
    public TemporaryFolder replies = new TemporaryFolder();

    private StubApiServer server;
    /**
     * Hold the string each callback received; null means that callback has not fired, which is
     * what the polling loops check.
     */
    private final AtomicReference<String> succeeded = new AtomicReference<>();
    private final AtomicReference<String> failed = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = new StubApiServer(replies.getRoot());
        // Url's host becomes the address start() returns, so every Url getter used below reaches
        // this server.
        Url.INSTANCE.setHost(server.start());
    }

    @After
    public void stopServer() {
        server.shutdown();
    }

    /**
     * Writes the body as UTF-8 to name.json; the tests pair each name with the request path of the
     * same name, e.g. activityDetail answers /activityDetail.
     */
    private void reply(String name, String json) throws Exception {
        Files.write(new File(replies.getRoot(), name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the request that the app's screens send for an activity's detail and waits for its callback. */
    private void send(Consumer<Function1<? super Http, Unit>> sender) throws Exception {
        // Each lambda returns null only to fill Kotlin's Unit return type.
        sender.accept(http -> {
            http.url = Url.INSTANCE.getActivityDetail();
            // Sent as a form field; the first test expects the body to be exactly id=7.
            http.getParamsMap().put("id", "7");
            http.success(s -> { succeeded.set(s); return null; });
            http.fail(s -> { failed.set(s); return null; });
            return null;
        });
        // Waits at most 10 seconds in 10 ms steps, idling the main looper each time so callbacks
        // posted to it can run; on timeout both references stay null and the assertions fail.
        long end = System.currentTimeMillis() + 10000;
        while (succeeded.get() == null && failed.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void successGetsTheReplyAndTheRequestCarriesParamsAndSignature() throws Exception {
        String detail = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"actTheme\":\"Picnic\"}}";
        reply("activityDetail", detail);
        send(HttpKt::http);

        assertEquals(detail, succeeded.get());
        assertNull(failed.get());
        // The server is new for this test and send ran once, so the first recorded request is that
        // one.
        StubApiServer.Request request = server.requests().get(0);
        assertEquals("POST", request.method);
        assertEquals("/activityDetail", request.path);
        assertEquals("id=7", request.body);
        assertTrue(request.header("Authorization").startsWith("Basic "));
        // Only lengths are checked: 32 characters for mac and 18 for timeStamp.
        assertEquals(32, request.header("mac").length());
        assertEquals(18, request.header("timeStamp").length());
        assertNotNull(request.header("sign"));
    }

    @Test
    public void aRefusedRequestFailsWithTheServersMessage() throws Exception {
        // A code other than 200 makes http fail with the envelope's msg alone, not with the whole
        // reply.
        reply("activityDetail", "{\"code\":500,\"msg\":\"活动不存在\",\"data\":null}");
        send(HttpKt::http);

        assertEquals("活动不存在", failed.get());
        assertNull(succeeded.get());
    }

    @Test
    public void http2FailsWithTheWholeRefusalSoItsCodeAndDataCanBeRead() throws Exception {
        String refusal = "{\"code\":500,\"msg\":\"证件不符\",\"data\":{\"idCardFlag\":1}}";
        reply("activityDetail", refusal);
        // Unlike http, http2 hands fail the entire reply text.
        send(Http2Kt::http2);

        assertEquals(refusal, failed.get());
    }

    @Test
    public void aReplyThatIsNoEnvelopeIsASuccess() throws Exception {
        // A body that is not a JSON envelope with a code goes to success unchanged.
        reply("activityDetail", "209");
        send(HttpKt::http);

        assertEquals("209", succeeded.get());
    }

    @Test
    public void anUnreachableServerFailsWithTheNetworkMessage() throws Exception {
        // Shutting down before sending makes the connection fail; stopServer calls shutdown again
        // afterwards.
        server.shutdown();
        send(HttpKt::http);

        assertEquals("网络异常", failed.get());
    }

    @Test
    public void aTypedRequestHandsSuccessTheReplysDataAsThatTypeAndFailsWhereNoneIs() throws Exception {
        reply("getParticipatingLists", "{\"code\":200,\"msg\":\"ok\",\"data\":[\"Ann\",\"Bo\"]}");
        AtomicReference<List<String>> members = new AtomicReference<>();
        Type type = new TypeToken<List<String>>() {}.getType();
        // sendOf parses the reply's data as the given type, so success receives a List of the two
        // names.
        Http2Kt.<List<String>>sendOf(type, http -> {
            http.setUrl(Url.INSTANCE.getGetParticipatingLists());
            http.setBody("{\"activityId\":\"7\"}");
            http.success(list -> { members.set(list); return null; });
            return null;
        });
        // No activityDetail file is written in this test, and this request expects the
        // parse-failure text in fail.
        Http2Kt.<List<String>>sendOf(type, http -> {
            http.setUrl(Url.INSTANCE.getGetActivityDetail());
            http.fail(s -> { failed.set(s); return null; });
            return null;
        });
        long end = System.currentTimeMillis() + 10000;
        // Unlike send, this loop waits until both requests' callbacks have fired.
        while ((members.get() == null || failed.get() == null) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("Ann", "Bo"), members.get());
        assertEquals("数据解析失败", failed.get());
    }
}
