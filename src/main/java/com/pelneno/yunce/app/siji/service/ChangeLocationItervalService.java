package com.pelneno.yunce.app.siji.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.inteface.LoadDatahandler;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.LocationTimeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server how often the location is to be reported now (it goes by the status of the user's order,
 * in milliseconds) and keeps that as the location interval; the alarm uses it from its next setting on.
 */
public class ChangeLocationItervalService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + AppContext.getInstance().sharedPreference.getLong("userId", 0L));
		com.pelneno.yunce.app.siji.api.LocationService.getLocTimeInteval(params, new YunCeAsyncHttpResponseHandler(this, false, new TypeToken<Result<Long>>() {}.getType(), new LoadDatahandler() {
			@SuppressWarnings("rawtypes")
			public void onSuccess(Result result) {
				if ("success".equals(result.getType())) {
					LocationTimeUtil.setLocationIntervalTime((Long) result.getData());
				}
				stopSelf(startId);
			}
			@Override
			public void onFailure() {
				stopSelf(startId);
			}
		}));
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
