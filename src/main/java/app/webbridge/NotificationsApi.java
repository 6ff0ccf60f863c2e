package app.webbridge;

import android.webkit.JavascriptInterface;

import async.DispatcherHolder;
import async.MainDispatcher;
import async.SimpleJob;

import checks.Checks;

import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;
import com.garlalia.MainActivity;

import dispatch.MainDispatcherLoader;
import dispatch.ScopeImpl;

import jobs.JobKeys;

import org.json.JSONException;
import org.json.JSONObject;

import scheduling.SchedulerDispatcher;

import text.StringExt;

/**
 * Bridge exposing Braze calls to the page.
 */
public final class NotificationsApi {

  public final MainActivity activity;

  public NotificationsApi(MainActivity mainContext) {
    Checks.paramNotNull("mainContext", mainContext);
    this.activity = mainContext;
  }

  @JavascriptInterface
  public final void getBrazeId() {
    SchedulerDispatcher scope = DispatcherHolder.DEFAULT;
    MainDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
    // a job is added only when the context does not carry one yet
    Checks.launch(new ScopeImpl(mainDispatcher.get(JobKeys.KEY) == null ? mainDispatcher.plus(new SimpleJob(null)) : mainDispatcher), null, new GetBrazeIdTask(this, null), 3);
  }

  @JavascriptInterface
  public final void setUserId(String userUuid) {
    boolean hasUserId;
    // A null or blank id is ignored, so the current Braze user stays unchanged.
    if (userUuid != null && !StringExt.isBlank(userUuid)) {
      hasUserId = true;
    } else {
      hasUserId = false;
    }

    if (hasUserId) {
      Braze.Companion_2.getInstance(this.activity).changeUser(userUuid);
    }
  }

  @JavascriptInterface
  public final void trigger(String key, String value) throws JSONException {
    Checks.paramNotNull("key", key);
    Checks.paramNotNull("value", value);
    // The value must be JSON object text. Otherwise JSONException propagates to the bridge caller
    // and no event is logged.
    JSONObject propsObject = new JSONObject(value);
    BrazeProperties properties = new BrazeProperties(propsObject);
    Braze.Companion_2.getInstance(this.activity).logCustomEvent(key, properties);
  }

}
