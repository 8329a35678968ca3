/*
 * Shows the signed-in driver's profile page. The page holds the name, the account, a header photo
 * and an audit-state label, plus rows that open settings, base info, self-check, routes, two web
 * pages, a share dialog and a phone call. initView wires the rows to the shared click handler
 * mOnClick and then calls getuserinfo. getuserinfo fires two independent requests keyed by the
 * USER_ID preference, and onResume calls it again, so the page re-fetches each time it comes back
 * into view. The first reply fills the text fields and keeps the photo URL that a header tap later
 * opens; the second sets the state label and the static appstate string.
 */
package com.pelneno.yunce.app.siji.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.activity.BaseInfoActivity;
import com.pelneno.yunce.app.siji.activity.CheckMyselfActivity;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.ImagePagerActivity;
import com.pelneno.yunce.app.siji.activity.LoginActivity;
import com.pelneno.yunce.app.siji.activity.RouteLineActivity;
import com.pelneno.yunce.app.siji.activity.SettingActivity;
import com.pelneno.yunce.app.siji.activity.ShowImageWebviewActivity;
import com.pelneno.yunce.app.siji.common.bean.ConfiremStaeBean;
import com.pelneno.yunce.app.siji.common.bean.PersonDetailBean;
import com.pelneno.yunce.app.siji.common.bean.ShareModel;
import com.pelneno.yunce.app.siji.common.dialog.ShareDialog;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.CircularImage;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;

