/* Stand-in for the Braze SDK's event properties: the JSON object's properties, read back as JSON. */
package com.braze.models.outgoing;

import org.json.JSONObject;

public final class BrazeProperties {

  private final JSONObject properties;

  public BrazeProperties(JSONObject properties) {
    this.properties = properties;
  }

  public JSONObject getProperties() {
    return properties;
  }
}
