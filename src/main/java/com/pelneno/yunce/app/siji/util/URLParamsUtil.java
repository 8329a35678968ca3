package com.pelneno.yunce.app.siji.util;

import android.net.Uri;

import java.util.Map;

/** Builds the address a web page is opened at. */
public class URLParamsUtil {

    /** The url with each parameter added to its query (URL-encoded; a null value as empty). */
    public static String makeURL(String url, Map<String, Object> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : String.valueOf(param.getValue()));
        }
        return builder.build().toString();
    }
}
