/* Stand-in for the Braze SDK's message channels. */
package com.braze.enums;

public enum Channel {
  PUSH,
  IN_APP_MESSAGE
}
