package async;

import kotlinx.coroutines.Dispatchers;
import scheduling.SchedulerDispatcher;

/** The app's name for kotlinx-coroutines' Dispatchers. */
public final class DispatcherHolder {

  public static final SchedulerDispatcher DEFAULT = new SchedulerDispatcher(Dispatchers.getDefault());

  private DispatcherHolder() {
  }
}
