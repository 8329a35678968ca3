/*
 * Declares no fields and does not extend BaseBean, so an instance carries no data.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class UpdatePriceOrderBean {

}
