/*
 * Paged tracking list reply; rows holds one TraceDataBean for each tracking entry, next to the
 * inherited success, message and return code.
 */
package com.pelneno.yunce.app.siji.common.bean;

import java.util.ArrayList;

public class TraceListDataBean extends BaseBean {

    /**
     * success : true
     * areaId :
     * areaName :
     * message :
     * returnCode : 0
     * rows : [{"operStatus":"5","trackingId":"85240ad5950f40438f25dab7a1e580bf","dpContractFile":"0819b6437bcf8317afb3c01c_59cb6afed3220f932uo6","unloadGoodsTimeStr":"2016-06-12 00:00:00","goodsName":"TY","weightStr":"0.222","unloadId":"uuid2yz9Uw4o877222;uuid31ksBk4o652798;uuid2ypi2Xev612464;uuid37z7Z1e7290110;","isovervolumeDesc":"是","trackingNumber":"b1cJC141510"},{"operStatus":"2","trackingId":"a24138692bff40fa83fd619a414ac6b7","dpContractFile":"0819b6437bcf8317afb3c01c_59cdc3718cfca3b2a8cz","unloadGoodsTimeStr":"2016-06-12 00:00:00","goodsName":"TY","weightStr":"1","unloadId":"uuid2yz9Uw4o877222;uuid31ksBk4o652798;uuid2ypi2Xev612464;uuid37z7Z1e7290110;","isovervolumeDesc":"否","trackingNumber":"TH123456"},{"operStatus":"3","trackingId":"77d6e42aa64247a19f46e3119c5f87f2","dpContractFile":"0819b6437bcf8317afb3c01c_59cdc3718cfca3b2a8cz","unloadGoodsTimeStr":"2016-06-12 00:00:00","goodsName":"TY","weightStr":"1","unloadId":"uuid2yz9Uw4o877222;uuid31ksBk4o652798;uuid2ypi2Xev612464;uuid37z7Z1e7290110;","isovervolumeDesc":"否","trackingNumber":"270045936961"},{"operStatus":"9","trackingId":"d2b964358d1e438ea1be629813c0a745","dpContractFile":"0819b6437bcf8317afb3c01c_59cdc3718cfca3b2a8cz","unloadGoodsTimeStr":"2016-06-12 00:00:00","goodsName":"TY","weightStr":"1","unloadId":"uuid2yz9Uw4o877222;uuid31ksBk4o652798;uuid2ypi2Xev612464;uuid37z7Z1e7290110;","isovervolumeDesc":"否","trackingNumber":"DDDD"}]
     */


    public ArrayList<TraceDataBean> rows;

}
