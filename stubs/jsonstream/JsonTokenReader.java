package jsonstream;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;

/**
 * The app's name for Gson's JsonReader. The lenient field is applied before each read; peek()
 * numbers the tokens from 1 in Gson's JsonToken order, so the end of the document is 10.
 */
public final class JsonTokenReader {

  public boolean lenient;
  private final JsonReader reader;

  public JsonTokenReader(Reader in) {
    this.reader = new JsonReader(in);
  }

  public int peek() throws IOException {
    try {
      return stream().peek().ordinal() + 1;
    } catch (MalformedJsonException e) {
      throw new MalformedJson(e);
    }
  }

  /** The Gson reader, with this reader's leniency. */
  public JsonReader stream() {
    reader.setLenient(lenient);
    return reader;
  }
}
