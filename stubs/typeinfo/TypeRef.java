package typeinfo;

import com.google.gson.reflect.TypeToken;

/** The app's name for Gson's TypeToken. */
public final class TypeRef {

  public final TypeToken<?> token;

  public TypeRef(Class<?> type) {
    this.token = TypeToken.get(type);
  }
}
