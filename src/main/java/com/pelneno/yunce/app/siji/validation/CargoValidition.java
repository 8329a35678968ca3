/*
 * Validates a Cargo by walking one else-if chain, so the first failing rule decides the error
 * message and the later rules are skipped. Type, title, both start and end locations and amount
 * are required; volume and car length are checked only when given. Amount and volume also pass
 * through numberOfDecimal, which limits them to two digits after the point.
 */
package com.pelneno.yunce.app.siji.validation;

import com.pelneno.yunce.app.siji.bean.Cargo;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.util.ValidationUtil;

import org.apache.commons.lang.StringUtils;

public class CargoValidition {

	public static Result<Object> validationParams(Cargo cargoInfo) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		if (StringUtils.isEmpty(cargoInfo.getType())) {
			result.setResult("error");
			result.setMessage("请选择货物类型");
		} else if (!StringUtils.isNotEmpty(cargoInfo.getTitle())||cargoInfo.getTitle().length()>50) {
			result.setResult("error");
			result.setMessage("请输入货物名称，名称不能超过50个字符");
		} else if (StringUtils.isEmpty(cargoInfo.getStartProvince())
				|| StringUtils.isEmpty(cargoInfo.getStartCity())) {
			result.setResult("error");
			result.setMessage("请选择起运城市或区县");
		} else if (StringUtils.isEmpty(cargoInfo.getEndProvince())
				|| StringUtils.isEmpty(cargoInfo.getEndCity())) {
			result.setResult("error");
			result.setMessage("请选择目的城市或区县");
		} else if (StringUtils.isEmpty(cargoInfo.getAmount())||!ValidationUtil.checkDecimals(cargoInfo.getAmount())) {
			result.setResult("error");
			result.setMessage("请输入正确的货物吨位数");
		} else if (numberOfDecimal(cargoInfo.getAmount())>3) {
			result.setResult("error");
			result.setMessage("货物吨位小数部分只能精确到两位数");
		} else if (StringUtils.isNotEmpty(cargoInfo.getVolume())&&!ValidationUtil.checkDecimals(cargoInfo.getVolume())) {
			result.setResult("error");
			result.setMessage("请输入正确的货物体积数");
		} else if (numberOfDecimal(cargoInfo.getVolume())>3) {
			result.setResult("error");
			result.setMessage("货物体积小数部分只能精确到两位数");
		} else if (StringUtils.isNotEmpty(cargoInfo.getCarLength())
				&&!ValidationUtil.checkDecimals(cargoInfo.getCarLength())) {
			result.setResult("error");
			result.setMessage("请输入正确的车长要求");
		}
		return result;
	}

	// Length of the fractional part including the decimal point, 0 if there is none
	private static int numberOfDecimal(String numberOfDecimal) {
		int decimalLength=0;
		// indexOf finds the first point. For example, "12." gives 3-2=1 and "12" gives 0.
		if(numberOfDecimal!=null&&numberOfDecimal.indexOf(".")!=-1){
			decimalLength = numberOfDecimal.length()-numberOfDecimal.indexOf(".");
		}
		return decimalLength ;
	}

}
