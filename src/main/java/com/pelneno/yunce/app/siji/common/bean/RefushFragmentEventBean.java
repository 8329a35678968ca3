/*
 * Event that carries a single integer type code.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class RefushFragmentEventBean {

    public int type;
}
