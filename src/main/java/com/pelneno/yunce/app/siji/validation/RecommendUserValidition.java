/*
 * Checks a RecommendUser's phone and recommendation content and returns "error" if either fails,
 * with the message for the last failing check.
 */
package com.pelneno.yunce.app.siji.validation;

import com.pelneno.yunce.app.siji.bean.RecommendUser;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.util.ValidationUtil;

import org.apache.commons.lang.StringUtils;

public class RecommendUserValidition {

	public static Result<Object> validationParams(RecommendUser recommendUser) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		if (StringUtils.isEmpty(recommendUser.getRecommendPhone())||!ValidationUtil
				.checkMobile(recommendUser.getRecommendPhone())) {
			result.setResult("error");
			result.setMessage("推荐人手机号码错误");
		} 
		
		// This is a separate if, not an else-if. When both the phone and the content fail, the
		// content message overwrites the phone message and the result stays "error".
		if (StringUtils.isEmpty(recommendUser.getRecommendContent())) {
			result.setResult("error");
			result.setMessage("推荐内容不能为空");
		}
		return result;
	}

}
