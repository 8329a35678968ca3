/*
 * Shows three photo slots for a tracking record, either to upload new photos or to display an
 * earlier submission and its review status. When the launching intent carries an id, request loads
 * the saved upload and switches the screen to view-only; otherwise tapping a slot opens
 * SelectPicPopupWindow, whose buttons view, take or pick a photo through SelectPhotoTools, with a
 * runtime permission step on Android M and later. Each chosen file goes to uploadImage, which
 * stores a display URL and a sequence identifier for the slot named by photoIndex. The commit
 * button asks for confirmation, then commit sends the stored identifiers with trackingId and
 * trackingNumber and posts a refresh event on success.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.PictureUpdateBean;
import com.pelneno.yunce.app.siji.common.bean.RefushFragmentEventBean;
import com.pelneno.yunce.app.siji.common.bean.UploadPhotoDataBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.DeleteDialog;
import com.pelneno.yunce.app.siji.common.views.SelectPicPopupWindow;
import com.pelneno.yunce.app.siji.common.views.XCRoundRectImageView;
import com.pelneno.yunce.app.siji.utilty.BusProvider;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.SelectPhotoTools;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;

/**
 * Uses the inherited mOnClick dispatcher, toast, imageLoader and customFinish; each clickable view
 * found in initview registers this activity as its click listener.
 */
