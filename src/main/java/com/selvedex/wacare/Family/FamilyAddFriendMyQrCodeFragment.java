/*
 * Shows the user's own QR code and lets them save it to the gallery or open another way to add
 * friends. On first view creation, loadQrCode reads a directory path from the local QrCodeDao and
 * decodes profile.jpg from it into the image view. If no path is stored, createQrCode asks
 * UserInfoRepository for a QR code, registers new content through saveUserQrCode, and then shows
 * the image. Saving goes through checkPermissionAndSave, whose permission result returns via
 * EasyPermissions to the granted and denied callbacks. core, context and activity are set in
 * onCreateView, and every other method relies on them.
 */
package com.selvedex.wacare.Family;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import api.UserInfoRepository;

import app.display2.QrCodeDao;

import app.net.NetworkUtil;

import app.ui3.LazyLoadFragment;

import observer.ApiObserver;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.GetUserInfoResponseModel;
import com.selvedex.wacare.Family.Model.QRcodeItem;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import io.reactivex.disposables.Disposable;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FamilyAddFriendMyQrCodeFragment extends LazyLoadFragment
        implements EasyPermissions.PermissionCallbacks {

    /**
     * Cached so that later onCreateView calls return the same inflated view without finding views,
     * binding listeners or loading the QR code again.
     */
    private View rootView = null;
    private WaCareCore core;
    private Context context;
    private FragmentActivity activity;

    private ImageView qrCodeImage;
    private LinearLayout saveQrCodeLayout;
    private TextView otherWayView;
    /**
     * Directory that holds profile.jpg, read from the DAO. It stays null when the DAO is empty,
     * which sends loadQrCode to createQrCode.
     */
    private String qrCodePath = null;

    /**
     * Builds a UserInfoModel from the current client ID and the QR content and sends it through
     * updateUserInfo. This fragment reads nothing from the response.
     */
    private void saveUserQrCode(String qrCode) {

        UserInfoModel model = new UserInfoModel();
        model.setUserId(core.getClientModel().getClientID());
        model.setQrCode(qrCode);

        ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>> observer = new ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(context, disposable);
            }

            @Override
            public void onNext(HttpResult<GetUserInfoResponseModel.PayLoad> result) {
                if (result.getStatusCode() > 0) {
                    result.getPayLoad();
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {
            }
        };
        UserInfoRepository.getInstance().updateUserInfo(observer, activity, core, model, true);
    }

    /**
     * Takes the bitmap behind the image view's drawable, which is a BitmapDrawable when it was set
     * by setImageBitmap in loadProfileImage. With no drawable, the drawing cache must be enabled
     * before getDrawingCache can return a bitmap.
     */
    private void saveImageToGallery() {
        Bitmap bitmap;
        if (CommonHelper.isNotNull(qrCodeImage.getDrawable()))
            bitmap = ((BitmapDrawable) qrCodeImage.getDrawable()).getBitmap();
        else {
            qrCodeImage.setDrawingCacheEnabled(true);
            bitmap = qrCodeImage.getDrawingCache();
        }
        core.saveBitmapAsync(bitmap, context, R.string.familyAddFriendMain_textView_saveToGallery);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.family_addfriend_qrcode,
                    container, false);
            // The application context from the Facebook SDK is cast to WaCareCore, so it must be
            // this app's Application instance.
            core = (WaCareCore) com.facebook.FacebookSdk.getApplicationContext();
            context = container.getContext();
            activity = getActivity();
            qrCodeImage = rootView.findViewById(R.id.qrCodeView);
            saveQrCodeLayout = rootView.findViewById(R.id.showMyQRCodeLayout);
            otherWayView = rootView.findViewById(R.id.tv_otherwayadd);
            // These two calls run only after every view lookup above, because both dereference
            // those fields.
            setListeners();
            loadQrCode();
        }
        return rootView;
    }

    private void setListeners() {
        otherWayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFriendDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "FamilyAddFriendQRCodeFragment");
            }
        });

        saveQrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndSave();
            }
        });
    }


    /**
     * If storage permission is already granted, this saves and shows the toast at once. Otherwise
     * it requests READ_MEDIA_IMAGES on API 33 and above, or READ_EXTERNAL_STORAGE below that, with
     * request code 10, and the answer arrives in onRequestPermissionsResult.
     */
    private void checkPermissionAndSave() {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            String permissionType = Build.VERSION.SDK_INT >= 33  ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            requestPermissions(new String[]{permissionType}, 10);
        }else {
            saveImageToGallery();
            Toast.makeText(context, getResources().getString(R.string.familyAddFriendMain_textView_saveToGallery), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the result and calls this fragment's onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Same save-and-toast sequence as the already-granted branch of checkPermissionAndSave.
        saveImageToGallery();
        Toast.makeText(context, getResources().getString(R.string.familyAddFriendMain_textView_saveToGallery), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the app settings dialog; an ordinary denial leaves the
        // screen unchanged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Asks the repository for the user's QR code. A code that does not exist yet has its content
     * sent to the server, and a non-empty path is then displayed. Errors are shown as a toast,
     * where String.valueOf turns a null message into the text "null".
     */
    private void createQrCode() {
        ApiObserver<QRcodeItem> result = new ApiObserver<QRcodeItem>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(QRcodeItem item) {
                if (!item.isExist()) {
                    saveUserQrCode(item.getQRCodeContent());
                }
                if(core.isNotEmpty(item.getQrcodepath())) {
                    loadProfileImage(item.getQrcodepath());
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("createQRCode onError: ").append(e);
                Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        };
        UserInfoRepository.getInstance().loadQrCode(result, core, context, false);
    }

    /**
     * Example: with a DAO count of 0, qrCodePath stays null, isNotEmpty fails, and the code is
     * fetched through createQrCode instead of read from disk.
     */
    private void loadQrCode() {
        QrCodeDao qrCodeDao = new QrCodeDao(context);
        if (qrCodeDao.count() > 0)
            qrCodePath = qrCodeDao.loadItem().getQrcodepath();
        if (core.isNotEmpty(qrCodePath))
            loadProfileImage(qrCodePath);
        else
            createQrCode();
    }

    /**
     * Opens "profile.jpg" inside the given directory, and try-with-resources closes the stream. A
     * missing file is caught and leaves the current image unchanged. If decodeStream cannot decode
     * the data it returns null, and setImageBitmap(null) clears the view.
     */
    private void loadProfileImage(String path) {
        try {
            File f = new File(path, "profile.jpg");
            try (FileInputStream in = new FileInputStream(f)) {
                Bitmap b = BitmapFactory.decodeStream(in);
                qrCodeImage.setImageBitmap(b);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
