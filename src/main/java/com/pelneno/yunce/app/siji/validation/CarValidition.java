/*
 * Checks a Car's fields in a fixed order and returns a Result whose result is "success" or
 * "error". The branches form one else-if chain, so only the first failing rule sets the message.
 */
package com.pelneno.yunce.app.siji.validation;

import com.pelneno.yunce.app.siji.bean.Car;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.util.ValidationUtil;

import org.apache.commons.lang.StringUtils;

public class CarValidition {

	/**
	 * The result starts as "success" and only a failing branch turns it to "error", so a Car that
	 * passes every check comes back with no message set.
	 */
	public static Result<Object> validationParams(Car car) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		// A driver id of 0 is taken to mean no driver was selected.
		if (car.getDriverId() == 0L) {
			result.setResult("error");
			result.setMessage("请选择司机信息");
		} else if (StringUtils.isEmpty(car.getCardNumber())
				|| !ValidationUtil.checkCarNumber(car.getCardNumber())) {
			result.setResult("error");
			result.setMessage("请输入正确的车牌号");
		} else if (StringUtils.isEmpty(car.getType())) {
			result.setResult("error");
			result.setMessage("请选择车辆类型");
		}else if (StringUtils.isEmpty(car.getLoadMax())||!ValidationUtil.checkDecimals(car.getLoadMax())) {
			result.setResult("error");
			result.setMessage("请输入正确的可载吨位数");
		}else if(StringUtils.isEmpty(car.getLength())||!ValidationUtil.checkDecimals(car.getLength())){
			result.setResult("error");
			result.setMessage("请输入正确的车厢长度");
		}else if(StringUtils.isEmpty(car.getWidth())||!ValidationUtil.checkDecimals(car.getWidth())){
			result.setResult("error");
			result.setMessage("请输入正确的车厢宽度");
		}else if(StringUtils.isEmpty(car.getHeight())||!ValidationUtil.checkDecimals(car.getHeight())){
			result.setResult("error");
			result.setMessage("请输入正确的车厢高度");
		}else if(StringUtils.isNotEmpty(car.getOtherInfo())&&car.getOtherInfo().length()>200){
			result.setResult("error");
			result.setMessage("补充说明信息不能超过200个字符");
		}

		return result;
	}

}
