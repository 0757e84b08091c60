/*
 * Shows a list of exam photos as swipeable full-screen pages, with download and delete actions.
 * onCreate parses the photo list from a JSON intent extra into the static photoList and builds one
 * zoomable page per photo. The page-change listener keeps currentIndex and currentKey in step with
 * the visible page, and download and delete both act on those two fields. A download first needs
 * storage permission (request code 4), then fetches the bytes from Firebase Storage and hands them
 * to SaveBitmapTask on a background thread. Deleted keys pile up in deletedKeys and go back to the
 * caller as an activity result when the screen closes.
 */
package com.selvedex.wacare.Family.dorteNia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import observer.ApiObserver;

import app.net.NetworkUtil;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.MarkerGestureImageView;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.exam.DorteNiaService;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.family.adapter.ListPagerAdapter;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ExamPhotoAlbumPhotoSlideActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Starts at -1 and gets a real index at the end of each loop pass in onCreate. It stays -1
     * only if the parsed list is empty.
     */
    private int currentIndex = -1;
    private int initialPosition = 0;
    private String albumName, albumId;
    private Boolean isFamilyView = false, isReadOnly = false;
    private PopupWindow morePopup = null;
    private Integer currentKey = null;
    /**
     * Starts as the immutable empty list, so deleteExamPhoto swaps in an ArrayList before its
     * first add.
     */
    private List<Integer> deletedKeys = Collections.emptyList();
    public static final String[] albumTypes = new String[]{"timeLine", "album", "timeLineFamily", "albumFamily"};
    Context context;
    ProgressBar progressBar;
    private com.selvedex.wacare.MainPage.WaCareCore core;
    private FrameLayout closeLayout, moreLayout;
    private ViewPager viewPager;
    private ImageView closeButton, downloadButton, moreButton;
    private ListPagerAdapter adapter;
    private List<View> pageViews;
    private Intent intent;
    private Gson gson;
    /**
     * Static, so the whole process sees it, and onCreate replaces it each time the activity is
     * created.
     */
    public static List<Exam> photoList;

    private FirebaseStorage storage;
    private StorageReference storageRef;

    /**
     * Downloads right away if storage permission is already granted. Otherwise it asks for
     * permission with request code 4, and onPermissionsGranted or onPermissionsDenied resumes the
     * download. The download uses the same transformed URI that onCreate uses to show the page.
     */
    private void downloadCurrentPhoto() {
        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            fetchPhotoBytes(photoList.get(currentIndex).getUri().replace("express-", "clear-"));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        }
    }

    private void fetchPhotoBytes(String fireBasePath) {
        // Create a storage reference from our app
        StorageReference pathRef;
        if (fireBasePath.startsWith("gs://") || fireBasePath.startsWith("http")) {
            pathRef = storage.getReferenceFromUrl(fireBasePath);
        } else {
            pathRef = storageRef.child(fireBasePath);
        }
        pathRef.getBytes(Long.MAX_VALUE).addOnSuccessListener(this::saveImageBytes).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NotNull Exception exception) {
                StorageException storageException = (StorageException) exception;
                int errorCode = storageException.getErrorCode();
                String errorMessage = exception.getMessage();
                new CommonHelper().logMessage("===ExamPhotoAlbumPhotoSlideActivity", "onFailure: " + errorCode + " errorMessage: " + errorMessage, 4);
                CommonHelper.setVisibilitySafe(progressBar, View.GONE);
            }
        });
    }

    /**
     * Always returns RESULT_OK and closes the screen. The "deleteExtra" list is attached only when
     * at least one delete succeeded, so callers must handle a missing extra.
     */
    private void returnDeletedResult() {
        Intent returnIntent = new Intent();
        if (CommonHelper.isNotEmptyCollection(deletedKeys)) {
            returnIntent.putExtra("deleteExtra", (Serializable) deletedKeys);
        }
        ExamPhotoAlbumPhotoSlideActivity.this.setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Asks the service to delete one photo and, if it succeeds, updates the local list, the pager
     * and the current position to match. A null key returns early with no call. forceDelete is
     * passed straight to the service; the dialog path always sends false.
     */
    public void deleteExamPhoto(@NotNull Integer key, Boolean forceDelete) {
        if (CommonHelper.isNull(key)) {
            return;
        }
        new CommonHelper().logMessage("===ExamPhotoAlbumPhotoSlideActivity", "apiDeleteExamPhoto key:" + key, 2);
        DorteNiaService.getInstance().deleteExamPhoto(new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                new CommonHelper().logMessage("===ExamPhotoAlbumPhotoSlideActivity", "deleteExamPhoto result:" + new Gson().toJson(result), 2);
                // Replaces the immutable empty list from the field initializer, since calling add
                // on it would throw.
                if (CommonHelper.isEmptyCollection(deletedKeys)) {
                    deletedKeys = new ArrayList<>();
                }
                // 如果回傳大於0時，完成刪除
                if (result.getStatusCode() > 0) {
                    deletedKeys.add(key);
                    CommonHelper.showToast(context, getString(R.string.familyPhotoAlbumMain_textView_deleteFinish), 0);
                    // 判斷剩餘的照片數量是否為1，若剩餘的照片為最後一張時，刪除此張照片後，直接關閉預覽相簿的頁面
                    if (adapter.getCount() == 1) {
                        returnDeletedResult();
                    } else {
                        // The list and the adapter drop the same index so they stay aligned. The
                        // index is then clamped: with 3 photos and index 2 deleted, size becomes 2
                        // and currentIndex becomes min(2, 1) = 1.
                        photoList.remove(currentIndex);
                        adapter.removePage(currentIndex);
                        currentIndex = Math.min(currentIndex, photoList.size() - 1);
                        // currentKey is refreshed by hand because the removal may not fire
                        // onPageSelected, and a second delete must target the photo now shown.
                        currentKey = photoList.get(currentIndex).getKey();
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("===ExamPhotoAlbumPhotoSlideActivity", "onError: " + e, 4);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Lets the network helper show an offline toast and cancel the request before it
                // is sent.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }
        }, key, forceDelete);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化共用變數
        core = (com.selvedex.wacare.MainPage.WaCareCore) getApplicationContext();
        // When the stored flag is true, FLAG_SECURE blocks screenshots and screen recording of
        // this window.
        String sharePerference = core.getSharePreferencesModel().getAllSharePerference();
        SharedPreferences sharedPref = getSharedPreferences(sharePerference, MODE_PRIVATE);
        boolean isOpenScreenShot = sharedPref.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenShot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.exam_photo_album_photo_slide);
        context = this;
        intent = this.getIntent();
        albumId = intent.getStringExtra("albumId");
        // Any album whose id differs, ignoring case, from the signed-in client's id counts as a
        // family view, which hides the more menu below.
        isFamilyView = !CommonHelper.toSafeString(core.getClientModel().getClientID()).equalsIgnoreCase(albumId);
        new CommonHelper().logMessage("===ExamPhotoAlbumPhotoSlideActivity", "ownerId:" + albumId + ",isFamilyView:" + isFamilyView, 2);

        //connet to Google Storage
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        this.pageViews = new ArrayList<>();
        this.gson = new Gson();
        initialPosition = intent.getIntExtra("position", 0);
        albumName = intent.getStringExtra("albumName");
        // albumName must be present in the intent, or these equals calls throw. These four album
        // names make the viewer read-only, which also hides the more menu.
        isReadOnly = albumName.equals("RevisitActivity") || albumName.equals("MedicineActivity") || albumName.equals("fenmeViaQuestion") || albumName.equals("emotionLight");
        closeLayout = findViewById(R.id.familyAlbumPhotoCloseLayout);
        moreLayout = findViewById(R.id.familyAlbumPhotoMoreLayout);
        viewPager = findViewById(R.id.familyPhotoAlbumSlideViewPager);
        closeButton = findViewById(R.id.familyAlbumPhotoClose);
        downloadButton = findViewById(R.id.familyAlbumPhotoDownland);
        moreButton = findViewById(R.id.familyAlbumPhotoCMore);
        progressBar = findViewById(R.id.pb_Loading);
        viewPager.setOffscreenPageLimit(0);
        // Both bars are 3/40 of the screen height, so a 1600 px tall screen gives 120 px bars.
        closeLayout.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;
        moreLayout.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;
        // Chat-room albums hide only the more button and leave its layout in place.
        if (albumName.equals("chatRoom")) {
            {
                boolean isGone = albumName.equals("chatRoom");
                CommonHelper.setVisibilitySafe(moreButton, isGone ? View.GONE : View.VISIBLE);
            }
        }
        adapter = new ListPagerAdapter(this.pageViews, this);
        viewPager.setAdapter(this.adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The only place, besides delete, that moves currentKey and currentIndex; download
                // and delete read these fields.
                currentKey = photoList.get(arg0).getKey();
                currentIndex = arg0;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        closeButton.setOnClickListener(this::onCloseClicked);
        downloadButton.setOnClickListener(this::onDownloadClicked);
        if (isFamilyView || isReadOnly) {
            moreButton.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
        }
        moreButton.setOnClickListener(this::onMoreClicked);
        Type listType = new TypeToken<List<Exam>>() {
        }.getType();
        photoList = new ArrayList<>();
        // Replaces the empty list just created with the parsed extra, so a missing or malformed
        // extra leaves photoList null or throws here.
        photoList = gson.fromJson(intent.getStringExtra("albumPhotoModelitem"), listType);
        for (int i = 0, L = photoList.size(); i < L; i++) {
            View pageView = getLayoutInflater().inflate(R.layout.my_album_slide_viewpager_item, null);
            MarkerGestureImageView imageView = pageView.findViewById(R.id.viewPagerImageView);
            int curPos = i % photoList.size();
            // Each page shows the photo's URI with "express-" replaced by "clear-". The download
            // path applies the same replacement.
            WaCareCore.loadImageWithGlide(this, photoList.get(curPos).getUri().replace("express-", "clear-"), imageView, null
            );
            imageView.getController().getSettings().setMaxZoom(4.0f);
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press of 150 ms or less between down and up counts as a tap and toggles
                    // the top bars. Returning false lets the gesture view still handle zoom and
                    // pan. The more bar comes back only when the viewer is neither family nor
                    // read-only.
                    if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() <= 150) {
                        if (closeLayout.getVisibility() == View.VISIBLE) {
                            closeLayout.setVisibility(View.GONE);
                            moreLayout.setVisibility(View.GONE);
                        } else {
                            closeLayout.setVisibility(View.VISIBLE);
                            if (!isFamilyView && !isReadOnly) {
                                moreLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    return false;
                }
            });
            pageViews.add(pageView);
            adapter.setPages(pageViews);
            // Runs on every pass, so the pager and the current fields end on initialPosition. The
            // "position" extra must be a valid index into photoList, or get throws.
            viewPager.setCurrentItem(initialPosition);
            currentKey = photoList.get(initialPosition).getKey();
            currentIndex = initialPosition;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back goes through the close button so deleted keys are still returned. Returning
            // false keeps the default back handling from running as well.
            case KeyEvent.KEYCODE_BACK:
                closeButton.performClick();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 4 is the download request from downloadCurrentPhoto. The permission is checked
        // again before fetching the photo at the current index.
        if (requestCode == 4) {
            boolean hasPermission = EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasPermission) {
                fetchPhotoBytes(photoList.get(currentIndex).getUri().replace("express-", "clear-"));
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 4) {
            // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
            // This will display a dialog directing them to enable the permission in app settings.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                CommonHelper.setVisibilitySafe(progressBar, View.GONE);
                new AppSettingsDialog.Builder(this)
                        .setRationale(R.string.familyICWeb_textView_noStoragePermission)
                        .setTitle(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_title))))
                        .setPositiveButton(String.valueOf(Html.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm))))
                        .setNegativeButton(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_canncel))))
                        .build()
                        .show();
            } else {
                // Checks again before giving up, in case the permission is already held. Only then
                // is the spinner stopped without a download.
                boolean hasPermission = EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasPermission) {
                    fetchPhotoBytes(photoList.get(currentIndex).getUri().replace("express-", "clear-"));
                } else {
                    CommonHelper.setVisibilitySafe(progressBar, View.GONE);
                }
            }
        }
    }

    /**
     * Decodes on the calling thread and writes the file on a new thread. The one-element array
     * lets SaveBitmapTask publish the path it chose to ScanMediaRunnable.
     */
    private void saveImageBytes(byte[] bytes) {
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        final String[] pathHolder = {""};
        new Thread(new SaveBitmapTask(this, pathHolder, bitmap)).start();
    }

    /**
     * The popup is one third of the screen width wide and one eighth tall, so a 1080 px wide
     * screen gives 360 by 135 px. The negative y offset of the anchor's height puts it over the
     * anchor instead of below it. Any exception is printed, and the previous popup, or null, is
     * returned.
     */
    private PopupWindow showMorePopup(View e) {
        try {
            LayoutInflater mLayoutInflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = mLayoutInflater.inflate(R.layout.exam_photo_album_more, null);
            TextView deletePhoto = popupView.findViewById(R.id.deletePhoto);
            popupView.measure(0, 0);
            morePopup = new PopupWindow(popupView, WaCareMainActivity.screenWidth * 1 / 3, WaCareMainActivity.screenWidth * 1 / 8, true);
            morePopup.setTouchable(true);
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);
            morePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            morePopup.showAsDropDown(e, 0, -e.getHeight());
            morePopup.update();
            deletePhoto.setOnClickListener(this::showDeleteDialog);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return morePopup;
    }

    /**
     * Deletes the photo currentKey held when the button was pressed, without forcing.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteExamPhoto(currentKey, false);
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Runs from the show listener because getButton returns the dialog's buttons only after the
     * dialog is shown.
     */
    private void styleDialogButtons(AlertDialog dialog, DialogInterface d) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareRed, null));
    }

    /**
     * Closes the more popup first so it does not stay on top of the dialog. The dialog is not
     * cancelable, so only its buttons close it. Its negative button runs the delete and its
     * positive button cancels.
     */
    private void showDeleteDialog(View e) {
        morePopup.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.examPhotoDelete_textView_dialogItemDeletePhoto))
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.examPhotoDelete_textView_dialogTitleDelete), (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setPositiveButton(getResources().getString(R.string.examPhotoDelete_textView_dialogCancel), (dialog, which) -> onDeleteCancelled(dialog, which));
        AlertDialog alert = builder.create();
        alert.setOnShowListener(d -> styleDialogButtons(alert, d));
        alert.setTitle(Html.fromHtml("<font color='#F08327'>" + e.getContext().getResources().getString(R.string.examPhotoAlbumPhotoSlide_Alert_remind) + "</font>"));
        alert.show();
    }

    private void onCloseClicked(View v) {
        returnDeletedResult();
    }

    /**
     * Shows the spinner before the permission check. Every end of the download path, success or
     * failure, hides it again.
     */
    private void onDownloadClicked(View v) {
        CommonHelper.setVisibilitySafe(progressBar, View.VISIBLE);
        downloadCurrentPhoto();
    }

    private void onMoreClicked(View v) {
        showMorePopup(v);
    }

}
