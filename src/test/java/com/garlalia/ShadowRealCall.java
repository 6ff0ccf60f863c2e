/*
 * Replaces okhttp's network call in Robolectric tests. Each enqueue records its request and
 * answers the callback at once, on the calling thread, with the next queued reply (an HTTP code
 * and JSON body) or an IOException. Both lists are static, so tests clear them before each run.
 */
package com.garlalia;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Answers okhttp's enqueue at once with the next queued reply (code and body) or failure. */
@Implements(className = "okhttp3.internal.connection.RealCall", isInAndroidSdk = false)
public class ShadowRealCall {

  static final Deque<Object> replies = new ArrayDeque<>();
  static final List<okhttp3.Request> requests = new ArrayList<>();

  @RealObject private Object realCall;

  static Response reply(okhttp3.Request request, int code, String json) {
    return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
        .body(ResponseBody.create(json, MediaType.get("application/json"))).build();
  }

  @Implementation
  protected void enqueue(Callback callback) throws IOException {
    Call call = (Call) realCall;
    requests.add(call.request());
    // An empty queue is answered as a failure, so a test that queues nothing sees every call fail
    // with "no reply".
    Object next = replies.isEmpty() ? new IOException("no reply") : replies.remove();
    if (next instanceof IOException) {
      callback.onFailure(call, (IOException) next);
    } else {
      Object[] codeAndBody = (Object[]) next;
      callback.onResponse(call, reply(call.request(), (Integer) codeAndBody[0], (String) codeAndBody[1]));
    }
  }
}
