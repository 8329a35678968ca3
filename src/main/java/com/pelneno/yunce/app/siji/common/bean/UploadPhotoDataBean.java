/*
 * Photo upload reply; data holds a LoadPhotoBean that describes the tracking record with its
 * status name, refuse reason, number and ids, and several lists of image id strings.
 */
package com.pelneno.yunce.app.siji.common.bean;

import java.util.ArrayList;

public class UploadPhotoDataBean extends BaseBean {

    /**
     * success : true
     * areaId :
     * areaName :
     * message :
     * returnCode : 0
     * data : {"refuseReason":"","statusName":"已发车","receiptsStr":["0819b6437bcf8317afb3c01c_1168460106drmz095","0819b6437bcf8317afb3c01c_11c83df9f186c5c8fgfp","0819b6437bcf8317afb3c01c_11748d336c86c20dkso8"],"number":"22214111","id":"48ed2644155540219b3dcdb2e9212cc4","carImagesStr":["0819b6437bcf8317afb3c01c_11b4ca117d869f9cnwl7","0819b6437bcf8317afb3c01c_119ee11dc0e681afbh3j","0819b6437bcf8317afb3c01c_11bdfd8a55600a75wsvr"],"trackingId":"7683c6c3e3814e5da57666bb10c76000","trackingNumber":"222t41"}
     */

    public LoadPhotoBean data;

    /**
     * Static nested, so it can be created without an outer UploadPhotoDataBean.
     */
    public static class LoadPhotoBean {
        /**
         * refuseReason :
         * statusName : 已发车
         * receiptsStr : ["0819b6437bcf8317afb3c01c_1168460106drmz095","0819b6437bcf8317afb3c01c_11c83df9f186c5c8fgfp","0819b6437bcf8317afb3c01c_11748d336c86c20dkso8"]
         * number : 22214111
         * id : 48ed2644155540219b3dcdb2e9212cc4
         * carImagesStr : ["0819b6437bcf8317afb3c01c_11b4ca117d869f9cnwl7","0819b6437bcf8317afb3c01c_119ee11dc0e681afbh3j","0819b6437bcf8317afb3c01c_11bdfd8a55600a75wsvr"]
         * trackingId : 7683c6c3e3814e5da57666bb10c76000
         * trackingNumber : 222t41
         */

        public String refuseReason;
        public String statusName;
        public String number;
        public String id;
        public String trackingId;
        public String trackingNumber;
        /**
         * receiptsStr, carImagesStr and expressImgsStr each have a Real counterpart below; the
         * sample fills only the first two plain lists.
         */
        public ArrayList<String> receiptsStr;
        public ArrayList<String> carImagesStr;
        public ArrayList<String> expressImgsStr;
        public ArrayList<String> expressRealImgsStr;
        public ArrayList<String> carRealImagesStr;
        public ArrayList<String> receiptsRealStr;
    }
}
