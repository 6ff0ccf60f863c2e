/*
 * Checks how MainActivity gets and uses the Braze ID. On start it injects a stored ID or fetches
 * one from the Braze REST export, and the page can ask again with retries. The reply decides which
 * ID is kept, the page sets the user and logs events, and Braze deeplinks are lowercased. Network
 * calls go through ShadowRealCall, so each test queues replies and reads back the recorded
 * requests.
 */
package com.garlalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import app.webbridge.BrazeIdResultCallback;
import app.webbridge.NotificationsApi;

import com.braze.Braze;
import com.braze.enums.Channel;
import com.braze.ui.BrazeDeeplinkHandler;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Okio;

import org.json.JSONException;
import org.junit.Before;
import org.mozilla.javascript.Scriptable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealCall.class, instrumentedPackages = "okhttp3.internal.connection")
public class BrazeTest {

  /**
   * The stored ID lives under this key: the prefix followed by this device's Braze ID.
   */
  private String key;

  @Before
  public void clearCalls() {
    // The queues are static, so leftovers from an earlier test would otherwise answer this test's
    // calls.
    ShadowRealCall.replies.clear();
    ShadowRealCall.requests.clear();
    key = "braze_device_id_" + Braze.getInstance(RuntimeEnvironment.getApplication()).getDeviceId();
  }

  private static String stored(String key) {
    return RuntimeEnvironment.getApplication()
        .getSharedPreferences("garlalia_preferences", Context.MODE_PRIVATE).getString(key, null);
  }

  private static String script(MainActivity activity) {
    return shadowOf(activity.getWebView()).getLastEvaluatedJavascript();
  }

  @Test
  public void startInjectsTheStoredIdOrFetchesOne() throws IOException {
    // The value holds a double quote, so the injected script has to escape it as \".
    RuntimeEnvironment.getApplication().getSharedPreferences("garlalia_preferences", Context.MODE_PRIVATE)
        .edit().putString(key, "stored-\"1").apply();
    String injected = script(Launch.start());
    assertTrue(injected.contains("window.__garlalia_brazeId = \"stored-\\\"1\";"));
    // A stored ID means no request goes out.
    assertTrue(ShadowRealCall.requests.isEmpty());
    // the page's GraphQL calls get the ID header, also when fetch is given a Request
    org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter();
    js.setLanguageVersion(org.mozilla.javascript.Context.VERSION_ES6);
    Scriptable page = js.initStandardObjects();
    // Rhino runs the injected script over a fake window whose fetch returns its init's X-Braze-Id
    // and Content-Type headers, so the wrapper's effect can be read back as a string.
    js.evaluateString(page, "var window = {fetch: function(input, init) {"
        + " return init.headers['X-Braze-Id'] + ' ' + init.headers['Content-Type']; }};"
        + injected, "page", 1, null);
    // The input is a Request-like object with headers as pairs, and the result shows the wrapper
    // carried its Content-Type into init beside the ID.
    assertEquals("stored-\"1 application/json", js.evaluateString(page, "window.fetch({url:"
        + " 'https://shop.example.com/graphql', headers: [['Content-Type', 'application/json']]})", "page", 1, null));
    org.mozilla.javascript.Context.exit();

    // With preferences cleared there is no stored ID, so the next start fetches one.
    RuntimeEnvironment.getApplication().getSharedPreferences("garlalia_preferences", Context.MODE_PRIVATE)
        .edit().clear().apply();
    ShadowRealCall.replies.add(new Object[] {200, "{\"users\":[{\"braze_id\":\"fetched-2\"}]}"});
    MainActivity activity = Launch.start();
    assertTrue(script(activity).contains("\"fetched-2\""));
    assertEquals("fetched-2", stored(key));
    Request request = ShadowRealCall.requests.get(0);
    assertEquals("https://rest.example.braze.com/users/export/ids", request.url().toString());
    assertEquals("Bearer BRAZE_API_KEY_PLACEHOLDER", request.header("Authorization"));
    Buffer body = new Buffer();
    request.body().writeTo(body);
    assertTrue(body.readUtf8().contains("\"device_id\":\"" + Braze.getInstance(activity).getDeviceId() + "\""));
  }

