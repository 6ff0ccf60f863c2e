package async;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

/** The app's name for kotlinx-coroutines' Job() (JobImpl). */
public final class SimpleJob extends JobImpl {

  public SimpleJob(Job parent) {
    super(parent);
  }
}
