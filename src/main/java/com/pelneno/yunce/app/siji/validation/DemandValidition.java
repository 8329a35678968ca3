/*
 * Checks that a Demand has a type and a mobile phone. It returns an error Result carrying the
 * message for the first missing field, or success when both are present.
 */
package com.pelneno.yunce.app.siji.validation;

import com.pelneno.yunce.app.siji.bean.Demand;
import com.pelneno.yunce.app.siji.bean.Result;

import org.apache.commons.lang.StringUtils;

public class DemandValidition {

	public static Result<Object> validateParams(Demand demand){
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		if (StringUtils.isEmpty(demand.getType())) {
			result.setResult("error");
			result.setMessage("请选择需求类型！");
		}else if (StringUtils.isEmpty(demand.getMobilePhone())) {
			result.setResult("error");
			result.setMessage("请填写手机号码！");
		}
		
		return result;	
	}
	
	
	
}
