package com.pelneno.yunce.app.siji.bean;

/** One file the older API's upload kept: httpUrl is its path on the image hosts. */
public class UploadFile {

    private String httpUrl;

    public String getHttpUrl() {
        return httpUrl;
    }
}
