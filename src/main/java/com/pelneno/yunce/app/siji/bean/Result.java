package com.pelneno.yunce.app.siji.bean;

/**
 * The answer of every older-API call (api/*Service): type is "success" when the call did what it was
 * asked, else "error" with the reason in message; data is the payload, of the type the caller names.
 */
public class Result<T> {

    private String type;
    private String message;
    private T data;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
