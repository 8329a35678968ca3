/*
 * Adds nothing to BaseBean, so it carries only the shared reply fields.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class PackertItemBean extends BaseBean {

}
