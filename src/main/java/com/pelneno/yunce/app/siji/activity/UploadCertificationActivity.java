/*
 * Lets a driver choose or shoot a photo of a license document, crop it, upload the cropped file,
 * and then submit the returned URL as the driver's certification. A photo from the gallery or
 * camera comes back through onActivityResult, goes to the crop screen, and the crop result
 * triggers the upload. The fields receiptFile, fileFileName and cropUri are set before each
 * external activity starts and are read when its result arrives, so they carry state across those
 * calls. A broadcast receiver, registered in onCreate and removed in onDestroy, reacts to status
 * pushes by opening the home screen or reloading the rejection reason and image.
 */
package com.pelneno.yunce.app.siji.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.content.FileProvider;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.Config;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.api.UserService;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.bean.UploadFile;
import com.pelneno.yunce.app.siji.inteface.LoadDatahandler;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.utilty.FileUtil;
import com.pelneno.yunce.app.siji.util.ImageUtils;
import com.pelneno.yunce.app.siji.util.LocationAlarmManger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * The upload button submits whatever fileUrl holds, which is either the image passed in by the
 * launching intent or the URL from the last successful upload.
 */
public class UploadCertificationActivity extends BaseLoginActivity{
	
	private LinearLayout receiptFileLayout = null;
	private ImageView authenticationFileImg = null;
	private TextView errorInfoText = null;
	private Button uploadAuthenticationBtn = null;
	private String fileUrl;
	private String smallUrl;
	private String fileFileName;
	private AlertDialog dlgImage;	// 判断拍照还是选取
	// 照相原图片的存储路径
	private Uri cropUri;
	private File receiptFile;
	private LinearLayout errorInfoLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_upload_certification);
		
		String userStatusCausesoffailure = getIntent().getStringExtra("userStatusCausesoffailure");
		fileUrl = getIntent().getStringExtra("userImage");
		
		receiptFileLayout = (LinearLayout)findViewById(R.id.receipt_file_layout);
		authenticationFileImg = (ImageView)findViewById(R.id.receipt_file);
		if(StringUtils.isNotEmpty(fileUrl)){
			// The regex matches only a final extension with no dot or slash after it and inserts
			// "-small" before it, so "/img/a.jpg" becomes "/img/a-small.jpg"; a last path segment
			// without a dot is left unchanged.
			smallUrl = fileUrl.replaceFirst("(\\.[^./]*)$", "-small$1");
			ImageLoader.getInstance().displayImage("http://cdn.example" + smallUrl, authenticationFileImg);
		}
		errorInfoText = (TextView)findViewById(R.id.error_info_text);
		errorInfoLayout = (LinearLayout)findViewById(R.id.error_info_layout);
		if(StringUtils.isNotEmpty(userStatusCausesoffailure)){
			errorInfoLayout.setVisibility(View.VISIBLE);
			errorInfoText.setText(userStatusCausesoffailure);
		}else{
			errorInfoLayout.setVisibility(View.GONE);
		}
		receiptFileLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDialogImage();
			}
		});
		uploadAuthenticationBtn = (Button)findViewById(R.id.upload_authentication_btn);
		uploadAuthenticationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// fileUrl stays null until the intent supplies an image or an upload succeeds, so
				// submitting is blocked until then.
				if(fileUrl == null){
					Toast.makeText(UploadCertificationActivity.this, "请上传证件信息", Toast.LENGTH_SHORT).show();
				}else{
					 Map<String, String> params = new HashMap<String, String>();
					 // The inherited userId is sent as its string form through the StringBuilder.
					 params.put("user_id", new StringBuilder().append(userId).toString());
					 params.put("license_img", fileUrl);
					 UserService.addDriverLicense(params, new YunCeAsyncHttpResponseHandler(
	            				UploadCertificationActivity.this, true, new TypeToken<Result<Object>> (){}.getType(), new LoadDatahandler() {
		    						@SuppressWarnings("unchecked")
									@Override
		    						public void onSuccess(Result result) {
		    							Result<Double> resultObj = result;
		    							if("success".equals(result.getType())){
		    								// An empty data field means the license was accepted
		    								// for review, so the status is stored as 1 and the
		    								// waiting screen opens with both image URLs. This
		    								// activity then finishes.
		    								if(resultObj.getData() == null || StringUtils.isEmpty(String.valueOf(resultObj.getData()))){
		    									SharedPreferences.Editor editor = AppContext.getInstance().sharedPreference.edit();
								    	    	editor.putInt("userStatus", 1);
								    	    	editor.commit();
		    									Intent it = new Intent(UploadCertificationActivity.this, WhitCertificationActivity.class);
		    									it.putExtra("userImage", fileUrl);
		    									it.putExtra("userSmallImage", fileUrl.replaceFirst("(\\.[^./]*)$", "-small$1"));
		    									startActivity(it);
		    									finish();
		    								}else{
		    									// Otherwise the data is a numeric status, for
		    									// example 2.0, which truncates to 2 and opens the
		    									// home screen; any other value only stores the
		    									// status and shows the server message.
		    									int userStatus = new Double(resultObj.getData()).intValue();
		    									SharedPreferences.Editor editor = AppContext.getInstance().sharedPreference.edit();
									    	    editor.putInt("userStatus", userStatus);
									    	    editor.commit();
									    	    if(userStatus == 2){
									    	    	Intent it = new Intent(UploadCertificationActivity.this, HomeActivity.class);
									    	    	startActivity(it);
									    	    }else{
									    	    	Toast.makeText(UploadCertificationActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
									    	    }
		    								}
		    							}else{
		    								Toast.makeText(UploadCertificationActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
		    							}
		    						}
	    				}));
				}
			}
		});
		// The receiver is unregistered in onDestroy, and the two calls must stay paired.
		authReceiver = new AuthReceiver();
		IntentFilter authFilter = new IntentFilter();
		authFilter.addAction("android.intent.action.authmark");
		registerReceiver(authReceiver, authFilter);
	}

	private AuthReceiver authReceiver;

	@Override
	protected void onDestroy() {
		unregisterReceiver(authReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back moves the app to the home launcher instead of closing this screen, and returning
		// true consumes the key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(Intent.ACTION_MAIN);  
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            intent.addCategory(Intent.CATEGORY_HOME);  
            startActivity(intent);
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request codes are 0 for a gallery pick, 1 for the camera and 2 for the crop;
		// cancelled results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:{
				Uri uriImageData = data.getData();
	    	    // When the picker returns no URI, the bitmap in the "data" extra is inserted into
	    	    // the media store to obtain a URI that the crop step can read.
	    	    if (uriImageData == null) {
	    	        Bundle bundle = data.getExtras();
	    	        if (bundle != null) {
	    	            Bitmap bitmap = (Bitmap) bundle.get("data");
	    	            uriImageData = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", ""));
	    	        }
	    	    }
	    	    startActionCrop(uriImageData);// 裁剪图片
			}break;
			case 1:
				// The camera result is read from cropUri, the file URI saved by getCameraTempFile,
				// because the photo was written to that file rather than returned in data.
				startActionCrop(cropUri);// 裁剪图片
				break;
			case 2:
				try{
					// receiptFile is the crop output chosen by getUploadTempFile; it exists only
					// if the crop app actually wrote the image.
					if(receiptFile != null && receiptFile.exists()){
						Map<String, String> params = new HashMap<String, String>();
						// The indexed multipart keys carry a single file, which is why the
						// response list is read at index 0.
						params.put("fileFileName[0]", fileFileName);
						params.put("fileContentType[0]", "image/jpg");
						Map<String, File> files = new HashMap<String, File>();
						files.put("file[0]", receiptFile);
						UserService.uploadImage(params, files, new YunCeAsyncHttpResponseHandler(this, true,new TypeToken<Result<List<UploadFile>>>(){}.getType(), new LoadDatahandler() {
			    						@Override
			    						public void onFailure() {}

			    						@Override
			    						public void onSuccess(Result result) {
			    							if("success".equals(result.getType())){
			    								Result<List<UploadFile>> resultObj = result;
			    								fileUrl = resultObj.getData().get(0).getHttpUrl();
			    								if(StringUtils.isNotEmpty(fileUrl)){
			    									String smallReceiptUrl = fileUrl.replaceFirst("(\\.[^./]*)$", "-small$1");
			    	    							ImageLoader.getInstance().displayImage("http://cdn.example" + smallReceiptUrl, authenticationFileImg);
			    								}
			    								// The local cropped copy is deleted only after a
			    								// successful upload, so on failure it stays in the
			    								// save directory.
			    								FileUtil.deleteFile(receiptFile);
			    							}
			    						}
								  }));
					}else{
	    				Toast.makeText(this, "无法保存上传的图片，请重新上传", Toast.LENGTH_SHORT).show();
	    			}
				}catch(Exception e){}
    			break;
			default:
				break;
			}
		}
	}
	
	private void openDialogImage(){
		// The custom layout is set on the dialog window after show(), once that window has been
		// created; each option dismisses the dialog after launching its activity.
		dlgImage = new AlertDialog.Builder(this).create();
		dlgImage.show();
		Window window = dlgImage.getWindow();
		window.setContentView(R.layout.dialog_choice_image);
		LinearLayout paizhaoLayout = (LinearLayout)window.findViewById(R.id.paizhao_layout);
		paizhaoLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startActionCamera();
				dlgImage.dismiss();
			}});
		
		LinearLayout xiangceLayout = (LinearLayout)window.findViewById(R.id.xiangce_layout);
		xiangceLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startImagePick();
				dlgImage.dismiss();
			}});
	}
	
	/**
	 * 打开相册
	 */
	private void startImagePick() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Before KitKat, ACTION_GET_CONTENT is used, and from KitKat on, ACTION_PICK on the
			// external images store is used. Both return under request code 0.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
			}
		} else {
			Toast.makeText(this, "无法保存上传的图片，请检查SD卡是否挂载",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 打开相机
	 */
	private void startActionCamera() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to a content URI from the app's FileProvider, while
			// getCameraTempFile also records the same file as a plain file URI in cropUri.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(this, "无法保存上传的图片，请检查SD卡是否挂载",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 裁剪图片
	 * @param data
	 */
	private void startActionCrop(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		// getUploadTempFile also sets fileFileName and receiptFile, which the crop result handler
		// reads when the upload starts.
		intent.putExtra("output", getUploadTempFile(data));
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("noFaceDetection", true);// 去除人脸识别
		startActivityForResult(intent, 2);
	}
	
	private Uri getCameraTempFile() {
		File savedir = new File(Config.FILE_SAVEPATH);
		if (!savedir.exists()) {
			savedir.mkdirs();
		}
		// The timestamp has second resolution, so two requests in the same second produce the same
		// file name.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// 照片命名
		String uploadPath = Config.FILE_SAVEPATH + "yunce56_camera_" + timeStamp + ".jpg";
		File uploadFile = new File(uploadPath);
		cropUri = Uri.fromFile(uploadFile);
		return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", uploadFile);
	}
	
	private Uri getUploadTempFile(Uri uri) {
		File savedir = new File(Config.FILE_SAVEPATH);
		if (!savedir.exists()) {
			savedir.mkdirs();
		}
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// The path is first resolved as a non-standard URI; if that gives nothing, the media-store
		// lookup is tried.
		String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
		// 如果是标准Uri
		if (StringUtils.isEmpty(thePath)) {
			thePath = ImageUtils.getAbsoluteImagePath(UploadCertificationActivity.this, uri);
		}
		String ext = "jpg";
		// The original extension is kept when a path is found, so "/sdcard/a.png" gives "png"; if
		// no path is found, the name defaults to "jpg".
		if(StringUtils.isNotEmpty(thePath)){
			int point = thePath.lastIndexOf('.');
			ext = thePath.substring(point+1);
		}
		fileFileName = "yunce56_upload_" + timeStamp + "." + ext;
		receiptFile = new File(Config.FILE_SAVEPATH + fileFileName);
		return Uri.fromFile(receiptFile);
	}
	
	public class AuthReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			 // Status 2 starts location tracking and opens the home screen, and status -1 reloads
			 // the rejection details; a missing extra reads as 0 and does nothing.
			 int userStatus = intent.getExtras().getInt("userStatus");
			 if(userStatus == 2){
				 LocationAlarmManger.startLocationAndAlarm(getApplicationContext());
				 Intent it = new Intent(UploadCertificationActivity.this, HomeActivity.class);
				 startActivity(it);
			 }else if(userStatus == -1){
				 Map<String, String> params = new HashMap<String, String>();
				 params.put("user_id", new StringBuilder().append(userId).toString());
				 UserService.getReasonInfo(params, new YunCeAsyncHttpResponseHandler(
	            				UploadCertificationActivity.this, true, new TypeToken<Result<Object>> (){}.getType(), new LoadDatahandler() {
		    						@SuppressWarnings("unchecked")
									@Override
		    						public void onSuccess(Result result) {
		    							Result<Object> resultObj = result;
		    							// The data for a Result<Object> arrives as a map, and its
		    							// "imageUrl" replaces fileUrl, so a new submission without
		    							// re-uploading resends that image.
		    							fileUrl = (String)((Map<String, Object>)resultObj.getData()).get("imageUrl");
		    							String userStatusCausesoffailure = (String)((Map<String, Object>)resultObj.getData()).get("message");
		    							if(StringUtils.isNotEmpty(userStatusCausesoffailure)){
		    								errorInfoLayout.setVisibility(View.VISIBLE);
		    								errorInfoText.setText(userStatusCausesoffailure);
		    							}else{
		    								errorInfoLayout.setVisibility(View.GONE);
		    							}
		    							// The thumbnail URL is derived the same way as in onCreate
		    							// and is loaded from the CDN host.
		    							smallUrl = fileUrl.replaceFirst("(\\.[^./]*)$", "-small$1");
		    							ImageLoader.getInstance().displayImage("http://cdn.example" + smallUrl, authenticationFileImg);
		    						}
	    				}));
			 }
	    }
	}
}
