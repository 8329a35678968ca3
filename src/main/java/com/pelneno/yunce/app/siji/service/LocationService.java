package com.pelneno.yunce.app.siji.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.daemon.Daemon;
import com.pelneno.yunce.app.siji.inteface.LoadDatahandler;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.AlarmAlertWakeLock;
import com.pelneno.yunce.app.siji.util.DatabaseUtil;
import com.pelneno.yunce.app.siji.util.DateUtil;
import com.pelneno.yunce.app.siji.util.LocationTimeUtil;
import com.pelneno.yunce.app.siji.util.SaveLocUtil;

import java.util.HashMap;
import java.util.Map;

public class LocationService extends Service {
	
	private LocationClient locationClient = null;

	public static void startAlarm(Context context) {
		Intent intent = new Intent(context, LocationService.class);
		AlarmAlertWakeLock.acquireCpuWakeLock(context);  //获取CPU唤醒锁
		context.startService(intent);
	}
	
	//在服务创建时初始化定位客户端
	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new MyLocationListenner(getApplicationContext()));
        locationClient.setLocOption(getLocationClientOption());
		Daemon.run(this, LocationService.class, 1200);
	}
	
	//启动获取一次位置
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		locationClient.start();
		locationClient.requestLocation();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stop();
	}

	private void stop() {
		try {
			AlarmAlertWakeLock.releaseCpuLock();  //释放CPU唤醒锁
			if(locationClient != null && locationClient.isStarted()) {   //关闭定位SDK
				locationClient.stop();
			}
		} catch (Exception e) {
		}
	}
	
	public static final LocationClientOption getLocationClientOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		return option;
	}
	
	//实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
	public class MyLocationListenner implements BDLocationListener {

		private Context context ;
		
		public MyLocationListenner(Context context) {
			this.context = context;
		}
		
		private void saveLocationLog(long userId, BDLocation location) {
			String nowDate = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
			int locType = 1;
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				locType = 1;
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				locType = 2;
			}
			DatabaseUtil dbUtil = new DatabaseUtil(context);
			dbUtil.open();
			dbUtil.saveLocationLog(userId,locType,String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
					String.valueOf(location.getRadius()), String.valueOf(location.getSpeed()), location.getProvince(),
					location.getCity(), location.getDistrict(), location.getAddrStr(), nowDate);
			dbUtil.close();
		}
		
		private void syncLocationLogs() {
			Map<String, String> params = new HashMap<String, String>();
			DatabaseUtil dbUtil = new DatabaseUtil(context);
			dbUtil.open();
			// Every saved log goes up: all of them are deleted once the server has them.
			Cursor cursor = dbUtil.fetchLocationLogs(-1);
			if(cursor != null) {
				int i = 0;
				while (cursor.moveToNext()) {
					params.put("list[" + i + "].locType",cursor.getString(cursor.getColumnIndex("loc_type")));
			        params.put("list[" + i + "].latitude",cursor.getString(cursor.getColumnIndex("latitude")));
			        params.put("list[" + i + "].longitude",cursor.getString(cursor.getColumnIndex("longitude")));
			        params.put("list[" + i + "].radius",cursor.getString(cursor.getColumnIndex("radius")));
			        params.put("list[" + i + "].speed",cursor.getString(cursor.getColumnIndex("speed")));
			        params.put("list[" + i + "].province",cursor.getString(cursor.getColumnIndex("province")));
			        params.put("list[" + i + "].city",cursor.getString(cursor.getColumnIndex("city")));
			        params.put("list[" + i + "].town",cursor.getString(cursor.getColumnIndex("town")));
			        params.put("list[" + i + "].address",cursor.getString(cursor.getColumnIndex("address")));
			        params.put("list[" + i + "].userId",cursor.getString(cursor.getColumnIndex("user_id")));
			        params.put("list[" + i + "].addTime",cursor.getString(cursor.getColumnIndex("add_time")));
			        i++;
				}
			}
			dbUtil.close();
			if(params.size() > 0) {
				com.pelneno.yunce.app.siji.api.LocationService.saveLoc(params, new YunCeAsyncHttpResponseHandler(context, false, new TypeToken<Result<Object>>() {}.getType(), new LoadDatahandler() {
					@SuppressWarnings("rawtypes")
					public void onSuccess(Result result) {
						if("success".equals(result.getType())) {
							deleteLocationLogs();
						}
						stop();
					}
					@Override
					public void onFailure() {
						stop();
					}
				}));
			} else {
				stop();
			}
		}
		
		private void deleteLocationLogs() {
			DatabaseUtil dbUtil = new DatabaseUtil(context);
			dbUtil.open();
			dbUtil.deleteAll();
			dbUtil.close();
		}
		
		@Override
		public void onReceiveLocation(BDLocation location) {				//当获取到定位获取的时候回调，包括定位错误的消息
			try {
				//定位失败原因
				//161： 表示定位结果来自于网络定位（定位的默认返回值）
				//61： 表示定位结果来自于GPS定位
				//162： 表示服务器认证失败
				if (location == null || location.getLocType() == BDLocation.TypeServerError
						|| String.valueOf(location.getLatitude()).equals("4.9E-324")) {
					//发送广播
					Intent intent = new Intent("yunce.action.location.result");
					intent.putExtra("location_result", "1");
					context.sendBroadcast(intent);
					stop();
				} else {
					//保存位置信息
					SaveLocUtil saveLocUtil = new SaveLocUtil(context, "_location_info");
					saveLocUtil.addLocationInfo(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
							String.valueOf(location.getProvince()), String.valueOf(location.getCity()),
							String.valueOf(location.getDistrict()));

					//发送广播
					Intent intent = new Intent("yunce.action.location.result");
					intent.putExtra("location_result", "0");
					intent.putExtra("location_info", location.getAddrStr());
					context.sendBroadcast(intent);

					long userId = AppContext.getInstance().sharedPreference.getLong("userId", 0L);
					if(userId != 0) {
						saveLocationLog(userId, location);
						LocationTimeUtil.setLastLocationTime(System.currentTimeMillis()); //保存最后一次的定位时间
						ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo connectInfo = connectMgr.getActiveNetworkInfo();
						if(connectInfo != null) {
							syncLocationLogs();
						} else {
							stop();
						}
					} else {
						stop();
					}
				}
			} catch (Exception e) {
				stop();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

}
