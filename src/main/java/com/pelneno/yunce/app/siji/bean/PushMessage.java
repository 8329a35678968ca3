package com.pelneno.yunce.app.siji.bean;

/**
 * A pass-through push message from the server: type names what it asks (e.g. "locate_request"), info
 * carries its details as JSON text (for a locate request, time_interval in milliseconds).
 */
public class PushMessage {

    private String type;
    private String info;

    public String getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }
}
