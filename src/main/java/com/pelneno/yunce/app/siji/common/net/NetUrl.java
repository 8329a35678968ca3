/*
 * Holds the server host and the relative paths of its API and web pages. They are grouped by
 * feature: login and registration, password reset and change, driver profile and checks, quotes,
 * transport orders, cargo, messages and share pages. No path has a leading slash while SERVER_URL
 * ends with one, so SERVER_URL + path gives a full address. All fields are static, but
 * GET_VERSION_CODE, UP_LOADER and GET_ORDER are not final, so other code can reassign them.
 */
package com.pelneno.yunce.app.siji.common.net;

/**
 * 存放服务器外网的url
 * 
 */
public class NetUrl {
	/** 基础主机 */
	public static final String SERVER_URL = "http://app.freight-service.example/";
	
	/**
	 * app升级检测路径
	 */
	public static String GET_VERSION_CODE = "v10/system/appVersionUpdate/getVersion";
	/**
	 * 登陆接口
	 */
	public static final String LOGIN_SIJI = "v10/login";
	/**
	 * 获取手机验证码接口
	 */
	public static final String REGISTER_GETCODE = "v10/reg/step1";
	/**
	 * 验证验证码接口
	 */
	public static final String REGISTER_VERIFY_PASSWORD = "v10/reg/step3";
	/**
	 * 提交密码接口
	 */
	public static final String REGISTER_PASSWORD = "v10/reg/step2";

	/**
	 * 获取服务电话
	 */
	public static final String GET_PHONE = "v10/common/service/phone";

	/**
	 * 找回密码-获取手机验证码接口
	 */
	public static final String RESET_REGISTER_GETCODE = "v10/pass/reset/step1";
	/**
	 * 找回密码-验证验证码接口
	 */
	public static final String RESET_REGISTER_VERIFY_PASSWORD = "v10/pass/reset/step3";
	/**
	 * 找回密码-提交密码接口
	 */
	public static final String RESET_REGISTER_PASSWORD = "v10/pass/reset/step2";

	/**
	 * 师傅信息（服务器这边叫会员信息）
	 */
	public static final String BASE_INFO = "v10/driverMember/selectDriverMember";
	/**
	 * Paths under v10/driverMember act on the member record and its memberPath entries (add,
	 * select, delete). Those under v10/driverCheck read, add, update and query the status of the
	 * check record.
	 */
	public static final String CHECK_USER_INFO = "v10/driverCheck/selectDriverCheck";
    public static final String GET_CAR_TYPE = "v10/driverMember/dict/selectType";
    public static final String UPDATE_MEMBER = "v10/driverMember/updateDriverMember";
    public static final String UPDATE_CHECK = "v10/driverCheck/update";
    public static final String ADD_MEMBER = "v10/driverMember/addMemberPath";
    public static final String SELECT_MEMBER = "v10/driverMember/selectMemberPath";
    public static final String DELETE_MEMBER = "v10/driverMember/deleteMemberPath";
    public static final String ADD_CHECK = "v10/driverCheck/addDriver";
    public static final String SELECT_CHECK_STATE = "v10/driverCheck/selectstatus";

	// 修改密码
	public static final String UPDATE_PASSWORD_ONE = "v10/pass/modify/step1";
	/**
	 * step2 and step3 follow step1 under v10/pass/modify, the same step naming that the
	 * registration and reset paths use.
	 */
	public static final String UPDATE_PASSWORD_TWO = "v10/pass/modify/step2";
	public static final String UPDATE_PASSWORD_THREE = "v10/pass/modify/step3";

	/**
	 * Quote detail and quote submit live under v10/driver/quote, while the home-page cargo detail
	 * uses the order path.
	 */
	public static final String PRICE_DETAIL = "v10/driver/quote/detail";// 报价详情
	public static final String SUBMIT_PACKERT_DETAIL = "v10/driver/quote/submit";// 提交报价
	public static final String GET_PACKERT_DETAIL = "v10/driver/order/detail";// 首页货源详情
	public static String UP_LOADER = "v10/qncloud/upload/imgCurl";

	// 报价列表
	public static final String GET_QUOTE_PENG = "v10/driver/quote/quotes/pending";// 待审核
	/**
	 * The three quote lists differ only in the last segment: pending, success or fail.
	 */
	public static final String GET_QUOTE_SUCCESS = "v10/driver/quote/quotes/success";// 已中标
	public static final String GET_QUOTE_fail = "v10/driver/quote/quotes/fail";// 未中标
	// 运输单
	public static final String GET_TRACE_PENG = "v10/driver/trace/list/pending";// 待付款
	/**
	 * The transport lists follow the same pattern under v10/driver/trace/list.
	 */
	public static final String GET_TRACE_SUCCESS = "v10/driver/trace/list/success";// 已完成
	public static final String GET_TRACE_fail = "v10/driver/trace/list/fail";// 已取消
	//运输单详情
	public static final String GET_TRACE_DETAIL = "v10/driver/trace/detail";// 运输单详情
	//货源
	public static String GET_ORDER = "v10/driver/order/recommandAll";// 推荐
	/**
	 * recommandAll, recommand and orders share the v10/driver/order prefix that GET_PACKERT_DETAIL
	 * also uses.
	 */
	public static final String RECOMEND_PACKERT_LIST = "v10/driver/order/recommand";// 自有
	public static final String SEARCG_PACKERT_LIST = "v10/driver/order/orders";// 搜索
	//提交装车图片
	public static final String CREATE_UPLOAD_PHOTO = "v10/driver/trace/unload/create";// 生成装车图片
	/**
	 * Creating and viewing the loading photos both use the v10/driver/trace/unload prefix.
	 */
	public static final String REVIEW_UNLOAD_PHOTO = "v10/driver/trace/unload/detail";// 查看装车图片
	
	/**
	 * Points at the quote deposit path.
	 */
	public static final String COLUME_DATA = "v10/driver/quote/deposit";// 专栏
	//师傅个人信息
	public static final String PERSON_DETAIL = "v10/user/view";
	//消息列表
	public static final String MESSAGE_LIST = "v10/message/list";
	//打开
	public static final String HAVE_READ = "v10/message/read";
	//师傅标记
	public static final String FLAG = "v10/user/member_opt_log";
	
	public static final String WEBVIEW = "v10/common/service/sharepage.html";
	
	/**
	 * Holds the same path as WEBVIEW, so both open the same share page.
	 */
	public static final String DOWN_LOAD = "v10/common/service/sharepage.html";
	/**
	 * Static pages served under v10/common/service, the prefix GET_PHONE also uses.
	 */
	public static final String REGISTER_URL = "v10/common/service/compensate.html";
	public static final String SERVICER_URL = "v10/common/service/service.html";
	public static final String CARMONY_URL = "v10/common/service/carmoney.html";

}
