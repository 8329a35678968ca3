/*
 * Lets a driver attach a photo of a receipt to an order and then mark the order's transport as
 * complete. Tapping the receipt area opens a dialog that offers the camera (request 1) or the
 * gallery (request 0). onActivityResult sends either result to the system crop screen (request 2),
 * and the cropped image is uploaded with UserService.uploadImage. The returned path is stored in
 * fileUrl and its thumbnail is shown. The submit button posts order_id and fileUrl to
 * OrderService.completeTransport. The temp-file helpers set cropUri, fileFileName and receiptFile
 * before launching the intents whose results read them.
 */
package com.pelneno.yunce.app.siji.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.support.v4.content.FileProvider;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.siji.Config;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.api.OrderService;
import com.pelneno.yunce.app.siji.api.UserService;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.bean.UploadFile;
import com.pelneno.yunce.app.siji.inteface.LoadDatahandler;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.utilty.FileUtil;
import com.pelneno.yunce.app.siji.util.HelpUtil;
import com.pelneno.yunce.app.siji.util.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

//回执单上传页面
public class UploadReceiptActivity extends BaseLoginActivity {

	private ImageView receiptFileImg = null;// 回执单图片
	private Button uploadReceiptBtn = null;// 回执单

	/**
	 * Remote path returned by the image upload; it stays empty until an upload succeeds, and
	 * submitting is refused while it is empty.
	 */
	private String fileUrl;// 回执单照片
	/**
	 * Name generated for the cropped file in getUploadTempFile, sent as the upload's file name.
	 */
	private String fileFileName;
	/**
	 * Order being completed, read from the "orderId" extra; it is 0 if the extra is absent.
	 */
	private long orderId;// 订单的ID
	/**
	 * File the crop screen is told to write to; set in getUploadTempFile and read when the request
	 * 2 result arrives.
	 */
	private File receiptFile;// 回执单文件
	/**
	 * Plain file Uri of the camera's output file, set in getCameraTempFile so the request 1 result
	 * can hand that file to the crop step; the camera itself receives a FileProvider Uri for the
	 * same file.
	 */
	private Uri cropUri;

