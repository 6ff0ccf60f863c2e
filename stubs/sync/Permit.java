package sync;

import kotlinx.coroutines.sync.Semaphore;

/** The app's name for kotlinx-coroutines' Semaphore. */
public interface Permit extends Semaphore {
}
