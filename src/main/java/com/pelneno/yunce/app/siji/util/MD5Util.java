package com.pelneno.yunce.app.siji.util;

import com.pelneno.yunce.app.siji.utilty.MD5;

/** The signature of the older API's requests. */
public class MD5Util {

    /** The lower-case hex MD5 of the signed text followed by the key. */
    public static String sign(String text, String key) {
        return MD5.digest2Str(text + key);
    }
}
