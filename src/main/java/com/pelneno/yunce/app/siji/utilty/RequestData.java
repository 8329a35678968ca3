/*
 * Each method wraps one server call of the driver app: it builds a request body or query, sends it
 * through a new HttpRequestUtil, and turns the reply into a Gson bean for an
 * OnHttpRequestListener. Every success callback first parses the reply with getJson, so text that
 * is not a JSON object goes to onFailure instead of reaching Gson. Results reach the caller only
 * through the listener. On success that is code 0, the fixed text "message" and the parsed bean;
 * on failure it is code -1, the raw reply text (null after a local parse error) and a null bean.
 * Apart from getJson and the shared Gson field the methods share no state. Ordering, such as the
 * numbered step calls, is left to the caller and the server.
 */
package com.pelneno.yunce.app.siji.utilty;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelneno.yunce.app.siji.common.bean.AddUserInfoBean;
import com.pelneno.yunce.app.siji.common.bean.CarType;
import com.pelneno.yunce.app.siji.common.bean.ChangePasswordBean;
import com.pelneno.yunce.app.siji.common.bean.CheckStateBean;
import com.pelneno.yunce.app.siji.common.bean.CheckUserInfoDataBean;
import com.pelneno.yunce.app.siji.common.bean.ConfiremStaeBean;
import com.pelneno.yunce.app.siji.common.bean.MessageDataBean;
import com.pelneno.yunce.app.siji.common.bean.MobileBean;
import com.pelneno.yunce.app.siji.common.bean.OperatBean;
import com.pelneno.yunce.app.siji.common.bean.PackertDataBean;
import com.pelneno.yunce.app.siji.common.bean.PersonDetailBean;
import com.pelneno.yunce.app.siji.common.bean.PictureUpdateBean;
import com.pelneno.yunce.app.siji.common.bean.RegisterUserBean;
import com.pelneno.yunce.app.siji.common.bean.RegisterUserDataBean;
import com.pelneno.yunce.app.siji.common.bean.RemecondPackertDetailBean;
import com.pelneno.yunce.app.siji.common.bean.RouteLineBean;
import com.pelneno.yunce.app.siji.common.bean.RouteLineItemBean;
import com.pelneno.yunce.app.siji.common.bean.SearchEventBean;
import com.pelneno.yunce.app.siji.common.bean.TraceListDataBean;
import com.pelneno.yunce.app.siji.common.bean.UploadPhotoDataBean;
import com.pelneno.yunce.app.siji.common.net.NetUrl;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

/**
 * Callers normally reach it through getInstance. The constructor is also public, so a caller can
 * hold a separate instance, and that instance gets its own Gson.
 */
public class RequestData {
	

	/**
	 * One Gson instance serves every response callback of this object. Gson instances can be
	 * shared across threads, so callbacks arriving on different threads can use it at the same
	 * time.
	 */
	private Gson gson = new Gson();
	/**
	 * Returns the object held by RequestDataInstance. The JVM creates it the first time that
	 * nested class is touched, so the first call builds it and every later call returns the same
	 * object without any explicit locking.
	 */
	public static RequestData getInstance() {
		return RequestDataInstance.instance;
	}
	/**
	 * Does nothing; all setup happens in the gson field initializer.
	 */
	public RequestData() {
	}
	/**
	 * Holder class for the lazy singleton: the JVM runs class initialization at most once and
	 * guards it, which makes creating instance on first use thread-safe.
	 */
	private static final class RequestDataInstance {
		private static final RequestData  instance = new RequestData();
	}
	/**
	 * The callbacks use this only as a check and throw the returned JSONObject away. The
	 * constructor throws when the text is not a JSON object, for example an HTML error page or a
	 * bare array such as [], and that throw sends the callback into its catch block and on to
	 * onFailure.
	 */
	public JSONObject getJson(String json) throws Exception {
		return new JSONObject(json);
	}
	
