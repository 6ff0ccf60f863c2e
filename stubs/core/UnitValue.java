package core;

import kotlin.Unit;

/** The app's name for Kotlin's Unit. */
public final class UnitValue {

  public static final Unit INSTANCE = Unit.INSTANCE;

  private UnitValue() {
  }
}
