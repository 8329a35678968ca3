/*
 * Runs the driver login screen: initview wires the fields, their clear buttons and a show/hide
 * toggle, and prefills the phone field with the account saved at the last successful login. A tap
 * on login goes through mOnClick to commit, which checks the network and the input in a fixed
 * order, hashes the password with the current time and sends it with device details through
 * RequestData. The response callback closes the loading dialog that showLoading opened. On success
 * it stores the user's id, account and password digest, restarts push and opens HomeActivity
 * before this screen finishes.
 */
package com.pelneno.yunce.app.siji.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.AppPushBind;
import com.pelneno.yunce.app.siji.common.bean.RegisterUserBean;
import com.pelneno.yunce.app.siji.common.bean.RegisterUserDataBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.utilty.LogUtils;
import com.pelneno.yunce.app.siji.utilty.MD5;
import com.pelneno.yunce.app.siji.utilty.NetTools;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

public class LoginActivity extends BaseActivity {
    private TextView login, register, call, forgetpassword;
    private EditText inputmobile, inputpassword;
    private ImageView delpass,del;
    /**
     * Show/hide state of the password field: 0 masks it and 1 shows it; mOnClick flips this value
     * and the eye icon together.
     */
    private int passwordShown = 0;
    private ImageView showpassword;
    /**
     * Loading dialog for the login request; it is null whenever none is on screen, and showLoading
     * and hideLoading rely on that.
     */
    private Dialog dialog = null;


