/*
 * Reply for recommended order lists, which can fill either data or rows with the same item type;
 * the samples show both keys in use. Each RemcondDataItemBean describes one order: number, goods,
 * quotation and quote count, start and end address id lists, car type and length names, extra fee
 * text, load time, weight, and status descriptions.
 */
package com.pelneno.yunce.app.siji.common.bean;

import java.util.ArrayList;

public class RemecondPackertDetailBean extends BaseBean {

    /**
     * success : true
     * data : [{"id":"e9ad0cbd856248c98b58d4b77ef2a12b","orderno":"170526230118078","goodsname":"23","quotation":"23","quoteId":"7b49bdcc809a4774842656b5bc110662","quoteCount":"2","startAddr":"1_1_uuid2jb0;1_1_uuidawf9;1_1_uuid891f;1_1_uuiddce8;","endAddr":"1_1_uuid2jb0;1_1_uuidawf9;1_1_uuid891f;1_1_uuiddce8;","carTypeName":"全车","carLongName":"4.2米","extraFee":"支持回单,支持置物架","mark":"23","loadGoodsTimeStr":"2017-05-01 00:00:00","quoteOpStatus":"5"},{"id":"e2e33603d4d3495ca59e1e97c36a5c90","orderno":"170525220131920","goodsname":"222","quotation":"222","quoteId":"820ecbdd1fd94e3090bceaa9e5a6960b","quoteCount":"8","startAddr":"1_1_uuid2jb0;1_1_uuidawf9;1_1_uuid891f;1_1_uuiddce8;","endAddr":"1_1_uuid2jb0;1_1_uuidawf9;1_1_uuid891f;1_1_uuiddce8;","carTypeName":"全车","carLongName":"4.2米","extraFee":"支持回单,支持置物架","mark":"222","loadGoodsTimeStr":"2017-06-01 00:00:00","quoteOpStatus":"5"}]
     * rows : [{"id":"ff808081559ef1c0015614c848ef0f38","orderno":"170629170432519","goodsname":"TY","quotation":"","quoteId":"","quoteCount":"","startAddr":"1_1_uuid2yz9;1_1_uuid31ksi;1_1_uuid2ypi;1_1_uuid37z7s3;","endAddr":"1_1_uuid2yz9;1_1_uuid31ksi;1_1_uuid2ypi;1_1_uuid37z7s3;","carTypeName":"全车","carLongName":"7.6米-9.6米","extraFee":"支持置物架,支持扬带","mark":"","loadGoodsTimeStr":"0000-00-00 00:00:00","quoteOpStatus":"0","startAddrTxt":"北京市昌平区城南货运站","endAddrTxt":"北京市昌平县回龙观","weightStr":"1.1","isneedreceiptDesc":"是","isovervolumeDesc":"是","caStatus":"待到达装货地"},{"id":"ff80808155883489015588402d2f0021","orderno":"170615151928128","goodsname":"965b63da-773c-4c6a-8524-8cf25e1b4331","quotation":"","quoteId":"","quoteCount":"","startAddr":"1_1_uuid2yz9;1_1_uuid31ksi;1_1_uuid2ypi;1_1_uuid37z7s3;","endAddr":"1_1_uuid2yz9;1_1_uuid31ksi;1_1_uuid2ypi;1_1_uuid37z7s3;","carTypeName":"全车","carLongName":"7.6米-9.6米","extraFee":"支持置物架,支持扬带","mark":"","loadGoodsTimeStr":"0000-00-00 00:00:00","quoteOpStatus":"0","startAddrTxt":"北京市昌平区城南货运站","endAddrTxt":"北京市昌平县回龙观","weightStr":"4","isneedreceiptDesc":"否","isovervolumeDesc":"是","caStatus":"待到达装货地"}]
     */


    public ArrayList<RemcondDataItemBean> data;
    /**
     * Uses the same item type as data; the rows sample adds address text, weight and flag
     * descriptions that the data sample lacks.
     */
    public ArrayList<RemcondDataItemBean> rows;


    /**
     * Static, so it can be created without an outer RemecondPackertDetailBean instance.
     */
    public static class RemcondDataItemBean {
        /**
         * id : ff808081559ef1c0015614c848ef0f38
         * orderno : 170629170432519
         * goodsname : TY
         * quotation :
         * quoteId :
         * quoteCount :
         * startAddr : 1_1_uuid2yz9;1_1_uuid31ksi;1_1_uuid2ypi;1_1_uuid37z7s3;
         * endAddr : 1_1_uuid2yz9;1_1_uuid31ksi;1_1_uuid2ypi;1_1_uuid37z7s3;
         * carTypeName : 全车
         * carLongName : 7.6米-9.6米
         * extraFee : 支持置物架,支持扬带
         * mark :
         * loadGoodsTimeStr : 0000-00-00 00:00:00
         * quoteOpStatus : 0
         * weightStr : 1.1
         * isneedreceiptDesc : 是
         * isovervolumeDesc : 是
         * caStatus : 待到达装货地
         */

        public String id;
        public String orderno;
        public String goodsname;
        public String quotation;
        public String quoteId;
        public String quoteCount;
        /**
         * In the samples the address fields hold semicolon-separated id lists rather than readable
         * text.
         */
        public String startAddr;
        public String endAddr;
        public String carTypeName;
        public String carLongName;
        public String extraFee;
        public String mark;
        public String loadGoodsTimeStr;
        public String quoteOpStatus;
        /**
         * Weight arrives as text such as "1.1", so it must be parsed before any arithmetic.
         */
        public String weightStr;
        public String isneedreceiptDesc;
        public String isovervolumeDesc;
        public String caStatus;

        public String loadFirstAddr;//首装货点
        public String unloadLastAddr;//末卸货点
    }
}
