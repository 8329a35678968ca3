/*
 * Reply for the vehicle type and size query, made of the inherited status fields plus a list of
 * label–value options.
 */
package com.pelneno.yunce.app.siji.common.bean;

import java.util.ArrayList;

/*
 *@Description 查询车辆尺寸和车辆类型
 **/

public class CarType extends BaseBean {

    /**
     * success : true
     * areaId :
     * areaName :
     * message :
     * returnCode : 4
     * data : [{"label":"高栏货车","value":"1"},{"label":"低栏货车","value":"2"},{"label":"高低板货车","value":"3"},{"label":"平板货车","value":"4"},{"label":"保温车","value":"5"},{"label":"冷链车","value":"6"},{"label":"牵引车","value":"7"},{"label":"魔术头","value":"8"},{"label":"4.2米","value":"9"},{"label":"5.2米","value":"10"},{"label":"6.8米","value":"11"},{"label":"7.6米","value":"12"},{"label":"8.7米","value":"13"},{"label":"9.6米","value":"14"},{"label":"11.7米","value":"15"},{"label":"13米","value":"16"},{"label":"13.5米","value":"17"},{"label":"17.5米","value":"18"},{"label":"18米","value":"19"}]
     */


    public ArrayList<Car> data;

    /**
     * One option; SelectTypeAdpater shows its label, and value holds the code paired with that
     * label.
     */
    public static class Car {
        /**
         * label : 高栏货车
         * value : 1
         */

        public String label;
        /**
         * Kept as a string even though the sample values are numbers.
         */
        public String value;
    }
}
