/*
 * Turns an OkHttp response into the Braze ID string that resumes a Kotlin continuation. On a 2xx
 * status the body is decoded with its declared charset and parsed leniently with Gson as one whole
 * JSON map. The value at users[0].braze_id is then taken if it is a string. A network failure, any
 * other status, an unreadable or malformed body, or a missing or non-string ID each resume the
 * continuation with null.
 */
package app.webbridge;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

public final class BrazeIdResultCallback implements Callback {

  /**
   * Resumed with the extracted ID string, or with null when none could be obtained.
   */
  public final Continuation continuation;

  public BrazeIdResultCallback(Continuation continuation) {
    this.continuation = continuation;
  }

  public void onFailure(Call call, IOException e) {
    Intrinsics.checkNotNullParameter(call, "call");
    e.printStackTrace();
    // The stack trace is printed and the caller gets the same null as for a response without an
    // ID.
    this.continuation.resumeWith(null);
  }

  public void onResponse(Call call, Response response) throws IOException {
    // Stays true until the first peek succeeds, so an EOF can be told apart: "" fails at peek and
    // reads as null, while "{" passes peek, fails inside read and becomes a JsonSyntaxException.
    boolean isEmpty = true;
    int code = response.code();
    String brazeId = null;
    if (200 <= code && code < 300) {
      try {
        ResponseBody body = response.body();
        String jsonString;
        if (body != null) {
          BufferedSource source = body.source();
          try {
            MediaType contentType = body.contentType();
            Charset charset;
            // The content type's charset wins, and UTF-8 is used when there is no content type or
            // it names no charset.
            if (contentType == null || (charset = contentType.charset(Charsets.UTF_8)) == null) {
              charset = Charsets.UTF_8;
            }
            // A byte order mark at the start of the body overrides the charset chosen above.
            jsonString = source.readString(Util.readBomAsCharset(source, charset));
          } catch (Throwable e) {
            // The source is closed on the error path too, and the original throwable is rethrown.
            CloseableKt.closeFinally(source, e);
            throw e;
          }
          CloseableKt.closeFinally(source, null);
        } else {
          jsonString = null;
        }

        Gson gson = new Gson();
        Class rawType = Map.class;
        TypeToken typeToken = TypeToken.get(Map.class);
        Object parsed;
        if (jsonString == null) {
          parsed = null;
        } else {
          StringReader reader = new StringReader(jsonString);
          JsonReader jsonReader = new JsonReader(reader);
          // Lenient mode covers only the read of the first value; the finally block turns it off
          // again.
          jsonReader.setLenient(true);
          try {
            jsonReader.peek();
            isEmpty = false;
            parsed = gson.getAdapter(typeToken).read(jsonReader);
          } catch (EOFException e) {
            // an empty document reads as null
            if (!isEmpty) {
              throw new JsonSyntaxException(e);
            }
            parsed = null;
          } catch (IllegalStateException e) {
            throw new JsonSyntaxException(e);
          } catch (IOException e) {
            throw new JsonSyntaxException(e);
          } catch (AssertionError e) {
            String message = "AssertionError (GSON 2.10.1): " + e.getMessage();
            // Not caught by the handler at the end of the method, so it escapes onResponse and the
            // continuation is not resumed.
            throw new AssertionError(message, e);
          } finally {
            jsonReader.setLenient(false);
          }
          if (parsed != null) {
            try {
              // Runs in strict mode, so any non-whitespace after the first value, such as "{}{}",
              // turns into a JsonSyntaxException and leaves the ID null. A literal null document
              // skips this check.
              if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("JSON document was not fully consumed.");
              }
            } catch (MalformedJsonException e) {
              throw new JsonSyntaxException(e);
            } catch (IOException e) {
              throw new JsonSyntaxException(e);
            }
          }
        }

        // a primitive target type is boxed before the cast
        Class wrappedType;
        if (rawType == int.class) {
          wrappedType = Integer.class;
        } else if (rawType == float.class) {
          wrappedType = Float.class;
        } else if (rawType == byte.class) {
          wrappedType = Byte.class;
        } else if (rawType == double.class) {
          wrappedType = Double.class;
        } else if (rawType == long.class) {
          wrappedType = Long.class;
        } else if (rawType == char.class) {
          wrappedType = Character.class;
        } else if (rawType == boolean.class) {
          wrappedType = Boolean.class;
        } else if (rawType == short.class) {
          wrappedType = Short.class;
        } else {
          // With rawType fixed to Map.class above, this branch is the one taken, so the cast
          // targets Map.
          wrappedType = rawType == void.class ? Void.class : rawType;
        }
        Map jsonResponse = (Map) wrappedType.cast(parsed);

        // An empty body or a literal null document has no users.
        Object users = jsonResponse == null ? null : jsonResponse.get("users");
        List userList;
        if (users instanceof List) {
          userList = (List) users;
        } else {
          userList = null;
        }
        Map firstUser;
        Object brazeIdValue;
        // Only the first element is read; for {"users":[]} the ID stays null.
        if (userList != null && (firstUser = (Map) (userList.isEmpty() ? null : userList.get(0))) != null) {
          brazeIdValue = firstUser.get("braze_id");
        } else {
          brazeIdValue = null;
        }

        // {"users":[{"braze_id":"abc"}]} yields "abc"; a numeric braze_id such as 42 leaves the ID
        // null.
        if (brazeIdValue instanceof String) {
          brazeId = (String) brazeIdValue;
        }
      } catch (IOException | JsonSyntaxException e) {
        // A body that can't be read, or isn't whole JSON, resumes with null like a failure.
      }
    } else {
      // For a 404 this prints "Server responded with an error: 404", and the ID stays null.
      String message = "Server responded with an error: " + code;
      System.out.println(message);
    }
    // A failed cast throws before this line, so in that case the continuation is not resumed here.
    this.continuation.resumeWith(brazeId);
  }
}
