/*
 * Runs the identity-verification screen: it shows the user's avatar, asks UserService for the
 * verification status and shows one of three panels (waiting, passed, rejected) to match. A selfie
 * follows camera (request 188) → onActivityResult → uploadAuthPho → uploadAvatar(true), which
 * keeps the uploaded URL and params; startFace then submits them through uploadAuthSuccess, which
 * re-reads the status. An avatar change follows picker (request 103) → uploadUserHeadPho →
 * uploadAvatar(false) → uploadAvatarSuccess → commitUserHeadPic, which updates the server,
 * UserSession and AppConstants. The static temp_* fields are shared by every instance in the
 * process and are cleared by a CancelAuthFace event. The EventBus registration made in initView is
 * removed in onDestroy.
 */
package com.brilelio.meichat.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.event.CancelAuthFace;
import com.brilelio.meichat.chat.event.ImageDownLoadCallBack;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.common.utils.PictureSelectorUtil;
import com.brilelio.meichat.home.entity.QiniuToken;
import com.brilelio.meichat.home.event.RefreshMySelfInfoEvent;
import com.brilelio.meichat.home.event.RefreshUnReadEvent;
import com.brilelio.meichat.home.service.QiniuService;
import com.brilelio.meichat.home.ui.widget.FaceAuthHintDialog;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.entity.AuthStatusBean;
import com.brilelio.meichat.personal.entity.UpLoadBean;
import com.brilelio.meichat.personal.model.QiniuUploadParams;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.upload.UploadFileService;
import com.brilelio.meichat.utils.DownLoadImageServiceUtils;
import com.brilelio.meichat.utils.FileUtil;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.klog.KLog;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FaceAuthActivity extends MichatBaseActivity {

	/**
	 * Shared by all instances of the screen. uploadAvatarSuccess fills these only when the server
	 * answers update_status "1". initView and openCamera read them, and onEventBus resets them; an
	 * empty string means no pending avatar.
	 */
	public static String temp_headpho = "";//新上传头像地址
	public static String temp_smallheadpho = "";
	public static String temp_midleheadpho = "";
	@BindView(R.id.img_user_headpho)
    ImageView img_user_headpho;//用户头像
	@BindView(R.id.tv_notice)
	TextView tv_notice;
	@BindView(R.id.real_head_iv)
	ImageView real_head_iv;
	@BindView(R.id.face_auth_success_view)
	View successView;
	@BindView(R.id.review_view)
	View waitView;
	@BindView(R.id.start_face_view)
	View unAuthView;
	@BindView(R.id.review_tv)
	TextView reviewTv;
	@BindView(R.id.img_modify_head)
	ImageView img_modify_head;
	String TAG= FaceAuthActivity.class.getSimpleName();
	/**
	 * Stays null until uploadAvatarSuccess stores a URL from the upload reply; the success
	 * callbacks of commitUserHeadPic and commitUserHeadPho read this field rather than their own
	 * arguments.
	 */
	String userHeadPhoto = null;// 作为用户头像变量的上传头像的地址存储变量
	/**
	 * getIntentData turns a missing extra into "", so initView can call equals on it without a
	 * null check.
	 */
	String intentHeadPho = "";
	private QiniuService qiniuService = QiniuService.getInstance();
	/**
	 * Set together with qiniuUploadParamsReal, and only when a selfie upload returns a usable
	 * first image URL; startFace refuses to submit while either one is null.
	 */
	private String realHeadUrl;
	private List<QiniuUploadParams> qiniuUploadParamsReal;
	private UserService userService = new UserService();
	/**
	 * Holds the last status code from the server; restartFace puts 111 here, a value that is
	 * neither 0 nor 1, so openCamera stops returning early.
	 */
	private int status = 0;

	/**
	 * On what == 1 it shows downFile with both the memory and the disk cache off, so the file's
	 * current bytes are decoded every time; downFile must already be set by a successful
	 * downloadHeadpho.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:// 显示下载后的头像
					GlideInstance.with(FaceAuthActivity.this)
							.load(Uri.fromFile(downFile))
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.skipMemoryCache(true)
							.centerCrop()
							.dontAnimate()
							.into(img_user_headpho);
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	};

	@Override
	protected int getLayoutResId() {
		return R.layout.face_auth;
	}

	@Override
	protected void getIntentData() {
		intentHeadPho = getIntent().getStringExtra("upload_headpho_url");
		if(intentHeadPho==null){
			intentHeadPho = "";
		}
	}

	public File downFile;
	/**
	 * Downloads the image asynchronously. On success it copies the file to
	 * FileUtil.PRIVATE_HEAD_PATH and keeps the downloaded file in downFile. A failure does
	 * nothing, so downFile keeps its earlier value.
	 */
	void downloadHeadpho(String headurl){
		new DownLoadImageServiceUtils(this, headurl, new ImageDownLoadCallBack() {
			@Override
			public void onDownLoadSuccess(File file) {
				File headPhoto = new File(FileUtil.PRIVATE_HEAD_PATH);
				FileUtil.copyFile(file.getPath(),headPhoto.getPath());
				downFile = file;
			}
			@Override
			public void onDownLoadFailed() {
			}
		});
	}
	@Override
	protected String getBarTitle() {
		return getResourceString(R.string.identity_verification);
	}

	@Override
	protected void initView() {
		// Needed for onEventBus to receive CancelAuthFace; the matching unregister is in
		// onDestroy.
		EventBus.getDefault().register(this);
		setImmersive(getResources().getColor(R.color.title_bg), true);
		titleBar.setLeftImage(R.drawable.ic_top_back);
		titleBar.setTitleBarBackColor(R.color.title_bg);
		titleBar.setTitleBarCall(this);
		// setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
		// to be switched back on right after.
		tv_notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		tv_notice.getPaint().setAntiAlias(true);// 抗锯齿
		tv_notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHintDialog();
			}
		});

		// The intent URL wins. Otherwise, if the session already has an avatar, a pending
		// temp_headpho is downloaded but the session avatar is the one shown. With neither,
		// nothing loads here, and setAuthStatus later draws the server's avatar.
		if (!intentHeadPho.equals("")) {
			downloadHeadpho(intentHeadPho);
			setHeadpho(intentHeadPho);
		} else if (!UserSession.getSelfHeadpho().equals("")) {//如果用户头像已经上传
			if (!temp_headpho.equals("")) {
				downloadHeadpho(temp_headpho);
			} else {
				downloadHeadpho(UserSession.getSelfHeadpho());
			}
			setHeadpho(UserSession.getSelfHeadpho());
		}
		String htmlStr = "您的头像" + "<a>" +
				"<big>" +
				"<strong><font color='#FF5555'>" + "未通过" + "</font></strong>" +
				"</big>" + "</a>"
				+ "系统审核，已为您提交进行"
				+ "<a><font color='#FF9415'>人工审核</font></a>，人工审核将在24小时内完成，审核结果会以官方系统 消息进行通知。";
		// 新版SDK使用FROM_HTML_MODE_COMPACT解析
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			reviewTv.setText(Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_COMPACT));
		} else {
			reviewTv.setText(Html.fromHtml(htmlStr));
		}
		// Called last, so its asynchronous result lands on views that are already set up, and its
		// server avatar replaces the one loaded above.
		setAuthStatus();
	}

	private void showHintDialog() {
		FaceAuthHintDialog faceAuthHintDialog = new FaceAuthHintDialog();
		faceAuthHintDialog.show(getSupportFragmentManager(), "FaceAuthHintDialog");
	}


	/**
	 * Asks the server for the status. On success it keeps the code and shows exactly one panel for
	 * 0, 1 or 2; the modify-avatar button shows only for 2. Any other code leaves visibility as it
	 * was, but the avatar and the selfie are still loaded. An empty or null photo hides the selfie
	 * view.
	 */
	private void setAuthStatus() {
		userService.getAuthStatus(new ReqCallback<AuthStatusBean>() {
			@Override
			public void onSuccess(AuthStatusBean data) {
				status = data.getStatus();
				switch (data.getStatus()) {
					case 0://等待认证
						waitView.setVisibility(View.VISIBLE);
						unAuthView.setVisibility(View.GONE);
						successView.setVisibility(View.GONE);
						img_modify_head.setVisibility(View.GONE);
						break;
					case 1://认证成功
						successView.setVisibility(View.VISIBLE);
						unAuthView.setVisibility(View.GONE);
						waitView.setVisibility(View.GONE);
						img_modify_head.setVisibility(View.GONE);
						break;
					case 2://认证不通过
						waitView.setVisibility(View.GONE);
						unAuthView.setVisibility(View.VISIBLE);
						successView.setVisibility(View.GONE);
						img_modify_head.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
				GlideInstance.with(FaceAuthActivity.this).load(data.getAvatar()).into(img_user_headpho);
				if (data.getPhoto() == null || data.getPhoto().length() == 0) {
					real_head_iv.setVisibility(View.GONE);
				} else {
					real_head_iv.setVisibility(View.VISIBLE);
					GlideInstance.with(FaceAuthActivity.this).load(data.getPhoto()).into(real_head_iv);
				}
			}

			@Override
			public void onFail(int error, String message) {
				// On failure the panels stay as they are; a toast is shown only when a message
				// exists.
				if (message != null) {
					showShortToast(message);
				}
			}
		});
	}



	/**
	 * 设置用户头像
	 *
	 * @param imgUrl
	 */
	public void setHeadpho(String imgUrl) {
		// Off the main thread, or while finishing, the call does nothing. Memory cache is skipped
		// but the disk cache is kept, so a changed URL always reloads, and a failed load falls
		// back to head_default.
		if (Util.isOnMainThread()) {
			if (!isFinishing()) { // 当activity finish 时
				GlideInstance.with(this).load(imgUrl)
						.skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
						.priority(Priority.HIGH)
						.error(R.drawable.head_default)
						.into(img_user_headpho);
			}
		}
	}

	@Override
	protected void initData() {

	}

	@OnClick(R.id.img_modify_head)
	public void replaceHead() {
		// Request code 103 sends the picker result to uploadUserHeadPho in onActivityResult.
		PictureSelectorUtil.selectHeadPho(FaceAuthActivity.this, 103);
	}

	@OnClick(R.id.camera_view)
	public void openCamera() {
		// Blocked while the status is waiting (0) or passed (1). Otherwise the camera needs an
		// avatar from the session or a pending temp_headpho; request code 188 sends the shot to
		// uploadAuthPho.
		if (status == 1 || status == 0) {
			return;
		}
		if (UserSession.getSelfHeadpho().equals("") && temp_headpho.equals("")) {
			ToastUtil.showShortToastCenter(getResourceString(R.string.please_portrait));
		} else {
			PictureSelectorUtil.openCamera(FaceAuthActivity.this, 188);
		}
	}

	@OnClick(R.id.start_face_iv)
	public void startFace() {
		if ( realHeadUrl == null || qiniuUploadParamsReal == null ) {
			ToastUtil.showShortToastCenter("请先上传自拍照");
			return;
		}
		uploadAuthSuccess(realHeadUrl, qiniuUploadParamsReal);
	}
	@OnClick(R.id.restart_face_iv)
	public void restartFace() {
		// Resets only the screen to the rejected layout, with no server call, and blanks the
		// selfie image. realHeadUrl and its params are kept, so startFace can send the earlier
		// selfie again.
		waitView.setVisibility(View.GONE);
		unAuthView.setVisibility(View.VISIBLE);
		successView.setVisibility(View.GONE);
		img_modify_head.setVisibility(View.VISIBLE);
		real_head_iv.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
		status = 111;
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and no progress dialog is opened for them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    uploadAuthPho(data);
                    break;
                case 103:
                    uploadUserHeadPho(data);
                    break;
                default:
                    break;
            }
        }
    }

	// 上传自拍照
	private void uploadAuthPho(Intent data) {
        // Uses the first selected item only: the compressed path when the library compressed it,
        // otherwise the cropped path.
        ProgressDialogUtils.showProgressDialog(this, getResourceString(R.string.uploading_picture));
		List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
		if (mSelectList.size() != 0) {
			File file;
			if (mSelectList.get(0).isCompressed())
				file = FileUtil.getFileByPath(mSelectList.get(0).getCompressPath());
			else
				file = FileUtil.getFileByPath(mSelectList.get(0).getCutPath());
            uploadAvatar(file, true);
		}
	}

	/**
	 * Clears both the bitmap and the drawable, so a new load does not briefly show the old avatar;
	 * any exception is only printed.
	 */
	void reset_img_user_headpho(){
		try {
			//把原图置空
			img_user_headpho.setImageBitmap(null);
			img_user_headpho.setImageDrawable(null);
			img_user_headpho.refreshDrawableState();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sends the three avatar sizes to the server. On success it shows and downloads userHeadPhoto,
	 * tells the personal fragment to refresh, and reopens the camera with 188 so the user goes
	 * straight on to the selfie.
	 */
	void commitUserHeadPho(String headUrl,String smallUrl,String midleUrl) {
		UserService.getInstance().setUserHeadpho(headUrl, smallUrl,midleUrl, new ReqCallback<String>() {
			@Override
			public void onSuccess(String result) {
				//把原图置空
				reset_img_user_headpho();
				setHeadpho(userHeadPhoto);
				downloadHeadpho(userHeadPhoto);
				//3.更新调用fragment更新侧边扶梯头像
				EventBus.getDefault().post(new RefreshUnReadEvent.RefreshPersonalFragment());//更新侧边扶梯头像
				//提示成功继续上传
				PictureSelectorUtil.openCamera(FaceAuthActivity.this, 188);
			}
			@Override
			public void onFail(int error, String errorString) {
				showShortToast(errorString);
			}
		});
	}

	/**
	 * Once the server accepts the URL, the new avatar is written everywhere it is cached: the
	 * image view, UserSession (saved and set), AppConstants.SELF_HEAD_URL and the local file. Two
	 * refresh events are then posted for other screens.
	 */
	private void commitUserHeadPic(String url) {
		UserService.getInstance().setUserHeadPic(url, new ReqCallback<String>() {
			@Override
			public void onSuccess(String result) {
				//把原图置空
				reset_img_user_headpho();
				setHeadpho(userHeadPhoto);
				//更新用户头像
				UserSession.saveSelfHeadpho(userHeadPhoto);
				UserSession.setSelfHeadpho(userHeadPhoto);
				EventBus.getDefault().post(new RefreshMySelfInfoEvent());
				AppConstants.SELF_HEAD_URL = userHeadPhoto;
				downloadHeadpho(userHeadPhoto);
				EventBus.getDefault().post(new RefreshUnReadEvent.RefreshPersonalFragment());//更新侧边扶梯头像
			}

			@Override
			public void onFail(int error, String errorString) {
				showShortToast(errorString);
			}
		});
	}

	/**
	 * Same item and path choice as uploadAuthPho, but the upload is flagged as an avatar, so its
	 * result goes to uploadAvatarSuccess.
	 */
	private void uploadUserHeadPho(Intent data) {
		ProgressDialogUtils.showProgressDialog(this, getResourceString(R.string.uploading_picture));
		List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
		if (mSelectList.size() != 0) {
			File file;
			if (mSelectList.get(0).isCompressed()) {
				file = FileUtil.getFileByPath(mSelectList.get(0).getCompressPath());
			} else {
				file = FileUtil.getFileByPath(mSelectList.get(0).getCutPath());
			}
			uploadAvatar(file,false);
		}
	}

    /**
     * Both callbacks do nothing once the activity is finishing, and that includes leaving the
     * progress dialog open. A null info on failure is logged as a token failure. A selfie success
     * closes the dialog here. An avatar success hands the params to uploadAvatarSuccess, which
     * closes it.
     */
    private void uploadAvatar(final File file, boolean isAuthPho) {
        qiniuService.qiniuUpload(file, "upload", "image", "head",
                new QiniuService.IQiniuUploadRes() {
                    @Override
                    public void onFailure(ResponseInfo info) {
                        if (!LifeCycleUtil.isFinishing(FaceAuthActivity.this)) {
                            if (info == null) {
                                Log.e(TAG, "onFailure: get token failure");
                            } else {
                                Log.e(TAG, info.toString());
                            }
                            if (isAuthPho) {
                                showShortToast("图片上传失败");
                            } else {
                                showShortToast("头像上传失败");
                            }
                            ProgressDialogUtils.closeProgressDialog();
                        }
                    }

                    @Override
                    public void onSuccess(QiniuToken qiniuToken, ResponseInfo info,
                                          JSONObject res, List<QiniuUploadParams> paramsList) {
                        if (!LifeCycleUtil.isFinishing(FaceAuthActivity.this)) {
                            if (isAuthPho) {
                                if (paramsList != null && paramsList.size() > 0 &&
                                        paramsList.get(0).getImgUrl() != null) {
                                    realHeadUrl = paramsList.get(0).getImgUrl();
                                    qiniuUploadParamsReal = paramsList;
                                    real_head_iv.setVisibility(View.VISIBLE);
                                    GlideInstance.with(FaceAuthActivity.this).
                                            load(realHeadUrl).into(real_head_iv);
                                }
                                ProgressDialogUtils.closeProgressDialog();
                            } else {
                                uploadAvatarSuccess(paramsList);
                            }
                        }
                    }
                });
    }

    /**
     * Submits the stored selfie URL and params for verification. Both outcomes close the dialog
     * and re-read the status, so the panels follow the server's decision. A success toast is shown
     * only when the reply is a String.
     */
    private void uploadAuthSuccess(String imageUrl, List<QiniuUploadParams> paramsList) {
		ProgressDialogUtils.showProgressDialog(this,"真人认证中");
		UploadFileService uploadFileService = new UploadFileService();
		uploadFileService.uploadAuth(imageUrl,paramsList, new ReqCallback<Object>() {
			@Override
			public void onSuccess(Object data) {
				ProgressDialogUtils.closeProgressDialog();
				setAuthStatus();
				if (data instanceof String) {
					showShortToast(String.valueOf(data));
				}
			}

			@Override
			public void onFail(int error, String message) {
                if (!LifeCycleUtil.isFinishing(FaceAuthActivity.this)) {
                    KLog.w(message);
                    showShortToast(message);
                    ProgressDialogUtils.closeProgressDialog();
                    setAuthStatus();
                }
			}
		});

	}

	/**
	 * update_status "" commits the avatar only; "1" also stores the three URLs in the static
	 * temp_* fields. Any other value just closes the dialog.
	 */
	private void uploadAvatarSuccess(List<QiniuUploadParams> paramsList) {
        UploadFileService uploadFileService = new UploadFileService();
        // 头像上传,不管是正在使用的,还是历史记录的,都需要将上传的最新头像设置为正在使用中
        String userHeadStatus = "Y";
        uploadFileService.uploadFile("image", userHeadStatus, paramsList, new ReqCallback<UpLoadBean>() {
			@Override
			public void onSuccess(UpLoadBean data) {
				ProgressDialogUtils.closeProgressDialog();
				if(data.update_status.equals("")) {
					commitUserHeadPic(data.url);
					userHeadPhoto = data.url;//上传的头像
				}
				if(data.update_status.equals("1")) {
					userHeadPhoto = data.url;
					commitUserHeadPic(data.url);
					temp_headpho = data.url;
					temp_smallheadpho = data.smallurl;
					temp_midleheadpho = data.midleurl;
				}
			}

			@Override
			public void onFail(int error, String message) {
				KLog.w(message);
				showShortToast(message);
				ProgressDialogUtils.closeProgressDialog();
			}
		});
	}

    /**
     * The SDK check keeps isDestroyed, which needs API 17, from running on older systems. If the
     * screen is already finishing or destroyed it returns early, and the temp_* fields keep their
     * values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CancelAuthFace cancel) {
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }

            finish();
			temp_headpho = "";
			temp_smallheadpho = "";
			temp_midleheadpho = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops Glide's in-memory bitmaps and removes the EventBus registration made in initView.
        super.onDestroy();
        Glide.get(this).clearMemory();
        EventBus.getDefault().unregister(this);
    }
}
