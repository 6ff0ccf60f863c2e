package json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import jsonstream.JsonTokenReader;
import typeinfo.TypeRef;

/** The app's name for Gson. */
public final class JsonMapper {

  private final Gson gson = new Gson();

  public String toJson(Object value) {
    return gson.toJson(value);
  }

  public Adapter adapterFor(TypeRef type) {
    return new Adapter(gson.getAdapter(type.token));
  }

  /** A Gson TypeAdapter reading from a JsonTokenReader. */
  public static final class Adapter {
    private final TypeAdapter<?> adapter;

    Adapter(TypeAdapter<?> adapter) {
      this.adapter = adapter;
    }

    public Object read(JsonTokenReader reader) throws IOException {
      return adapter.read(reader.stream());
    }
  }
}
