/*
 * Sends HTTP requests through two libraries and reports results by callback. The AsyncHttpClient
 * methods (form post, file upload, JSON-string post and two GETs) each build a new client and add
 * User-Agent. When an account and password are stored in preferences, they also add userName,
 * password and timestamp headers, then hand the decoded body text to an OnRequestListener. The
 * Volley methods send requests through one lazily created static queue and return parsed
 * JSONObject results to an OnRequestObjectListener. Map and object helpers turn inputs into JSON
 * text or RequestParams, and both postJson with a map and postObjectJson end in post.
 */
package com.pelneno.yunce.app.siji.utilty;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtil {
  /** One queue, and its dispatcher threads, for every JSON request of the app. */
  private static RequestQueue queue;
  /**
   * Used for preference reads and as the request context; Volley takes its application context.
   */
  Context context;

  public HttpRequestUtil(Context context) {
    this.context = context;
  }

  /**
   * 参数描述[包含文件]
   */
  public interface OnRequestWithProgressListener extends OnRequestListener {
    /**
     * Receives the bytes written so far and the total size, as passed on from the upload handler's
     * onProgress.
     */
    void onProgress(long current, long max);
  }

  /**
   * 参数描述[不包含文件]
   */
  public interface OnRequestListener {
    /**
     * The status code and body text come straight from the HTTP layer; the body is null when none
     * arrived.
     */
    void onSuccess(int statusCode, String responseString);

    void onFailure(int statusCode, String responseString, Throwable throwable);
  }

  public void httpPost(String url, RequestParams params, final OnRequestListener listener) {
    AsyncHttpClient client = new AsyncHttpClient();
    client.addHeader("User-Agent", System.getProperty("http.agent"));
    // Auth headers are added only when both the account and the password are non-empty; otherwise
    // the request goes out with User-Agent alone.
    if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "USER_ACCOUNT", null))
        && !TextUtils.isEmpty(PreferencesUtil.getString(context, "PASSWORD", null))) {

      client.addHeader("userName", PreferencesUtil.getString(context, "USER_ACCOUNT", null));

      // The timestamp is the current time plus the stored LOGIN_TIME value. Example: clock
      // 1,700,000 and stored 300 give 1,700,300, which is sent as timestamp and hashed into the
      // password header.
      long time = System.currentTimeMillis()+PreferencesUtil.getLong(context, "LOGIN_TIME", null);

      // Hashes the password joined to the same time by ":", e.g. "pw:1700300", so the password and
      // timestamp headers belong together.
      client.addHeader("password",
          MD5.digest2Str(PreferencesUtil.getString(context, "PASSWORD",null)+":"+time));

      client.addHeader("timestamp",time+"");
    }
    // 10 s overall, then the connect and response timeouts are set to the same value.
    client.setTimeout(10000);
    client.setConnectTimeout(10000);
    client.setResponseTimeout(10000);
    client.post(context, url, params, new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String str = null;
        // Bytes are decoded with the platform default charset; a missing body reaches the listener
        // as null.
        if (responseBody != null) str = new String(responseBody);
        if (listener != null) listener.onSuccess(statusCode, str);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String str = null;
        if (responseBody != null) str = new String(responseBody);
        if (listener != null) listener.onFailure(statusCode, str, error);
      }
    });
  }

  /**
   * Same header and callback flow as httpPost, plus upload progress.
   */
  public void httpPostWithFile(String url, RequestParams params,
      final OnRequestWithProgressListener listener) {
    AsyncHttpClient client = new AsyncHttpClient();
    client.addHeader("User-Agent", System.getProperty("http.agent"));
    if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "USER_ACCOUNT", null))
        && !TextUtils.isEmpty(PreferencesUtil.getString(context, "PASSWORD", null))) {
      client.addHeader("userName", PreferencesUtil.getString(context, "USER_ACCOUNT", null));

      long time = System.currentTimeMillis()+PreferencesUtil.getLong(context, "LOGIN_TIME", null);

      client.addHeader("password",
          MD5.digest2Str(PreferencesUtil.getString(context, "PASSWORD",null)+":"+time));

      client.addHeader("timestamp", time+"");
    }
    // Uploads get 60 s per timeout, six times the form post's.
    client.setTimeout(60000);
    client.setConnectTimeout(60000);
    client.setResponseTimeout(60000);
    client.post(context, url, params, new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String str = null;
        if (responseBody != null) str = new String(responseBody);
        if (listener != null) listener.onSuccess(statusCode, str);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String str = null;
        if (responseBody != null) str = new String(responseBody);
        if (listener != null) listener.onFailure(statusCode, str, error);
      }

      // Forwards upload progress; this override is the only place the listener's onProgress is
      // called.
      @Override public void onProgress(long bytesWritten, long totalSize) {
        if (listener != null) listener.onProgress(bytesWritten, totalSize);
      }
    });
  }

  public interface OnRequestObjectListener {
    void onResponse(JSONObject response);

    void onErrorResponse(Throwable error);
  }

  /**
   * 发送JSON
   */
  public void postJson(String url, JSONObject jsonRequest,
      final OnRequestObjectListener listener) {
    // Static queue shared by every instance, built once on first use from the application context
    // so it does not keep the calling component alive.
    if (queue == null) queue = Volley.newRequestQueue(context.getApplicationContext());
    // The JSONObject is sent as the body, and the response is parsed into a JSONObject before
    // onResponse.
    JsonObjectRequest json = new JsonObjectRequest(Request.Method.POST,
        url,
        jsonRequest,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            if (listener != null) listener.onResponse(response);
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            // The VolleyError is handed over as a plain Throwable.
            if (listener != null) listener.onErrorResponse(error);
          }
        });
    queue.add(json);
  }

  /**
   * 转成JSON串
   */
  public String getJson(Map<String, String> parameters) {
    // A null map gives null rather than "{}".
    if (parameters != null) {
      Set<String> keySet = parameters.keySet();
      Iterator<String> iterator = keySet.iterator();
      JSONObject obj = new JSONObject();
      while (iterator.hasNext()) {
        String key = iterator.next();
        try {
          // A key that JSONObject rejects, such as null, is logged and skipped; a null value
          // leaves the key out. Example: {"a":"1"} becomes "{"a":"1"}".
          obj.put(key, parameters.get(key));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      return obj.toString();
    } else {
      return null;
    }
  }

  /**
   * 发送JSON
   */
  public void postJson(String url, Map<String, String> params,
      final OnRequestListener listener) {
    // The map goes through getJson and then post, so it gets post's headers and 10 s timeout.
    post(url, getJson(params), listener);
  }

  /**
   * post发送JSON
   */
  public void post(String url, String parameters,
      final OnRequestListener listener) {
    StringEntity entity = null;
    try {
      // Encodes the text as UTF-8 to match the charset in the content type passed below; a failure
      // is only logged, leaving entity null.
      entity = new StringEntity(parameters, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    AsyncHttpClient client = new AsyncHttpClient();
    client.addHeader("User-Agent", System.getProperty("http.agent"));
    if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "USER_ACCOUNT", null))
        && !TextUtils.isEmpty(PreferencesUtil.getString(context, "PASSWORD", null))) {
      client.addHeader("userName", PreferencesUtil.getString(context, "USER_ACCOUNT", null));

      long time = System.currentTimeMillis()+PreferencesUtil.getLong(context, "LOGIN_TIME", null);

      client.addHeader("password",
          MD5.digest2Str(PreferencesUtil.getString(context, "PASSWORD",null)+":"+time));

      client.addHeader("timestamp",time+"");
    }
    // Only the overall timeout is set here, which gives 10 s for both connect and response.
    client.setTimeout(10000);
    client.post(context, url, entity, "application/json;charset=utf-8",
        new AsyncHttpResponseHandler() {
          @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String str = null;
            if (responseBody != null) str = new String(responseBody);
            if (listener != null) listener.onSuccess(statusCode, str);
          }

          @Override
          public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            String str = null;
            if (responseBody != null) str = new String(responseBody);
            if (listener != null) listener.onFailure(statusCode, str, error);
          }
        });
  }

  /**
   * Each GET builds its own client with the same header rules as httpPost.
   */
  public void httpGet(String url, final OnRequestListener listener) {
    AsyncHttpClient client = new AsyncHttpClient();
    client.addHeader("User-Agent", System.getProperty("http.agent"));
    if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "USER_ACCOUNT", null))
        && !TextUtils.isEmpty(PreferencesUtil.getString(context, "PASSWORD", null))) {
      client.addHeader("userName", PreferencesUtil.getString(context, "USER_ACCOUNT", null));

      long time = System.currentTimeMillis()+PreferencesUtil.getLong(context, "LOGIN_TIME", null);
      client.addHeader("password",
          MD5.digest2Str(PreferencesUtil.getString(context, "PASSWORD",null)+":"+time));

      client.addHeader("timestamp", time+"");
    }
    // A plain GET allows 20 s, twice the other GET.
    client.setTimeout(20000);
    client.setConnectTimeout(20000);
    client.setResponseTimeout(20000);
    client.get(context, url, new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String str = null;
        if (responseBody != null) str = new String(responseBody);
        if (listener != null) listener.onSuccess(statusCode, str);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String str = null;
        if (responseBody != null) str = new String(responseBody);
        if (listener != null) listener.onFailure(statusCode, str, error);
      }
    });
  }

  public void httpGet(String url, RequestParams params, final OnRequestListener listener) {
    AsyncHttpClient client = new AsyncHttpClient();
    client.addHeader("User-Agent", System.getProperty("http.agent"));
    if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "USER_ACCOUNT", null))
        && !TextUtils.isEmpty(PreferencesUtil.getString(context, "PASSWORD", null))) {
      client.addHeader("userName", PreferencesUtil.getString(context, "USER_ACCOUNT", null));

      long time = System.currentTimeMillis()+PreferencesUtil.getLong(context, "LOGIN_TIME", null);
      client.addHeader("password",
          MD5.digest2Str(PreferencesUtil.getString(context, "PASSWORD",null)+":"+time));

      client.addHeader("timestamp", time+"");
    }
    client.setTimeout(10000);
    client.setConnectTimeout(10000);
    client.setResponseTimeout(10000);
    // The params are encoded into the URL query string.
    client.get(context, url, params, new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String str = null;
        if (responseBody != null) str = new String(responseBody);
        if (listener != null) listener.onSuccess(statusCode, str);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String str = null;
        if (responseBody != null) str = new String(responseBody);
        if (listener != null) listener.onFailure(statusCode, str, error);
      }
    });
  }

  public void get(String url,
      final OnRequestObjectListener listener) {
    if (queue == null) queue = Volley.newRequestQueue(context.getApplicationContext());
    // GET with a null body, sent through the same shared queue as postJson.
    JsonObjectRequest json = new JsonObjectRequest(Request.Method.GET,
        url,
        null,
        new Response.Listener<JSONObject>() {
          @Override public void onResponse(JSONObject response) {
            if (listener != null) listener.onResponse(response);
          }
        },
        new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            if (listener != null) listener.onErrorResponse(error);
          }
        });
    queue.add(json);
  }

  public void get(String url, int timeout,
      final OnRequestObjectListener listener) {
    JsonObjectRequest json = new JsonObjectRequest(Request.Method.GET,
        url,
        null,
        new Response.Listener<JSONObject>() {
          @Override public void onResponse(JSONObject response) {
            if (listener != null) listener.onResponse(response);
          }
        },
        new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            if (listener != null) listener.onErrorResponse(error);
          }
        });
    // The initial timeout comes from the caller, with Volley's default retry count and backoff
    // multiplier. With 5000 ms the first try waits 5000 ms and the one retry waits 10000 ms.
    json.setRetryPolicy(new DefaultRetryPolicy(
        timeout,
        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    // The queue may be created after the request is built; the request is bound to it only by add.
    if (queue == null) queue = Volley.newRequestQueue(context.getApplicationContext());
    queue.add(json);
  }

  /**
   * Like getJson but without the null check, so a null map throws; a failing put ends the loop and
   * returns the keys added so far.
   */
  public static String changeString2Json(Map<String, String> parameters) {
    Set<String> keySet = parameters.keySet();
    Iterator<String> iterator = keySet.iterator();
    JSONObject obj = new JSONObject();
    while (iterator.hasNext()) {
      String key = iterator.next();
      try {
        obj.put(key, parameters.get(key));
      } catch (JSONException e) {
        e.printStackTrace();
        return obj.toString();
      }
    }
    return obj.toString();
  }

  /**
   * Builds form or query parameters from the map, one entry per key; a null map throws at keySet.
   */
  public static RequestParams changeMap2RequestParams(Map<String, String> parameters) {
    Set<String> keySet = parameters.keySet();
    Iterator<String> iterator = keySet.iterator();
    RequestParams obj = new RequestParams();
    while (iterator.hasNext()) {
      String key = iterator.next();
      obj.put(key, parameters.get(key));
    }
    return obj;
  }

  public void postObjectJson(String url, Object object,
      final OnRequestListener listener) {
    // Serializes the object's fields with Gson, logs the text under tag "json", then posts it like
    // any other JSON string.
    String json = new Gson().toJson(object);
    LogUtils.LOGD("json",json);
    post(url, json, listener);
  }
}