public class MeFragment extends BaseFragment {
    private LinearLayout back;
    private TextView title;
    private LinearLayout baseinfo;
    private RelativeLayout sharelayout;
    private RelativeLayout intobaseinfo;
    private LinearLayout setting;
    private RelativeLayout payout;
    private RelativeLayout lineroute;
    private RelativeLayout calllayout;
    private RelativeLayout checkself;
    private RelativeLayout servicelayout;
    private ImageView imageViewsetting;
    private CircularImage headerimage;
    private TextView name;
    private TextView mobile;
    private TextView state;
    /**
     * Photo URL from the last profile reply. It stays null until a reply arrives with a non-empty
     * squNO, and the header tap does nothing while it is empty.
     */
    private String url;
    /**
     * Process-wide copy of the audit remark from the state request. It keeps its last non-empty
     * value, because an empty or missing remark leaves it untouched rather than clearing it.
     */
    public static String appstate = "";
    /**
     * Arguments are attached only when a bundle is passed, so newInstance(null) yields a fragment
     * with no arguments.
     */
    public static MeFragment newInstance(Bundle bundle) {
        MeFragment f = new MeFragment();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    protected void initView(View view) {
        back = (LinearLayout) view.findViewById(R.id.back_title);
        back.setOnClickListener(this);
        // The shared title bar's back button is hidden on this page, and mOnClick has no case for
        // its id.
        back.setVisibility(View.GONE);
        title = (TextView) view.findViewById(R.id.name_title);
        title.setText(R.string.title_me);
        baseinfo = (LinearLayout) view.findViewById(R.id.base_info);
        baseinfo.setBackgroundColor(getResources().getColor(R.color.whilte));
        sharelayout = (RelativeLayout) view.findViewById(R.id.share_layout);
        sharelayout.setOnClickListener(this);
        intobaseinfo = (RelativeLayout) view.findViewById(R.id.into_base_info);
        intobaseinfo.setOnClickListener(this);
        checkself = (RelativeLayout) view.findViewById(R.id.check_user_layout);
        checkself.setOnClickListener(this);
        setting = (LinearLayout)view.findViewById(R.id.click_menu); 
        setting.setOnClickListener(this);
        payout = (RelativeLayout) view.findViewById(R.id.pay_layout);
        payout.setOnClickListener(this);
        // The title bar's menu image is shown with the me_set drawable; taps on the surrounding
        // click_menu layout (the setting field) open SettingActivity.
        imageViewsetting = (ImageView) view.findViewById(R.id.menu_title);
        imageViewsetting.setVisibility(View.VISIBLE);
        imageViewsetting.setBackgroundResource(R.drawable.me_set);
        lineroute = (RelativeLayout) view.findViewById(R.id.line_route_layout);
        lineroute.setOnClickListener(this);
        calllayout = (RelativeLayout) view.findViewById(R.id.call_layout);
        calllayout.setOnClickListener(this);
        headerimage = (CircularImage) view.findViewById(R.id.header_photo);
        headerimage.setOnClickListener(this);
        name = (TextView) view.findViewById(R.id.name);
        mobile = (TextView) view.findViewById(R.id.mobile);
        state = (TextView) view.findViewById(R.id.state);
        servicelayout  = (RelativeLayout) view.findViewById(R.id.service_layout);
        servicelayout.setOnClickListener(this);
        // Loads data as soon as the views exist. The callbacks write into name, mobile,
        // headerimage and state, so those fields must be found before this call.
        getuserinfo();
    }

    @Override
    void mOnClick(View view) {
        switch (view.getId()) {
        case R.id.header_photo:
            // ImagePagerActivity receives a one-item list under "image_urls", and the tap is
            // ignored until a profile reply has supplied url.
            if (!TextUtils.isEmpty(url))
            {
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(url);
                intent.putStringArrayListExtra("image_urls",urls);
                startActivity(intent);
            }
            break;
        case R.id.click_menu:
            startActivity(new Intent(getActivity(),SettingActivity.class));
            break;
        case R.id.into_base_info:
            startActivity(new Intent(getActivity(), BaseInfoActivity.class));
            break;
        case R.id.check_user_layout:
            startActivity(new Intent(getActivity(), CheckMyselfActivity.class));
            break;
        case R.id.line_route_layout:
            startActivity(new Intent(getActivity(),
                    RouteLineActivity.class));
            break;
        case R.id.share_layout:
            showsharedialog();
            break;
        case R.id.service_layout:
            // Both web rows reuse ShowImageWebviewActivity, which receives the page address under
            // "url" and a label under "title".
            Intent intent = new Intent(getActivity(), ShowImageWebviewActivity.class);
            intent.putExtra("url", "http://app.example/v10/common/service/service.html");
            intent.putExtra("title", "service");
            startActivity(intent);
            break;
        case R.id.pay_layout:
            Intent intent1 = new Intent(getActivity(), ShowImageWebviewActivity.class);
            intent1.putExtra("url", "http://app.example/v10/common/service/compensate.html");
            intent1.putExtra("title", "pay");
            startActivity(intent1);
            break;
        case R.id.call_layout:
            // Passes the company number from the string resources to Utilty.mobile.
            Utilty.mobile(getActivity(), getResources().getString(R.string.mobile_company));
            break;
        }
    }

    /**
     * Sends two requests that don't wait on each other. The first callback touches only name,
     * mobile, url and the header image; the second touches only appstate and the state label.
     */
    private void getuserinfo(){
        // The user id is read from preferences with null as the default, so a missing USER_ID is
        // sent as null.
        RequestData.getInstance().getuserinfo(getActivity(), PreferencesUtil.getString(getActivity(),"USER_ID",null), new OnHttpRequestListener<PersonDetailBean>() {
            
            @Override
            public void onResult(int status, String string, PersonDetailBean bean) {
                // Each field is set only when its value is non-empty, so an empty value leaves the
                // previous text in place rather than blanking it.
                if (bean != null && bean.data != null) {
                    if (!TextUtils.isEmpty(bean.data.name))
                    {
                        name.setText(bean.data.name);
                    }
                    if (!TextUtils.isEmpty(bean.data.account))
                    {
                        mobile.setText(bean.data.account);
                    }
                    if (!TextUtils.isEmpty(bean.data.squNO))
                    {
                        url = bean.data.squNO;
                        imageLoader.displayImage(bean.data.squNO, headerimage);
                    }
                } else if (bean != null && "10000".equals(bean.returnCode))
                {
                    if (!TextUtils.isEmpty(bean.message)) {
                        toast.setText(bean.message);
                        toast.show();
                    }
                    HomeActivity.getInstance().customFinish();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        RequestData.getInstance().checkusreinfostate(getActivity(), PreferencesUtil.getString(getActivity(),"USER_ID",null), new OnHttpRequestListener<ConfiremStaeBean>() {
            @Override
            public void onResult(int status, String string, ConfiremStaeBean bean) {
                // Only a reply whose success is exactly the string "true" and that carries data
                // changes anything. Any other reply leaves the label and appstate as they were.
                if (bean != null && !TextUtils.isEmpty(bean.success) && bean.success.equals("true") && bean.data != null)
                {
                    if (bean.data.carDriverAudit != null && !TextUtils.isEmpty(bean.data.carDriverAudit.remark))
                    {
                        appstate = bean.data.carDriverAudit.remark;
                    }
                    // Status "1" and any unrecognised value both get the pending label, "2" gets
                    // the certified label and "3" gets the failed label. An empty status gets the
                    // not-certified label.
                    if (!TextUtils.isEmpty(bean.data.status))
                    {
                        if (bean.data.status.equals("1"))
                        {
                            state.setText("待审核");
                        } else if (bean.data.status.equals("2"))
                        {
                            state.setText("已认证");
                        } else if (bean.data.status.equals("3"))
                        {
                            state.setText("认证未通过");
                        } else {
                            state.setText("待审核");
                        }
                    }else
                    {
                        state.setText("未认证");
                    }
                }
            }
        });
    }
    
    @Override
    public void onResume() {
        // Re-fetches on every resume, so after the user comes back from another screen the page
        // shows whatever the server now returns.
        super.onResume();
        getuserinfo();
    }

    /**
     * Builds a ShareModel with fixed text, a page link and an image link, using the same string
     * for title and text. It hands the model to the dialog and shows it.
     */
    private void showsharedialog(){
        ShareDialog dialog = new ShareDialog(getActivity());
        dialog.setPlatformActionListener();
        ShareModel model = new ShareModel();
        model.setText("速达找货最火爆的物流找货APP，搜尽海量真实第一手货源，立即下载，轻松找货！");
        model.setTitle("速达找货最火爆的物流找货APP，搜尽海量真实第一手货源，立即下载，轻松找货！");
        model.setUrl("http://app.example/v10/common/service/sharepage.html");
        model.setSiteUrl("http://app.example/v10/common/service/sharepage.html");
        model.setImageUrl("http://cdn.example//web/910C06A9FFAA4D479C58BD7C8D18DF0D.jpg?e=1493834220&token=SHARE_IMAGE_TOKEN");
        model.setSinaContentIsShow(true);
        dialog.initShareParams(model);
        dialog.show();
    }
    
}
