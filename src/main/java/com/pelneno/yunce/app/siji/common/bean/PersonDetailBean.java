/*
 * Personal detail reply whose data holds the profile: status, vehicle type and length codes,
 * source, account, name, image, type and enabled flag, all kept as strings.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class PersonDetailBean extends BaseBean {

    /**
     * data : {"status":"1","carType":"17","carLength":"13","source":"0","squNO":"b58cB_371","img":"QQ截图20160418174132","type":"0","id":"5970057e16624d2fb3c97a575b9e75bd","enabled":"1"}
     */

    public BaseInfo data;

    public static class BaseInfo {
        /**
         * status : 1
         * carType : 17
         * carLength : 13
         * source : 0
         * squNO : b58cB_371
         * img : QQ截图20160418174132
         * type : 0
         * id : 5970057e16624d2fb3c97a575b9e75bd
         * enabled : 1
         */

        public String status;
        public String carType;
        public String carLength;
        public String source;
        public String squNO;
        public String img;
        /**
         * account and name are fields that the sample payload above does not include.
         */
        public String account;
        public String name;
        public String type;
        public String id;
        public String enabled;
    }
}