public class LoadPackertActivity extends BaseActivity {
    private ImageView stateimage;
    private TextView statetitle;
    private TextView statecontent;
    private LinearLayout mobilecompany;
    private TextView menu;
    private LinearLayout back;
    private TextView title;
    private XCRoundRectImageView mOpenPhotoOne;
    private XCRoundRectImageView mOpenPhototwo;
    private XCRoundRectImageView mOpenPhotoThree;
    private TextView commit;
    /**
     * Set only when the intent's id extra is non-empty, in the same branch that sends the detail
     * request.
     */
    private String id;
    private RelativeLayout state;
    /**
     * Screen mode: at 1, slot taps open the photo popup; request sets it to 2 after a successful
     * detail load, and from then on taps only open ImagePagerActivity for slots that have an
     * image.
     */
    private int from = 1;
    /**
     * Owned by showLoading and hideLoading; null whenever no loading dialog is open.
     */
    private Dialog loaddialog = null;
    private DeleteDialog showdialog = null;
    private TextView messageInfo;
    /**
     * Display URLs per slot, filled either from the detail response or from an upload; a non-empty
     * value makes the popup open with mode 1 and lets the image be viewed full screen.
     */
    private String url1;
    private String url2;
    private String url3;
    /**
     * Sequence identifiers returned by an upload; only these reach commit, so images shown by
     * request never get one. url2seq also gates the confirmation dialog.
     */
    private String url1seq;
    private String url2seq;
    private String url3seq;
    private String trackingId;
    private String trackingNumber;
    private SelectPicPopupWindow picPopupWindow;
    /**
     * 1, 2 or 3 for the vehicle, receipt and express slots; set by the click handler, and any
     * other value falls to the slot 3 branch in the popup and upload code.
     */
    private int photoIndex = 0;
    private SelectPhotoTools photoTools;
    /**
     * Fires once a photo has been taken or picked. The upload result is filed under the slot
     * photoIndex held when the upload started.
     */
    SelectPhotoTools.OnPicSelectListener listener = new SelectPhotoTools.OnPicSelectListener() {
        @Override
        public void onPicSelect(Bitmap bmp, String path) {
            uploadImage(path);
        }

    };

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Passed to requestPermissions in the popup listener and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 6;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_packert_activity);
        // Runs after setContentView because every findViewById in initview needs the inflated
        // layout.
        initview();
    }

    private void initview() {
        stateimage = (ImageView) findViewById(R.id.image);
        statetitle = (TextView) findViewById(R.id.titless);
        statecontent = (TextView) findViewById(R.id.content);
        mobilecompany = (LinearLayout) findViewById(R.id.click_menu);
        mobilecompany.setOnClickListener(this);
        menu = (TextView) findViewById(R.id.menu_text);
        menu.setText(R.string.contract_peole);
        menu.setVisibility(View.VISIBLE);
        back = (LinearLayout) findViewById(R.id.back_title);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.name_title);
        title.setText(R.string.click_load_packert);

        mOpenPhotoOne = (XCRoundRectImageView) findViewById(R.id.photo_one);
        mOpenPhotoOne.setOnClickListener(this);
        mOpenPhototwo = (XCRoundRectImageView) findViewById(R.id.photo_two);
        mOpenPhototwo.setOnClickListener(this);
        state = (RelativeLayout) findViewById(R.id.nn);
        mOpenPhotoThree = (XCRoundRectImageView) findViewById(R.id.photo_three);
        mOpenPhotoThree.setOnClickListener(this);
        commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        messageInfo = (TextView) findViewById(R.id.message_info);

        Intent intent = getIntent();
        // A non-empty id means an existing submission: its details are fetched and the hint
        // hidden. Without it the hint shows "Congratulations on finishing the transport, please
        // upload the unloaded empty-vehicle photo and the receipt photo" and the status panel
        // stays hidden until an upload succeeds.
        if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
            id = intent.getStringExtra("id");
            request(intent.getStringExtra("id"));
            messageInfo.setVisibility(View.GONE);
        } else {
            messageInfo.setVisibility(View.VISIBLE);
            messageInfo.setText("恭喜您顺利完成运输，请上传卸货空车照片和回单照片。");
            state.setVisibility(View.GONE);
        }
        // Read in both branches and sent unchanged by commit; they stay null if the extras are
        // absent.
        trackingId = intent.getStringExtra("trackingId");
        trackingNumber = intent.getStringExtra("trackingNumber");
    }

    private void showLoading(String info) {
        // hideLoading dismisses any open dialog and clears the field first, so the null check that
        // follows always passes and each call shows a new dialog.
        hideLoading();
        if (loaddialog == null) {
            loaddialog = Utilty.createLoadingDialog(this, info);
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
     * Only a non-null bean whose success is exactly "true" changes the screen; any other result
     * just closes the loading dialog. Slot 1 takes the first carRealImagesStr entry, slot 2 the
     * first receiptsRealStr entry and slot 3 the first expressRealImgsStr entry; later entries are
     * ignored.
     */
    private void request(String id) {

        showLoading("");

        RequestData.getInstance().getuploaddetail(this, id,
                new OnHttpRequestListener<UploadPhotoDataBean>() {
                    @Override
                    public void onResult(int code, String text,
                                         UploadPhotoDataBean bean) {
                        hideLoading();
                        if (bean != null
                                && !TextUtils.isEmpty(bean.success)
                                && bean.success.equals("true")) {

                            if (bean.data.carRealImagesStr != null && bean.data.carRealImagesStr.size() > 0) {
                                imageLoader.displayImage(bean.data.carRealImagesStr.get(0), mOpenPhotoOne);
                                url1 = bean.data.carRealImagesStr.get(0);
                            }
                            // Set for every successful response, including a rejected one, so the
                            // slots become view-only and the commit button is hidden.
                            from = 2;
                            commit.setVisibility(View.GONE);
                            if (bean.data.receiptsRealStr != null && bean.data.receiptsRealStr.size() > 0) {
                                url2 = bean.data.receiptsRealStr.get(0);
                                imageLoader.displayImage(bean.data.receiptsRealStr.get(0), mOpenPhototwo);
                            }
                            if (bean.data.expressRealImgsStr != null && bean.data.expressRealImgsStr.size() > 0) {
                                imageLoader.displayImage(bean.data.expressRealImgsStr.get(0), mOpenPhotoThree);
                                url3 = bean.data.expressRealImgsStr.get(0);
                            }
                            // "待审核" (pending review) shows the wait icon with "please wait
                            // patiently"; "审核通过" (approved) hides the panel; any other non-empty
                            // name is treated as rejected. An empty name hides the panel.
                            if (!TextUtils.isEmpty(bean.data.statusName)) {
                                state.setVisibility(View.VISIBLE);
                                if (bean.data.statusName.equals("待审核")) {
                                    stateimage.setBackgroundResource(R.drawable.me_base_id_wait);
                                    statetitle.setText("待审核");
                                    statecontent.setText("请耐心等待");

                                } else if (bean.data.statusName.equals("审核通过")) {
                                    state.setVisibility(View.GONE);

                                } else {
                                    stateimage.setBackgroundResource(R.drawable.me_base_id_fail);
                                    statetitle.setText("审核未通过");
                                    messageInfo.setVisibility(View.VISIBLE);
                                    // Only with a refuse reason does the panel say "please contact
                                    // customer service" and the hint carry the reason; otherwise
                                    // the hint is shown without new text.
                                    if (!TextUtils.isEmpty(bean.data.refuseReason)) {
                                        statecontent.setText("请联系客服处理");
                                        messageInfo.setText(bean.data.refuseReason);
                                    }


                                }
                            } else {
                                state.setVisibility(View.GONE);
                            }
                        }

                    }
                });

    }

    /**
     * The receipt slot is required: without url2seq only the toast "please upload the receipt
     * photo" appears. The DeleteDialog is built once and reused, with its title, content and both
     * listeners set again on every call; OK dismisses it before calling commit.
     */
    private void showdialog() {
        if (!TextUtils.isEmpty(url2seq)) {
            if (showdialog == null) {
                showdialog = new DeleteDialog(this);
            }
            showdialog.buildSetTitle("确定提交?");
            showdialog.buildSetContent("请保证照片无误");
            showdialog.buildCancleActivity(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showdialog.getDialog().dismiss();
                }
            });
            showdialog.buildOkActivity(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showdialog.getDialog().dismiss();
                    commit();
                }
            });
            showdialog.getDialog().show();
        } else {
            toast.setText("请上传回单照");
            toast.show();
        }
    }

    @Override
    protected void mOnClick(View v) {
        switch (v.getId()) {

            case R.id.commit:
                showdialog();
                break;
            case R.id.back_title:
                customFinish();
                break;
            case R.id.click_menu:
                // Passes the mobile_company string resource to Utilty.mobile.
                Utilty.mobile(this, getResources().getString(R.string.mobile_company));

                break;
            case R.id.photo_one:
                // Set before the popup is built, so it shows at this slot, and its buttons see it.
                photoIndex = 1;
                // In mode 1 a slot that already holds a URL opens the popup with 1 and an empty
                // slot with 0; in mode 2 a tap on an empty slot does nothing.
                if (from == 1) {
                    if (!TextUtils.isEmpty(url1)) {
                        selectPic(1);
                    } else {
                        selectPic(0);
                    }
                } else {
                    if (!TextUtils.isEmpty(url1)) {
                        Intent intent = new Intent(LoadPackertActivity.this, ImagePagerActivity.class);
                        ArrayList<String> urls = new ArrayList<String>();
                        urls.add(url1);
                        intent.putStringArrayListExtra("image_urls", urls);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.photo_two:
                // Same handling as slot 1, for the receipt image.
                photoIndex = 2;
                if (from == 1) {
                    if (!TextUtils.isEmpty(url2)) {
                        selectPic(1);
                    } else {
                        selectPic(0);
                    }
                } else {
                    if (!TextUtils.isEmpty(url2)) {
                        Intent intent = new Intent(LoadPackertActivity.this, ImagePagerActivity.class);
                        ArrayList<String> urls = new ArrayList<String>();
                        urls.add(url2);
                        intent.putStringArrayListExtra("image_urls", urls);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.photo_three:
                // Same handling as slot 1, for the express image.
                photoIndex = 3;
                if (from == 1) {
                    if (!TextUtils.isEmpty(url3)) {
                        selectPic(1);
                    } else {
                        selectPic(0);
                    }
                } else {
                    if (!TextUtils.isEmpty(url3)) {
                        Intent intent = new Intent(LoadPackertActivity.this, ImagePagerActivity.class);
                        ArrayList<String> urls = new ArrayList<String>();
                        urls.add(url3);
                        intent.putStringArrayListExtra("image_urls", urls);
                        startActivity(intent);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * The parameter hides the field of the same name: it is the popup mode chosen by the caller,
     * not the screen mode. photoTools is reused while non-null; onActivityResult clears it after
     * it consumes a result, so the next call builds a new one with the same arguments.
     */
    private void selectPic(int from) {
        photoTools = photoTools == null ? new SelectPhotoTools(
                LoadPackertActivity.this, Utilty.DEFAULT_TEMP, 480000, 10000)
                : photoTools;
        // A new popup is built on every call; its listener reads photoIndex only when a button is
        // tapped, and dismisses the popup before acting.
        picPopupWindow = new SelectPicPopupWindow(LoadPackertActivity.this,
                from, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                picPopupWindow.dismiss();
                switch (v.getId()) {
                    // Opens ImagePagerActivity with a one-item list holding the current slot's
                    // URL; an empty URL makes the button do nothing.
                    case R.id.btn_check_photo:
                        if (photoIndex == 1) {
                            if (!TextUtils.isEmpty(url1)) {
                                Intent intent = new Intent(LoadPackertActivity.this, ImagePagerActivity.class);
                                ArrayList<String> urls = new ArrayList<String>();
                                urls.add(url1);
                                intent.putStringArrayListExtra(
                                        "image_urls", urls);
                                startActivity(intent);

                            }
                        } else if (photoIndex == 2) {
                            if (!TextUtils.isEmpty(url2)) {
                                Intent intent = new Intent(LoadPackertActivity.this, ImagePagerActivity.class);
                                ArrayList<String> urls = new ArrayList<String>();

                                urls.add(url2);
                                intent.putStringArrayListExtra("image_urls", urls);
                                startActivity(intent);

                            }
                        } else {
                            if (!TextUtils.isEmpty(url3)) {
                                Intent intent = new Intent(LoadPackertActivity.this, ImagePagerActivity.class);
                                ArrayList<String> urls = new ArrayList<String>();
                                urls.add(url3);
                                intent.putStringArrayListExtra("image_urls", urls);
                                startActivity(intent);

                            }
                        }

                        break;
                    // 拍照
                    case R.id.btn_take_photo:
                        //验证是否许可权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(LoadPackertActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(LoadPackertActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                            } else {
                                photoTools.takePhoto(listener);
                            }
                        } else {
                            photoTools.takePhoto(listener);
                        }


                        break;
                    // 从相册中获取照片
                    case R.id.btn_pick_photo:
                        // Same flow as taking a photo, but checks WRITE_EXTERNAL_STORAGE and uses
                        // request code 7.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            if (ContextCompat.checkSelfPermission(LoadPackertActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(LoadPackertActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                            } else {
                                photoTools.pickPhoto(listener);
                            }
                        } else {
                            photoTools.pickPhoto(listener);
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        // The popup is anchored at the view of the tapped slot.
        if (photoIndex == 1) {
            picPopupWindow.showPopupWindow(mOpenPhotoOne);
        } else if (photoIndex == 2) {
            picPopupWindow.showPopupWindow(mOpenPhototwo);
        } else {
            picPopupWindow.showPopupWindow(mOpenPhotoThree);
        }
    }

    private void uploadImage(String path) {
        final int photoIndex = this.photoIndex;
        RequestData.getInstance().uploadphotowithoutid(this, path, new OnHttpRequestListener<PictureUpdateBean>() {
            @Override
            public void onResult(int code, String text, PictureUpdateBean bean) {
                // Only a message of exactly "ok" counts as success; an "ok" response without data
                // or with an empty downUrl changes nothing and shows no toast. Both the display
                // URL and the sequence identifier are stored, the URL for showing and viewing, the
                // identifier for commit.
                if (bean != null && "ok".equals(bean.message)) {
                    if (bean.data != null && !TextUtils.isEmpty(bean.data.downUrl)) {
                        if (photoIndex == 1) {
                            url1seq = bean.data.imgSEQ;
                            url1 = bean.data.downUrl;
                            imageLoader.displayImage(bean.data.downUrl, mOpenPhotoOne);
                        } else if (photoIndex == 2) {
                            url2seq = bean.data.imgSEQ;
                            url2 = bean.data.downUrl;
                            imageLoader.displayImage(bean.data.downUrl, mOpenPhototwo);
                        } else {
                            url3 = bean.data.downUrl;
                            url3seq = bean.data.imgSEQ;
                            imageLoader.displayImage(bean.data.downUrl, mOpenPhotoThree);
                        }
                        // A URL was just set, so this holds after every stored upload: the panel
                        // switches to "未提交" (not submitted) with "make sure the images are correct
                        // before submitting", replacing any status shown by request.
                        if (!TextUtils.isEmpty(url1) || !TextUtils.isEmpty(url2) || !TextUtils.isEmpty(url3)) {
                            stateimage.setBackgroundResource(R.drawable.me_base_id_not);
                            statetitle.setText("未提交");
                            state.setVisibility(View.VISIBLE);
                            statecontent.setText("请保证图片无误再提交");
                        }

                    }

                } else {
                    toast.setText("抱歉,图片上传失败");
                    toast.show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (photoTools != null)
                    photoTools.takePhoto(listener);
                else {
                    toast.setText("请重新开启");
                    toast.show();
                }
            } else {
                toast.setText("您没有获取拍照权限，请重新安装接受权限");
                toast.show();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (photoTools != null)
                    photoTools.pickPhoto(listener);
                else {

                    toast.setText("请重新开启");
                    toast.show();
                }
            } else {
                toast.setText("您没有选择照片权限，请重新安装接受权限");
                toast.show();
            }

        }
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPic(photoIndex);
            } else {
                toast.setText("您没有选择照片权限，请重新安装接受权限");
                toast.show();
            }

        }

        // Runs for every request code after the branches above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are examined; others reach neither photoTools nor super. When
        // photoTools returns true it is cleared so selectPic builds a fresh instance; otherwise
        // the result goes to super.
        if (resultCode == RESULT_OK) {
            if (photoTools != null
                    && photoTools.onActivityResult(requestCode, resultCode, data)) {
                photoTools = null;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }

        }

    }

    /**
     * Each list field is set only when its slot has an identifier from an upload in this screen,
     * and is otherwise left as the new bean holds it. Example: with only the receipt uploaded,
     * just receiptsStr is set, holding that one identifier.
     */
    private void commit() {
        UploadPhotoDataBean.LoadPhotoBean bean = new UploadPhotoDataBean.LoadPhotoBean();
        bean.trackingId = trackingId;
        bean.trackingNumber = trackingNumber;
        ArrayList<String> carImagesStr = new ArrayList<>();
        if (!TextUtils.isEmpty(url1seq)) {
            carImagesStr.add(url1seq);

        }
        if (carImagesStr.size() > 0) {
            bean.carImagesStr = carImagesStr;
        }

        ArrayList<String> receiptsStr = new ArrayList<>();
        if (!TextUtils.isEmpty(url2seq)) {
            receiptsStr.add(url2seq);
        }
        if (receiptsStr.size() > 0) {
            bean.receiptsStr = receiptsStr;
        }
        ArrayList<String> expressImgsStr = new ArrayList<>();
        if (!TextUtils.isEmpty(url3seq)) {
            expressImgsStr.add(url3seq);
        }

        if (expressImgsStr.size() > 0) {
            bean.expressImgsStr = expressImgsStr;
        }
        // The screen updates only when success is "true" and the message is non-empty: the message
        // is toasted, the panel shows pending review, commit is hidden and an event of type 3 is
        // posted on the bus. Success with an empty message changes nothing; a failure toasts its
        // message when there is one.
        RequestData.getInstance().createupload(this, bean, new OnHttpRequestListener<UploadPhotoDataBean>() {
            @Override
            public void onResult(int code, String text, UploadPhotoDataBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.success) && bean.success.equals("true")) {
                    if (!TextUtils.isEmpty(bean.message)) {
                        toast.setText(bean.message);
                        toast.show();
                        stateimage.setBackgroundResource(R.drawable.me_base_id_wait);
                        statetitle.setText("待审核");
                        statecontent.setText("请耐心等待");
                        commit.setVisibility(View.GONE);
                        RefushFragmentEventBean eventbBean = new RefushFragmentEventBean();
                        eventbBean.type = 3;
                        BusProvider.getEventBusInstance().post(eventbBean);
                    }
                } else if (bean != null && !TextUtils.isEmpty(bean.message)) {
                    toast.setText(bean.message);
                    toast.show();
                }


            }
        });


    }
}
