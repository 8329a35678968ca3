package com.pelneno.yunce.app.siji.receiver;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.api.PushService;
import com.pelneno.yunce.app.siji.bean.PushMessage;
import com.pelneno.yunce.app.siji.util.LocationAlarmManger;
import com.pelneno.yunce.app.siji.util.LocationTimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//实现接听服务器、运营平台发过来的推送消息。
public class XiaomiPushMessageReceiver extends PushMessageReceiver {
	
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		Gson gson = new Gson();
		//不是通知消息，是透传消息的时候，有自定义消息的时候
		PushMessage pushMessage = gson.fromJson(message.getContent(), new TypeToken<PushMessage>() {}.getType());
		if("locate_request".equals(pushMessage.getType())){  //定位
			long timeInterval = 0;
			if(!TextUtils.isEmpty(pushMessage.getInfo())){
				try {
					JSONObject customJson = new JSONObject(pushMessage.getInfo());
					if(!customJson.isNull("time_interval")){
						timeInterval = customJson.getLong("time_interval");
					}
				} catch (JSONException je) {
				}
			}
			if(timeInterval != 0){
				LocationTimeUtil.setLocationIntervalTime(timeInterval);
			}
			LocationAlarmManger.startLocationAndAlarm(context);
		}
	}
	
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
	}
	
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
	}
	
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}
	
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		try {
			//解析注册注销结果
			String command = message.getCommand();
			if ("register".equals(command)) {
				if (message.getResultCode() == 0L) {
					List<String> arguments =message.getCommandArguments();
					if(arguments != null && arguments.size() > 0) {
						long userId = AppContext.getInstance().sharedPreference.getLong("userId", 0L);
						PackageInfo info = AppContext.getInstance().getPackageInfo();
						Map<String, String> params = new HashMap<String, String>();
		                params.put("tag", "");//标签
		                params.put("platformType", "2");
		                params.put("userId", "" + userId);//用户id
		                params.put("clientId", arguments.get(0));//小米ID
		                params.put("clientType", 0 + "");
		                params.put("clientVersion", String.valueOf(info.versionCode));//版本号
		                params.put("phoneModel", Build.MODEL);//手机型号
		                params.put("phoneManufacturer", Build.MANUFACTURER);//手机厂商
		                PushService.pushBind(params);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
}
