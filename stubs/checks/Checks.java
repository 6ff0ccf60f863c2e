package checks;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** The app's name for Kotlin's null checks and helpers; hands on to kotlin-stdlib and kotlinx-coroutines. */
public final class Checks {

  private Checks() {
  }

  public static void paramNotNull(String name, Object value) {
    Intrinsics.checkNotNullParameter(value, name);
  }

  public static void exprNotNull(String expression, Object value) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  public static void throwUninitialized(String propertyName) {
    Intrinsics.throwUninitializedPropertyAccessException(propertyName);
  }

  public static boolean areEqual(Object first, Object second) {
    return Intrinsics.areEqual(first, second);
  }

  /** Throws NullPointerException with the message when the value is null. */
  public static <T> T notNull(T value, Object message) {
    if (value == null) {
      throw new NullPointerException(String.valueOf(message));
    }
    return value;
  }

  public static void closeFinally(Closeable closeable, Throwable cause) {
    kotlin.io.CloseableKt.closeFinally(closeable, cause);
  }

  /** CoroutineScope.launch; bit 0 of defaults stands for the default context, bit 1 for the default start. */
  public static Job launch(CoroutineScope scope, CoroutineContext context,
      Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block,
      int defaults) {
    if ((defaults & 1) != 0) {
      context = EmptyCoroutineContext.INSTANCE;
    }
    return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
  }
}
