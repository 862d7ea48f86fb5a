/*
 * Shows the account tab: login state, avatar, and shortcuts to settings, contact, phone, sign-in,
 * points shop and help screens, all decided from string values read through SPUtils. A logged-in
 * user can change the avatar by taking a cropped photo through TakePhoto, or by picking one image
 * with Matisse. TakePhoto is built in onCreate behind TakePhotoInvocationHandler, so its
 * permission checks come back through invoke() and onRequestPermissionsResult. The fragment's
 * saved-state and activity-result callbacks are forwarded to it. A successful capture ends in
 * takeSuccess, which shows the image and passes it to MainActivity.upHeadImg. initData refreshes
 * the header on resume and whenever the fragment is shown again.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseFragment;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.conpoment.utils.TakePhotoSuccessUtil;
import com.velbefen.nongjinbao.conpoment.utils.TakePhotoUtil;
import com.velbefen.nongjinbao.conpoment.widget.CircleImageView;
import com.velbefen.nongjinbao.view.activity.ConnectUsWebActivity;
import com.velbefen.nongjinbao.view.activity.HelpCenterActivity;
import com.velbefen.nongjinbao.view.activity.LoginActivity;
import com.velbefen.nongjinbao.view.activity.MainActivity;
import com.velbefen.nongjinbao.view.activity.SettingActivity;
import com.velbefen.nongjinbao.view.activity.SignInActivity;
import com.velbefen.nongjinbao.view.dialog.PhoneDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.PermissionManager.TPermissionType;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class AccountFragment extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.iv_logo)
    CircleImageView mIvLogo;
    @BindView(R.id.tv_is_login)
    TextView mTvIsLogin;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.ll_sign_in)
    LinearLayout mLlSignIn;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.ll_integral_shop)
    LinearLayout mLlIntegralShop;
    @BindView(R.id.ll_help_center)
    LinearLayout mLlHelpCenter;
    private TakePhoto mTakephoto;
    private TakePhotoUtil mTakePhotoUtil;
    private PopupWindow mPopWindow;
    private Activity mActivity;
    private MainActivity mMainActivity;
    private PhoneDialog mPhoneDialog;
    /**
     * Only possible value of type here; addPicture switches on it.
     */
    private final int TYPE_HEAD = 0;
    private File head;
    private InvokeParam invokeParam;
    /**
     * Never assigned in this class, so it keeps its default 0, which equals TYPE_HEAD.
     */
    private int type;
    private RxPermissions mRxPermissions;
    private static final int RESULT_OK = 1;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // at attach time.
        mMainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding through TakePhotoInvocationHandler makes permission-guarded TakePhoto calls ask
        // invoke() first. It is created here so it exists before onCreateView and initViews use
        // it.
        mTakephoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Hands the saved state to TakePhoto, the counterpart of onSaveInstanceState below, so it
        // can restore itself after recreation.
        mTakephoto.onCreate(savedInstanceState);
        return mRootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mTakephoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and crop results come back here; forwarding them is what leads TakePhoto to call
        // takeSuccess, takeFail or takeCancel.
        mTakephoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initViews() {
        mActivity = getActivity();
        mTakePhotoUtil = new TakePhotoUtil();
        // Both config calls return the instance to keep, so mTakephoto is reassigned each time;
        // they need the instance already built in onCreate.
        mTakephoto = mTakePhotoUtil.configCompress(mTakephoto);
        mTakephoto = mTakePhotoUtil.configTakePhotoOption(mTakephoto);
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            initData();
        }
    }

    /**
     * 判断是否登陆
     */
    public void initData() {
        // An empty "islogin" means logged out and shows the bundled default head. Any non-empty
        // value loads the image at "fileUrl" and shows "phone" as the name.
        if (SPUtils.getInstance().getString("islogin").isEmpty()) {
            mTvIsLogin.setText("未登录");
            Glide.with(getActivity())
                    .load(R.drawable.icon_head)
                    .into(mIvLogo);
        } else {
            Glide.with(getActivity())
                    .load(SPUtils.getInstance().getString("fileUrl"))
                    .into(mIvLogo);
            mTvIsLogin.setText(SPUtils.getInstance().getString("phone"));
        }
    }

    @OnClick({R.id.iv_logo, R.id.iv_setting, R.id.ll_connect_us, R.id.ll_phone, R.id.ll_sign_in, R.id.ll_help_center, R.id.ll_integral_shop})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                // Only the exact value "1" opens the photo menu; any other value, including empty,
                // opens LoginActivity.
                if (SPUtils.getInstance().getString("islogin").equals("1")) {
                    showPopupwindow();
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.iv_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.ll_connect_us:
                Intent intent = new Intent(mActivity, ConnectUsWebActivity.class);
                intent.putExtra("status", "6");
                startActivity(intent);
                break;
            case R.id.ll_phone:
                // The dialog is shown whatever the permission answer is; the call is only started
                // when the dialog's confirm button is pressed.
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                PhoneDialog phoneDialog = PhoneDialog.getInstance();
                                phoneDialog.setParams(new PhoneDialog.OnButtonClickedListener() {
                                    @Override
                                    public void onCheckButtonClicked() {
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + "400-000-0000"));
                                        try {
                                            // A failure to start the call is caught and logged, so
                                            // the fragment keeps running.
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            Log.e("==", e.getMessage());
                                        }
                                    }
                                }, "400-000-0000", "呼叫", "取消");
                                phoneDialog.show(mActivity.getFragmentManager(), "");
                            }
                        });
                break;
            case R.id.ll_sign_in:
                // Sign-in and the points shop check only for an empty "islogin", unlike the
                // avatar's check for "1".
                if (SPUtils.getInstance().getString("islogin").isEmpty()) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, SignInActivity.class));
                }
                break;
            case R.id.ll_integral_shop:
                if (SPUtils.getInstance().getString("islogin").isEmpty()) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    IToast.show("暂未开通");
                }
                break;
            case R.id.ll_help_center:
                startActivity(new Intent(mActivity, HelpCenterActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void takeSuccess(TResult result) {
        // parsePhoto reports the processed file asynchronously through the listener; a null file
        // is ignored and the avatar stays unchanged.
        new TakePhotoSuccessUtil().parsePhoto(mMainActivity, result, new TakePhotoSuccessUtil.onParsePhotoFinishListener() {
            @Override
            public void onParsePhotoSuccess(File img) {
                if (img != null) {
                    // Shows the new image locally first, then asks MainActivity to upload it.
                    addPicture(img);
                    ((MainActivity) mActivity).upHeadImg(img);
                }
            }
        });
    }

    /**
     * Failures and cancellations are ignored, so the avatar keeps its previous image.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Because type is always 0, every file is loaded into mIvLogo and kept in head.
     */
    public void addPicture(File file) {
        switch (type) {
            case TYPE_HEAD:
                //head图 改变
                Glide.with(mActivity)
                        .load(file)
                        .into(mIvLogo);
                head = file;
                break;
        }
    }//设置图片

    /**
     * 打开相册
     */
    private void showGallary() {
        // Only JPEG and PNG are offered, and maxSelectable(1) limits the user to one image.
        Set<MimeType> mimes = new HashSet<>();
        mimes.add(MimeType.JPEG);
        mimes.add(MimeType.PNG);
        // The gallery result goes to the host activity with MATISSE_REQUESTCODE, not to this
        // fragment's onActivityResult, so TakePhoto never sees it.
        Matisse.from(getActivity())
                .choose(mimes)
                .countable(true)
                .maxSelectable(1)
                .theme(R.style.Matisse_Dracula)
                .gridExpectedSize(getResources()
                        .getDimensionPixelSize(R.dimen.dimen_120dp))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(MainActivity.MATISSE_REQUESTCODE);
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Both storage and camera must be granted; RxPermissions emits true only if every
        // requested permission is granted.
        mRxPermissions = new RxPermissions(getActivity());
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Each capture gets a new file named after the current millisecond,
                            // e.g. 123456 gives <external storage>/Wealthy/img/123456.png. The
                            // file never exists yet, so its parent folders are created first.
                            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Wealthy/img/" + System.currentTimeMillis() + ".png");
                            if (!file.exists()) {
                                file.getParentFile().mkdirs();
                            }
                            Uri imageUri = Uri.fromFile(file);
                            // Starts the camera, then cropping with the options from
                            // TakePhotoUtil; the result returns through onActivityResult to
                            // takeSuccess.
                            mTakephoto.onPickFromCaptureWithCrop(imageUri, mTakePhotoUtil.getCropOptions());
                        } else {
                            Toast.makeText(getActivity(), "请授予拍照及存储权限,以便拍照功能正常使用!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public TPermissionType invoke(InvokeParam invokeParam) {
        // On WAIT the pending call is kept in invokeParam, so onRequestPermissionsResult can
        // resume it once the user answers.
        TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets TakePhoto carry on with, or abandon, the call saved in invoke, based on the user's
        // answer.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * 弹出外部菜单
     */
    private void showPopupwindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_photo, null);
        // Full width, content height and focusable, so the popup sits as a bottom sheet and takes
        // key input.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        mPopWindow.setFocusable(true);
        // 当弹出Popupwindow时，背景变暗
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Dims the activity window while the menu is open; the dismiss listener restores alpha 1.0
        // whichever way the popup closes.
        lp.alpha = 0.4f;
        mActivity.getWindow().setAttributes(lp);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        View rootview = LayoutInflater.from(getActivity()).inflate(R.layout.activity_main, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Button takePhotoBtn = contentView.findViewById(R.id.takePhotoBtn);
        Button pickPhotoBtn = contentView.findViewById(R.id.pickPhotoBtn);
        //拍照
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission request and dialog run asynchronously, so the popup is dismissed
                // right away instead of waiting for the camera.
                requestPermissions();
                mPopWindow.dismiss();
            }
        });
        //从相册选择
        pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGallary();
                mPopWindow.dismiss();
            }
        });
    }
}
