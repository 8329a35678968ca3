/*
 * Lets a driver view and edit their profile: name, car type, car length, route summary and avatar.
 * initview wires the click handlers and starts three requests: the car type list, the first route
 * and the user's detail. Dialogs and callbacks write the chosen values into the TextViews and the
 * vcode, url and uuid fields. The commit button reads those fields back in upload, checks them and
 * sends them through update. The avatar goes through SelectPhotoTools and the permission and
 * activity-result callbacks, then uploadImage, which stores the returned image id in uuid for the
 * next commit.
 */
package com.pelneno.yunce.app.siji.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.CarType;
import com.pelneno.yunce.app.siji.common.bean.PersonDetailBean;
import com.pelneno.yunce.app.siji.common.bean.PictureUpdateBean;
import com.pelneno.yunce.app.siji.common.bean.RouteLineBean;
import com.pelneno.yunce.app.siji.common.bean.SearchEventBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.CircularImage;
import com.pelneno.yunce.app.siji.common.views.InputNameDialog;
import com.pelneno.yunce.app.siji.common.views.InputTypeDialog;
import com.pelneno.yunce.app.siji.common.views.SelectPicPopupWindow;
import com.pelneno.yunce.app.siji.common.views.SelectTypeDialog;
import com.pelneno.yunce.app.siji.utilty.BusProvider;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.SelectPhotoTools;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class EditBaseInfoActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private TextView commit;
    private LinearLayout base;
    private RelativeLayout addlinelayout;
    private RelativeLayout mynamelayout;
    private TextView myname;
    private RelativeLayout cartypelayout;
    private TextView cartype;
    private RelativeLayout carlonglayout;
    private TextView carlong;
    private CircularImage heardphoto;
    private TextView mobile;
    private TextView route;
    private TextView warntext;
    private SelectTypeDialog selectTypeDialog = null;
    /**
     * Car type code sent as carType on commit; set from the type dialog or from the saved profile,
     * and upload refuses to commit while it is empty.
     */
    private String vcode;
    /**
     * Car types from getcartype; null until that request succeeds with a non-empty list, and both
     * gettype and the type matching in getpersondetail depend on it.
     */
    private ArrayList<CarType.Car> carlist;
    /**
     * Remembers which popup variant was last opened so the REQUEST_EXTERNAL_STORAGE permission
     * result can reopen selectPic with the same value.
     */
    private int picSelectType;
    /**
     * Display URL of the current avatar (profile squNO or upload downUrl); its emptiness picks
     * popup variant 0 or 1.
     */
    private String url;
    /**
     * Image id sent as img on commit, taken from the profile's img or the upload's imgSEQ; left
     * out of the request while empty.
     */
    private String uuid;
    private SelectPhotoTools photoTools;
    private SelectPicPopupWindow picPopupWindow;
    private final static int REQUEST_EXTERNAL_STORAGE = 1;
    //车型
    private SelectTypeDialog.getitemvalue carTypeCallback = new SelectTypeDialog.getitemvalue() {
        @Override
        public void getitemvalue(String value, String code) {
            cartype.setText(value);
            vcode = code;
        }
    };
    //修改姓名
    private InputNameDialog inputNameDialog = null;
    private InputTypeDialog inputTypeDialog = null;
    //车长
    InputTypeDialog.GetInputValuevalue carLongCallback = new InputTypeDialog.GetInputValuevalue() {
        @Override
        public void inputvalue(String value, int position) {
            carlong.setText(value);
            inputNameDialog = null;
        }
    };
    //修改姓名callback
    private InputNameDialog.GetInputvalue getvalue = new InputNameDialog.GetInputvalue() {
        @Override
        public void inputvalue(String value, int position) {
            if (position == 1) {
                myname.setText(value);
                inputNameDialog = null;
            } else {
                carlong.setText(value);
                inputNameDialog = null;
            }
        }
    };
    /**
     * 加载动画
     */
    private Dialog loaddialog = null;
    //选择头像后的callback
    SelectPhotoTools.OnPicSelectListener listener = new SelectPhotoTools.OnPicSelectListener() {

        @Override
        public void onPicSelect(Bitmap bitmap, String path) {
            heardphoto.setImageBitmap(bitmap);
            //上传照片
            uploadImage(path);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_base_info_activity);
        initview();

    }

    /**
     * Starts the car type request first so the list has the best chance of being ready when the
     * user detail arrives. The detail's type is matched against it, and if carlist is still null
     * then, the car type label and vcode stay empty.
     */
    private void initview() {
        getcartype();
        back = (LinearLayout) findViewById(R.id.back_title);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.name_title);
        title.setText("编辑基本信息");
        commit = (TextView) findViewById(R.id.commit_base_info);
        commit.setOnClickListener(this);
        addlinelayout = (RelativeLayout) findViewById(R.id.add_route_layout);
        addlinelayout.setOnClickListener(this);
        mynamelayout = (RelativeLayout) findViewById(R.id.my_name_layout);
        mynamelayout.setOnClickListener(this);
        myname = (TextView) findViewById(R.id.my_name);
        cartypelayout = (RelativeLayout) findViewById(R.id.car_type_layout);
        cartypelayout.setOnClickListener(this);
        cartype = (TextView) findViewById(R.id.car_type_text);
        carlonglayout = (RelativeLayout) findViewById(R.id.car_long_layout);
        carlonglayout.setOnClickListener(this);
        carlong = (TextView) findViewById(R.id.car_long_text);
        heardphoto = (CircularImage) findViewById(R.id.header_photo);
        heardphoto.setOnClickListener(this);
        base = (LinearLayout) findViewById(R.id.base);
        base.setBackgroundColor(getResources().getColor(R.color.whilte));
        mobile = (TextView) findViewById(R.id.account);
        route = (TextView) findViewById(R.id.route_line_me);
        warntext = (TextView) findViewById(R.id.warn_header);
        warntext.setVisibility(View.VISIBLE);
        getRoute();
        getpersondetail();
    }

    @Override
    protected void mOnClick(View v) {
        switch (v.getId()) {
            case R.id.header_photo:
                // With no avatar URL yet, variant 0 is opened; once a URL is known, variant 1,
                // which is also the variant the btn_check_photo case uses to open url in
                // ImagePagerActivity.
                if (TextUtils.isEmpty(url)) {
                    selectPic(0);
                    picSelectType = 0;
                } else {
                    selectPic(1);
                    picSelectType = 1;
                }
                break;
            case R.id.add_route_layout://路线
                startActivity(new Intent(EditBaseInfoActivity.this, RouteLineActivity.class));
                break;
            case R.id.car_type_layout://车型
                gettype();
                break;
            case R.id.car_long_layout://车长
                getvalue(2);
                break;
            case R.id.my_name_layout://修改姓名
                getvalue(1);
                break;
            case R.id.back_title://返回
                customFinish();
                break;
            case R.id.commit_base_info://提交修改后的数据
                upload();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order name, car length, car type code, then the length format through
     * Utilty.checknum, and only the first failing check shows its toast. Only when all pass is a
     * BaseInfo built, with the user id from preferences key USER_ID.
     */
    private void upload() {


        if (TextUtils.isEmpty(myname.getText().toString())) {
            toast.setText("请输入姓名");
            toast.show();
        } else if (TextUtils.isEmpty(carlong.getText().toString())) {
            toast.setText("请输入车长");
            toast.show();
        } else if (TextUtils.isEmpty(vcode)) {
            toast.setText("请输入车型");
            toast.show();
        } else if (!Utilty.checknum(carlong.getText().toString())) {
            toast.setText("只能输入精度两位的数字");
            toast.show();
        } else {
            PersonDetailBean.BaseInfo baseInfo = new PersonDetailBean.BaseInfo();
            baseInfo.name = myname.getText().toString();
            baseInfo.carType = vcode;
            if (!TextUtils.isEmpty(uuid)) {
                baseInfo.img = uuid;
            }
            baseInfo.id = PreferencesUtil.getString(EditBaseInfoActivity.this, "USER_ID", null);
            baseInfo.carLength = carlong.getText().toString();
            update(baseInfo);

        }
    }

    /**
     * Does nothing while carlist is null or empty, so a tap before the type list arrives, or after
     * that request failed, gives no feedback.
     */
    private void gettype() {
        if (carlist != null && carlist.size() > 0) {
            if (selectTypeDialog == null) {
                selectTypeDialog = new SelectTypeDialog(EditBaseInfoActivity.this, carlist, carTypeCallback);
            }
            // The dialog is reused between taps; the window is pinned to the bottom and widened to
            // full width with no decor padding, and the attributes are applied after show.
            Window window = selectTypeDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.MyDialogStylecBottom);
            selectTypeDialog.show();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(lp);
            selectTypeDialog.show();
        }
    }

    /**
     * Position 1 opens the name dialog, position 2 the car length dialog; each dialog is created
     * once and kept while its reference is non-null.
     */
    private void getvalue(int position) {
        if (position == 1) {
            if (inputNameDialog == null) {
                inputNameDialog = new InputNameDialog(EditBaseInfoActivity.this, getvalue, position);
            }
            inputNameDialog.buildSetTitle("请输入您的姓名");
            // The keyboard is requested now and again 200 ms later, so the second request comes
            // after the dialog's show call below has run.
            inputNameDialog.showkeyboard();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    inputNameDialog.showkeyboard();
                }
            }, 200);
            if (inputNameDialog != null) {
                inputNameDialog.getDialog().show();
            }
        } else {
            if (inputTypeDialog == null) {
                inputTypeDialog = new InputTypeDialog(EditBaseInfoActivity.this, carLongCallback, position);
            }
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    inputTypeDialog.showkeyboard();
                }
            }, 200);
            inputTypeDialog.buildSetTitle("请输入您的车长(米)");
            if (inputTypeDialog != null) {
                inputTypeDialog.getDialog().show();
            }
        }
    }

    /**
     * A loading dialog covers the request and is hidden as soon as any result comes back.
     */
    private void update(PersonDetailBean.BaseInfo baseInfo) {
        showLoading("");
        RequestData.getInstance().updateperson(EditBaseInfoActivity.this, baseInfo, new OnHttpRequestListener<PersonDetailBean>() {

            @Override
            public void onResult(int resultCode, String resonseResult, PersonDetailBean result) {
                hideLoading();
                if (result != null && !TextUtils.isEmpty(result.success)) {
                    // On success the car type label and length are saved under CAR_TYPE_NAME and
                    // CAR_LONG_NAME, and a SearchEventBean with cartype "1" is posted on the event
                    // bus for other listeners before this screen closes.
                    if (result.success.equals("true")) {
                        PreferencesUtil.setString(getApplicationContext(), "CAR_TYPE_NAME", cartype.getText().toString(), null);
                        PreferencesUtil.setString(getApplicationContext(), "CAR_LONG_NAME", carlong.getText().toString(), null);
                        SearchEventBean searchEventBean = new SearchEventBean();
                        searchEventBean.cartype = "1";
                        BusProvider.getEventBusInstance().post(searchEventBean);
                        customFinish();
                        toast.setText(result.message);
                        toast.show();
                    } else {
                        // returnCode "10000" ends the home screen and opens the login screen; this
                        // branch does not finish this activity itself.
                        if ("10000".equals(result.returnCode)) {
                            if (!TextUtils.isEmpty(result.message)){
                                toast.setText(result.message);
                                toast.show();
                            }
                            HomeActivity.getInstance().customFinish();
                            Intent intent = new Intent(EditBaseInfoActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows only the first route as "start-end", each name cut to its first five characters. For
     * example start "Guangzhou" (9 chars) becomes "Guang" and end "Xian" stays whole, giving
     * "Guang-Xian". If either name is empty, or there is no route, the text is cleared, but a null
     * result leaves it untouched.
     */
    private void getRoute() {
        RequestData.getInstance().checkrouteline(EditBaseInfoActivity.this, PreferencesUtil.getString(EditBaseInfoActivity.this, "USER_ID", null), new OnHttpRequestListener<RouteLineBean>() {
            @Override
            public void onResult(int resultCode, String resonseResult, RouteLineBean result) {
                if (result != null) {
                    if (result.data != null && result.data.size() > 0) {
                        if (!TextUtils.isEmpty(result.data.get(0).startName) && !TextUtils.isEmpty(result.data.get(0).endName)) {
                            String starttext = null;
                            if (result.data.get(0).startName.length() > 5) {
                                starttext = result.data.get(0).startName.substring(0, 5);
                            } else
                                starttext = result.data.get(0).startName;
                            String endtext = null;
                            if (result.data.get(0).endName.length() > 5) {
                                endtext = result.data.get(0).endName.substring(0, 5);
                            } else
                                endtext = result.data.get(0).endName;
                            route.setText(starttext + "-" + endtext);
                        } else {
                            route.setText("");
                        }
                    } else
                        route.setText("");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取路线list
        getRoute();
    }

    /**
     * Hiding first means at most one loading dialog exists, and since hideLoading nulls the field,
     * a new dialog is always created and shown.
     */
    private void showLoading(String text) {
        hideLoading();
        if (loaddialog == null) {
            loaddialog = Utilty.createLoadingDialog(EditBaseInfoActivity.this, text

            );
            loaddialog.show();
        }
    }

    private void hideLoading() {
        if (loaddialog != null) {
            loaddialog.dismiss();
            loaddialog = null;
        }
    }

    /**
     * Fills only the fields whose values are non-empty, so the layout defaults stay for missing
     * ones.
     */
    private void getpersondetail() {
        showLoading("");
        RequestData.getInstance().getuserinfo(EditBaseInfoActivity.this, PreferencesUtil.getString(EditBaseInfoActivity.this, "USER_ID", null), new OnHttpRequestListener<PersonDetailBean>() {
            @Override
            public void onResult(int resultCode, String resonseResult, PersonDetailBean result) {
                hideLoading();
                if (result != null && result.data != null) {
                    if (!TextUtils.isEmpty(result.data.name)) {
                        myname.setText(result.data.name);
                    }
                    if (!TextUtils.isEmpty(result.data.account)) {
                        mobile.setText(result.data.account);
                    }
                    // squNO is treated as the avatar display URL and img as its id; a known avatar
                    // hides the warning text and sets url, which switches the popup variant.
                    if (!TextUtils.isEmpty(result.data.squNO)) {
                        warntext.setVisibility(View.GONE);
                        imageLoader.displayImage(result.data.squNO, heardphoto);
                        uuid = result.data.img;
                        url = result.data.squNO;
                    }
                    if (!TextUtils.isEmpty(result.data.carType)) {
                        if (carlist != null && carlist.size() > 0) {
                            // Scans every entry without breaking, so if several entries share the
                            // value, the last match wins.
                            for (int i = 0; i < carlist.size(); i++) {
                                if (result.data.carType.equals(carlist.get(i).value)) {
                                    cartype.setText(carlist.get(i).label);
                                    vcode = carlist.get(i).value;
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(result.data.carLength)) {
                        carlong.setText(result.data.carLength);
                    }
                } else if (result != null) {
                    // result.data is null here, and returnCode "10000" closes both this screen and
                    // the home screen and opens login.
                    if ("10000".equals(result.returnCode)) {
                        if (!TextUtils.isEmpty(result.message)){
                            toast.setText(result.message);
                            toast.show();
                        }
                        customFinish();
                        HomeActivity.getInstance().customFinish();
                        Intent intent = new Intent(EditBaseInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * photoTools is built once with the size limits 480000 and 10000 and is reused until
     * onActivityResult clears it. A new popup is created on every call, and each button dismisses
     * it first.
     */
    private void selectPic(final int iSpicType) {
        int maxPicSize = 480000;
        int miniPicSize = 10000;
        if (photoTools == null) {
            photoTools = new SelectPhotoTools(this, Utilty.DEFAULT_TEMP, maxPicSize, miniPicSize);
        }

        picPopupWindow = new SelectPicPopupWindow(EditBaseInfoActivity.this, iSpicType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopupWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_pick_photo:
                        // From API 23 on, runtime permission is checked; if it is missing, the
                        // pick waits for onRequestPermissionsResult with code 7, which repeats
                        // pickPhoto there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(EditBaseInfoActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(EditBaseInfoActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                            } else {
                                photoTools.pickPhoto(listener);
                            }
                        } else {
                            photoTools.pickPhoto(listener);
                        }
                        break;
                    case R.id.btn_take_photo:
                        // Same flow for the camera, using request code 6.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(EditBaseInfoActivity.this,
                                    Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(EditBaseInfoActivity.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        MY_PERMISSIONS_REQUEST_CAMERA);
                            } else {
                                photoTools.takePhoto(listener);
                            }
                        } else {
                            photoTools.takePhoto(listener);
                        }
                        break;
                    case R.id.btn_check_photo:
                        // url is put both as the single "url" extra (only when non-empty) and as
                        // the one entry of "image_urls".
                        Intent intent = new Intent(EditBaseInfoActivity.this,
                                ImagePagerActivity.class);
                        if (!TextUtils.isEmpty(url))
                            intent.putExtra("url", url);
                        ArrayList<String> urls = new ArrayList<String>();
                        urls.add(url);
                        intent.putStringArrayListExtra(
                                "image_urls", urls);
                        startActivity(intent);
                    default:
                        break;
                }
            }
        });

        picPopupWindow.showPopupWindow(heardphoto);
    }

    /**
     * Request codes matched in onRequestPermissionsResult; they differ from
     * REQUEST_EXTERNAL_STORAGE (1), which reopens the popup instead of going straight to the
     * camera or gallery.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 6;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 7;

    private void uploadImage(String path) {
        // Success requires message "ok"; the avatar, uuid and url then change only if downUrl is
        // non-empty, and any other result shows a failure toast while the local bitmap stays on
        // screen.
        RequestData.getInstance().uploadphotowithoutid(EditBaseInfoActivity.this, path, new OnHttpRequestListener<PictureUpdateBean>() {
            @Override
            public void onResult(int resultCode, String resonseResult, final PictureUpdateBean result) {
                if (result != null && result.message.equals("ok")) {
                    if (result.data != null && !TextUtils.isEmpty(result.data.downUrl)) {
                        imageLoader.displayImage(result.data.downUrl, heardphoto);
                        uuid = result.data.imgSEQ;
                        warntext.setVisibility(View.GONE);
                        url = result.data.downUrl;
                    }
                } else {
                    toast.setText("抱歉,图片上传失败");
                    toast.show();
                }

            }
        });
    }

    //获取车型
    private void getcartype() {
        // Keeps the list only when success is "true" and data is non-empty; otherwise carlist
        // keeps its previous value.
        RequestData.getInstance().getcartype(EditBaseInfoActivity.this, "carType", new OnHttpRequestListener<CarType>() {
            @Override
            public void onResult(int resultCode, String resonseResult, CarType result) {
                if (result != null && !TextUtils.isEmpty(result.success) && result.success.equals("true") && result.data != null && result.data.size() > 0) {
                    carlist = result.data;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // photoTools is created in selectPic before any request is made, so it is null
                // here only if onActivityResult cleared it in between.
                if (photoTools != null) {
                    photoTools.takePhoto(listener);
                } else {
                    toast.setText("请重新开启");
                    toast.show();
                }
            } else {
                toast.setText("您没有获取拍照权限，请重新安装接受权限");
                toast.show();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_STORAGE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (photoTools != null) {
                    photoTools.pickPhoto(listener);
                } else {
                    toast.setText("请重新开启");
                    toast.show();
                }
            } else {
                toast.setText("您没有选择照片权限，请重新安装接受权限");
                toast.show();
            }
        }

        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPic(picSelectType);
            } else {
                toast.setText("您没有选择照片权限，请重新安装接受权限");
                toast.show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return early, without reaching photoTools or super.
        if (resultCode != RESULT_OK)
            return;
        // When photoTools handles the result it is dropped, so the next selectPic builds a new
        // one; results it does not handle go to the base class.
        if (photoTools != null && photoTools.onActivityResult(requestCode, resultCode, data)) {
            photoTools = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
