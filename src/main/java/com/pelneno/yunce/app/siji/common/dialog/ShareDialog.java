/*
 * Bottom sheet that shares one piece of content to QQ, WeChat friends, QZone, WeChat Moments or
 * Sina Weibo through ShareSDK. The caller fills shareParams through initShareParams and creates
 * the result listener through setPlatformActionListener. onCreate initialises the SDK and wires
 * the buttons; each tap then builds platform params from shareParams, starts the share and
 * dismisses the dialog. The SDK reports the outcome to the listener, which posts a code to handler
 * so a toast shows the result.
 */
package com.pelneno.yunce.app.siji.common.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.ShareModel;
import com.pelneno.yunce.app.siji.common.views.UpPopBottomDialog;
import com.pelneno.yunce.app.siji.utilty.LogUtils;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.HashMap;

public class ShareDialog extends UpPopBottomDialog implements
		View.OnClickListener {
	private TextView shareqq;
	private TextView shareweixin;
	private TextView sharefriend;
	private TextView sharekongjian;
	private TextView sharesina;

	private PlatformActionListener platformActionListener;
	private Context mContext;
	private Platform.ShareParams shareParams;
	private boolean isSinaShowContent;

	/**
	 * Keeps the context for toasts, resources and every ShareSDK call. Weibo text starts out as
	 * title plus URL only.
	 */
	public ShareDialog(Context context) {
		super(context);
		mContext = context;
		isSinaShowContent = false;//默认分享到新浪微博不显示内容

	}

	/************************************************** 异步返回结果的监听器 ***************************/

	public PlatformActionListener getPlatformActionListener() {
		return platformActionListener;
	}

	/**
	 * Until this is called platformActionListener is null, yet the QQ, QZone and Weibo shares hand
	 * that field to the platform; only shareweixin skips a null listener.
	 */
	public void setPlatformActionListener() {
		this.platformActionListener = new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
				handler.sendEmptyMessage(-1);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				// 分享成功的回调
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				// 取消分享的回调
				handler.sendEmptyMessage(1);
			}
		};

	}

	// 在主线程中提示分享结果
	private Handler handler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that builds the dialog. Codes
		// -1 (error), 0 (complete) and 1 (cancel) from the SDK callbacks are toasted there; any
		// other code shows nothing.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				Toast.makeText(mContext, R.string.share_fail, Toast.LENGTH_SHORT).show();
				break;
			case 0:
				Toast.makeText(mContext, R.string.share_complete, Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				Toast.makeText(mContext, R.string.share_to_cancle, Toast.LENGTH_SHORT).show();
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * A null model leaves shareParams and the Weibo flag unchanged. The share methods read
	 * shareParams without a check, so a non-null model must be given before the user picks a
	 * platform.
	 */
	public void initShareParams(ShareModel shareModel) {
		if (shareModel != null) {
			Platform.ShareParams sp = new Platform.ShareParams();
			// 对微信的单独优化,若不是图文分享type则不用设置
			// 微信需要用户在在微信开放平台完成配置才能分享
			sp.setShareType(1);
			/*
			 * 各个平台的分享接口细微差别，区别参见开发者文档
			 */
			sp.setShareType(4);

			sp.setTitle(shareModel.getTitle());
			sp.setText(shareModel.getText());
			sp.setUrl(shareModel.getUrl());
			sp.setImageUrl(shareModel.getImageUrl());

			// 设置图片
			String sUrl = shareModel.getUrl();
			String sImageUrl = shareModel.getImageUrl();

			LogUtils.LOGD(
					"shareotheractivity",
					"//////分享图片资源ImageUrl：\"" + sImageUrl
							+ "\"\r\n分享网页资源Url：" + sUrl);
			if (sImageUrl == null || sImageUrl.length() == 0
					|| sImageUrl.equals("null") || !sImageUrl.startsWith("http")) {
				// 网络图片不可用
				Bitmap bitmap = BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.login_icon);
				sp.setImageData(bitmap);
			} else {
				// 网络图片可用
				sp.setImageUrl(sImageUrl);
			}

			this.shareParams = sp;
			isSinaShowContent = shareModel.getSinaContentIsShow();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before any getPlatform call, and those calls only come from
		// clicks on the views wired in initView.
		ShareSDK.initSDK(mContext);
		setContentView(R.layout.share_dialog);

		// 调整dialog背景大小
		Window window = getWindow();
		// Pins the window to the bottom of the screen at full width, with the height following the
		// layout.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initView();
	}

	private void initView() {
		shareqq = (TextView) findViewById(R.id.share_qq);
		shareweixin = (TextView) findViewById(R.id.share_weixin);
		sharekongjian = (TextView) findViewById(R.id.share_qqkongjian);
		sharefriend = (TextView) findViewById(R.id.share_friend);
		sharesina = (TextView) findViewById(R.id.share_sina);
		// 点击事件
		shareqq.setOnClickListener(this);
		shareweixin.setOnClickListener(this);
		sharekongjian.setOnClickListener(this);
		sharefriend.setOnClickListener(this);
		sharesina.setOnClickListener(this);
		isSinaShowContent = false;//默认分享到新浪微博不显示内容
		// 取消图标
		TextView btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Every platform branch starts its share and then dismisses; the cancel button only
		// dismisses. A WeChat tap that returns early because the app is missing still dismisses.
		switch (v.getId()) {
		case R.id.share_qq:// qq好友
			shareqq();
			this.dismiss();
			break;
		case R.id.share_weixin:// 微信好友
			shareweixin("Wechat");
			this.dismiss();
			break;
		case R.id.share_qqkongjian:// qq空间
			shareqzone();
			this.dismiss();
			break;
		case R.id.share_friend:// 微信朋友圈
			shareweixin("WechatMoments");
			this.dismiss();
			break;
		case R.id.share_sina:// 分享到微博
			sina(isSinaShowContent);
			this.dismiss();
			break;
		case R.id.btn_cancel:
			this.dismiss();
			break;
		}
	}


	/******************************************************** 所有分享**********************************************************/

	// 新的分享qq文元素本地化
	private void shareqq() {
		// Builds fresh QQ params from shareParams: the URL fills titleUrl and siteUrl, and the
		// title doubles as the site name.
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl());
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());
		sp.setComment("我对此分享内容的评论");
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform qq = ShareSDK.getPlatform(mContext, "QQ");
		// 设置分享事件回调
		qq.setPlatformActionListener(platformActionListener);
		qq.share(sp);
	}

	// 新的微信分享本地化
	private void shareweixin(String platName){
			//判断微信是否已经安装
			if (platName.equals("Wechat") || platName.equals("WechatMoments")){
				// Both WeChat targets need the com.tencent.mm package. When Utilty.isAvilible
				// reports it absent, a toast is shown and nothing is shared.
				if (!Utilty.isAvilible(mContext, "com.tencent.mm")){
					Toast.makeText(mContext, R.string.no_install_weixin,
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			Platform plat = ShareSDK.getPlatform(mContext, platName);
			if (platformActionListener != null){
				plat.setPlatformActionListener(platformActionListener);
			}

			// WeChat receives shareParams itself, including any fallback image data set in
			// initShareParams, while the other targets copy only selected fields.
			plat.share(shareParams);
	}



	private void sina(boolean isShowContent) {

		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl());

		String shareText = "";
		// Without content the post is the title then the URL. With content, a Chinese full stop
		// joins title and text: title "A", text "B" and URL "u" give "A。Bu".
		if(!isShowContent){
			shareText = shareParams.getTitle() + shareParams.getUrl();
		} else
		{
			shareText = shareParams.getTitle() + "。" + shareParams.getText() + shareParams.getUrl();
		}
		sp.setText(shareText);


		String sImageUrl = shareParams.getImageUrl();
		// Attaches the image URL only when it passes the same http check used in initShareParams.
		if (sImageUrl != null && sImageUrl.length() != 0
				&& !sImageUrl.equals("null") && sImageUrl.startsWith("http")) {
			sp.setImageUrl(shareParams.getImageUrl());
		}

		sp.setComment("我对此分享内容的评论");
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		sp.setImagePath("");
		Platform sina = ShareSDK.getPlatform(mContext, "SinaWeibo");
		sina.setPlatformActionListener(platformActionListener);
		if (sina != null) {
			// An account that is already authorised gets SSOSetting(true). Otherwise the stored
			// account is removed and authorize is called before share.
			if (sina.isValid()) {// 判断指定平台是否已经授权
				sina.SSOSetting(true);
			} else {
				// 移除授权
				sina.removeAccount();
				sina.authorize();
			}
			sina.share(sp);
		}
	}
	


	// 分享到qq空间
	private void shareqzone() {
		// QZone params mirror the QQ ones, using the title as site name and the URL as titleUrl
		// and siteUrl, and the share runs with SSOSetting(true).
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl());
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform qzone = ShareSDK.getPlatform(mContext, QZone.NAME);
		qzone.setPlatformActionListener(platformActionListener);
		qzone.SSOSetting(true);
		qzone.share(sp);
	}

}
