/*
 * One tracking entry of an order: operation status, tracking id and number, contract file id,
 * goods name, weight, unload id list, over-volume description, first load and last unload points,
 * and load time, all held as strings.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class TraceDataBean {
    /**
     * operStatus : 5
     * trackingId : 85240ad5950f40438f25dab7a1e580bf
     * dpContractFile : 0819b6437bcf8317afb3c01c_59cb6afed3220f932uo6
     * goodsName : TY
     * weightStr : 0.222
     * unloadId : uuid2yz9Uw4o877222;uuid31ksBk4o652798;uuid2ypi2Xev612464;uuid37z7Z1e7290110;
     * isovervolumeDesc : 是
     * trackingNumber : b1cJC141510
     */

    public String operStatus;
    public String trackingId;
    public String dpContractFile;
    public String goodsName;
    public String weightStr;
    public String unloadId;
    public String isovervolumeDesc;
    public String trackingNumber;
    public String loadFirstAddr;
    public String unloadLastAddr;
    public String loadGoodsTimeStr;
}
