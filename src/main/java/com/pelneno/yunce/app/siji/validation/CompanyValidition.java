/*
 * Validates company details in two independent steps, each returning its own success or error
 * Result. validationOneParams covers the company name and address, and validationTwoParams covers
 * the petitioner's name and phone. A caller needing both checks must call both methods and inspect
 * each Result.
 */
package com.pelneno.yunce.app.siji.validation;

import com.pelneno.yunce.app.siji.bean.CompanyInfo;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.util.ValidationUtil;

import org.apache.commons.lang.StringUtils;

public class CompanyValidition {

	public static Result<Object> validationOneParams(CompanyInfo company) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		// Names of 50 or more characters fail, so at most 49 characters pass.
		if (!StringUtils.isNotEmpty(company.getName())||company.getName().length()>=50) {
			result.setResult("error");
			result.setMessage("公司名称应该是50字符以内的一个字符串");
		} else if (StringUtils.isEmpty(company.getProvince())
				|| StringUtils.isEmpty(company.getCity())) {
			result.setResult("error");
			result.setMessage("请选择公司的地址信息，精确到区/县");
		} else if (StringUtils.isEmpty(company.getAddress())) {
			result.setResult("error");
			result.setMessage("请输入公司的街道地址信息");
		} 
		return result;
	}
	
	public static Result<Object> validationTwoParams(CompanyInfo people) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		// The real name is required and must pass ValidationUtil.checkChinese.
		if (StringUtils.isEmpty(people.getPetitionerRealname())||!ValidationUtil.checkChinese(people.getPetitionerRealname())) {
			result.setResult("error");
			result.setMessage("请输入正确的法人（负责人）姓名");
		} else if (StringUtils.isNotEmpty(people.getPetitionerMobilePhone())&&!ValidationUtil.checkMobile(people.getPetitionerMobilePhone())) {
			result.setResult("error");
			result.setMessage("请输入正确的手机号码");
		} 
		return result;
	}

}
