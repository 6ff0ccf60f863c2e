package jobs;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

/** The app's name for Job.Key. */
public final class JobKeys {

  public static final CoroutineContext.Key<Job> KEY = Job.Key;

  private JobKeys() {
  }
}
