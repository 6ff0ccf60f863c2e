package async;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** The app's name for kotlinx-coroutines' main dispatcher; dispatches through Dispatchers.Main. */
public final class MainDispatcher extends MainCoroutineDispatcher {

  private final MainCoroutineDispatcher main;

  public MainDispatcher(MainCoroutineDispatcher main) {
    this.main = main;
  }

  @Override
  public MainCoroutineDispatcher getImmediate() {
    return main.getImmediate();
  }

  @Override
  public boolean isDispatchNeeded(CoroutineContext context) {
    return main.isDispatchNeeded(context);
  }

  @Override
  public void dispatch(CoroutineContext context, Runnable block) {
    main.dispatch(context, block);
  }
}
