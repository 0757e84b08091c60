/*
 * Drives the add-friend QR scanning screen: it asks for camera permission, streams the back camera
 * into a SurfaceView, and decodes QR and Data Matrix codes on the detector's thread. Each scanned
 * value is routed in a fixed order. A value starting with "wacare" is looked up through
 * UserInfoRepository and opens FamilyShareDataSetting. A value matching the URL pattern is offered
 * in a dialog and then opened directly or resolved as a Firebase dynamic link. A value containing
 * "whizconnect" goes to GTechScanningAdd, and anything else shows an invalid-code dialog. The
 * volatile isHandlingCode flag is shared between the detector thread and the UI thread and stops
 * repeat handling. startScanning must be called again, from onResume, a failed lookup or a dialog
 * button, before another code is acted on.
 */
package com.selvedex.wacare.Family;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import com.facebook.FacebookSdk;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity;
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity;
import com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResults;
import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;
import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Login.WebLogin.WebLoginActivity;
import com.selvedex.wacare.MainPage.Model.DeepLinkModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.Setting.GTechScanningAdd.GTechScanningAdd;

import filepicker.FilePickerLauncher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions callbacks so that camera (request 100) and storage (request 101)
 * results arrive in onPermissionsGranted and onPermissionsDenied instead of being handled inline.
 */
