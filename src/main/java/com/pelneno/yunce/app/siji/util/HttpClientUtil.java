/*
 * Sends HTTP requests through two clients. One is a shared AsyncHttpClient, set up once in the
 * static block with a user agent, a header and a persistent cookie store. The other is a blocking
 * Apache DefaultHttpClient that is built lazily and used only by http_getVersionInfo. Each async
 * get and post first checks the network through AppContext and then passes its map through
 * buildRequestMysign, which adds a sign entry. Variants taking a YunCeAsyncHttpResponseHandler
 * hand the response to it and show a toast when offline; the others discard the result.
 */
package com.pelneno.yunce.app.siji.util;

import android.os.Build;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import cz.msebera.android.httpclient.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientUtil {

    /**
     * Built on the first call to getHttpClient and reused after that.
     */
    private static HttpClient httpClient;

    /**
     * Shared by every async call, so the user agent, header and cookies set below apply to all of
     * them.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static AppContext appContext = AppContext.getInstance();

    static {
        // PersistentCookieStore keeps server cookies across app restarts; only the async client
        // uses it.
        PersistentCookieStore cookie = new PersistentCookieStore(AppContext.getInstance());
        String version = "/" + Build.VERSION.RELEASE;
        String mechModel = "/" + Build.MODEL;

        client.setUserAgent("app.courier.example/3.2_1/Android" + version
                + mechModel + "/APP_ID_PLACEHOLDER");
        client.addHeader("Content-Type", "text/html; charset=UTF-8");
        client.setCookieStore(cookie);
    }

    /**
     * Synchronized so that concurrent first callers build one client; the thread-safe connection
     * manager lets that instance be shared between threads.
     */
    public static synchronized HttpClient getHttpClient() {
        if (null == httpClient) {
            HttpParams params = new BasicHttpParams();
            // 设置一些基本参数
            ConnManagerParams.setTimeout(params, 10000);
            // The pool-lease, connect and read waits are all 10,000 ms, so a stalled try in
            // http_getVersionInfo ends in an IOException after about ten seconds.
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);

            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(50));
            ConnManagerParams.setMaxTotalConnections(params, 50);

            HttpProtocolParams.setUseExpectContinue(params, true);
            HttpConnectionParams.setStaleCheckingEnabled(params, false);

            // 设置访问协议
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            // Redirects are not followed, so a 3xx reply reaches the caller as a non-200 status.
            HttpClientParams.setRedirecting(params, false);

            // 设置user agent
            HttpProtocolParams.setUserAgent(params, getUserAgent());

            // Disable Nagle algorithm
            HttpConnectionParams.setTcpNoDelay(params, true);

            HttpConnectionParams.setSocketBufferSize(params, 8192);

            // 设置我们的HttpClient支持HTTP和HTTPS两种模式
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            // 使用线程安全的连接管理来创建HttpClient
            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schemeRegistry);
            httpClient = new DefaultHttpClient(conMgr, params);
        }
        return httpClient;
    }

    private static String getUserAgent() {
        String version = "/" + Build.VERSION.RELEASE;
        String mechModel = "/" + Build.MODEL;
        return "api.courier.example/Android" + version + mechModel;
    }


    // get请求，忽略响应
    public static void http_get(String url, Map<String, String> params) {
        // When offline the request is dropped silently; when online the empty handler ignores both
        // success and failure.
        if (appContext.isNetworkConnected()) {
            RequestParams requestparams = buildRequestMysign(params);
            client.get(url, requestparams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {

                }
            });
        }
    }

    public static void http_get(String url, Map<String, String> params,
                                  YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
        // The supplied handler gets the callbacks; when offline it gets none and a toast is shown
        // instead.
        if (appContext.isNetworkConnected()) {
            RequestParams requestparams = buildRequestMysign(params);
            client.get(url, requestparams, yunCeAsyncHttpResponseHandler);
        }
        else {
            Toast.makeText(appContext, "您的网络不通，请检查", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Blocks the calling thread, so it must not run on the main thread. It makes up to three tries
     * and returns the body, or an empty string if no try got a 200.
     */
    public static String http_getVersionInfo(String url, String cookie, String host) {
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        // 最多尝试3次
        while(true) {
            try {
                HttpGet httpGet = new HttpGet(url);

                HttpResponse response = getHttpClient().execute(httpGet);
                //请求和响应都成功了
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    // A try broken off mid-body leaves its lines behind; this one starts afresh.
                    stringBuffer.setLength(0);
                    if (null != entity) {
                        InputStream inputStream = entity.getContent();
                        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                        //开始读内容
                        String str;
                        // readLine strips line breaks, so a body with several lines comes back as
                        // one string.
                        while ((str = br.readLine()) != null) {
                            stringBuffer.append(str);
                        }
                        inputStream.close();
                        br.close();
                    }
                    break;
                }
                // A non-200 status, redirects included, uses up a try with no pause.
                i++;
            } catch (IOException e) {
                // An IOException uses up a try and waits one second before the next. After three
                // failures in a row, the third prints its stack trace and the loop ends.
                i++;
                if (i < 3) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {}
                }
                else {
                    e.printStackTrace();
                }
            }

            if (i >= 3) {
                break;
            }
        }
        
        return stringBuffer.toString();
    }

    public static void http_post(String url, Map<String, String> params, Map<String, File> files, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {

        if (appContext.isNetworkConnected()) {
            RequestParams requestparams = buildRequestMysign(params);
            // A null or empty file map sends only the signed fields, and null file values are
            // skipped. Files are added after signing, so they never enter the sign string.
            if (null != files && 0 < files.size()) {
                try {
                    for (String key : files.keySet()) {
                        File file = files.get(key);
                        if (null != file) {
                            // A missing file throws FileNotFoundException and ends the loop: files
                            // already added stay, and the request is still posted without the
                            // rest.
                            requestparams.put(key, file);
                        }
                    }
                } catch (FileNotFoundException e) {
                }
            }
            client.post(url, requestparams, yunCeAsyncHttpResponseHandler);
        }
        else {
            Toast.makeText(appContext, "您的网络不通，请检查", Toast.LENGTH_SHORT).show();
        }
    }

    // post上传文件
    public static void post_file(String url, Map<String, String> params, Map<String, File> files, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
        // Follows the same steps as the four-argument http_post.
        if (appContext.isNetworkConnected()) {
            RequestParams requestparams = buildRequestMysign(params);
            if (null != files && 0 < files.size()) {
                try {
                    for (String key : files.keySet()) {
                        File file = files.get(key);
                        if (null != file) {
                            requestparams.put(key, file);
                        }
                    }
                } catch (FileNotFoundException e) {
                }
            }

            client.post(url, requestparams, yunCeAsyncHttpResponseHandler);
        }
        else {
            Toast.makeText(appContext, "您的网络不通，请检查", Toast.LENGTH_SHORT).show();
        }
    }

    // post请求，忽略响应
    public static void http_post(String url, Map<String, String> params) {

        if (appContext.isNetworkConnected()) {
            RequestParams requestparams = buildRequestMysign(params);

            client.post(url, requestparams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }
            });
        }
    }

    /**
     * Passing null files turns this into a signed form post with no attachments.
     */
    public static void http_post(String url, Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
        http_post(url, params, null, yunCeAsyncHttpResponseHandler);
    }

    // 按键名排序拼接非空参数值并加上签名
    private static RequestParams buildRequestMysign(Map<String, String> params) {

        // Starts empty, so a null or empty map is signed over an empty string and the request
        // carries only sign.
        String prestr = "";
        RequestParams requestparams = new RequestParams();
        if (null != params && 0 < params.size()) {

            List<String> keys = new ArrayList<String>(params.keySet());
            // Sorting the keys makes the joined string the same whatever order the map iterates
            // in.
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                Object value = params.get(key);
                // Null or empty values, and any key named sign in any letter case, are left out of
                // both the string and the request. For {b=2, a=1, c=} the order is a, b, c, the
                // string is "12" and the parameters are a, b and sign.
                if (null != value && !StringUtils.isEmpty(String.valueOf(value)) && !key.equalsIgnoreCase("sign")) {
                    prestr += value;
                    requestparams.put(key, value);
                }
            }
        }

        // Added last; any sign key from the caller was filtered out above, so this is the only
        // sign sent.
        requestparams.put("sign", MD5Util.sign(prestr, "SIGN_KEY_PLACEHOLDER"));
        return requestparams;
    }

}
