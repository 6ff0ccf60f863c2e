package dispatch;

import async.MainDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The app's name for kotlinx-coroutines' MainDispatcherLoader: Dispatchers.Main. */
public final class MainDispatcherLoader {

  public static final MainDispatcher dispatcher = new MainDispatcher(Dispatchers.getMain());

  private MainDispatcherLoader() {
  }
}
