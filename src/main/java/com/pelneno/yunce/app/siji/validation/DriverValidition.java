/*
 * Checks a Driver's name, mobile phone and ID card number in that order. It returns an error
 * Result for the first field that is empty or fails its ValidationUtil format check, or success
 * otherwise.
 */
package com.pelneno.yunce.app.siji.validation;

import com.pelneno.yunce.app.siji.bean.Driver;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.util.ValidationUtil;

import org.apache.commons.lang.StringUtils;

public class DriverValidition {

	public static Result<Object> validationParams(Driver driver) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		// Each field is tested with isEmpty first, and || short-circuits, so the ValidationUtil
		// helpers are never called with a null or empty value from here.
		if (StringUtils.isEmpty(driver.getName())||!ValidationUtil.checkChinese(driver.getName())) {
			result.setResult("error");
			result.setMessage("请输入正确的司机姓名");
		}else if (StringUtils.isEmpty(driver.getMobilePhone())||
				!ValidationUtil.checkMobile(driver.getMobilePhone())) {
			result.setResult("error");
			result.setMessage("请填写正确的手机号码");
		}else if (StringUtils.isEmpty(driver.getIdCardNumber())||
				!ValidationUtil.checkIdCard(driver.getIdCardNumber()
						)) {
			result.setResult("error");
			result.setMessage("请填写正确的身份证号码");
		}
		
		return result;	
	}

}
