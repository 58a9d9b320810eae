/*
 * Runs a profile page that shows the user's avatar, an editable nickname and signature, follow
 * counts, a one-shot location and a paged list of records read from a local database. initData
 * starts the location request, loads the profile through UserService and reads the first page of
 * records, and setUserVisibleHint refreshes the follow counts each time the page becomes visible.
 * Saving compares the field text with the baselines nicknameStr and signatureStr and submits only
 * after the user confirms in a dialog. A new avatar flows from the picture selector result through
 * a storage token, the file upload and a head-picture request, then updates UserSession and the
 * avatar ImageView. Upload and profile callbacks check LifeCycleUtil.isAttach before they touch
 * any view.
 */
package com.quatetia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelio.meichat.R;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.common.utils.PictureSelectorUtil;
import com.brilelio.meichat.home.entity.QiniuToken;
import com.brilelio.meichat.home.service.QiniuService;
import com.brilelio.meichat.home.ui.widget.SelectHeadPicDialog;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.UserIntentManager;
import com.brilelio.meichat.personal.model.PersonalInfo;
import com.brilelio.meichat.personal.model.PersonalListBean;
import com.brilelio.meichat.personal.model.QiniuUploadParams;
import com.brilelio.meichat.personal.service.SettingService;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.FileUtil;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.MD5Utils;
import com.brilelio.meichat.utils.NetworkUtil;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.zxing.QrCodeUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.BaseFragment;
import com.qiniu.android.http.ResponseInfo;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugMyFragment extends BaseFragment implements TencentLocationListener {

    /**
     * Log tag taken from the runtime class name.
     */
    private final String   TAG             = getClass().getSimpleName();
    private SettingService settingService  = new SettingService();
    private QiniuService   qiniuService    = QiniuService.getInstance();
    @BindView(R.id.myFollowTv) public TextView   myFollowTv;
    @BindView(R.id.meFriendTv) public TextView   meFriendTv;
    @BindView(R.id.followMeTv) public TextView   followMeTv;
    @BindView(R.id.avatar)     public ImageView  avatar;
    @BindView(R.id.nickname)   public EditText   nickname;
    @BindView(R.id.signature)  public EditText   signature;
    @BindView(R.id.locate)     public TextView   locate;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh) public SwipeRefreshLayout swipeRefresh;
    /**
     * Last nickname loaded from or saved to the server. saveInfo compares against it and the
     * cancel button restores it.
     */
    private String               nicknameStr;
    /**
     * Last non-empty signature loaded or saved. It stays null when the profile has no signature,
     * because getPersonalInfo only sets it for non-empty text.
     */
    private String               signatureStr;
    private TencentLocationManager mLocationManager;
    private TencentLocationRequest mLocationRequest;
    /**
     * Full address from the last successful fix. It is null until then, and showLocation shows a
     * toast instead of a dialog while it is null.
     */
    private String               location;
    /**
     * Assigned only in getPersonalInfo, so initData must run before submitInfo or the
     * photo-registering upload path use it.
     */
    private UserService          userService;
    /**
     * Number of records already loaded into recordList. It is the starting row of the next page.
     */
    private int offset = 0;
    /**
     * Page size for each local database query.
     */
    private int limit = 10;
    private DebugMyRecyclerAdapter myRecyclerAdapter;
    /**
     * Backing list given to the adapter. Both record loaders refill it, then hand it back through
     * replaceData.
     */
    private List<DebugRecordBean> recordList;


    /**
     * Can be called before the views are bound, which is why the field null check guards the hide
     * branch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Follow counts are fetched again each time the page becomes visible.
        if (isVisibleToUser) {
            getFollowInfo();
        }
        else {
            //离开页面时关闭信息编辑
            if (nickname != null && signature != null) {
                nickname.setEnabled(false);
                signature.setEnabled(false);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.debug_my_fragment;
    }

    @Override
    protected void initView() {
        setSwipeRefresh();
        setRecyclerView();
    }

    /**
     * Color rgb(0, 192, 255) is the same #00c0ff used for the footer link text.
     */
    private void setSwipeRefresh() {
        int r = 0, g = 192, b = 255;         //颜色参数
        int color = Color.rgb(r, g, b);
        swipeRefresh.setColorSchemeColors(color);
        // The spinner shows from the start and stays until getRecordData, called from initData,
        // clears it.
        swipeRefresh.setRefreshing(true);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page and drops any extra pages loaded
                // earlier.
                getRecordData();
            }
        });
    }

    @OnClick(R.id.nickname_edit)
    public void nicknameEdit() {
        nickname.setEnabled(true);
        // Selecting all the text lets the first keystroke replace the old nickname.
        nickname.selectAll();
    }

    @OnClick(R.id.signature_edit)
    public void signatureEdit() {
        signature.setEnabled(true);
        // Selecting all the text lets the first keystroke replace the old signature.
        signature.selectAll();
    }

    /**
     * Compares the typed text with the baselines. Nothing happens if neither value changed, and
     * the fields then stay enabled.
     */
    @OnClick(R.id.save_info)
    public void saveInfo() {
        String temp1 = nickname.getText().toString();      //获取用户填写的信息
        String temp2 = signature.getText().toString();

        boolean res1;                                      //判断用户信息是否有修改
        // res1 is false only when a non-empty baseline exists and differs from the text. For
        // example, baseline "A" and text "B" give false. A null baseline, before the profile
        // loads, never counts as a change.
        if (nicknameStr != null && !TextUtils.isEmpty(nicknameStr) && !nicknameStr.equals(temp1)) {
            res1 = false;
        }
        else {
            res1 = true;
        }
        boolean res2;
        // signatureStr stays null or empty when the profile had no signature. In that case only a
        // non-empty text other than the placeholder counts as a change.
        if (TextUtils.isEmpty(signatureStr)
                ? !TextUtils.isEmpty(temp2) && !temp2.equals("这个人很懒，什么都没有留下。")
                : !signatureStr.equals(temp2)) {
            res2 = false;
        }
        else {
            res2 = true;
        }
        // Either change opens the dialog. Both fields are locked first so the text cannot change
        // while the user confirms.
        if (!res1 || !res2) {
            nickname.setEnabled(false);
            signature.setEnabled(false);
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("确认修改昵称或个性签名吗")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel restores the last loaded or saved values, not the text typed
                            // before this edit.
                            nickname.setText(nicknameStr);
                            signature.setText(signatureStr);
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitInfo();
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }

    private String getResourceString(int strId) {
        return getResources().getString(strId);
    }

    /**
     * Both checks return before the loading indicator shows, so a failed check leaves nothing to
     * dismiss.
     */
    private void submitInfo() {
        // 先检查网络
        if (!NetworkUtil.isConnected()) {
            showShortToast(getResourceString(R.string.net_error));
            return;
        }

        //名字是否输入
        if (TextUtils.isEmpty(nickname.getText().toString())) {
            showShortToast(getResourceString(R.string.edit_name));
            return;
        }
        showLoading(getResourceString(com.chad.library.R.string.loading));

        // The new values are written into the PersonalInfo from UserSession before the request,
        // whether or not the request succeeds.
        final PersonalInfo personalInfo = UserSession.getPersonalInfo();
        personalInfo.nickname = nickname.getText().toString();
        personalInfo.memoText = signature.getText().toString();

        userService.setUserinfo(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();
                showShortToast("修改昵称或个性签名成功");

                // After success, the session avatar and call flags are saved again from that same
                // object, and the stored preference flags are set.
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);

                // The saved values become the new baselines, so the next save compares against
                // them. On failure the baselines stay the same while the fields keep the edited
                // text.
                nicknameStr = personalInfo.nickname;
                signatureStr = personalInfo.memoText;
            }

            @Override
            public void onFail(int error, String message) {
                Log.e(TAG, message + "  error");
                dismissLoading();
                showShortToast(message);
            }
        });
    }

    private void setRecyclerView() {
        recordList = new ArrayList<>();
        // The adapter is built on recordList, so the loaders change that list before they call
        // replaceData.
        myRecyclerAdapter = new DebugMyRecyclerAdapter(getActivity(), recordList);
        recyclerView.setAdapter(myRecyclerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        myRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreRecordData();
            }
        }, recyclerView);
        // The footer is inflated without a parent and attached as the adapter footer.
        View view = getActivity().getLayoutInflater().inflate(R.layout.debug_my_footer, null);
        myRecyclerAdapter.addFooterView(view);

        TextView tv = (TextView)view.findViewById(R.id.look_more);
        String str = tv.getText().toString();
        SpannableString spannableString = new SpannableString(str);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The three spans style characters 11 to 15 of the footer text, with the end excluded. The
        // text must be at least 16 characters long or setSpan throws.
        spannableString.setSpan(underlineSpan, 11, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.1f);
        spannableString.setSpan(sizeSpan, 11, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00c0ff"));
        spannableString.setSpan(colorSpan, 11, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv.setText(spannableString);

        // A tap anywhere on the footer opens HomeActivity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.click_follow)
    public void myFollow() {
        // The number selects the list DebugFollowActivity opens: 0 here, 1 for friends and 2 for
        // fans.
        DebugFollowActivity.newInstance(getActivity(), 0);
    }

    @OnClick(R.id.click_friend)
    public void meFriend() {
        DebugFollowActivity.newInstance(getActivity(), 1);
    }

    @OnClick(R.id.click_fans)
    public void followMe() {
        DebugFollowActivity.newInstance(getActivity(), 2);
    }

    @OnClick(R.id.setting)
    public void set() {
        UserIntentManager.navToSystemSetting(getActivity());
    }

    /**
     * Request codes 188 for the camera and 103 for the gallery must match the cases in
     * onActivityResult.
     */
    @OnClick(R.id.replace_head)
    public void replaceHead() {
        SelectHeadPicDialog selectHeadPicDialog = new SelectHeadPicDialog();
        selectHeadPicDialog.setOnClickListener(new SelectHeadPicDialog.OnClickListener() {
            @Override
            public void openCamera() {
                PictureSelectorUtil.openCameraRatioOne(getActivity(), 188);
            }

            @Override
            public void openGallery() {
                PictureSelectorUtil.selectHeadPho(getActivity(), 103);
            }
        });
        selectHeadPicDialog.show(getChildFragmentManager(), "SelectHeadPicDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed picks are ignored, and no dialog is left open.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 103: //相册选择
                final List<LocalMedia> selectheadList = PictureSelector.obtainMultipleResult(data);
                // An empty gallery selection does nothing. Only the first item is used.
                if (selectheadList.size() != 0) {
                    // The picked image is checked by QrCodeUtil first. OnNext continues the
                    // upload, and OnQrResult only closes the progress dialog without uploading.
                    QrCodeUtil.isQrCodePicture(selectheadList.get(0), new QrCodeUtil.OnResultListener() {
                        @Override
                        public void OnNext() {
                            File file;
                            // Uses the compressed file when one exists, otherwise the cropped
                            // file.
                            if(selectheadList.get(0).isCompressed()){
                                file = FileUtil.getFileByPath(selectheadList.get(0).getCompressPath());
                            }else {
                                file = FileUtil.getFileByPath(selectheadList.get(0).getCutPath());
                            }
                            // The gallery path goes through the token flow and ends in a
                            // head-picture update.
                            getAvatarToken(file);
                        }

                        @Override
                        public void OnQrResult(String result) {
                            ProgressDialogUtils.closeProgressDialog();
                        }
                    });
                }
                break;
            case 188: //拍照
                // The camera path uses the combined upload in uploadAvatar.
                uploadAuthPho(data);
                break;
        }
    }

    private void uploadAuthPho(Intent data) {
        // The progress dialog opens before the list is checked, so the empty branch must also
        // close it through uploadAvatarFailure.
        ProgressDialogUtils.showProgressDialog(getActivity(),getResourceString(R.string.uploading_picture));
        List<LocalMedia> selectheadphoList = PictureSelector.obtainMultipleResult(data);
        if (selectheadphoList.size() != 0) {
            File file;
            if(selectheadphoList.get(0).isCompressed()){
                file = FileUtil.getFileByPath(selectheadphoList.get(0).getCompressPath());
            }else {
                file = FileUtil.getFileByPath(selectheadphoList.get(0).getCutPath());
            }
            uploadAvatar(file);
        } else {
            uploadAvatarFailure();
        }
    }

    /**
     * 文件上传
     */
    private void uploadAvatar(File file) {
        // QiniuService fetches the token and uploads the file in one call. A null ResponseInfo in
        // onFailure is logged as a token failure.
        qiniuService.qiniuUpload(file, "upload", "image", "head", new QiniuService.IQiniuUploadRes() {
            @Override
            public void onFailure(ResponseInfo responseInfo) {
                if (!LifeCycleUtil.isAttach(DebugMyFragment.this)) {
                    return;
                }
                if (responseInfo == null) {
                    Log.e(TAG, "onFailure: get token failure");
                }
                else {
                    Log.e(TAG, responseInfo.toString());
                }
                showShortToast("图片上传失败");
                ProgressDialogUtils.closeProgressDialog();
            }

            @Override
            public void onSuccess(QiniuToken uploadToken, ResponseInfo responseInfo, JSONObject jsonObject, List<QiniuUploadParams> qiniuUploadParams) {
                if (!LifeCycleUtil.isAttach(DebugMyFragment.this)) {
                    return;
                }
                // Success without a usable image URL in the first param is reported as a failure.
                if (qiniuUploadParams != null && qiniuUploadParams.size() > 0 && qiniuUploadParams.get(0).getImgUrl() != null) {
                    uploadAvatarSuccess(qiniuUploadParams.get(0).getImgUrl());
                } else {
                    uploadAvatarFailure();
                }
            }
        });
    }

    /**
     * 上传图片成功回调
     */
    private void uploadAvatarSuccess(final String url) {
        // Registers the uploaded URL as the head picture. Only on success is the URL stored in
        // UserSession and loaded into the avatar view.
        new UserService().setUserHeadPic(url, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!LifeCycleUtil.isAttach(DebugMyFragment.this)) {
                    return;
                }
                // Both indicators are closed because the camera path opens a progress dialog, not
                // the loading view.
                ProgressDialogUtils.closeProgressDialog();
                dismissLoading();
                showShortToast("头像上传成功");
                UserSession.saveSelfHeadpho(url);
                UserSession.setSelfHeadpho(url);
                GlideInstance.with(DebugMyFragment.this).load(url).into(avatar);
            }

            @Override
            public void onFail(int code, String msg) {
                if (!LifeCycleUtil.isAttach(DebugMyFragment.this)) {
                    return;
                }
                ProgressDialogUtils.closeProgressDialog();
                dismissLoading();
                showShortToast(msg);
            }
        });
    }

    /**
     * 上传个人头像时，获取token失败时，
     * 上传失败的回调 {@link #uploadAvatarFailure()}
     */
    private void getNewAvatarToken(final File file, final boolean isChangeHeadPic) {
        // Asynchronous token request used when no cached token is available. A returned token goes
        // straight to the upload.
        qiniuService.getQiNiuToken("upload", "image", "head", new QiniuService.IQiniuToken() {
            @Override
            public void onFailure() {
                uploadAvatarFailure();
            }

            @Override
            public void onResponse(QiniuToken qiniuToken) {
                executeUploadAvatar(file, qiniuToken, true);
            }
        });
    }

    /**
     * Shows the loading view, then tries the synchronous token lookup. A null result falls back to
     * the asynchronous request.
     */
    private void getAvatarToken(final File file) {
        showLoading(getResourceString(R.string.uploading_picture));
        QiniuToken qiniuToken = qiniuService.getQiNiuToken("upload", "image", "head");
        if (qiniuToken != null) {
            executeUploadAvatar(file, qiniuToken, true);
        } else {
            getNewAvatarToken(file, true);
        }
    }

    private void executeUploadAvatar(final File file, final QiniuToken qiniuToken, final boolean isChangeHeadPic) {
        // Object key is the token's save path followed by MD5Utils.encrypt16 of the current
        // milliseconds joined with the file name. For example, 1000 and "a.jpg" hash "1000a.jpg",
        // so each upload gets a fresh key.
        final String key = qiniuToken.getSavepath() + MD5Utils.encrypt16(System.currentTimeMillis() + file.getName());
        qiniuService.upload(file, key, qiniuToken, new QiniuService.IQiniuUpload() {
            @Override
            public void onFailure(ResponseInfo info) {
                if (!LifeCycleUtil.isAttach(DebugMyFragment.this)) {
                    return;
                }
                uploadAvatarFailure();
            }

            @Override
            public void onSuccess(ResponseInfo info, JSONObject response) {
                if (!LifeCycleUtil.isAttach(DebugMyFragment.this)) {
                    return;
                }
                // With the flag true the URL becomes the head picture. Otherwise the file is
                // registered as a photo with its size and hash.
                if (isChangeHeadPic) {
                    uploadAvatarSuccess(qiniuToken, response);
                } else {
                    uploadAvatarSuccess(qiniuToken, response, file);
                }
            }

            @Override
            public void onTokenExpired() {
                if (!LifeCycleUtil.isAttach(DebugMyFragment.this)) {
                    return;
                }
                // An expired token triggers a new token request and a retry of the same file. Each
                // further expiry repeats this cycle.
                getNewAvatarToken(file);
            }
        });
    }

    /**
     * 上传个人头像时，获取token失败时，
     * 上传失败的回调 {@link #uploadAvatarFailure()}
     */
    private void getNewAvatarToken(final File file) {
        qiniuService.getQiNiuToken("upload", "image", "head", new QiniuService.IQiniuToken() {
            @Override
            public void onFailure() {
                uploadAvatarFailure();
            }

            @Override
            public void onResponse(QiniuToken qiniuToken) {
                executeUploadAvatar(file, qiniuToken, true);
            }
        });
    }
    /**
     * 上传失败
     */
    private void uploadAvatarFailure() {
        // Closes both the loading view and the progress dialog because either may be showing,
        // depending on which upload path failed.
        dismissLoading();
        ProgressDialogUtils.closeProgressDialog();
        showShortToast("上传失败");
    }

    /**
     * 上传图片成功回调
     *
     */
    private void uploadAvatarSuccess(final QiniuToken qiniuToken, JSONObject response, final File file) {

        // URL is the CDN host followed by the response key. For example, host "h/" and key "k"
        // give "h/k". If the key is missing, the exception is logged and the URL stays the host
        // alone, with name and hash null.
        String avatarUrl = null;
        String name = null;
        String hash = null;
        try {
            avatarUrl = qiniuToken.getCdnhost() ;
            name = response.getString("key");
            hash = response.getString("hash");
            avatarUrl += name;

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + "");
        }
        QiniuUploadParams  params = new  QiniuUploadParams();
        params.setType("image");
        // Size is sent as the file length in bytes, written as a decimal string.
        params.setSize(file.length() + "");
        params.setName(name);
        params.setHash(hash);
        params.setImgUrl(avatarUrl);
        List<QiniuUploadParams> qiniuUploadParamsList = new ArrayList<>();
        qiniuUploadParamsList.add(params);

        // Sends a single-entry list that describes the uploaded file.
        userService.UploadPhoto(qiniuUploadParamsList, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!LifeCycleUtil.isAttach(DebugMyFragment.this)) {
                    return;
                }
                ProgressDialogUtils.closeProgressDialog();
                showShortToast("上传成功");
                dismissLoading();
            }

            @Override
            public void onFail(int i, String s) {
                if (!LifeCycleUtil.isAttach(DebugMyFragment.this)) {
                    return;
                }
                uploadAvatarFailure();
            }
        });
    }

    /**
     * 修改头像成功回调
     *
     */
    private void uploadAvatarSuccess(final QiniuToken qiniuToken, JSONObject response) {

        // Builds the URL the same way as the photo path. A missing key leaves just the CDN host,
        // and that value is still sent.
        String avatarUrl = null;
        try {
            avatarUrl = qiniuToken.getCdnhost() ;
            String name = response.getString("key");
            avatarUrl += name;

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + "");
        }
        // Final copy so the callbacks below can store and load the URL.
        final String url = avatarUrl;
        new UserService().setUserHeadPic(avatarUrl, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!LifeCycleUtil.isAttach(DebugMyFragment.this)) {
                    return;
                }
                dismissLoading();
                showShortToast("头像上传成功");
                UserSession.saveSelfHeadpho(url);
                UserSession.setSelfHeadpho(url);
                GlideInstance.with(DebugMyFragment.this).load(url).into(avatar);
            }

            @Override
            public void onFail(int i, String s) {
                if (!LifeCycleUtil.isAttach(DebugMyFragment.this)) {
                    return;
                }
                dismissLoading();
                showShortToast(s);
            }
        });
    }

    @OnClick(R.id.location)
    public void showLocation() {
        AlertDialog.Builder customizeDialog =new AlertDialog.Builder(getActivity());
        View dialogView  = LayoutInflater.from(getActivity())
                .inflate(R.layout.debug_location_dialog,null);

        TextView myLocation = (TextView)dialogView.findViewById(R.id.myLocation);
        // The dialog opens only after the first successful fix. Until then the user gets a toast.
        if (location != null) {
            myLocation.setText(location);
            customizeDialog.setTitle("我的位置");
            customizeDialog.setView(dialogView);  //自定义dialog
            // The empty listener still closes the dialog, because AlertDialog buttons dismiss it
            // by default.
            customizeDialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            customizeDialog.show();
        }
        else {
            showShortToast("正在定位中...");
        }
    }

    @Override
    protected void initData() {
        // Location and profile load asynchronously. The records are read from the local database
        // on the calling thread.
        locate();
        getPersonalInfo();
        getRecordData();
    }

    /**
     * Resets paging and reads the newest rows first, ordered by id descending. For example, 7
     * stored rows give offset 7 and end the list.
     */
    private void getRecordData() {
        offset = 0;
        List<DebugRecordBean> recordBeans = new Select().
                from(DebugRecordBean.class)
                .offset(offset)
                .limit(limit)
                .orderBy(DebugRecordBean_Table.id, false)
                .queryList();
        offset += recordBeans.size();
        recordList.clear();
        recordList.addAll(recordBeans);
        // Clearing and refilling the shared list replaces any pages appended by
        // loadMoreRecordData.
        myRecyclerAdapter.replaceData(recordList);

        swipeRefresh.setRefreshing(false);
    }

    /**
     * Continues from offset. For example, after 10 rows it reads rows 10 to 19 of the descending
     * order.
     */
    private void loadMoreRecordData() {
        List<DebugRecordBean> recordBeans = new Select().
                from(DebugRecordBean.class)
                .offset(offset)
                .limit(limit)
                .orderBy(DebugRecordBean_Table.id, false)
                .queryList();
        offset += recordBeans.size();
        recordList.addAll(recordBeans);
        myRecyclerAdapter.replaceData(recordList);
        // An empty page calls loadMoreEnd, which stops further load-more requests until a refresh.
        if (recordBeans.size() > 0) {
            myRecyclerAdapter.loadMoreComplete();
        }
        else {
            myRecyclerAdapter.loadMoreEnd();
        }
    }

    private void locate() {
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        mLocationRequest = TencentLocationRequest.create();
        // Uses a default request with this fragment as the listener.
        mLocationManager.requestLocationUpdates(mLocationRequest, this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorNo, String s) {
        // 0 表示定位成功
        if (errorNo == 0) {
            location = tencentLocation.getAddress();
            String temp = location;
            // The label shows at most 9 characters. For example, a 12-character address shows its
            // first 9 followed by "...", while 9 characters or fewer show in full.
            if (temp.length() > 9) {
                temp = temp.substring(0, 9) + "...";
            }
            locate.setText(temp);
        }
        // Updates stop after the first callback, whether or not it succeeded, so a failed first
        // fix leaves location null.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {}

    @Override
    public void onDestroy() {
        // Stops updates if no callback arrived. The null check covers a fragment destroyed before
        // initData ran.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    private void getPersonalInfo() {

        // This is the only place userService is assigned.
        userService = UserService.getInstance();
        // An empty PersonalInfo is passed as the request object for the user's own profile.
        userService.getUserinfoByself(new PersonalInfo(), new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo personalInfo) {
                if (!LifeCycleUtil.isAttach(DebugMyFragment.this)) {
                    return;
                }
                Glide.with(getActivity()).load(personalInfo.headpho).into(avatar);
                nickname.setText(personalInfo.nickname);
                nicknameStr = personalInfo.nickname;
                // An empty memo shows the placeholder but leaves signatureStr unset, which is why
                // saveInfo ignores the placeholder text.
                if (personalInfo.memoText != null && !TextUtils.isEmpty(personalInfo.memoText)) {
                    signature.setText(personalInfo.memoText);
                    signatureStr = personalInfo.memoText;
                }
                else {
                    signature.setText("这个人很懒，什么都没有留下。");
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.e(TAG, "" + s);
            }
        });
    }

    /**
     * The lock covers only the start of the request. The callback runs later, outside it.
     */
    private synchronized void getFollowInfo(){
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalListBean) {
                // A null result is ignored. Each label shows its count, a line break, then the
                // caption.
                if (personalListBean != null) {
                    followMeTv.setText(personalListBean.fansNum+"\n关注我的");
                    myFollowTv.setText(personalListBean.followNum+"\n我关注的");
                    meFriendTv.setText(personalListBean.friendNum+"\n蜜友");
                }
            }
            @Override
            public void onFail(int i, String s) {
                Log.e(TAG, "" + s);
            }
        });
    }

    /**
     * Creates the fragment without arguments. It needs no setup before it is attached.
     */
    public static DebugMyFragment newInstance() {
        DebugMyFragment fragment = new DebugMyFragment();
        return fragment;
    }
}