public class FamilyAddFriendScanFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    // 通用物件
    private WaCareCore waCareCore;
    /**
     * activity, context and waCareCore are captured only on the first onCreateView, together with
     * the views, and are reused by every later callback and posted runnable.
     */
    private FragmentActivity activity;
    private Context context;
    /**
     * Holds the inflated view across onCreateView calls, so the camera, detector and listeners are
     * built only once per fragment instance.
     */
    private View rootView = null;

    // 使用者大頭貼 暱稱
    private String userPicUri = "";
    /**
     * These profile fields and userPicUri are written only in fetchFriendInfo's onNext and are
     * copied straight into the UserInfoModel sent to FamilyShareDataSetting.
     */
    private String userNickName = "";
    private String userId = "";

    // UI
    private SurfaceView cameraPreview; // 掃描的 QR code 圖案
    private LinearLayout myQrCodeLayout; // 我的 QR code
    private TextView hintTextView; // 對齊 QR code 文字說明
    private TextView otherWayAddText; // 解決加朋友無法掃描問題

    // 掃描 QR code 物件
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    /**
     * Written on the detector thread and reset on the UI thread by startScanning, hence volatile.
     * While it is true, each incoming frame's detections are ignored.
     */
    private volatile boolean isHandlingCode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is recreated, this block is skipped and the same rootView is
        // returned, so none of the setup below runs twice.
        if (rootView == null) {
            waCareCore = (WaCareCore) FacebookSdk.getApplicationContext();
            activity = getActivity();
            // The context comes from the container, so it is only set when a parent ViewGroup is
            // supplied.
            context = container.getContext();

            rootView = inflater.inflate(R.layout.family_addfriend_scan_fragment, container, false);
            myQrCodeLayout = rootView.findViewById(R.id.showMyQRCodeLayout);
            hintTextView = rootView.findViewById(R.id.textView32);
            cameraPreview = rootView.findViewById(R.id.qrCodeCameraView);
            otherWayAddText = rootView.findViewById(R.id.tv_otherwayadd);

            bindClickListeners();

            // 建立 QR code 解碼器
            barcodeDetector = new BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE | Barcode.DATA_MATRIX).build();
            // The detector reports not operational when its native decoding support is unavailable
            // on the device. In that case no CameraSource is created and no permission is
            // requested.
            boolean isOperational = barcodeDetector.isOperational();

            // With cameraSource left null, every later camera start is skipped by its null check,
            // and only the error hint is shown.
            if (!isOperational) {
                hintTextView.setText(activity.getText(R.string.familyAddFriendMain_textView_alignTheQRCodeError));
            } else {
                // The requested preview height is scaled by integer arithmetic. For example, a
                // 1080x1920 screen asks for 1080 x (1920*648/800) = 1080 x 1555, and the size is
                // only a request to the camera.
                hintTextView.setText(activity.getText(R.string.familyAddFriendMain_textView_alignTheQRCode));

                // 建立相機
                cameraSource = new CameraSource
                        .Builder(context, barcodeDetector)
                        .setFacing(CameraSource.CAMERA_FACING_BACK)
                        .setRequestedPreviewSize(waCareCore.loadScreenInfo().getScreenWidth(), waCareCore.loadScreenInfo().getScreenHeight() * 648 / 800)
                        .setRequestedFps(24.0f)
                        .setAutoFocusEnabled(true)
                        .build();

                // If permission is already held this starts scanning at once; otherwise scanning
                // waits for onPermissionsGranted with request code 100.
                requestCameraPermission();
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops and releases the camera and then nulls it, so any surface or permission callback
        // arriving later sees null and does not restart it.
        if (CommonHelper.isNotNull(cameraSource)) {
            cameraSource.stop();
            cameraSource.release();
            cameraSource = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 交由 EasyPermissions 分派權限結果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets isHandlingCode and reinstalls the detector processor, so returning from a
        // launched activity or a link resumes scanning.
        startScanning();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request 100 starts the camera directly on the preview's holder, because the surface may
        // already exist and its surfaceCreated callback may already have run without permission.
        switch (requestCode) {
            case 100:
                // 要求相機權限
                try {
                    // 檢查是否有相機權限
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // 必須檢查 cameraSource 與 cameraPreview 是否為空
                        if (CommonHelper.isNotNull(cameraSource) && CommonHelper.isNotNull(cameraPreview)) {
                            // 開始掃描到的 QR code 圖案
                            cameraSource.start(cameraPreview.getHolder());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Request 101 comes from the "my QR code" tap, and once it is granted the file picker
            // opens.
            case 101:
                // 要求讀取外部儲存空間權限
                openGallery();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial shows the app-settings dialog only when at least one permission can no longer
        // be requested by a prompt. An ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    // 檢查相機權限
    private void requestCameraPermission() {
        // Uses request code 100, which onPermissionsGranted maps to starting the camera.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            startScanning();
        }
    }

    // 檢查外部儲存空間權限
    private void requestStoragePermission() {
        // Uses request code 101, which onPermissionsGranted maps to openGallery.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            openGallery();
        }
    }

    // 開始 QR code 掃描
    private void startScanning() {
        // 偵測 SurfaceHolder 動作
        cameraPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            // The camera starts only once the surface exists and permission is granted.
            // cameraSource is null when the detector was not operational or after onDestroy.
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // 檢查是否有相機權限
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // 必須檢查 cameraSource 與 cameraPreview 是否為空
                        if (CommonHelper.isNotNull(cameraSource) && CommonHelper.isNotNull(cameraPreview)) {
                            // 開始掃描到的 QR code 圖案
                            cameraSource.start(cameraPreview.getHolder());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops frame capture when the preview surface goes away. The camera is not
                // released here, so surfaceCreated can start it again.
                if (cameraSource != null) {
                    cameraSource.stop();
                }
            }
        });

        // 設定 QR code 解碼監聽器
        isHandlingCode = false;
        // Each call replaces the detector's processor with a fresh one. The flag was just reset to
        // false, so the next detected code will be handled.
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }
            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // This callback runs off the main thread, so every UI action below is posted to
                // the main looper.
                SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Acts only while FamilyAddFriendMain.selectedPage is 0, at least one code is
                // detected and no earlier code is still being handled. Only the first detected
                // item is used.
                if (FamilyAddFriendMain.selectedPage == 0 && barcodes.size() != 0 && !isHandlingCode) {
                    String code = barcodes.valueAt(0).displayValue;
                    // 判斷掃描內容是否為空
                    if (waCareCore.isNotEmpty(code)) {
                        // The length check keeps substring from throwing on short values. For
                        // example, "wacare1234" gives true, while "wac" is rejected without
                        // calling substring.
                        boolean isWacareCode = code.length() >= 6 && code.substring(0, 6).equals("wacare");
                        boolean isUrlCode = isUrl(code);
                        // The checks are applied in the order wacare, URL, WhizConnect, then
                        // invalid. A value that is both a URL and contains "whizconnect" goes to
                        // the URL dialog, not to GTechScanningAdd.
                        boolean isWhizConnect = isWhizConnectCode(code);

                        if (isWacareCode) {
                            // 是 WaCare QR code
                            try {
                                // Detections are ignored before the work is posted, so this code
                                // is handled once rather than again on every following frame while
                                // the UI thread reacts.
                                isHandlingCode = true;

                                // The scanned text itself is sent to the API as the device
                                // identifier, on the UI thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 抓取用戶資料
                                        fetchFriendInfo(code);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (isUrlCode) {
                            // Set before posting so that frames arriving while the dialog is being
                            // built are ignored.
                            isHandlingCode = true;

                            // 是 URL QR code
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // 顯示開啟網址提示框
                                    showAddFriendDialog(code);
                                }
                            });
                        }else if (isWhizConnect) {
                            // 是 GTech WhizConnect QR code => 跳轉到 GTech_scanning_add
                            isHandlingCode = true;
                            // Passes the raw scanned text under the GTech extra tag and then
                            // finishes the host activity, so the scan screen is not returned to.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // 建立新 Intent
                                    Intent intent = new Intent();

                                    // 設置要進入的activity
                                    intent.setClass(activity, GTechScanningAdd.class);
                                    // 傳入Bundle
                                    intent.putExtra(waCareCore.getExtraTagModel().getGTechWhizTag(), code);

                                    // Finishing the host activity after launching GTechScanningAdd
                                    // removes the scan screen from the back stack.
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            });
                        } else {
                            // 不是 WaCare 與 Url QR Code
                            isHandlingCode = true;
                            // Covers every value that is not empty and matches none of the three
                            // checks. Scanning resumes only when the dialog's button is pressed.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // 顯示 QR code 有問題提示框
                                    showInvalidCodeDialog();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    // 抓取用戶資料
    private void fetchFriendInfo(String deviceGuid) {
        // Adds the scanned friend through UserInfoRepository. A positive status code with user
        // info present leaves this screen; any other response, or an error, calls startScanning so
        // the next code can be handled.
        observer.ApiObserver<com.selvedex.wacare.WaCareAPI.common.Model.HttpResult<FamilyAddFriendNewFriendInfo>> apiObserver =
                new observer.ApiObserver<com.selvedex.wacare.WaCareAPI.common.Model.HttpResult<FamilyAddFriendNewFriendInfo>>() {

                    // 接收 Api 回傳值
                    @Override
                    public void onNext(com.selvedex.wacare.WaCareAPI.common.Model.HttpResult<FamilyAddFriendNewFriendInfo> newFriendInfoHttpResult) {
                        // 有資料就進行更動
                        if (newFriendInfoHttpResult.getStatusCode() > 0 && newFriendInfoHttpResult.getPayLoad().getUserInfo() != null) {

                            // 取得大頭貼等資訊
                            userPicUri = newFriendInfoHttpResult.getPayLoad().getUserInfo().getUserPicUri();
                            userNickName = newFriendInfoHttpResult.getPayLoad().getUserInfo().getUserNickName();
                            userId = newFriendInfoHttpResult.getPayLoad().getUserInfo().getUserId();

                            // 建立新 Intent
                            Intent intent = new Intent();
                            // The friend's userId is stored as the familyId of the model passed to
                            // FamilyShareDataSetting under the "familyInfo" extra.
                            UserInfoModel userInfoModel = new UserInfoModel();
                            userInfoModel.setUserPicUri(userPicUri);
                            userInfoModel.setUserNickName(userNickName);
                            userInfoModel.setFamilyId(userId);

                            // 設置要進入的activity
                            intent.setClass(context, FamilyShareDataSetting.class);
                            // 傳入Bundle
                            intent.putExtra("familyInfo", userInfoModel);

                            // The host activity is finished after starting FamilyShareDataSetting,
                            // so back navigation skips the scanner.
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            // The flag stays true until this call resets it, so no new code is
                            // processed while the request is in flight.
                            startScanning();
                        }
                    }

                    // 取得資料錯誤時，繼續進行 QR code 掃描
                    @Override
                    public void onError(Throwable e) {
                        // 組合錯誤訊息
                        new StringBuilder().append("getUserInfoAPI onError: ").append(e);

                        // 繼續進行 QR code 掃描
                        startScanning();
                    }

                    @Override
                    public void onComplete() {
                    }

                    // The subscription is handed, with the context, to
                    // NetworkUtil.showOfflineToastAndDispose as soon as the request starts.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // 網路監聽
                        new NetworkUtil().showOfflineToastAndDispose(context, d);
                    }
                };

        // Only the scanned value and the trailing false are supplied; the four leading arguments
        // are passed as null.
        UserInfoRepository.getInstance().addFamilyFriendWithNote(apiObserver, null, null, null, null, deviceGuid, false);
    }

    // 是否是 GTech WhizConnect QR code
    private boolean isWhizConnectCode(String code) {
        // The match is case-insensitive and can fall anywhere in the text. For example,
        // "ID:WHIZCONNECT-01" returns true.
        return code.toLowerCase().trim().contains("WhizConnect".toLowerCase().trim());
    }

    // 是否是網址
    private boolean isUrl(String url) {
        // The pattern is compiled on every call.
        String regexp = "(((https|http)?://)?([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";
        Pattern patt = Pattern.compile(regexp);
        Matcher matcher = patt.matcher(url.trim());

        // matches() requires the whole trimmed text to fit the pattern, not just a part of it.
        return matcher.matches();
    }


    // 處理網址深層連結
    private void handleDynamicLink(String openurl, PendingDynamicLinkData pendingDynamicLinkData) {
        // Does nothing when Firebase returns no pending link data. Otherwise the couponType query
        // parameter chooses which activity to start.
        if (pendingDynamicLinkData != null) {
            Uri deepLink = pendingDynamicLinkData.getLink();

            // ParameterBase 參數為 Base64 編碼 ; 要先進行解碼
            if (deepLink.getQueryParameter("ParameterBase") != null) {
                String uri = deepLink.getQueryParameter("ParameterBase");
                // The ParameterBase value is Base64 text whose decoded bytes are read as UTF-8 and
                // used as the new query string.
                byte[] uriCode = Base64.decode(uri, Base64.DEFAULT);

                // 解碼後重組 deepLink
                try {
                    String baseParameter = new String(uriCode, "UTF-8");
                    // Rebuilds the link so that the getQueryParameter calls below read the decoded
                    // parameters rather than ParameterBase.
                    deepLink = Uri.parse(deepLink.getScheme() + deepLink.getAuthority() + deepLink.getPath() + "?" + baseParameter);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }


            // Each getQueryParameter call returns null for an absent key, so the model can hold
            // nulls for any missing parameter.
            if (deepLink != null) {
                // DeepLinkModel 相關資訊
                DeepLinkModel deepLinkModel = new DeepLinkModel();
                deepLinkModel.setLinkCode(deepLink.getQueryParameter("couponCode"));
                deepLinkModel.setLinkType(deepLink.getQueryParameter("couponType"));
                deepLinkModel.setConsultId(deepLink.getQueryParameter("consultId"));
                deepLinkModel.setCategoryId(deepLink.getQueryParameter("categoryId"));
                deepLinkModel.setExpertVideoId(deepLink.getQueryParameter("ExpertVideoId"));
                deepLinkModel.setOrganizationCode(deepLink.getQueryParameter("organizationCode"));
                deepLinkModel.setCaptcha(deepLink.getQueryParameter("captcha"));
                deepLinkModel.setVideoSource(deepLink.getQueryParameter("VideoSource"));
                deepLinkModel.setTopicId(deepLink.getQueryParameter("topicId"));
                deepLinkModel.setCommentId(deepLink.getQueryParameter("commentId"));
                deepLinkModel.setLevel(deepLink.getQueryParameter("level"));
                deepLinkModel.setUserCode(deepLink.getQueryParameter("userCode"));
                deepLinkModel.setGoPayment(deepLink.getQueryParameter("goPayment"));
                deepLinkModel.setUtmCampaign(deepLink.getQueryParameter("utm_campaign"));
                deepLinkModel.setUtmMedium(deepLink.getQueryParameter("utm_medium"));
                deepLinkModel.setUtmSource(deepLink.getQueryParameter("utm_source"));
                // The temporary user id is generated from the current time in milliseconds rather
                // than read from the link.
                deepLinkModel.setTmpUserId("Android_" + System.currentTimeMillis());

                deepLinkModel.setTransactionId(deepLink.getQueryParameter("transactionId"));


                // 判斷 deepLink 內容 ，進行頁面跳轉
                if ("WebLogin".equals(deepLink.getQueryParameter("couponType"))) {
                    // 來自網頁登入
                    Intent intent = new Intent(context, WebLoginActivity.class);
                    // The WebLogin branch copies individual parameters as extras and starts the
                    // activity through the context rather than the fragment.
                    intent.putExtra("captcha", deepLink.getQueryParameter("captcha"));
                    intent.putExtra("consultId", deepLink.getQueryParameter("consultId"));
                    intent.putExtra("categoryId", deepLink.getQueryParameter("categoryId"));
                    intent.putExtra("ExpertVideoId", deepLink.getQueryParameter("ExpertVideoId"));
                    intent.putExtra("VideoSource", deepLink.getQueryParameter("VideoSource"));
                    intent.putExtra("userCode", deepLink.getQueryParameter("userCode"));
                    intent.putExtra("goPayment", deepLink.getQueryParameter("goPayment"));
                    context.startActivity(intent);

                } else if ("ExpertVideo".equals(deepLink.getQueryParameter("couponType"))) {
                    // Expert  影片分享
                    Expert expert = new Expert();
                    // 處理 consultid 、categoryid null 問題 ， 放空字號
                    expert.setConsultIdNotNull(deepLink.getQueryParameter("consultId"));
                    // The NotNull setters are used because consultId and categoryId may be absent
                    // from the link.
                    expert.setCategoryIdNotNull(deepLink.getQueryParameter("categoryId"));

                    // The video id and userCode are passed alongside the Expert object to
                    // ExpertDetailActivity.
                    Intent intent = new Intent(context, ExpertDetailActivity.class);

                    // 傳入影片ID
                    intent.putExtra("videoId", deepLink.getQueryParameter("ExpertVideoId"));
                    intent.putExtra("expertInfo", expert);
                    // 傳入 userCode
                    intent.putExtra("userCode", deepLink.getQueryParameter("userCode"));

                    context.startActivity(intent);

                } else if ("ForumTopic".equals(deepLink.getQueryParameter("couponType"))) {
                    // 健康市集
                    // 判斷是第幾階層頁面進行跳轉
                    Intent intent = new Intent();

                    // 第一階層
                    if (CommonHelper.isNotBlank(deepLink.getQueryParameter("topicId")) && "1".equals(deepLink.getQueryParameter("level"))) {
                        // 要進入的activity
                        intent.setClass(context, FenmeViaThemeActivity.class);

                        // 傳入Bundle
                        intent.putExtra("healthTopicId", deepLink.getQueryParameter("topicId"));

                        // 第二階層 - 問題
                    } else if (CommonHelper.isNotBlank(deepLink.getQueryParameter("topicId")) && "2".equals(deepLink.getQueryParameter("level"))) {
                        // 要進入的activity
                        intent.setClass(context, FenmeViaQuestionActivity.class);

                        // 傳入Bundle
                        intent.putExtra("healthQuestionId", deepLink.getQueryParameter("commentId"));
                        // Level 2 still requires a non-blank topicId, but it passes commentId as
                        // the question id with position 0. For example, topicId "5", level "2",
                        // commentId "9" opens the question page with "9".
                        intent.putExtra("healthCommentPosition", 0);

                        // 第三階層 - 主題
                    } else {
                        // Reached for any other level, or when topicId is blank. For example,
                        // level "1" with no topicId opens the theme results page.
                        intent.setClass(context, HealthPlatformThemeResults.class);

                        // 傳入Bundle
                        intent.putExtra("healthThemeType", "fenmeViaTopic");
                    }

                    // 啟動新的activity
                    startActivity(intent);

                } else if ("AcceptGift".equals(deepLink.getQueryParameter("couponType"))) {
                    // 這系列處理接收餽贈
                    Expert expert = new Expert();
                    // The AcceptGift and ExpertShare branches are the only ones that pass the
                    // filled DeepLinkModel. Both mark the start as coming from a deep link.
                    expert.setConsultIdNotNull(deepLinkModel.getConsultId());
                    expert.setCategoryIdNotNull(deepLinkModel.getCategoryId());

                    // 要進入的activity
                    Intent intent = new Intent(context, ExpertDetailActivity.class);

                    // 傳入Bundle
                    intent.putExtra("expertInfo", expert);
                    intent.putExtra("deepLinkInfo", deepLinkModel);
                    intent.putExtra("activityStartTypeExtra", true);
                    intent.putExtra("isFromDeepLink", true);

                    startActivity(intent);

                } else if ("ExpertShare".equals(deepLink.getQueryParameter("couponType"))) {
                    // 分享行家
                    Expert expert = new Expert();
                    // This branch builds the same extras as AcceptGift and targets the same
                    // activity; only the couponType value differs.
                    expert.setConsultIdNotNull(deepLinkModel.getConsultId());
                    expert.setCategoryIdNotNull(deepLinkModel.getCategoryId());

                    // 要進入的activity
                    Intent intent = new Intent(context, ExpertDetailActivity.class);
                    // 傳入Bundle
                    intent.putExtra("expertInfo", expert);
                    intent.putExtra("deepLinkInfo", deepLinkModel);
                    intent.putExtra("activityStartTypeExtra", true);
                    intent.putExtra("isFromDeepLink", true);
                    startActivity(intent);

                } else {
                    // 預設是一般網址
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the originally scanned text, not the resolved deep link, with
                    // ACTION_VIEW.
                    intent.setData(Uri.parse(openurl));
                    startActivity(intent);
                }
            }
        }
    }

    // 開啟外部儲存空間
    private void openGallery() {
        // Launches the picker from the host activity with the fixed arguments shown, including
        // request code 102.
        FilePickerLauncher.launchFilePicker(getActivity(), 1, 102, false);
    }

    // 顯示 QR code 有問題提示框
    private void showInvalidCodeDialog() {
        // 建立警示視窗
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(Html.fromHtml(activity.getString(R.string.addFriendScanning_TextView_dialogTitle)))
                .setMessage(Html.fromHtml(activity.getString(R.string.addFriendScanning_TextView_dialogContent)))
                .setPositiveButton(R.string.addFriendScanning_TextView_dialogComfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only button dismisses the dialog and calls startScanning, which
                        // clears isHandlingCode so the next code is handled.
                        dialog.cancel();

                        // 繼續進行 QR code 掃描
                        startScanning();
                    }
                }).create();

        // 顯示自定的
        dialog.show();

        // 設定按鈕的顏色
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
    }

    // 顯示開啟網址提示框
    private void showAddFriendDialog(String code) {
        // The scanned text is inserted into the dialog message resource, and the result is
        // rendered through Html.fromHtml.
        final String strDialogInfo = activity.getString(R.string.addFriendScanning_TextView_dialogInfo, code);

        // 建立警示視窗
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(Html.fromHtml(activity.getString(R.string.addFriendScanning_TextView_dialogTitle)))
                .setMessage(Html.fromHtml(strDialogInfo))
                .setPositiveButton(R.string.addFriendScanning_TextView_dialogOpen, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opening the link does not call startScanning. Scanning resumes through
                        // onResume when the user returns to this screen.
                        dialog.cancel();

                        // 開啟網址
                        if (waCareCore.isNotEmpty(code)) {
                            openLink(code);
                        }
                    }
                }).setNegativeButton(R.string.addFriendScanning_TextView_dialogCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling the dialog is the only path here that re-arms scanning
                        // without leaving the screen.
                        dialog.cancel();

                        // 繼續進行 QR code 掃描
                        startScanning();
                    }
                }).create();

        // 顯示自定的
        dialog.show();

        // 設定按鈕的顏色
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        // The buttons are recolored after show() because AlertDialog creates its buttons only when
        // it is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
    }

    // 設定監聽器
    private void bindClickListeners() {
        // 我的 QR code 點選事件
        myQrCodeLayout.setOnClickListener(new View.OnClickListener() {
            // Tapping the user's own QR code area checks storage permission before opening the
            // file picker.
            @Override
            public void onClick(View v) {
                // 要求讀取外部儲存空間權限
                requestStoragePermission();
            }
        });

        // 其他方式加朋友點選事件
        otherWayAddText.setOnClickListener(new View.OnClickListener() {
            // Shows AddFriendDialogFragment through the host activity's fragment manager, using
            // this class name as the tag.
            @Override
            public void onClick(View v) {
                // 顯示其他加朋友方式
                AddFriendDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "FamilyAddFriendScanFragment");
            }
        });
    }

    // 開啟網址
    private void openLink(String code) {
        // The original scanned text is kept so that handleDynamicLink's fallback opens exactly
        // what was scanned.
        String urlTemp = code;

        // Text containing the app's dynamicLinkDomain string is resolved asynchronously by
        // Firebase. Only the success listener is attached, and it calls handleDynamicLink.
        if (code.contains(getString(R.string.dynamicLinkDomain))) {
            // 進行網址解碼

            FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(code))
                    .addOnSuccessListener(pendingDynamicLinkData -> {
                                // 網址解碼後，進行相關 deepLink 處理
                                handleDynamicLink(urlTemp, pendingDynamicLinkData);
                            }
                    );
        } else {
            // 一般網址進行開啟
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Any other text is parsed as a Uri and opened with ACTION_VIEW.
            intent.setData(Uri.parse(urlTemp));
            startActivity(intent);
        }
    }
}