	/**
	 * 往服务器发送验证码
	 */
	public void RegisterUserGetCode(final Context context,RegisterUserBean userBean,
			final OnHttpRequestListener<RegisterUserDataBean> listener) {
		
		// A new HttpRequestUtil is created for each call and bound to the caller's context; this
		// class pools or reuses nothing between requests.
		final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
		// Logs the target address before sending. The reply itself is logged later, inside
		// onSuccess, and only after it has passed the JSON check.
		LogUtils.LOGD("验证码", "http://app.freight.example/v10/reg/step1");
		
		// Hands userBean to postObjectJson, which builds the request body from it. The anonymous
		// listener below is the success and failure pattern that every method in this class
		// repeats, with only the bean type changing.
		requestUtil.postObjectJson("http://app.freight.example/v10/reg/step1", userBean, new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				// Everything from validation to delivery sits in one try block, so any exception
				// raised along the way ends in the same failure report.
				try {
					// If the reply is not a JSON object this line throws, which skips both the log
					// line and the listener's success call.
					getJson(content);
					LogUtils.LOGD("getmycolleage", content);
					// Gson fills only fields whose names match. Missing fields keep their defaults
					// and unknown ones are ignored, so a well-formed but unexpected object still
					// produces a bean rather than an error.
					RegisterUserDataBean responseBean = gson
							.fromJson(content, RegisterUserDataBean.class);
					if (listener != null) {						
						// Success always reports code 0 and the fixed text "message". Any
						// server-side status or error text must be read from the bean, not from
						// these two arguments.
						listener.onResult(0, "message", responseBean);
					}
				} catch (Exception e) {
					// Any exception in the try block lands here, including one thrown by the
					// listener's own onResult. In that case the listener is called a second time,
					// this time with -1.
					e.printStackTrace();
					// Reuses the failure path with null content. After a local parse error the
					// listener therefore gets -1 and a null message, whereas a transport failure
					// passes along whatever text the server sent.
					onFailure(0, null, null);
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// A null listener is accepted: the request is still sent and the outcome is simply
				// dropped.
				if (listener != null) {
					// Failure always reports -1 and a null bean. statusCode and error are not
					// passed on, so the caller sees only the content text.
					listener.onResult(-1, content, null);
				}
			}
		});
	}
	
	/**
	 * Same flow as RegisterUserGetCode, but aimed at the second registration step, with the reply
	 * parsed into the same RegisterUserDataBean. No address is logged before this request.
	 */
	public void RegisterUserVerifyCode(final Context context,RegisterUserBean userBean,
			final OnHttpRequestListener<RegisterUserDataBean> listener) {
		final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
		
		requestUtil.postObjectJson("http://app.freight.example/v10/reg/step2", userBean, new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					getJson(content);
					
					LogUtils.LOGD("getmycolleage", content);

					RegisterUserDataBean responseBean = gson
							.fromJson(content, RegisterUserDataBean.class);

					if (listener != null) {						
						listener.onResult(0, "message", responseBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onFailure(0, null, null);
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				if (listener != null) {
					listener.onResult(-1, content, null);
				}
			}
		});
	}
	
	/**
	 * Third registration step: it posts userBean to the step3 path and answers with a
	 * RegisterUserDataBean under the usual 0 and -1 codes.
	 */
	public void RegisterUserSettingPassword(final Context context,final RegisterUserBean userBean,
			final OnHttpRequestListener<RegisterUserDataBean> listener) {
		
		final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
		requestUtil.postObjectJson("https://app.freight.example/v10/reg/step3", userBean, new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					getJson(content);
					
					LogUtils.LOGD("getmycolleage", content);

					RegisterUserDataBean responseBean = gson
							.fromJson(content, RegisterUserDataBean.class);

					if (listener != null) {						
						listener.onResult(0, "message", responseBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onFailure(0, null, null);
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				if (listener != null) {
					listener.onResult(-1, content, null);
				}
			}
		});
	}
	
	/**
	 * Posts the login data held in userBean and returns a RegisterUserDataBean, the same type the
	 * registration steps use. Nothing in this method stores the reply; saving a user id, such as
	 * the USER_ID preference that GetInto reads, happens outside this class.
	 */
	public void LoginSiji(final Context context,RegisterUserBean userBean,
			final OnHttpRequestListener<RegisterUserDataBean> listener) {

		final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
		requestUtil.postObjectJson("https://app.freight.example/v10/login", userBean, new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					getJson(content);
					
					LogUtils.LOGD("getmycolleage", content);

					RegisterUserDataBean responseBean = gson
							.fromJson(content, RegisterUserDataBean.class);

					if (listener != null) {						
						listener.onResult(0, "message", responseBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onFailure(0, null, null);
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				if (listener != null) {
					listener.onResult(-1, content, null);
				}
			}
		});
	}
	
	
