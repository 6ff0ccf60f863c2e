package app.webbridge;

import com.garlalia.MainActivity;

import continuations.ContinuationFrame;

import coroutines.Resumable;

/**
 * Keeps the state of {@code MainActivity.retryFetchBrazeId} between suspensions.
 */
public final class FetchBrazeIdContinuation extends ContinuationFrame {

  public Object result;

  public int state;

  public MainActivity host;


  public int pageIndex;


  public long delayMillis;

  public String callbackName;

  public int retryCount;

  public int resumeFlags;

  public final MainActivity activity;

  public FetchBrazeIdContinuation(MainActivity activity, Resumable continuation) {
    super(continuation);
    this.activity = activity;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the top bit and keeps the other flag bits.
    this.resumeFlags |= Integer.MIN_VALUE;
    // Arguments are null and zero; the saved values live in this frame's fields.
    return this.activity.retryFetchBrazeId((String) null, 0, 0L, this);
  }

}
