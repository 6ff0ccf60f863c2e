/*
 * Continuation frame for the suspending retryFetchBrazeId. Its fields keep that call's working
 * values across suspensions.
 */
package app.webbridge;

import com.garlalia.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the state of {@code MainActivity.retryFetchBrazeId} between suspensions.
 */
public final class FetchBrazeIdContinuation extends ContinuationImpl {

  public Object result;

  public int state;

  public MainActivity host;


  public int attempt;


  public long delayMillis;

  public String deviceId;

  public int retryCount;

  public int resumeFlags;

  public final MainActivity activity;

  public FetchBrazeIdContinuation(MainActivity activity, Continuation<Object> continuation) {
    super(continuation);
    this.activity = activity;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Stores the resumed value and sets the top bit of resumeFlags. The method is then re-entered
    // with this frame, passing null, 0 and 0L for the other arguments.
    this.resumeFlags |= Integer.MIN_VALUE;
    return this.activity.retryFetchBrazeId(null, 0, 0L, this);
  }

}
