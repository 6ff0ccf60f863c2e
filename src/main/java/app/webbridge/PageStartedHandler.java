package app.webbridge;

import android.content.Intent;
import android.net.Uri;

import async.Failures;

import checks.Checks;

import collections.ArrayUtils;
import collections.BaseCollection;

import com.garlalia.MainActivity;

import core.ResultFailure;
import core.UnitValue;

import functions.UnaryFunction;

import ranges.IntSpan;

import runtime.LambdaBase;

import sync.Permit;

import text.StringExt;

/**
 * Several functions in one class, chosen by kind. The type of payload depends on kind.
 */
public final class PageStartedHandler extends LambdaBase implements UnaryFunction {

  public final int kind;
  public final Object payload;

  public PageStartedHandler(int kind, Object val) {
    super(1);
    this.kind = kind;
    this.payload = val;
  }

  @Override
  public final Object invoke(Object arg) {
    int kind = this.kind;
    Object payload = this.payload;
    switch (kind) {
      case 0:
        Uri uri = (Uri) arg;
        Checks.paramNotNull("uri", uri);
        MainActivity activity = (MainActivity) payload;
        int index = MainActivity.defaultIndex;
        activity.getClass();
        // these hosts and schemes are opened outside the web view
        String[] facebookUris = new String[]{"pay.google.com", "www.facebook.com", "facebook.com", "twitter.com", "www.twitter.com"};
        String host = uri.getHost();
        String scheme = uri.getScheme();
        // Host matching is exact, so a subdomain not in the list is not handled here. Returns true
        // when the URI was sent to another app.
        if (!ArrayUtils.contains(facebookUris, host) && !Checks.areEqual(scheme, "whatsapp")) {
          if (!Checks.areEqual(scheme, "tel") && !Checks.areEqual(scheme, "mailto")) {
            return false;
          } else {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // startActivity throws ActivityNotFoundException if no app handles the URI; it is not
            // caught here.
            activity.startActivity(intent);
            return true;
          }
        } else {
          Intent intent = new Intent("android.intent.action.VIEW", uri);
          activity.startActivity(intent);
          return true;
        }
      case 1:
        // Printing the collection itself as text avoids endless recursion when a collection
        // contains itself.
        return arg == (BaseCollection) payload ? "(this Collection)" : String.valueOf(arg);
      case 2:
        String line = (String) arg;
        Checks.paramNotNull("line", line);
        StringBuilder builder = new StringBuilder();
        return androidx.activity.f_2.j(builder, (String) payload, line);
      case 3:
        IntSpan range = (IntSpan) arg;
        Checks.paramNotNull("it", range);
        // Kind 3 returns the part of the payload text covered by the span.
        return StringExt.substring((CharSequence) payload, range);
      case 4:
        Throwable e = (Throwable) arg;
        UnaryFunction f = (UnaryFunction) payload;
        Object fallback = null;

        Object result;
        try {
          // Kind 4: f builds a copy of e. The copy is kept only if its message equals e's message
          // or e.toString(); otherwise, or if f throws, null is returned.
          Throwable copy = (Throwable) f.invoke(e);
          result = copy;
          // a copy that lost the original message is not used
          if (!Checks.areEqual(e.getMessage(), copy.getMessage())) {
            if (!Checks.areEqual((Object) copy.getMessage(), (Object) e.toString())) {
              result = null;
            }
          }
        } catch (Throwable t) {
          result = Failures.failureOf(t);
        }

        return (Throwable) (!(result instanceof ResultFailure) ? result : fallback);
      default:
        Throwable cause = (Throwable) arg;
        ((Permit) payload).release();
        return UnitValue.INSTANCE;
    }
  }
}