  @Test
  public void pageGetBrazeIdRetriesThenInjects() {
    // The fetch made at start fails, so nothing is injected.
    ShadowRealCall.replies.add(new IOException("offline"));
    MainActivity activity = Launch.start();
    assertNull(script(activity));
    NotificationsApi api = (NotificationsApi) shadowOf(activity.getWebView())
        .getJavascriptInterface("GarlaliaNativeNotificationsApi");

    ShadowRealCall.replies.add(new Object[] {500, "{}"});
    ShadowRealCall.replies.add(new Object[] {200, "{\"users\":[{\"braze_id\":\"retried-3\"}]}"});
    api.getBrazeId();
    // Running what is due now makes the first attempt, which gets the 500; together with the
    // start's failed call that makes two requests, and there is still no script.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, ShadowRealCall.requests.size());
    assertNull(script(activity));
    // Advancing the main looper by the 1000 ms retry delay lets the second attempt run and get the
    // 200.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    assertEquals(3, ShadowRealCall.requests.size());
    assertTrue(script(activity).contains("\"retried-3\""));
    assertEquals("retried-3", stored(key));
  }

  private static final Request EXPORT = new Request.Builder().url("https://rest.example.braze.com/").build();

  private static Object result(int code, String json) throws IOException {
    return result(ShadowRealCall.reply(EXPORT, code, json));
  }

  /** Hands one reply (null: a failure) to the callback and gives what it resumed with ("unresumed" if nothing). */
  private static Object result(Response reply) throws IOException {
    // A one-element array lets the anonymous Continuation write the value back; "unresumed" stays
    // if the callback never resumes.
    Object[] result = {"unresumed"};
    Continuation<Object> continuation = new Continuation<Object>() {
      public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
      public void resumeWith(Object value) { result[0] = value; }
    };
    BrazeIdResultCallback callback = new BrazeIdResultCallback(continuation);
    if (reply == null) {
      callback.onFailure(new okhttp3.OkHttpClient().newCall(EXPORT), new IOException("offline"));
    } else {
      callback.onResponse(null, reply);
    }
    return result[0];
  }

  @Test
  public void replyDecidesTheFetchedId() throws IOException {
    // A leading byte order mark is skipped and the first user's braze_id is taken. A 404, no
    // users, a non-string ID, a failure, or an empty, null, cut-off or trailing-text body each
    // give null, as does a body whose read throws.
    assertEquals("a", result(200, "\uFEFF{\"users\":[{\"braze_id\":\"a\"},{\"braze_id\":\"b\"}]}"));
    assertNull(result(404, "{\"users\":[{\"braze_id\":\"a\"}]}"));
    assertNull(result(200, "{\"users\":[]}"));
    assertNull(result(200, "{\"users\":[{\"braze_id\":7}]}"));
    assertNull(result(null));
    assertNull(result(200, ""));
    assertNull(result(200, "null"));
    assertNull(result(200, "{\"users\":[{\"braze_id\":"));
    assertNull(result(200, "{\"users\":[]} x"));
    // Every read of this stream throws, as a reset connection would while the body is read.
    InputStream reset = new InputStream() {
      public int read() throws IOException { throw new IOException("connection reset"); }
    };
    assertNull(result(ShadowRealCall.reply(EXPORT, 200, "").newBuilder()
        .body(ResponseBody.create(Okio.buffer(Okio.source(reset)), null, -1)).build()));
  }

  @Test
  public void pageSetsTheUserAndLogsEvents() throws JSONException {
    MainActivity activity = Launch.start();
    NotificationsApi api = (NotificationsApi) shadowOf(activity.getWebView())
        .getJavascriptInterface("GarlaliaNativeNotificationsApi");
    Braze braze = Braze.getInstance(activity);

    // A blank or null user ID leaves the earlier one in place.
    api.setUserId("user-1");
    api.setUserId("  ");
    api.setUserId(null);
    assertEquals("user-1", braze.getCurrentUserId());

    int logged = braze.getLoggedEventNames().size();
    api.trigger("added_to_cart", "{\"sku\":\"A1\",\"qty\":2}");
    // Properties that are not JSON throw JSONException and log nothing, so the count grows by one.
    assertThrows(JSONException.class, () -> api.trigger("broken", "not json"));
    assertEquals(logged + 1, braze.getLoggedEventNames().size());
    assertEquals("added_to_cart", braze.getLoggedEventNames().get(logged));
    assertEquals(2, braze.getLoggedEventProperties().get(logged).getProperties().getInt("qty"));
  }

  @Test
  public void brazeDeeplinksAreLowercased() {
    Launch.start();
    BrazeDeeplinkHandler handler = BrazeDeeplinkHandler.getInstance();
    // Deeplinks built from URIs and from URL strings both come out fully lowercased, path and
    // query included.
    assertEquals("https://shop.example.com/sale?id=ab",
        handler.createUriActionFromUri(Uri.parse("HTTPS://Shop.Example.com/Sale?Id=AB"), null, false, Channel.PUSH).uri.toString());
    assertEquals("garlalia://shop.example.com/i",
        handler.createUriActionFromUrlString("GARLALIA://SHOP.example.com/I", null, true, Channel.PUSH).uri.toString());
  }
}
