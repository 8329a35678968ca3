/*
 * Reply whose data carries an audit status and remark, either directly or nested in
 * carDriverAudit.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class ConfiremStaeBean extends BaseBean {

    /**
     * data : {"carDriverAudit":{"remark":"不通过","status":"5"}}
     */

    public StatusBean data;

    public class StatusBean {
        /**
         * status : 5
         * remark:
         */
        public String status;
        public String remark;
        public StateBean carDriverAudit;
    }
}
