package com.pelneno.yunce.app.siji.common.bean;

import java.util.ArrayList;

/**
 * Order detail; every scalar value is a string, weightStr and quotation included.
 */
public class PackertDetailBean {
    /**
     * traceUnload : {"receiptsRealStr":["9dc28e91465ffca4e4682e01_3624eb56e19d0a75xwex","9dc28e91465ffca4e4682e01_36259a7252d6a2283g0o"],"carRealImagesStr":["9dc28e91465ffca4e4682e01_3624e5d068c812293j1n","9dc28e91465ffca4e4682e01_3625abab7b2d1b6aeehr"],"expressRealImgsStr":["9dc28e91465ffca4e4682e01_3624eb56e19d0a75xwex","9dc28e91465ffca4e4682e01_36259a7252d6a2283g0o"]}
     * dpContractFile : 9dc28e91465ffca4e4682e01_3624eb56e19d0a75xwex
     * isovervolumeDesc : 否
     * loadGoodsTimeStr : 2016-06-12 00:00:00
     * goodsName : TY
     * carTypeStr : 全车
     * caStatus : 已到达装货地
     * mark : BBBBB
     * quoteOpStatus : 5
     * loadFirstAddr : 1_1_uuid2yz9;1_1_uuid31ksi;1_1_uuid2ypi;1_1_uuid37z7s3;
     * packageTypeName : 60KGs/CM
     * carLongStr : 7.6米
     * weightStr : 11
     * unloadGoodsTimeStr : 2016-06-12 00:00:00
     * id : 445b74ccc28c4e1a86118d8053d6518f
     * quotation : 222
     * quoteId : a635ee2736c84734b5771fd348b3b7c7
     * isneedreceiptDesc : 否
     * unloadId : uuid2yz9Uw4o877222;uuid31ksBk4o652798;uuid2ypi2Xev612464;uuid37z7Z1e7290110;
     * extraFee : 支持置物架,支持扬带
     * trackingNumber : 236t2
     * goodsname : 965b63da-773c-4c6a-8524-8cf25e1b4331
     * allUnloadAddrTxt : 北京市昌平区城南货运站
     ：100、公斤
     北京市昌平县回龙观；：100、公斤
     成都红光港汇花园；：100、公斤
     北京市丰台区八里庄；：100、公斤

     * orderno : 170614180958721
     * trackingId : b1449cecb89244199a0d291e2bf5b5a1
     * allLoadAddrTxt : 北京市昌平区城南货运站
     ：100、公斤
     北京市昌平县回龙观；：100、公斤
     成都红光港汇花园；：100、公斤
     北京市丰台区八里庄；：100、公斤

     * carLongName : 7.6米-9米
     * packageTypeStr : AFDS
     * carTypeName : 全车
     * needReceiptStr : 否
     */

    public String dpContractFile;
    public String isovervolumeDesc;
    public String loadGoodsTimeStr;
    public String goodsName;
    public String carTypeStr;
    public String caStatus;
    public String mark;
    /**
     * The samples show both text and a number here, so read it only as a string.
     */
    public String quoteOpStatus;
    public String packageTypeName;
    public String carLongStr;
    public String weightStr;
    public String id;
    public String quotation;
    public String quoteId;
    public String isneedreceiptDesc;
    /**
     * Ids separated by ';' with a trailing ';'. String.split(";") drops the empty last part, so
     * four ids give four entries.
     */
    public String unloadId;
    public String extraFee;
    public String trackingNumber;
    public String goodsname;
    /**
     * Multi-line text with \r\n between stops; allLoadAddrTxt has the same shape.
     */
    public String allUnloadAddrTxt;
    public TraceUnload traceUnload;
    public String orderno;
    public String trackingId;
    public String allLoadAddrTxt;
    public String carLongName;
    public String carTypeName;
    public String needReceiptStr;
    public String tipMsg;
    public String unLoadGoodsTimeStr;
    public String dpContractRemark;
    public String perfectInfoFlag;


    /**
     * Image id lists for receipt, car and express photos.
     */
    public class TraceUnload {
        public ArrayList<String> receiptsRealStr;
        public ArrayList<String> carRealImagesStr;
        public ArrayList<String> expressRealImgsStr;
    }
}
