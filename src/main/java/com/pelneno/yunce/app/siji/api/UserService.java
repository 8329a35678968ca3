/*
 * Handles account flows: login, sending a verification code, registering, reading a review-failure
 * reason, reading the user status, uploading files and adding the driver license. Each static
 * method forwards the caller's params, plus a file map for uploads, to an HttpClientUtil helper
 * and reports back only through the handler. Login and registration target an https address while
 * the others use http, so the scheme is set separately in each literal.
 */
package com.pelneno.yunce.app.siji.api;

import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HttpClientUtil;

import java.io.File;
import java.util.Map;

/**
 * 用户相关api
 */
public class UserService {

    /**
     * 登录
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void login(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Credentials travel in params, and this method does no hashing and stores no session.
        HttpClientUtil.http_post("https://api.freight.example/user/login", params, yunCeAsyncHttpResponseHandler);
    }

    /**
     * 发送验证码
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void sendCode(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Requests a verification code, and which recipient gets it depends entirely on params.
        HttpClientUtil.http_post("http://api.freight.example/checkCode/send_code.action", params, yunCeAsyncHttpResponseHandler);
    }

    /**
     * 注册
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void appRegister(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // First registration step, while addDriverLicense is documented as the formal
        // registration.
        HttpClientUtil.http_post("https://api.freight.example/authorize/register.action", params, yunCeAsyncHttpResponseHandler);
    }

    /**
     * 审核失败
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void getReasonInfo(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Fetches the reason information for a failed review.
        HttpClientUtil.http_post("http://api.freight.example/authorize/get_reason_info.action", params, yunCeAsyncHttpResponseHandler);
    }

    /**
     * 获取当前用户状态
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void getUserStatus(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Reads the current user status, and the reply goes only to the handler.
        HttpClientUtil.http_post("http://api.freight.example/authorize/get_user_status.action", params, yunCeAsyncHttpResponseHandler);
    }

    /**
     * 上传文件
     * @param params
     * @param files
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void uploadImage(Map<String, String> params, Map<String,File> files,
                                   YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // The only method here that sends files, using post_file with params sent alongside the
        // file map.
        HttpClientUtil.post_file("http://api.freight.example/upload/upload.action", params, files, yunCeAsyncHttpResponseHandler);
    }

    /**
     * 正式注册
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void addDriverLicense(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Its Javadoc calls this the formal registration step, even though the name refers to the
        // license.
        HttpClientUtil.http_post("http://api.freight.example/authorize/add_driver_license.action", params, yunCeAsyncHttpResponseHandler);
    }
}
