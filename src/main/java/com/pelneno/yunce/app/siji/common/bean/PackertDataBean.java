/*
 * Wraps one order detail reply, with the payload held in data as a PackertDetailBean next to the
 * inherited success, message and return code fields. The sample in the comment shows order fields
 * such as load and unload address text, car size and type names, and a traceUnload block with
 * lists of image ids.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class PackertDataBean extends BaseBean {

    /**
     * data : {"dpContractFile":"9dc28e91465ffca4e4682e01_3624eb56e19d0a75xwex","isovervolumeDesc":"否","loadGoodsTimeStr":"2016-06-12 00:00:00","goodsName":"货物1","carTypeStr":"全车","caStatus":"待到达装货地","mark":"货物1bbbbb","quoteOpStatus":"已抢货","loadFirstAddr":"1_1_uuid2yz9";1_1_uuid31ksi;1_1_uuid2ypi;1_1_uuid37z7s3;","packageTypeName":"60KGs/CM","carLongStr":"7.6米","weightStr":"1","unloadGoodsTimeStr":"2016-06-12 00:00:00","id":"445b74ccc28c4e1a86118d8053d6518f","quotation":"","quoteId":"a635ee2736c84734b5771fd348b3b7c7","isneedreceiptDesc":"是","unloadId":"uuid2yz9Uw4o877222;uuid31ksBk4o652798;uuid2ypi2Xev612464;uuid37z7Z1e7290110;","extraFee":"支持置物架,","trackingNumber":"","goodsname":"965b63da-773c-4c6a-8524-8cf25e1b4331","allUnloadAddrTxt":"北京市昌平区城南货运站\r\n：100、公斤 \r\n北京市昌平县回龙观；：100、公斤 \r\n成都红光港汇花园；：100、公斤 \r\n北京市丰台区八里庄；：100、公斤 \r\n","traceUnload":{"receiptsRealStr":["9dc28e91465ffca4e4682e01_3624eb56e19d0a75xwex","9dc28e91465ffca4e4682e01_36259a7252d6a2283g0o"],"carRealImagesStr":["9dc28e91465ffca4e4682e01_3624e5d068c812293j1n","9dc28e91465ffca4e4682e01_3625abab7b2d1b6aeehr"],"expressRealImgsStr":["9dc28e91465ffca4e4682e01_3624eb56e19d0a75xwex","9dc28e91465ffca4e4682e01_36259a7252d6a2283g0o"]},"orderno":"170615151928128","trackingId":"62ccb60cfc1944c8994be3dd8b8c84e0","allLoadAddrTxt":"北京市昌平区城南货运站\r\n：100、公斤 \r\n北京市昌平县回龙观；：100、公斤 \r\n成都红光港汇花园；：100、公斤 \r\n北京市丰台区八里庄；：100、公斤 \r\n","carLongName":"7.6米-9米","packageTypeStr":"AFDS","carTypeName":"全车","needReceiptStr":"是"}
     */

    public PackertDetailBean data;


}
