/*
 * Shows the settings screen and routes taps to password change, an upgrade notice, the about
 * screen and logout. initview looks up the views and registers this activity as their click
 * listener, and mOnClick chooses the action by view id. Logout goes through a confirm dialog held
 * in logoutDialog, which is created once and reused. Confirming it stops push, clears stored login
 * values, opens login and closes both this screen and the home screen.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.views.DeleteDialog;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.Utilty;

public class SettingActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private TextView addline;
    private LinearLayout background;
    private RelativeLayout layout;
    private RelativeLayout changelayout;
    private TextView logout;
    private RelativeLayout update;
    /**
     * Built anew by changepassworddialog each time that method runs; its OK handler dismisses the
     * dialog through this field.
     */
    private DeleteDialog deleteDialog = null;
    /**
     * Created lazily on the first logout tap and then kept, so later taps reuse the same dialog
     * object.
     */
    private DeleteDialog logoutDialog = null;
    private RelativeLayout aboutus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout_activity);
        initview();
    }

    /**
     * Looks up the title bar, setting rows and logout button, makes this activity their click
     * listener, and paints the page and the logout button with the white colour resource.
     */
    private void initview() {
        back = (LinearLayout) findViewById(R.id.back_title);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.name_title);
        title.setText(R.string.setting);
        changelayout = (RelativeLayout) findViewById(R.id.change_password);
        changelayout.setOnClickListener(this);
        update = (RelativeLayout) findViewById(R.id.upgrad);
        update.setOnClickListener(this);
        logout = (TextView) findViewById(R.id.logout);
        logout.setOnClickListener(this);
        background = (LinearLayout) findViewById(R.id.background);
        background.setBackgroundColor(getResources().getColor(R.color.whilte));
        logout.setBackgroundColor(getResources().getColor(R.color.whilte));
        layout = (RelativeLayout) findViewById(R.id.upgrad);
        layout.setOnClickListener(this);
        aboutus = (RelativeLayout) findViewById(R.id.about_us);
        aboutus.setOnClickListener(this);
    }

    /**
     * Picks the action by the clicked view's id; ids not listed here do nothing.
     */
    @Override
    protected void mOnClick(View view) {
        switch (view.getId()) {
            case R.id.back_title:
                customFinish();
                break;
            case R.id.change_password:
                Intent mIntent = new Intent(SettingActivity.this, RegisterActivity.class);
                mIntent.putExtra("from", "update");
                startActivity(mIntent);
                // This screen is finished right after the register screen starts, so going back
                // from there does not return here.
                customFinish();
                break;
            case R.id.upgrad:
                // No upgrade check runs here: the tap only shows a toast saying there is no
                // version to upgrade to.
                toast.setText("没有可升级的版本");
                toast.show();
                break;
            case R.id.about_us:
                Intent mintent = new Intent(SettingActivity.this, AboutSijiActivity.class);
                startActivity(mintent);
                break;
            case R.id.logout:
                showDialog();
                break;
        }
    }

    private void changepassworddialog() {
        deleteDialog = new DeleteDialog(this);
        deleteDialog.buildVisable();
        // The title joins the new-version resource text with the current version from
        // Utilty.getVersion, wrapped as (v...).
        deleteDialog.buildSetTitle(getResources().getString(R.string.find_new_version) + "(v" + Utilty.getVersion(this) + ")");
        deleteDialog.buildSetContent(getResources().getString(R.string.update_wifi));
        deleteDialog.buildSetOk(getResources().getString(R.string.update_ok));
        deleteDialog.buildOkOneActivity(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.getDialog().dismiss();
                customFinish();
            }
        });
        deleteDialog.getDialog().show();
    }

    /**
     * Sets the title, question text and both button listeners on every call, so the reused dialog
     * always carries listeners from the current call.
     */
    private void showDialog() {
        if (logoutDialog == null) {
            logoutDialog = new DeleteDialog(this);
        }
        logoutDialog.buildSetTitle("提示");
        logoutDialog.buildSetContent("是否退出当前账号?");
        logoutDialog.buildOkActivity(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The logout order matters. Push is stopped and the analytics profile is signed
                // off first. Then the stored PASSWORD and CHECKMYSELF values are cleared, and login is started
                // before this screen and the home screen finish, so the app always has an activity
                // to show.
                PushManager.stopWork(SettingActivity.this);
                MobclickAgent.onProfileSignOff();
                PreferencesUtil.setString(context, "PASSWORD", "", null);
                // CHECKMYSELF is cleared only when it holds a value; it is removed and then
                // written back as an empty string.
                if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "CHECKMYSELF", null))) {
                    PreferencesUtil.clearSP(context, "CHECKMYSELF");
                    PreferencesUtil.setString(context, "CHECKMYSELF", "", null);
                }
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                logoutDialog.getDialog().dismiss();
                finish();
                HomeActivity.getInstance().customFinish();
            }

        });
        logoutDialog.buildCancleActivity(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and keeps the user signed in.
                logoutDialog.getDialog().dismiss();
            }
        });
        logoutDialog.getDialog().show();
    }
}
