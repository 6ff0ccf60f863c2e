package async;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * The app's name for kotlinx-coroutines' main dispatcher, as a coroutine context: every call hands
 * on to Dispatchers.Main, so its dispatching and delays are the main looper's.
 */
public final class MainDispatcher implements CoroutineContext {

  private final CoroutineContext main;

  public MainDispatcher(CoroutineContext main) {
    this.main = main;
  }

  @Override
  public <E extends Element> E get(Key<E> key) {
    return main.get(key);
  }

  @Override
  public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
    return main.fold(initial, operation);
  }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
    return main.plus(context);
  }

  @Override
  public CoroutineContext minusKey(Key<?> key) {
    return main.minusKey(key);
  }
}
