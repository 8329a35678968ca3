/*
 * Requires start province, end province and direction on a NormallyTransportRoute, in that order.
 * The first empty field sets the error message and the remaining fields are not checked.
 */
package com.pelneno.yunce.app.siji.validation;

import com.pelneno.yunce.app.siji.bean.NormallyTransportRoute;
import com.pelneno.yunce.app.siji.bean.Result;

import org.apache.commons.lang.StringUtils;

public class NtrValidition {

	public static Result<Object> validationParams(NormallyTransportRoute ntr) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		// Only the provinces are required; no city field is checked for a route.
		if (StringUtils.isEmpty(ntr.getStartProvince())) {
			result.setResult("error");
			result.setMessage("请选择专线的起始地");
		}else if (StringUtils.isEmpty(ntr.getEndProvince())) {
			result.setResult("error");
			result.setMessage("请选择专线的目的地");
		}else if (StringUtils.isEmpty(ntr.getDirection())) {
			result.setResult("error");
			result.setMessage("请选择专线的方向信息");
		}
		return result;
	}
	

}