    @Override
    protected  void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
       setContentView(R.layout.login_activity);
        // The push service is started with its API key while the screen is set up and stopped
        // right after initview; it is started again only in the success branch of commit.
        PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
        initview();
        PushManager.stopWork(LoginActivity.this);

    }

    /**
     * Hooks every clickable view to this activity's click handling and keeps each clear button
     * visible only while its field has text.
     */
    private void initview() {
        login = (TextView) findViewById(R.id.login);
        register = (TextView) findViewById(R.id.register);
        forgetpassword = (TextView) findViewById(R.id.forget_password);
        call = (TextView) findViewById(R.id.contract);
        inputmobile = (EditText) findViewById(R.id.input_phone);
        inputpassword = (EditText) findViewById(R.id.input_password);
        showpassword = (ImageView) findViewById(R.id.showhide);
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        forgetpassword.setOnClickListener(this);
        showpassword.setOnClickListener(this);
        delpass=(ImageView) findViewById(R.id.delet_pass);
        delpass.setOnClickListener(this);

        del=(ImageView) findViewById(R.id.del);
        del.setOnClickListener(this);
        del.setVisibility(View.GONE);

        call.setOnClickListener(this);
        // The prefill runs before the watcher below is attached, so a saved account leaves the
        // phone clear button hidden until the user edits the field.
        if(!TextUtils.isEmpty(PreferencesUtil.getString(this, "USER_ACCOUNT", null))) {
            inputmobile.setText(PreferencesUtil.getString(this, "USER_ACCOUNT", null));
        }

        inputmobile.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field's own text is checked, and an empty field hides the clear button
                // again.
                if(!TextUtils.isEmpty(inputmobile.getText().toString())) {
                    del.setVisibility(View.VISIBLE);
                }else {
                    del.setVisibility(View.GONE);
                }
            }
        });

        inputpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password clear button follows the same rule: it is visible only while the
                // password field has text.
                if(!TextUtils.isEmpty(inputpassword.getText().toString())){
                    delpass.setVisibility(View.VISIBLE);
                }else{
                    delpass.setVisibility(View.GONE);
                }
            }
        });


    }
    /**
     * On KitKat and later this makes the status and navigation bars translucent; older versions
     * are left unchanged.
     */
    private void initState() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    @Override
    protected void mOnClick(View v) {
        // Dispatches on the view id; an id not registered in initview falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.del:
                del.setVisibility(View.GONE);
                // setText also triggers the watcher, which keeps the button hidden because the
                // field is now empty.
                inputmobile.setText("");
                break;
            case R.id.delet_pass:
                delpass.setVisibility(View.GONE);
                inputpassword.setText("");
                break;

            case R.id.showhide:
                // Toggles between the visible-password and masked-password input types, with the
                // icon showing the new state.
                if (passwordShown == 0) {
                    inputpassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showpassword.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.eyeopen));
                    passwordShown = 1;
                }else{
                    inputpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showpassword.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.eyeclose));
                    passwordShown = 0;
                }
                break;
            case R.id.login:
                commit();
                break;
            case R.id.forget_password:
                Intent intent = new Intent(LoginActivity.this,
                        RegisterActivity.class);
                // Opens the same screen as register, but marked with from = FORGET_PASSWORD so
                // that the two ways in can be told apart there.
                intent.putExtra("from", "FORGET_PASSWORD");
                startActivity(intent);
                break;

            case R.id.register:
                startActivity(new Intent(LoginActivity.this,
                        RegisterActivity.class));
                break;
            case R.id.contract:
                // Passes the company number from the string resources to Utilty.mobile.
                Utilty.mobile(LoginActivity.this, getResources().getString(R.string.mobile_company));
                break;

            default:
                break;
        }
    }

    /**
     * Each check stops at the first failure with one toast, in this order: network, empty phone,
     * phone format, empty password, password rule. A request is sent only when all of them pass.
     */
    private void commit() {
        if (NetTools.getInstance().getNetworkState(this) == NetTools.NETWORK_NONE) {
            toast.setText("无网络连接");
            toast.show();
        } else {
            // Only an empty field or exactly one space is rejected here; any other blank text goes
            // on to the format check.
            if (TextUtils.isEmpty(inputmobile.getText().toString())||" ".equals(inputmobile.getText().toString())) {
                toast.setText(R.string.empty_mobile_phone);
                toast.show();
            } else {
                if (!Utilty.isPhoneMatches(inputmobile.getText().toString())) {
                    toast.setText(R.string.format_mobile_phone);
                    toast.show();

                } else {
                    if (TextUtils.isEmpty(inputpassword.getText().toString())||" ".equals(inputpassword.getText().toString())) {
                        toast.setText(R.string.empty_password_phone);
                        toast.show();
                    } else {
                        if (!Utilty.checkPassword(inputpassword.getText()
                                .toString())) {
                            toast.setText(R.string.verify_password);
                            toast.show();
                        } else {
                            LogUtils.LOGD("手机型号", Utilty.getphonetype() + "  " + Utilty.getphonemonter());
                            RegisterUserBean rb = new RegisterUserBean();
                            AppPushBind ab = new AppPushBind();
                            rb.account = inputmobile.getText().toString();
                            long systemtime = System.currentTimeMillis();
                            // The stored credential is MD5 of "account:password", and the value
                            // sent adds the request time. For example, account 13800000000,
                            // password abc123 and time 1000 give pass =
                            // MD5(MD5("13800000000:abc123") + ":1000").
                            String password = MD5.digest2Str(inputmobile.getText().toString() + ":" + inputpassword
                                    .getText().toString());
                            rb.pass = MD5.digest2Str(password + ":" + systemtime);
                            rb.type = "1";
                            // The same millisecond value goes out as timestamp, so the receiver
                            // gets the time that was mixed into pass.
                            rb.timestamp = String.valueOf(systemtime);
                            ab.phoneVersion = "android " + Utilty.getsystemtype();
                            // deviceId is filled only when a push channel id has been stored;
                            // otherwise the bean keeps its own value.
                            if (!TextUtils.isEmpty(PreferencesUtil.getString(this, "CHANNEL_ID", null))) {
                                ab.deviceId = PreferencesUtil.getString(this, "CHANNEL_ID", null);
                            }
                            ab.phoneModel = Utilty.getphonetype();
                            ab.phoneManufacturer = Utilty.getphonemonter();
                            ab.flag = 1;
                            ab.appVersion = Utilty.getVersion(LoginActivity.this);
                            rb.appPushBind = ab;
                            // The dialog stays up until the callback hides it.
                            showLoading(" ");
                            RequestData.getInstance().LoginSiji(this, rb, new OnHttpRequestListener<RegisterUserDataBean>() {
                                @Override
                                public void onResult(int resultCode, String resultText, final RegisterUserDataBean responseBean) {
                                    // The dialog is closed first on every response; a null bean
                                    // then ends the callback without any message.
                                    hideLoading();
                                    if (responseBean != null) {
                                        if ("true".equals(responseBean.success)) {
                                            // Push work is restarted only after the server reports
                                            // success, since onCreate stopped it.
                                            PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
                                            MobclickAgent.onProfileSignIn(responseBean.data.id);
                                            PreferencesUtil.setLong(LoginActivity.this, "LOGIN_TIME", responseBean.data.timeDiff, null);
                                            PreferencesUtil.setString(LoginActivity.this, "USER_ID", responseBean.data.id, null);
                                            // The account written here is what initview prefills
                                            // the next time this screen opens.
                                            PreferencesUtil.setString(LoginActivity.this, "USER_ACCOUNT", responseBean.data.account, null);
                                            // Only the digest of account and password is kept, never the password itself.
                                            PreferencesUtil.setString(LoginActivity.this, "PASSWORD", password, null);
                                            if (!TextUtils.isEmpty(responseBean.message)) {
                                                toast.setText(responseBean.message);
                                                toast.show();
                                            }
                                            // This screen closes only on success; a failed login
                                            // leaves the user here with the server's message, if
                                            // there is one.
                                            startActivity(new Intent(LoginActivity.this,
                                                    HomeActivity.class));
                                            customFinish();

                                        } else {
                                            if (!TextUtils.isEmpty(responseBean.message)) {
                                                toast.setText(responseBean.message);
                                                toast.show();
                                            }
                                        }
                                    }
                                }
                            });



                        }
                    }
                }
            }
        }
    }

    /**
     * hideLoading runs first, so at most one dialog exists and a new one replaces any older one.
     */
    private void showLoading(String msg) {
        hideLoading();
        if(dialog == null) {
            dialog = Utilty.createLoadingDialog(this, msg);
            dialog.show();
        }
    }

    /**
     * Setting the field back to null lets the next showLoading create a fresh dialog.
     */
    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
