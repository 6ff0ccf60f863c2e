/*
 * A single Function1 whose behaviour is chosen by kind, with payload as the captured value. Kind 0
 * decides whether a URI is handed to another app. Kinds 1 to 4 build collection text, prefix a
 * line, take a substring by range and vet an exception copy. Any other kind releases a semaphore.
 */
package app.webbridge;

import android.content.Intent;
import android.net.Uri;

import com.garlalia.MainActivity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import kotlinx.coroutines.sync.Semaphore;

public final class PageStartedHandler extends Lambda<Object> implements Function1<Object, Object> {

  public final int kind;
  public final Object payload;

  public PageStartedHandler(int kind, Object payload) {
    super(1);
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0:
        Uri uri = (Uri) arg;
        Intrinsics.checkNotNullParameter(uri, "uri");
        MainActivity activity = (MainActivity) payload;
        // these hosts and schemes are opened outside the web view
        String[] externalHosts = new String[]{"pay.google.com", "www.facebook.com", "facebook.com", "twitter.com", "www.twitter.com"};
        String host = uri.getHost();
        String scheme = uri.getScheme();
        // Hosts must match a list entry exactly, so a subdomain not in the list stays inside. Both
        // branches open the URI with ACTION_VIEW and return true.
        if (!ArraysKt.contains(externalHosts, host) && !Intrinsics.areEqual(scheme, "whatsapp")) {
          if (!Intrinsics.areEqual(scheme, "tel") && !Intrinsics.areEqual(scheme, "mailto")) {
            return false;
          } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            return true;
          }
        } else {
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          activity.startActivity(intent);
          return true;
        }
      case 1:
        // The check uses reference identity, so only the collection itself prints as "(this
        // Collection)"; any other element prints through String.valueOf.
        return arg == (AbstractCollection) payload ? "(this Collection)" : String.valueOf(arg);
      case 2:
        String line = (String) arg;
        Intrinsics.checkNotNullParameter(line, "line");
        // The payload is a prefix, so "  " with "abc" gives "  abc".
        return (String) payload + line;
      case 3:
        IntRange range = (IntRange) arg;
        Intrinsics.checkNotNullParameter(range, "it");
        // The range is inclusive, so "hello" with 1..3 gives "ell".
        return StringsKt.substring((CharSequence) payload, range);
      case 4:
        Throwable e = (Throwable) arg;
        Function1 f = (Function1) payload;
        Object fallback = null;

        Object result;
        try {
          Throwable copy = (Throwable) f.invoke(e);
          result = copy;
          // a copy that lost the original message is not used
          if (!Intrinsics.areEqual(e.getMessage(), copy.getMessage())) {
            if (!Intrinsics.areEqual(copy.getMessage(), e.toString())) {
              result = null;
            }
          }
        } catch (Throwable t) {
          result = ResultKt.createFailure(t);
        }

        // If f throws, the failure marker selects the null fallback.
        return !(result instanceof Result.Failure) ? result : fallback;
      default:
        ((Semaphore) payload).release();
        return Unit.INSTANCE;
    }
  }
}
