package com.pelneno.yunce.app.siji.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;

import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.api.PushService;
import com.pelneno.yunce.app.siji.util.LocationAlarmManger;
import com.pelneno.yunce.app.siji.util.LocationTimeUtil;

import java.util.HashMap;
import java.util.Map;

//获取SDK返回的透传消息，并处理如下逻辑：
//通过透传消息打开App对应的Activity, 实现该类
public class GetuiPushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    Bundle bundle = intent.getExtras();
	    switch (bundle.getInt("action")) {
		case 10001:	//收到消息
			String type = bundle.getString("type"); //得到PushMessageType到类型
			if ("locate_request".equals(type)) {
				long timeInterval = bundle.getLong("time_interval", 0L);
				if(timeInterval != 0){
					LocationTimeUtil.setLocationIntervalTime(timeInterval);
				}
				LocationAlarmManger.startLocationAndAlarm(context);  //单独定位
            }
			break;
		case 10002:	//绑定clientid
			try {
				long userId = AppContext.getInstance().sharedPreference.getLong("userId", 0L);
				String clientId =  bundle.getString("clientid"); //获取ClientID(CID)
				PackageInfo info = AppContext.getInstance().getPackageInfo();
				Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "");
                params.put("platformType", "1");
                params.put("userId", "" + userId);//用户id
                params.put("clientId", clientId);//个推ID
                params.put("clientType", 0 + "");
                params.put("clientVersion", String.valueOf(info.versionCode));//版本号
                params.put("phoneModel", Build.MODEL);//手机型号
                params.put("phoneManufacturer", Build.MANUFACTURER);//手机厂商
                PushService.pushBind(params);
			} catch (Exception e) {
				
			}
			break;
		default:
			break;
		}
	    
	}

}
