/*
 * Turns codes into display text. The region helpers walk a three-level tree held in
 * AppContext.getInstance().provinceMap, which is keyed by province code. Each province's
 * getChilds() is keyed by city code, and each city's getChilds() is keyed by town code.
 * getAreaCode goes the other way and finds codes from names. The int helpers map fixed numeric
 * codes to labels, and each has its own fallback for codes it does not list.
 */
package com.pelneno.yunce.app.siji.util;

import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.bean.SelectDataModel;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class RegionUtil {

	/**
	 * 获取区域-名称
	 * @param provinceCode
	 * @param cityCode
	 * @param townCode
	 * @param separator
	 * @return
	 */
	public static String getAddressDetail(String provinceCode,String cityCode,String townCode,String separator){
		// Lookup stops at the first level that is missing. A known province with an unknown city
		// gives just the province name, and an empty or unknown province gives "".
		String addressDetail="";
		// A null separator becomes "/". For example, province P, city C and town T give "P/C/T".
		if(separator==null){
			separator="/";
		}
		if(StringUtils.isNotEmpty(provinceCode)){//省份
			SelectDataModel provinceModel=AppContext.getInstance().provinceMap.get(provinceCode);
			if(provinceModel!=null){
				addressDetail=provinceModel.getValue();//省份-名称.
				
				if(StringUtils.isNotEmpty(cityCode)){//市
					SelectDataModel cityModel=provinceModel.getChilds().get(cityCode);
					if(cityModel!=null){
						addressDetail+=separator+cityModel.getValue();//城市名称 
						
						if(StringUtils.isNotEmpty(townCode)){//区县
							SelectDataModel townModel=cityModel.getChilds().get(townCode);
							if(townModel!=null){
								addressDetail+=separator+townModel.getValue();// 区县名称
							}
						}
					}
				}
			}
		}
		return addressDetail;
	}
	
	/**
	 * 获取区域-名称
	 * @param provinceCode
	 * @param cityCode
	 * @param townCode
	 * @param separator
	 * @return
	 */
	public static String getCityDetail(String provinceCode,String cityCode,String townCode,String separator){
		String addressDetail="";
		if(separator==null){
			separator="/";
		}
		if(StringUtils.isNotEmpty(provinceCode)){//省份
			SelectDataModel provinceModel=AppContext.getInstance().provinceMap.get(provinceCode);
			if(provinceModel!=null){
				addressDetail=provinceModel.getValue();//省份-名称.
				
				if(StringUtils.isNotEmpty(cityCode)){//市
					SelectDataModel cityModel=provinceModel.getChilds().get(cityCode);
					if(cityModel!=null){
						// This replaces the province name rather than appending to it. The result
						// is "C/T" or "C", and the province name comes back only when the city is
						// empty or unknown.
						addressDetail=cityModel.getValue();//城市名称 
						
						if(StringUtils.isNotEmpty(townCode)){//区县
							SelectDataModel townModel=cityModel.getChilds().get(townCode);
							if(townModel!=null){
								addressDetail+=separator+townModel.getValue();// 区县名称
							}
						}
					}
				}
			}
		}
		return addressDetail;
	}
	
	/**
	 * 获取区域-名称
	 * @param provinceCode
	 * @return
	 */
	public static String getProvinceName(String provinceCode){
		String provinceName="";
		if(StringUtils.isNotEmpty(provinceCode)){//省份
			SelectDataModel provinceModel=AppContext.getInstance().provinceMap.get(provinceCode);
			if(provinceModel!=null){
				provinceName=provinceModel.getValue();//省份-名称.
			}
		}
		return provinceName;
	}
	
	/**
	 * 获取市区-名称
	 * @param cityCode
	 * @return
	 */
	public static String getCityName(String cityCode){
		String cityName="";
		// Searches every province's city map for cityCode and returns the first match in the map's
		// iteration order. If no province has that city, it returns "".
		Iterator<String> it = AppContext.getInstance().provinceMap.keySet().iterator();
		while(it.hasNext()){
			SelectDataModel provinceModel=AppContext.getInstance().provinceMap.get(it.next().toString());
			if(provinceModel==null){
				continue;
			}
			SelectDataModel cityModel=provinceModel.getChilds().get(cityCode);
			if(cityModel!=null){
				cityName=cityModel.getValue();
				break;
			}
		}
		return cityName;
	}

	public static String[] getAreaCode(String provinceName,String cityName) {
		// Slot 0 holds the province code and slot 1 the city code. A slot stays null when nothing
		// matches.
		String[] areacodes = new String[2];
		Iterator<String> it = AppContext.getInstance().provinceMap.keySet()
				.iterator();
		provinceLoop:
		while (it.hasNext()) {
			SelectDataModel provinceModel = AppContext.getInstance().provinceMap
					.get(it.next().toString());
			// Matching uses substring containment. An input that is part of a stored name matches,
			// and an empty provinceName matches every province.
			if (provinceModel.getValue().contains(provinceName)) {// 获取省份区域码
				// Slot 0 is written for every matching province. If no city matches anywhere, it
				// ends up holding the last matching province in iteration order, and slot 1 stays
				// null.
				areacodes[0] = provinceModel.getKey();
				Map<String, SelectDataModel> cityModelMap = provinceModel
						.getChilds();
				Iterator<String> it1 = cityModelMap.keySet().iterator();
				while (it1.hasNext()) {
					SelectDataModel cityModel = cityModelMap.get(it1.next()
							.toString());
					if (cityModel.getValue().contains(cityName)) {//获取市区域码
						areacodes[1] = cityModel.getKey();
						// The outer loop stops only when a city matches, so the returned codes
						// always come from the same province.
						break provinceLoop;
					}
				}
				// 该省份下无匹配城市时继续查找其他省份
			}
		}
		return areacodes;
	}
	
	/**
	 * 获取车辆要求类型
	 * @param carCode
	 * @return
	 */
	public static String getCarRequiredType(int carCode){
		String text="";
		// Any code not listed falls back to the same label as 3197.
		switch (carCode) {
		case 3197:
			text="板车";
			break;
		case 3198:
			text="保温车";
			break;
		case 3199:
			text="厢式车";
			break;
		case 3200:
			text="沙石车";
			break;
		case 3201:
			text="集装箱运输车";
			break;
		case 3202:
			text="冷藏车";
			break;
		case 3261:
			text="高栏";
			break;
		case 3262:
			text="危险品运输";
			break;
		default:
			text="板车";
			break;
		}
		return text;
	} 
	
	public static String getMeasure(int measure){
		String text="";
		// Codes not listed return "".
		switch (measure) {
		case 3267:
			text="元（总价）";
			break;
		case 3268:
			text="元/吨";
			break;
		case 3269:
			text="元/车";
			break;
		default:
			break;
		}
		return text;
	} 
	
	/**
	 * 根据货物类型获取相应的String
	 * @param cargoType
	 * @return
	 */
	public static String getCargoType(int cargoType){
		String name="";
		// Codes not listed, including numbers that fall between the listed cases, return "".
		switch (cargoType) {
		case 3164:
			name="煤炭";
			break;
		case 3165:
			name="危险品";
			break;
		case 3166:
			name="矿产";
			break;
		case 3167:
			name="冶金钢铁";
			break;
		case 3168:
			name="建材";
			break;
		case 3170:
			name="木材";
			break;
		case 3171:
			name="电子电器";
			break;
		case 3172:
			name="农资";
			break;
		case 3174:
			name="食品及饮料";
			break;
		case 3175:
			name="机械设备";
			break;
		case 3176:
			name="化工品";
			break;
		case 3178:
			name="纺织服饰";
			break;
		case 3179:
			name="轻工及日用品";
			break; 
		case 3180:
			name="农产品";
			break;
		case 3181:
			name="普货";
			break;
		default:
			break;
		} 
		return name;
	}

	/**
	 * 根据路线类型获取相应的String
	 * @param carRouteType
	 * @return
	 */
	public static String getCarRouteType(int carRouteType) {
		String name="";
		// Only 0 and 1 have labels; every other value returns "".
		switch (carRouteType) {
		case 0:
			name="长跑路线";
			break;
		case 1:
			name="即使空车";
			break; 
		default:
			break;
		}
		return name;
	}
	
	/**
	 * 根据货物状态获取相应的String
	 * @param cargoStatusType
	 * @return
	 */
	public static String getCargoStatusType(int cargoStatusType) {
		String name="";
		// Any value outside -1 to 3 gets the default label.
		switch (cargoStatusType) {
		case -1:
			name="客服受理失败";
			break;
		case 0:
			name="等待客服受理";
			break;
		case 1:
			name="待确认合同";
			break;
		case 2:
			name="正在为您服务";
			break;
		case 3:
			name="交易完成";
			break;
		default:
			name="货物已删除";
			break;
		}
		return name;
	} 
	
	/**
	 * 根据运单状态获取相应的String
	 * @param cargoOrderStatusType
	 * @return
	 */
	public static String getCargoOrderStatusType(int cargoOrderStatusType) {
		String name="";
		// Any value outside 0 to 4 gets the default label.
		switch (cargoOrderStatusType) {
		case 0:
			name="等待客服审核";
			break;
		case 1:
			name="正在找车";
			break;
		case 2:
			name="审核未通过";
			break;
		case 3:
			name="运单生成";
			break;
		case 4:
			name="交易完成";
			break;
		default:
			name="运单已下线";
			break;
		}
		return name;
	} 
}
