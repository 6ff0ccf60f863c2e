/*
 * JavaScript bridge to Braze. The page can request the Braze ID, switch the Braze user and log
 * custom events with JSON properties. Each call gets the Braze instance for the held activity.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;
import com.garlalia.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.ContextScope;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationsApi {

  public final MainActivity activity;

  public NotificationsApi(MainActivity mainContext) {
    Intrinsics.checkNotNullParameter(mainContext, "mainContext");
    this.activity = mainContext;
  }

  @JavascriptInterface
  public final void getBrazeId() {
    // The lookup runs as GetBrazeIdTask on the main dispatcher in a fresh scope per call. This
    // method returns to JavaScript at once and hands back no value.
    MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
    // a job is added only when the context does not carry one yet
    BuildersKt.launch(new ContextScope(mainDispatcher.get(Job.Key) == null ? mainDispatcher.plus(new JobImpl(null)) : mainDispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetBrazeIdTask(this, null));
  }

  @JavascriptInterface
  public final void setUserId(String userUuid) {
    // Null, empty or whitespace-only IDs such as "  " are ignored, and the current Braze user
    // stays.
    if (userUuid != null && !StringsKt.isBlank(userUuid)) {
      Braze.Companion.getInstance(this.activity).changeUser(userUuid);
    }
  }

  @JavascriptInterface
  public final void trigger(String key, String value) throws JSONException {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(value, "value");
    // The value must be JSON object text such as {"plan":"pro"}. Anything else throws
    // JSONException to the caller, and no event is logged.
    JSONObject propsObject = new JSONObject(value);
    BrazeProperties properties = new BrazeProperties(propsObject);
    Braze.Companion.getInstance(this.activity).logCustomEvent(key, properties);
  }

}
