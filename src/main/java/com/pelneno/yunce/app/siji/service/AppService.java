/*
 * Background service that listens for connectivity broadcasts and, on creation, fetches the car
 * type list, then fetches the user's details only after a successful, non-empty answer. The
 * carlist field carries the list between the two callbacks, so the user's car type code can be
 * turned into a label saved as CAR_TYPE_NAME. The car length goes to CAR_LONG_NAME. On destroy the
 * service starts itself again.
 */
package com.pelneno.yunce.app.siji.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelneno.yunce.app.siji.common.bean.CarType;
import com.pelneno.yunce.app.siji.common.bean.PersonDetailBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.receiver.AppBroadcast;
import com.pelneno.yunce.app.siji.utilty.LogUtils;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;

import java.util.ArrayList;

public class AppService extends Service {

  private BroadcastReceiver mReceiver;

  private ConnectivityManager connectivityManager;
  private NetworkInfo info;
  private ArrayList<CarType.Car> carlist;

  /**
   * Returns 0, which equals Service.START_STICKY_COMPATIBILITY, as the restart mode.
   */
  public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);
    return 0;
  }

  public void onCreate() {
    super.onCreate();
    mReceiver = new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
          connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
          info = connectivityManager.getActiveNetworkInfo();
          if (info != null && info.isAvailable()) {
          }
        }
      }
    };
    IntentFilter mFilter = new IntentFilter();
    mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    registerReceiver(mReceiver, mFilter);
    // Starts the request chain from onCreate, so each fresh creation, including the restart from
    // onDestroy, refreshes the stored car data.
    getcartype();
  }

  public void onStart(Intent intent, int startId) {
    IntentFilter localIntentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
    localIntentFilter.setPriority(Integer.MAX_VALUE);
    registerReceiver(new AppBroadcast(), localIntentFilter);
    super.onStart(intent, startId);
  }

  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onDestroy() {
    unregisterReceiver(mReceiver);
    Intent localIntent = new Intent();
    // The explicit intent names this same class, so destroying the service immediately asks the
    // system to create and start it again.
    localIntent.setClass(this, AppService.class);
    startService(localIntent);
  }

  /**
   * 获取车类型
   **/
  private void getcartype() {
    RequestData.getInstance()
        .getcartype(this, "carType", new OnHttpRequestListener<CarType>() {
          @Override public void onResult(int retcode, String message, CarType bean) {
            // The success flag is a string, so only the exact text "true" counts; a null bean, any
            // other text or empty data ends the chain here.
            if(bean!=null&&!TextUtils.isEmpty(bean.success)
                &&bean.success.equals("true")){
              if(bean.data != null&&bean.data.size()>0){
                carlist = bean.data;
                getpersondetail();
              }
            }
          }
        });
  }

  private void getpersondetail(){
    RequestData.getInstance().getuserinfo(this,
        PreferencesUtil.getString(this, "USER_ID", null),
        new OnHttpRequestListener<PersonDetailBean>() {
          @Override public void onResult(int retcode, String message, PersonDetailBean bean) {
            if (bean != null && bean.data != null) {
              if (!TextUtils.isEmpty(bean.data.carType)
                  && carlist != null && carlist.size() >0) {
                // The scan has no break, so if two entries share the code the later label
                // overwrites the earlier one. Example: carType "2" against [{value "1", label A},
                // {value "2", label B}] stores B.
                for(int i = 0;i<carlist.size();i++){
                  if(bean.data.carType.equals(carlist.get(i).value)){
                    LogUtils.LOGD("testtest",carlist.get(i).label);
                    PreferencesUtil.setString(getApplicationContext(),
                        "CAR_TYPE_NAME",carlist.get(i).label, null);
                  }
                }
              }
              // Logs whatever CAR_TYPE_NAME holds now, which is an earlier stored name when
              // nothing matched.
              LogUtils.LOGD("test", PreferencesUtil.getString(getApplicationContext(),
                  "CAR_TYPE_NAME", null));
              if(!TextUtils.isEmpty(bean.data.carLength)){
                PreferencesUtil.setString(getApplicationContext(),
                    "CAR_LONG_NAME", bean.data.carLength,null);
              }
            }
          }
        });
  }
}
