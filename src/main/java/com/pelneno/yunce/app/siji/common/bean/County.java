/*
 * A leaf area that has only the inherited id, name and status fields.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class County extends BaseBean {

}
