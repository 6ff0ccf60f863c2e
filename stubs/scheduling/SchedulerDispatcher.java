package scheduling;

import kotlinx.coroutines.CoroutineDispatcher;

/** The app's name for kotlinx-coroutines' default (shared pool) dispatcher. */
public final class SchedulerDispatcher {

  public final CoroutineDispatcher dispatcher;

  public SchedulerDispatcher(CoroutineDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }
}