	private AlertDialog dlgImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_upload_receipt);

		orderId = getIntent().getLongExtra("orderId", 0);

		LinearLayout receiptFileLayout = (LinearLayout) findViewById(R.id.receipt_file_layout);
		receiptFileLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 上传图片方式
				openDialogImage();
			}
		});

		receiptFileImg = (ImageView) findViewById(R.id.receipt_file);
		// 回执单的上传
		uploadReceiptBtn = (Button) findViewById(R.id.upload_Receipt_btn);
		uploadReceiptBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Completion is only sent once an uploaded receipt path exists.
				if (StringUtils.isNotEmpty(fileUrl)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("order_id", orderId + "");
					params.put("receipt", fileUrl);
					OrderService.completeTransport(params, new YunCeAsyncHttpResponseHandler(
							UploadReceiptActivity.this, true, new TypeToken<Result<Object>>() {
							}.getType(), new LoadDatahandler() {

								@Override
								public void onSuccess(Result result) {
									// On a non-success result the server's message is shown and
									// the screen stays open.
									if ("success".equals(result.getType())) {
										finish();
									} else {
										Toast.makeText(UploadReceiptActivity.this, result.getMessage(),
												Toast.LENGTH_SHORT).show();
									}
								}

							}));
				} else {
					Toast.makeText(UploadReceiptActivity.this, "请先上传回单", Toast.LENGTH_SHORT).show();
				}
			}
		});

		ImageView backBtn = (ImageView) findViewById(R.id.upload_receipt_back_btn);
		backBtn.setOnClickListener(HelpUtil.finish(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so earlier state such as fileUrl is kept.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0://选择相册
				// Pickers normally return a content Uri; when one instead returns a bitmap in the
				// "data" extra, the bitmap is inserted into MediaStore to get a Uri the crop
				// screen can read.
				Uri uri = data.getData();
				if (uri == null) {
					//use bundle to get data
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						Bitmap bitmap = (Bitmap) bundle.get("data");// 获得图片
						uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", ""));
					}
				}
		        startActionCrop(uri);// 裁剪
				break;
			case 1://拍照
				// The camera writes to the file chosen in getCameraTempFile, so the result intent
				// is not read; cropUri points at that file.
				startActionCrop(cropUri);// 拍照后裁剪
				break;
			case 2:// 裁剪
					try {
						// The crop screen writes to receiptFile through the "output" extra; the
						// existence check catches a crop that produced no file.
						if (receiptFile != null && receiptFile.exists()) {

							Map<String, String> params = new HashMap<String, String>();
							// Form fields use indexed names; index 0 ties the file name, the
							// content type and the file part together.
							params.put("fileFileName[0]",fileFileName);
							params.put("fileContentType[0]", "image/jpg");
							Map<String, File> files = new HashMap<String, File>();
							files.put("file[0]",receiptFile);
							UserService.uploadImage(params, files, new YunCeAsyncHttpResponseHandler(this, 
									true,new TypeToken<Result<List<UploadFile>>>() {}.getType(),
									new LoadDatahandler() {
										@Override
										public void onSuccess(Result result) {
											if ("success".equals(result.getType())) {
												Result<List<UploadFile>> resultObj=(Result<List<UploadFile>>) result;
												// The first entry of the returned list holds the
												// stored path.
												fileUrl = resultObj.getData().get(0).getHttpUrl();
												if (StringUtils.isNotEmpty(fileUrl)) {
													// Inserts "-small" before the final extension, e.g.
													// "/a/b.jpg" becomes "/a/b-small.jpg".
													String smallFileUrl = fileUrl.replaceFirst("(\\.[^./]*)$", "-small$1");// 缩略图地址
													ImageLoader.getInstance().displayImage("http://cdn.app-images.example" + smallFileUrl,
															receiptFileImg);
												}

												// The local crop is deleted only after a successful
												// upload.
												FileUtil.deleteFile(receiptFile);
											}
										}

										@Override
										public void onFailure() {
											Toast.makeText(UploadReceiptActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
										}
									}));
						} else {
							Toast.makeText(this, "无法保存上传的图片，请重新上传", Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
					}
					break;
				default:
					break;
				}
		}
	}

	private void openDialogImage() {
		// The custom layout is set on the dialog's window after show(), replacing the builder's
		// default content.
		dlgImage = new AlertDialog.Builder(this).create();
		dlgImage.show();
		Window window = dlgImage.getWindow();
		window.setContentView(R.layout.dialog_choice_image);
		LinearLayout paizhaoLayout = (LinearLayout) window.findViewById(R.id.paizhao_layout);
		paizhaoLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 启动拍照,并保存到临时文件
				startActionCamera();
				dlgImage.dismiss();
			}
		});
		LinearLayout xiangceLayout = (LinearLayout) window.findViewById(R.id.xiangce_layout);
		xiangceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取图片路径
				startImagePick();
				dlgImage.dismiss();
			}
		});
	}

	// ---------------------------------------图片上传部分--------------------------------------------
	/**
	 * 选择图片裁剪
	 */
	private void startImagePick() {
		// Both pick paths need mounted external storage, because the crop output is later written
		// under Config.FILE_SAVEPATH.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Below KitKat the picker uses ACTION_GET_CONTENT; from KitKat on it uses ACTION_PICK
			// on external MediaStore images. Both report back with request code 0.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//4.4以下低版本
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
			} else {//4.4+高版本
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				/* 开启Pictures画面Type设定为image */
				intent.setType("image/*");
				/* 取得相片后返回本画面 */
				startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
			}
		} else {
			Toast.makeText(this, "无法保存上传的图片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 拍照裁剪
	 */
	private void startActionCamera() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// getCameraTempFile also sets cropUri, which the request 1 branch of onActivityResult
			// reads.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(this, "无法保存上传的图片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 缩放裁剪图片
	 * 
	 * @param data
	 */
	private void startActionCrop(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		// getUploadTempFile sets receiptFile and fileFileName as side effects; the request 2
		// handler uploads that file.
		intent.putExtra("output", getUploadTempFile(data));
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);//黑边
		intent.putExtra("scaleUpIfNeeded", true);//黑边
		intent.putExtra("noFaceDetection", true);//面部识别
		startActivityForResult(intent, 2);
	}

	/**
	 * 拍照保存的绝对路径
	 * 
	 * @return
	 */
	private Uri getCameraTempFile() {
		File savedir = new File(Config.FILE_SAVEPATH);
		if (!savedir.exists()) {
			savedir.mkdirs();
		}
		// Names use a timestamp precise to the second, so two calls within one second produce the
		// same file name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStamp = sdf.format(new Date());
		String uploadPath = Config.FILE_SAVEPATH + "yunce56_camera_" + timeStamp + ".jpg";
		File uploadFile = new File(uploadPath);
		cropUri = Uri.fromFile(uploadFile);
		// The FileProvider authority is the package name plus ".fileprovider" and must match a
		// provider declared for the app.
		return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", uploadFile);
	}

	/**
	 * 裁剪保存的绝对路径
	 * 
	 * @return
	 */
	private Uri getUploadTempFile(Uri uri) {
		File savedir = new File(Config.FILE_SAVEPATH);
		if (!savedir.exists()) {
			savedir.mkdirs();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStamp = sdf.format(new Date());
		// The source image's real path is resolved first from a non-standard Uri and then through
		// a content lookup; it is used only to pick the extension.
		String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
		if (StringUtils.isEmpty(thePath)) {
			thePath = ImageUtils.getAbsoluteImagePath(this, uri);
		}

		String ext = "jpg";
		if (StringUtils.isNotEmpty(thePath)) {
			// The extension is the text after the last dot, e.g. ".../IMG_1.png" gives "png"; if
			// no path is found, "jpg" is kept.
			int point = thePath.lastIndexOf('.');
			ext = thePath.substring(point + 1);
		}

		fileFileName = "yunce56_upload_" + timeStamp + "." + ext;
		receiptFile = new File(Config.FILE_SAVEPATH + fileFileName);
		return Uri.fromFile(receiptFile);
	}

}
