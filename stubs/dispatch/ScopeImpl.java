package dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/** The app's name for kotlinx-coroutines' CoroutineScope(context). */
public final class ScopeImpl implements CoroutineScope {

  private final CoroutineContext context;

  public ScopeImpl(CoroutineContext context) {
    this.context = context;
  }

  @Override
  public CoroutineContext getCoroutineContext() {
    return context;
  }
}