/*************************************************重置密码******************************************************/
	public void RegisterResetUserGetCode(final Context context,RegisterUserBean userBean,
			final OnHttpRequestListener<RegisterUserDataBean> listener) {
		// Starts the password-reset sequence. Like RegisterUserGetCode it logs the address first,
		// then posts userBean and reports through the shared 0 and -1 convention.
		final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
		LogUtils.LOGD("验证码", "http://app.freight.example/v10/pass/reset/step1");
		
		requestUtil.postObjectJson("http://app.freight.example/v10/pass/reset/step1", userBean, new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					getJson(content);
					
					LogUtils.LOGD("getmycolleage", content);

					RegisterUserDataBean responseBean = gson
							.fromJson(content, RegisterUserDataBean.class);

					if (listener != null) {						
						listener.onResult(0, "message", responseBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onFailure(0, null, null);
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				if (listener != null) {
					listener.onResult(-1, content, null);
				}
			}
		});
	}
	
	/**
	 * Second reset step. Handling is identical to RegisterUserVerifyCode; only the endpoint path
	 * differs.
	 */
	public void RegisterResetUserVerifyCode(final Context context,RegisterUserBean userBean,
			final OnHttpRequestListener<RegisterUserDataBean> listener) {
		final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
		
		requestUtil.postObjectJson("http://app.freight.example/v10/pass/reset/step2", userBean, new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					getJson(content);
					
					LogUtils.LOGD("getmycolleage", content);

					RegisterUserDataBean responseBean = gson
							.fromJson(content, RegisterUserDataBean.class);

					if (listener != null) {						
						listener.onResult(0, "message", responseBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onFailure(0, null, null);
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				if (listener != null) {
					listener.onResult(-1, content, null);
				}
			}
		});
	}
	
	/**
	 * Final reset step. The reply bean is passed to the caller without inspection, so whether the
	 * new password was accepted must be read from RegisterUserDataBean.
	 */
	public void RegisterResetUserSettingPassword(final Context context,RegisterUserBean userBean,
			final OnHttpRequestListener<RegisterUserDataBean> listener) {
		
		final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
		requestUtil.postObjectJson("https://app.freight.example/v10/pass/reset/step3", userBean, new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					getJson(content);
					
					LogUtils.LOGD("getmycolleage", content);

					RegisterUserDataBean responseBean = gson
							.fromJson(content, RegisterUserDataBean.class);

					if (listener != null) {						
						listener.onResult(0, "message", responseBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onFailure(0, null, null);
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				if (listener != null) {
					listener.onResult(-1, content, null);
				}
			}
		});
	}
	
	/*************************************************修改密码******************************************************/
		
		public void UpdateUserSettingPasswordONE(final Context context,RegisterUserBean userBean,
				final OnHttpRequestListener<RegisterUserDataBean> listener) {
			
			// First of three password-change calls. Each one posts the same RegisterUserBean type
			// to its own step path, and the caller decides which fields to fill for each step.
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			
			requestUtil.postObjectJson("http://app.freight.example/v10/pass/modify/step1", userBean, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						
						LogUtils.LOGD("getmycolleage", content);

						RegisterUserDataBean responseBean = gson
								.fromJson(content, RegisterUserDataBean.class);

						if (listener != null) {						
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		public void UpdateUserSettingPasswordTWO(final Context context,RegisterUserBean userBean,
				final OnHttpRequestListener<RegisterUserDataBean> listener) {
			
			// Second change step. On a non-JSON reply the caller receives -1 with a null message,
			// exactly as in the first step.
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			
			requestUtil.postObjectJson("http://app.freight.example/v10/pass/modify/step2", userBean, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						
						LogUtils.LOGD("getmycolleage", content);

						RegisterUserDataBean responseBean = gson
								.fromJson(content, RegisterUserDataBean.class);

						if (listener != null) {						
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		public void UpdateUserSettingPasswordTHREE(final Context context,RegisterUserBean userBean,
				final OnHttpRequestListener<RegisterUserDataBean> listener) {
			
			// Third change step. A 0 from onResult here means only that the reply was a JSON
			// object, not that the server accepted the change.
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.postObjectJson("https://app.freight.example/v10/pass/modify/step3", userBean, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						
						LogUtils.LOGD("getmycolleage", content);

						RegisterUserDataBean responseBean = gson
								.fromJson(content, RegisterUserDataBean.class);

						if (listener != null) {						
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//查看资料
		public void GetDetail(final Context context,final OnHttpRequestListener<PersonDetailBean> listener) {
			
			// Plain GET that passes null for params, so only the address itself identifies the
			// request. The reply is parsed as PersonDetailBean.
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/user/view", null, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						PersonDetailBean responseBean = gson
								.fromJson(content, PersonDetailBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//获得消息列表
		public void GetMessageList(final Context context,RegisterUserBean userBean,final OnHttpRequestListener<MessageDataBean> listener) {
			
			// Paged message query. The page number comes from the caller's userBean, so a null
			// userBean throws NullPointerException here before any request is made.
			RequestParams params = new RequestParams();
			params.put("page", userBean.page);
			// Page size is fixed at 20 rows; callers can choose only the page, not its length.
			params.put("rows", 20);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/message/list", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						MessageDataBean responseBean = gson
								.fromJson(content, MessageDataBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//更新阅读状态
		public void GetRead(final Context context,String messageId,final OnHttpRequestListener<PersonDetailBean> listener) {
			
			// Marks one message by sending its id as the id query parameter. The reply is read as
			// PersonDetailBean, so callers get a bean of that shape whatever this call returns.
			RequestParams params = new RequestParams();
			params.put("id", messageId);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/message/read", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						PersonDetailBean responseBean = gson
								.fromJson(content, PersonDetailBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		/**
		 * Uses the httpGet overload that takes no params, so no query string is built.
		 */
		public void GetPhone(final Context context,final OnHttpRequestListener<MobileBean> listener) {
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/common/service/phone", new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						MobileBean responseBean = gson
								.fromJson(content, MobileBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		

/**
 * Builds an OperatBean that describes the device and client version and posts it; the reply is
 * parsed as MobileBean.
 */
public void GetInto(final Context context,final OnHttpRequestListener<MobileBean> listener) {
	OperatBean bean = new OperatBean();
	// clientType and operatingObject are fixed strings, sent unchanged on every call.
	bean.clientType = "2";
	bean.operatingObject = "1";
	// customerId is filled only when a non-empty USER_ID is stored. Before that, it keeps whatever
	// OperatBean defaults to and the record goes out without a user id.
	if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "USER_ID", null))) {
		bean.customerId = PreferencesUtil.getString(context, "USER_ID", null);
	}
	bean.mobileProducer = Utilty.getphonemonter();
	bean.mobileModel = Utilty.getphonetype();
	// The system field is the word android, one space, then whatever Utilty.getsystemtype returns;
	// a return of 10 would give "android 10".
	bean.mobileOperatingSystem = "android" + " " +Utilty.getsystemtype();
	// The client version is read through the same context that the request uses.
	bean.clientVersion = Utilty.getVersion(context);
	
	final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
	requestUtil.postObjectJson("http://app.freight.example/v10/user/member_opt_log", bean, new HttpRequestUtil.OnRequestListener() {
		@Override
		public void onSuccess(int statusCode, String content) {
			try {
				getJson(content);
				LogUtils.LOGD("getmycolleage", content);

				MobileBean responseBean = gson
						.fromJson(content, MobileBean.class);
				if (listener != null) {	
					listener.onResult(0, "message", responseBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(0, null, null);
			}
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			if (listener != null) {
				listener.onResult(-1, content, null);
			}
		}
	});
}
		
		/**
		 * Looks up one driver member by the id the caller passes, sent as the id query parameter;
		 * the reply is a PersonDetailBean.
		 */
		public void getuserinfo(final Context context,String userid,final OnHttpRequestListener<PersonDetailBean> listener) {
			
			RequestParams params = new RequestParams();
			params.put("id", userid);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driverMember/selectDriverMember", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						PersonDetailBean responseBean = gson
								.fromJson(content, PersonDetailBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		/**
		 * Multipart upload of one local image under the form field myfile. The address is the base
		 * host followed by NetUrl.UP_LOADER.
		 */
		public void uploadphotowithoutid(final Context context, String imageURL,
				final OnHttpRequestListener<PictureUpdateBean> listener) {
			RequestParams params = new RequestParams();
			try {
				// imageURL is used as a filesystem path, not a web address. The put call throws
				// FileNotFoundException when no file exists at that path.
				File file = new File(imageURL);	
				params.put("myfile",file,"multipart/form-data");
				
			} catch (FileNotFoundException e) {
				// The exception is only printed, so execution continues and the upload is still
				// sent without the myfile part; the server's reply then decides what the listener
				// receives.
				e.printStackTrace();
			}
			
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			// httpPostWithFile needs a listener that can also take progress, which is why this
			// callback type differs from the one used everywhere else.
			requestUtil.httpPostWithFile("http://app.freight.example/"
					+ NetUrl.UP_LOADER, params, new HttpRequestUtil.OnRequestWithProgressListener() {
						@Override
						public void onSuccess(int statusCode, String content) {
							try {
								getJson(content);
								LogUtils.LOGD("getmycolleage", content);

								PictureUpdateBean responseBean = gson
										.fromJson(content, PictureUpdateBean.class);

								if (listener != null) {						
									listener.onResult(0, "message", responseBean);
								}
							} catch (Exception e) {
								e.printStackTrace();
								onFailure(0, null, null);
							}
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							if (listener != null) {
								listener.onResult(-1, content, null);
							}
						}

						// Progress calls are accepted and ignored, so the listener learns only the
						// final result.
						@Override
						public void onProgress(long currnetSize, long totalSize) {

						
						}
			});
		}
		
		//查询车型列表
		public void getcartype(final Context context, String selecttype,final OnHttpRequestListener<CarType> listener) {
			
			// selecttype is forwarded unchanged as the type parameter. Every kind of dictionary
			// entry the caller asks for comes back parsed into CarType.
			RequestParams params = new RequestParams();
			params.put("type", selecttype);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driverMember/dict/selectType", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						CarType responseBean = gson
								.fromJson(content, CarType.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		/**
		 * Posts only the BaseInfo part of a PersonDetailBean, while the reply is parsed into a
		 * full PersonDetailBean.
		 */
		public void updateperson(final Context context,PersonDetailBean.BaseInfo info,final OnHttpRequestListener<PersonDetailBean> listener) {
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.postObjectJson("http://app.freight.example/v10/driverMember/updateDriverMember", info, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						PersonDetailBean responseBean = gson
								.fromJson(content, PersonDetailBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//查询路线 checkrouteline
		public void checkrouteline(final Context context, String memberId, final OnHttpRequestListener<RouteLineBean> listener) {
			
			// Queries the saved routes for memberId, passed as a query parameter; the reply is
			// held in RouteLineBean.
			RequestParams params = new RequestParams();
			params.put("memberId", memberId);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driverMember/selectMemberPath", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						RouteLineBean responseBean = gson
								.fromJson(content, RouteLineBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//增加路线
		public void addmember(final Context context, RouteLineItemBean info, final OnHttpRequestListener<PersonDetailBean> listener) {
			
			// Posts one RouteLineItemBean. The reply is parsed as PersonDetailBean, not
			// RouteLineBean, so callers reading it get PersonDetailBean fields only.
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.postObjectJson("http://app.freight.example/v10/driverMember/addMemberPath", info, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						PersonDetailBean responseBean = gson
								.fromJson(content, PersonDetailBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//删除路线
		
		public void deleterouteline(final Context context, RouteLineItemBean info, final OnHttpRequestListener<RouteLineBean> listener) {
			
			// Deletes by posting the whole RouteLineItemBean rather than a bare id, so whatever
			// fields the server matches on must be set in info. The reply is read as
			// RouteLineBean.
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.postObjectJson("http://app.freight.example/v10/driverMember/deleteMemberPath", info, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						RouteLineBean responseBean = gson
								.fromJson(content, RouteLineBean .class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//查询认证信息
		
		public void checkusreinfo(final Context context, String memberId, final OnHttpRequestListener<CheckUserInfoDataBean> listener) {
			
			// memberId travels in the query string, and the reply becomes a CheckUserInfoDataBean.
			RequestParams params = new RequestParams();
			params.put("memberId", memberId);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driverCheck/selectDriverCheck", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						CheckUserInfoDataBean responseBean = gson
								.fromJson(content, CheckUserInfoDataBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//司机信息认证
		
		
		public void addcheck(final Context context, AddUserInfoBean info, final OnHttpRequestListener<PersonDetailBean> listener) {
			
			// Posts the filled AddUserInfoBean. The reply is parsed as PersonDetailBean, the reply
			// type shared by several other write calls here.
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.postObjectJson("http://app.freight.example/v10/driverCheck/addDriver", info, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						PersonDetailBean responseBean = gson
								.fromJson(content, PersonDetailBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//再次编辑认证信息
		
		public void update(final Context context, AddUserInfoBean info, final OnHttpRequestListener<PersonDetailBean> listener) {
			
			// Same body type and reply type as addcheck; the two differ only in which endpoint
			// receives the bean.
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.postObjectJson("http://app.freight.example/v10/driverCheck/update", info, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						PersonDetailBean responseBean = gson
								.fromJson(content, PersonDetailBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//司机认证信息状态
		
		public void checkusreinfostate(final Context context, String memberId, final OnHttpRequestListener<ConfiremStaeBean> listener) {
			
			// Reads the status for memberId into ConfiremStaeBean. As with every method, a -1
			// result does not tell the caller whether the network or the parse failed.
			RequestParams params = new RequestParams();
			params.put("memberId", memberId);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driverCheck/selectstatus", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						ConfiremStaeBean responseBean = gson
								.fromJson(content, ConfiremStaeBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//获得推荐包裹列表
		public void getrecommend(final Context context, String userId,final OnHttpRequestListener<RemecondPackertDetailBean> listener) {
			// GET through the overload without params. The reply is RemecondPackertDetailBean, the
			// same list type used by the search, all-orders and bid lists.
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driver/order/recommand", new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						RemecondPackertDetailBean responseBean = gson
								.fromJson(content, RemecondPackertDetailBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//搜索包裹列表
		
		public void getsearch(final Context context, SearchEventBean bean,int mpage,final OnHttpRequestListener<RemecondPackertDetailBean> listener) {
			
			// bean must not be null, because its first field access below would throw before any
			// request. The query is built only from filters that are set.
			RequestParams params = new RequestParams();
			// TextUtils.isEmpty already returns true for null, so each check leaves out unset
			// filters instead of sending them empty.
			if (bean.cartype != null && !TextUtils.isEmpty(bean.cartype)) {
				params.put("cartype", bean.cartype);
			}
			
			if (bean.carLongName != null && !TextUtils.isEmpty(bean.carLongName)) {
				// The bean field carLongName is sent under the key carlong.
				params.put("carlong", bean.carLongName);
			}
			
			// The start and end province and city codes are each added on their own, so a search
			// can name a city without its province or the reverse.
			if (!TextUtils.isEmpty(bean.startProvinceCode)) {
				params.put("startProvinceCode", bean.startProvinceCode);
			}
			if (!TextUtils.isEmpty(bean.startCityCode)) {
				params.put("startCityCode", bean.startCityCode);
			}
			
			if (!TextUtils.isEmpty(bean.endProvinceCode)) {
				params.put("endProvinceCode", bean.endProvinceCode);
			}
			if (!TextUtils.isEmpty(bean.endCityCode)) {
				params.put("endCityCode", bean.endCityCode);
			}
			
			// Example: with only startCityCode set and mpage 2, the query holds startCityCode,
			// page=2 and rows=20.
			params.put("page", mpage);
			params.put("rows", 20);
				final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
				requestUtil.httpGet("http://app.freight.example/v10/driver/order/orders", params, new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							getJson(content);
							LogUtils.LOGD("getmycolleage", content);

							RemecondPackertDetailBean responseBean = gson
									.fromJson(content, RemecondPackertDetailBean.class);
							if (listener != null) {	
								listener.onResult(0, "message", responseBean);
							}
						} catch (Exception e) {
							e.printStackTrace();
							onFailure(0, null, null);
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (listener != null) {
							listener.onResult(-1, content, null);
						}
					}
				});
		}
		
		//获得所有包裹列表
		public void getallorder(final Context context,int page, final OnHttpRequestListener<RemecondPackertDetailBean> listener) {
			
			// The address is the base host followed by NetUrl.GET_ORDER. Paging works as
			// elsewhere, with rows fixed at 20.
			RequestParams params = new RequestParams();
			params.put("page", page);
			params.put("rows", 20);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/"
					+ NetUrl.GET_ORDER, params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						RemecondPackertDetailBean responseBean = gson
								.fromJson(content, RemecondPackertDetailBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//司机查看包裹详情
		public void getpackertdetail(final Context context,String orderId, final OnHttpRequestListener<PackertDataBean> listener) {
			
			// orderId is the only parameter. The single-order reply is a PackertDataBean, the same
			// type the quote submit and detail calls return.
			RequestParams params = new RequestParams();
			params.put("orderId", orderId);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driver/order/detail", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						PackertDataBean responseBean = gson
								.fromJson(content, PackertDataBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//查询保证金额度
		public void getmoney(final Context context,String quatation, final OnHttpRequestListener<CheckStateBean> listener) {
			
			// The caller's quotation string is sent as it is. Nothing here parses it as a number
			// or checks its range, so its format is the caller's job.
			RequestParams params = new RequestParams();
			params.put("quotation", quatation);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driver/quote/deposit", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						CheckStateBean responseBean = gson
								.fromJson(content, CheckStateBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		/**
		 * Uses httpPost with form parameters rather than postObjectJson: odid, price and money are
		 * sent as orderId, quotation and extraFee.
		 */
		public void submit(final Context context,String odid,String price,String money, final OnHttpRequestListener<PackertDataBean> listener) {
			
			RequestParams params = new RequestParams();
			params.put("orderId", odid);
			params.put("quotation", price);
			// extraFee is put in even when money is empty; no filtering happens here, unlike in
			// getsearch.
			params.put("extraFee", money);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpPost("http://app.freight.example/v10/driver/quote/submit", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						PackertDataBean responseBean = gson
								.fromJson(content, PackertDataBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//获取投标中订单
		public void getpengorder(final Context context,int page, final OnHttpRequestListener<RemecondPackertDetailBean> listener) {
			
			// getpengorder, gethaveorder and getnoorder share the same params and reply type; only
			// the path of the bid list differs among the three.
			RequestParams params = new RequestParams();
			params.put("page", page);
			params.put("rows", 20);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driver/quote/quotes/pending", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						RemecondPackertDetailBean responseBean = gson
								.fromJson(content, RemecondPackertDetailBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//获得中标列表
		public void gethaveorder(final Context context,int page, final OnHttpRequestListener<RemecondPackertDetailBean> listener) {
			
			// Same as getpengorder except that it targets the success list.
			RequestParams params = new RequestParams();
			params.put("page", page);
			params.put("rows", 20);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driver/quote/quotes/success", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						RemecondPackertDetailBean responseBean = gson
								.fromJson(content, RemecondPackertDetailBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//获得未中标列表
		public void getnoorder(final Context context,int page, final OnHttpRequestListener<RemecondPackertDetailBean> listener) {
			
			// Same as getpengorder except that it targets the fail list.
			RequestParams params = new RequestParams();
			params.put("page", page);
			params.put("rows", 20);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driver/quote/quotes/fail", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						RemecondPackertDetailBean responseBean = gson
								.fromJson(content, RemecondPackertDetailBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//查看我的竞价详情
		public void getpricedetail(final Context context,String quotaID, final OnHttpRequestListener<PackertDataBean> listener) {
			
			// Looks up one bid by quoteId, and the reply reuses PackertDataBean.
			RequestParams params = new RequestParams();
			params.put("quoteId", quotaID);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driver/quote/detail", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						PackertDataBean responseBean = gson
								.fromJson(content, PackertDataBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//查询进行中订单列表
		
		public void getgoingtrace(final Context context,int page, final OnHttpRequestListener<TraceListDataBean> listener) {
			
			// The three trace lists mirror the bid lists: the page comes from the caller, rows is
			// 20, and the reply is a TraceListDataBean.
			RequestParams params = new RequestParams();
			params.put("page", page);
			params.put("rows", 20);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driver/trace/list/pending", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						TraceListDataBean responseBean = gson
								.fromJson(content, TraceListDataBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//查询已完成订单列表 gethavetrace
		public void gethavetrace(final Context context,int page, final OnHttpRequestListener<TraceListDataBean> listener) {
			
			// Same as getgoingtrace but for the success list.
			RequestParams params = new RequestParams();
			params.put("page", page);
			params.put("rows", 20);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driver/trace/list/success", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						TraceListDataBean responseBean = gson
								.fromJson(content, TraceListDataBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//查询未完成订单列表
		
		public void getfailtrace(final Context context,int page, final OnHttpRequestListener<TraceListDataBean> listener) {
		
			// Same as getgoingtrace but for the fail list.
			RequestParams params = new RequestParams();
			params.put("page", page);
			params.put("rows", 20);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driver/trace/list/fail", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						TraceListDataBean responseBean = gson
								.fromJson(content, TraceListDataBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//查询订单详情
		public void gettrackdetail(final Context context,String trackID, final OnHttpRequestListener<PackertDataBean> listener) {
			
			// Detail lookup keyed by trackingId. The reply is a PackertDataBean, as with the order
			// and quote detail calls.
			RequestParams params = new RequestParams();
			params.put("trackingId", trackID);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driver/trace/detail", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						PackertDataBean responseBean = gson
								.fromJson(content, PackertDataBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		
		//获得已经上传的照片
		public void getuploaddetail(final Context context,String unloadId, final OnHttpRequestListener<UploadPhotoDataBean> listener) {
			
			// unloadId goes in the query, and the reply is an UploadPhotoDataBean, the same type
			// createupload returns.
			RequestParams params = new RequestParams();
			params.put("unloadId", unloadId);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.httpGet("http://app.freight.example/v10/driver/trace/unload/detail", params, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						UploadPhotoDataBean responseBean = gson
								.fromJson(content, UploadPhotoDataBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//上传卸货信息
		
		public void createupload(final Context context, UploadPhotoDataBean.LoadPhotoBean info, final OnHttpRequestListener<UploadPhotoDataBean> listener) {
			
			// Posts the nested LoadPhotoBean as the body. Only this bean is sent; no file data
			// goes with this request.
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			requestUtil.postObjectJson("http://app.freight.example/v10/driver/trace/unload/create", info, new HttpRequestUtil.OnRequestListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						getJson(content);
						LogUtils.LOGD("getmycolleage", content);

						UploadPhotoDataBean responseBean = gson
								.fromJson(content, UploadPhotoDataBean.class);
						if (listener != null) {	
							listener.onResult(0, "message", responseBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, null, null);
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (listener != null) {
						listener.onResult(-1, content, null);
					}
				}
			});
		}
		
		//检查版本号

		public void updateversion(final Context context, final OnHttpRequestListener<ChangePasswordBean> listener) {
			
			// Three fixed integers are sent as form fields on every call, and callers cannot
			// change them.
			RequestParams params = new RequestParams();
			params.put("appId", 4);
			params.put("appType", 1);
			params.put("updateCondition", 3);
			
			final HttpRequestUtil requestUtil = new HttpRequestUtil(context);
			// The address is the base host followed by NetUrl.GET_VERSION_CODE, sent by httpPost
			// with form params.
			requestUtil.httpPost("http://app.freight.example/"
					+ NetUrl.GET_VERSION_CODE, params, new HttpRequestUtil.OnRequestListener() {
						@Override
						public void onSuccess(int statusCode, String content) {
							try {
								getJson(content);
								LogUtils.LOGD("getmycolleage", content);

								// The reply is read as ChangePasswordBean, and only fields with
								// matching names are filled.
								ChangePasswordBean responseBean = gson
										.fromJson(content, ChangePasswordBean.class);

								if (listener != null) {						
									listener.onResult(0, "message", responseBean);
								}
							} catch (Exception e) {
								e.printStackTrace();
								onFailure(0, null, null);
							}
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							// As everywhere, a null listener makes the failure disappear quietly.
							if (listener != null) {
								listener.onResult(-1, content, null);
							}
						}
			});
		}
}
