/*
 * Shows one album's photos as day groups in a list, with the album's memo, a message-board entry,
 * share actions and a settings menu. The "albumPhotoType" extra selects the mode: the first view
 * type binds a photo model passed in the intent and hides the editing controls, while the second
 * loads the album's photos from the server. Picked images go through uploadImages, then
 * submitPhotos once every small upload settles, then uploadAlbumPhotos to set the album cover. The
 * fields album, albumPhotoModel and albumItems are shared by the loaders, bindPhotoGroups and
 * onActivityResult. Going back returns the album JSON and change flags to the caller.
 */
package com.selvedex.wacare.Family;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AddMyAlbumModel;
import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.PhotoHistoryModel;
import com.selvedex.wacare.Family.Model.UploadPhotoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.family.adapter.FamilyPhotoAlbumHistoryAdapter;
import album.AlbumRepository;
import observer.ApiObserver;
import filepicker.FilePickerLauncher;
import io.reactivex.disposables.Disposable;
import util.Optional;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class FamilyPhotoAlbumHistory extends AppCompatActivity {

    private Context context;
    private RecyclerView historyList;
    private ImageView backButton, addButton;
    private TextView titleView, memoText, memoMoreText, leaveMessageCountText;
    private FamilyPhotoAlbumHistoryAdapter adapter;
    private WaCareCore appCore;
    /**
     * The switch in onActivityResult matches this request with the literal 102, so changing the
     * value here means changing that case too.
     */
    private static final int REQUEST_CODE_IMAGE_PICKER = 102;
    /**
     * Passed to the file picker as the most images one pick may return.
     */
    private int selectLimit = 5;

    private FirebaseStorage storage;
    private StorageReference storageRef;

    /**
     * Day groups built by bindPhotoGroups and handed to the adapter. bindPhotoGroups only appends,
     * so every reload path clears this list first.
     */
    private List<PhotoHistoryModel> albumItems = null;

    private MyAlbumPayLoad album;
    private ImageView settingButton;
    private PopupWindow moreMenu = null;
    private FrameLayout photoAlbumTitleLayout, shareLayout, messageBoardLayout;
    private AppBarLayout memoLayout;
    /**
     * Passed as the third argument to getAlbumPhotos. Inside onActivityResult the parameter of the
     * same name hides this field.
     */
    private final int requestCode = 999;
    /**
     * The launching intent. The back button reuses it as the result, so the extras it arrived with
     * go back along with the new ones. It is also read again after an upload for
     * "albumPhotoModel".
     */
    private Intent intent;
    private boolean deleted = false;
    /**
     * Set when a result with request code 234 reports a deletion, and returned to the caller as
     * "isUpdatePhoto".
     */
    private boolean updated = false;
    private String albumPhotoType;
    private SpringView springView;
    private NestedScrollView scrollView;
    private Gson gson;
    private AlbumPhotoModel albumPhotoModel;
    /**
     * Small-image upload tasks of the latest pick. uploadImages clears the list, and the
     * completion wait works on a copy of it.
     */
    private final List<UploadTask> expressUploads = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        // FLAG_SECURE is applied before setContentView when the stored screenshot preference is
        // on, which keeps the window out of screenshots and screen recordings.
        SharedPreferences preferencesDisallowScreenshot = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean isDisallowScreenshot = preferencesDisallowScreenshot.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isDisallowScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        }
        setContentView(R.layout.family_photo_album_history);
        context = this;
        albumItems = new ArrayList<>();
        gson = new Gson();
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        intent = getIntent();
        boolean isFromChatRoom = intent.getBooleanExtra("isFromChatRoom", false);
        // The album and view type are read from extras only when the screen is not opened from a
        // chat room. A missing album JSON gives an empty payload, so the getters below have an
        // object to work on.
        if (!isFromChatRoom) {
            album = gson.fromJson(intent.getStringExtra("albumItem"), MyAlbumPayLoad.class);
            if (album == null)
                album = new MyAlbumPayLoad();
            albumPhotoType = intent.getStringExtra("albumPhotoType");
        }
        historyList = findViewById(R.id.albumHistoryRecyclerView);
        backButton = findViewById(R.id.familyPhotoAlbumHistoryBack);
        titleView = findViewById(R.id.titleNickName);
        springView = findViewById(R.id.famiilyPhotoAlbumHistorySpringview);
        photoAlbumTitleLayout = findViewById(R.id.photoAlbumTitleLayout);
        shareLayout = findViewById(R.id.albumShareLayout);
        addButton = findViewById(R.id.familyPhotoAlbumHistoryAdd);
        memoText = findViewById(R.id.albumMemoTx);
        memoLayout = findViewById(R.id.albumMemoLayout);
        memoMoreText = findViewById(R.id.albumMemoTxMore);
        leaveMessageCountText = findViewById(R.id.leaveMessageCount);
        settingButton = findViewById(R.id.familyPhotoAlbumHistorySetting);
        messageBoardLayout = findViewById(R.id.messageBoardTitleLayout);
        scrollView = findViewById(R.id.scrollView);

        // The message-board bar takes 3/40 of the screen height; on a 2000 px tall screen that is
        // 150 px.
        messageBoardLayout.getLayoutParams().height = appCore.loadScreenInfo().getScreenHeight() * 3 / 40;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        historyList.setLayoutManager(layoutManager);
        // The adapter receives the album name, share type and ids only once, here, so later
        // changes to album are not passed on to it.
        adapter = new FamilyPhotoAlbumHistoryAdapter(this, album.getAlbumName(), appCore.getClientModel().getClientID(), album.getAlbumId(),
                albumPhotoType, album.getShareType());
        historyList.setAdapter(adapter);
        historyList.setNestedScrollingEnabled(false);
        historyList.setHasFixedSize(false);

        // Hands the current album JSON plus the delete and update flags back to the caller on the
        // launching intent.
        backButton.setOnClickListener(v -> {
            intent.putExtra("MyAlbum", gson.toJson(album));
            intent.putExtra("isDelete", deleted);
            intent.putExtra("isUpdatePhoto", updated);
            setResult(RESULT_OK, intent);
            finish();
        });
        titleView.setText(album.getAlbumName());
        memoText.setText(album.getMemo());

        // The memo is hidden when it is null or empty. The "more" link appears only past 100
        // characters, so a 101-character memo shows it and a 100-character memo does not.
        if (album.getMemo() == null || album.getMemo().equals("")) {
            memoText.setVisibility(View.GONE);
            memoMoreText.setVisibility(View.GONE);
        } else {
            if (album.getMemo().length() > 100)
                memoMoreText.setVisibility(View.VISIBLE);
            else if (album.getMemo().length() <= 100)
                memoMoreText.setVisibility(View.GONE);
        }
        // A count of "0" shows the plain label. Any other count is formatted into the plural
        // string.
        if (album.getCount().equals("0"))
            leaveMessageCountText.setText(getResources().getString(R.string.MyEmotion_Text_leaveMessage));
        else
            leaveMessageCountText.setText(getResources().getString(R.string.MyEmotion_Text_leaveMessagelural, album.getCount()));

        // First view type: pull-to-refresh is allowed only while the scroll view sits at the top,
        // so a downward drag scrolls the list instead of refreshing it.
        if (albumPhotoType.equals(FamilyPhotoAlbumPhotoSlide.viewTypes[0])) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    springView.setEnable(scrollY == 0);
                }
            });
            // In this mode the memo, settings, add and share controls are hidden.
            memoLayout.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = null;
            // Weights 5 and 59 give the title bar and the refresh area their share of the parent
            // LinearLayout's height.
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 5f);
            photoAlbumTitleLayout.setLayoutParams(layoutParams);

            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 59f);
            springView.setLayoutParams(layoutParams);

            // Photos come from the JSON extra instead of a network call.
            albumPhotoModel = gson.fromJson(intent.getStringExtra("albumPhotoModel"), AlbumPhotoModel.class);
            bindPhotoGroups();

        } else if (albumPhotoType.equals(FamilyPhotoAlbumPhotoSlide.viewTypes[1])) {
            // Second view type: refresh is enabled only while the memo app bar is fully expanded
            // (offset 0).
            memoLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    springView.setEnable(verticalOffset == 0);
                }
            });
            loadAlbumPhotos(album.getAlbumId());
        }
        addButton.setOnClickListener(v -> {

            // The picker opens only when the album has a non-empty id; otherwise the tap does
            // nothing.
            if (!album.getAlbumId().equals(""))
                //開啟相簿選取的
                FilePickerLauncher.launchFilePicker(context, selectLimit, REQUEST_CODE_IMAGE_PICKER, false);
        });
        settingButton.setOnClickListener(v -> {
            showMoreMenu(v);
        });

        shareLayout.setOnClickListener(v -> {

            Intent intent = new Intent(FamilyPhotoAlbumHistory.this, FamilyPhotoAlbumShare.class);
            // SHARE opens the share screen for result 9999, which then leads to the album
            // settings. PRIVATE shows a dialog offering the settings instead. PUBLIC opens the
            // share screen with no result expected. Any other share type does nothing.
            switch (album.getShareType()) {
                case "SHARE":
                    intent.putExtra("albumId", album.getAlbumId());
                    intent.putExtra("shareType", album.getShareType());
                    startActivityForResult(intent, 9999);
                    break;
                case "PRIVATE":
                    showPrivateDialog();
                    break;
                case "PUBLIC":
                    intent.putExtra("albumId", album.getAlbumId());
                    intent.putExtra("shareType", album.getShareType());
                    startActivity(intent);
                    break;
            }

        });

        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {

            private void finishRefresh() {
                springView.onFinishFreshAndLoad();
            }
            @Override
            public void onRefresh() {
                // The reload is asynchronous, so the refresh animation ends right away.
                // bindPhotoGroups ends it again once the data arrives.
                refreshAlbum();
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // There is no paging; the footer just closes after one second.
                new Handler().postDelayed(() -> {
                    finishRefresh();
                }, 1000);
            }
        });
        // Opens the reply screen in photo-album mode with the album JSON. The memo "more" link
        // below does the same.
        messageBoardLayout.setOnClickListener(v -> {

            Intent intent1 = new Intent(v.getContext(), FamilyPhotoAlbumReply.class);
            intent1.putExtra("fromView", "FROM_PHOTO_ALBUM");
            intent1.putExtra("albumItem", gson.toJson(album));
            startActivity(intent1);
        });

        memoMoreText.setOnClickListener(v -> {

            Intent intent1 = new Intent(v.getContext(), FamilyPhotoAlbumReply.class);
            intent1.putExtra("fromView", "FROM_PHOTO_ALBUM");
            intent1.putExtra("albumItem", gson.toJson(album));
            startActivity(intent1);
        });


        // Sets up the pull-to-refresh header and footer views.
        springView.setHeader(new AliHeader(FamilyPhotoAlbumHistory.this, true));
        springView.setFooter(new AliFooter(FamilyPhotoAlbumHistory.this, false));
    }

    private void refreshAlbum() {
        // Cleared here because bindPhotoGroups appends to whatever is already in the list.
        albumItems.clear();
        if (albumPhotoType.equals(FamilyPhotoAlbumPhotoSlide.viewTypes[0])) {

            // The first view type reloads through the general photo list, not from the intent
            // extra used at startup.
            loadPhotoList();

        } else if (albumPhotoType.equals(FamilyPhotoAlbumPhotoSlide.viewTypes[1])) {

            loadAlbumPhotos(album.getAlbumId());
        }
    }

    /**
     * Registers the uploaded paths with the album. On a positive status, it builds an album update
     * whose cover is the last photo in the list. For example, if picks A, B and C are submitted, C
     * becomes the cover. The row key is the album id, and the current share type and name are
     * kept.
     */
    private void submitPhotos(UploadPhotoModel uploadPhotoModel) {
        ApiObserver<HttpResult<JsonArray>> observer = new ApiObserver<HttpResult<JsonArray>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<JsonArray> value) {

                if (value.getStatusCode() > 0) {

                    AddMyAlbumModel.AddMyAlbumPayLoad payLoad = new AddMyAlbumModel.AddMyAlbumPayLoad();
                    payLoad.setAlbumId(uploadPhotoModel.getAlbumId());
                    payLoad.setOwnerId(uploadPhotoModel.getUserId());
                    payLoad.setAlbumCover(uploadPhotoModel.getPhotoList().get(uploadPhotoModel.getPhotoList().size()-1).getUri());
                    payLoad.setRowKey(uploadPhotoModel.getAlbumId());
                    payLoad.setShareType(album.getShareType());
                    payLoad.setAlbumName(album.getAlbumName());
                    uploadAlbumPhotos(payLoad);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed submit is shown as a toast with the exception text, and no cover update
                // follows.
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        };

        AlbumRepository.getInstance().addPhotos(observer, uploadPhotoModel);
    }

    /**
     * Fetches the photos of one album by id. On a positive status, it stores the payload and
     * regroups it by day. Errors are ignored, so the list keeps its previous content.
     */
    private void loadAlbumPhotos(String albumId) {
        ApiObserver<HttpResult<AlbumPhotoModel>> observer = new ApiObserver<HttpResult<AlbumPhotoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<AlbumPhotoModel> value) {

                if (value.getStatusCode() > 0) {

                    AlbumPhotoModel albumPhotoModel = value.getPayLoad();
                    albumPhotoModel.setData(albumPhotoModel.getData());
                    FamilyPhotoAlbumHistory.this.albumPhotoModel = albumPhotoModel;
                    bindPhotoGroups();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        AlbumRepository.getInstance().getAlbumPhotos(observer, albumId, requestCode);
    }
    /**
     * Same handling as loadAlbumPhotos, but the photos come from the photo-list request instead of
     * one album.
     */
    private void loadPhotoList() {
        ApiObserver<HttpResult<AlbumPhotoModel>> observer = new ApiObserver<HttpResult<AlbumPhotoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<AlbumPhotoModel> value) {

                if (value.getStatusCode() > 0) {

                    AlbumPhotoModel albumPhotoModel = value.getPayLoad();
                    albumPhotoModel.setData(albumPhotoModel.getData());

                    FamilyPhotoAlbumHistory.this.albumPhotoModel = albumPhotoModel;
                    bindPhotoGroups();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        AlbumRepository.getInstance().getPhotoList(observer, null, 100, null);
    }


    /**
     * Shows a popup with modify and delete items over the settings button. Its width and height
     * are each a third of the screen width, for example 360 × 360 px on a 1080 px screen. An
     * exception while building it is printed, and whatever moreMenu then holds is returned.
     */
    private PopupWindow showMoreMenu(View v) {
        try {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            final View pickView = inflater.inflate(R.layout.family_album_greymore, null);
            TextView modify = (TextView) pickView.findViewById(R.id.modifyAlbum);
            TextView delete = (TextView) pickView.findViewById(R.id.deleteAlbum);

            modify.setTag(v.getTag());
            delete.setTag(v.getTag());

            pickView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            moreMenu = new PopupWindow(pickView, WaCareMainActivity.screenWidth * 1 / 3,
                    WaCareMainActivity.screenWidth * 1 / 3, true);
            moreMenu.setTouchable(true);
            moreMenu.setFocusable(true);
            moreMenu.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so that a tap outside
            // the popup dismisses it.
            moreMenu.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            // A y offset of minus the anchor's height puts the popup's top level with the button's
            // top instead of below it.
            moreMenu.showAsDropDown(v, 0, -v.getHeight());
            moreMenu.update();
            modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreMenu.dismiss();
                    openAlbumSettings();
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreMenu.dismiss();

                    // The negative button carries the delete label and the positive one cancels.
                    // The button colours are applied in onShow, because getButton returns the
                    // buttons only after the dialog is shown.
                    AlertDialog.Builder builder = new AlertDialog.Builder(FamilyPhotoAlbumHistory.this);
                    builder.setMessage(getResources().getString(R.string.familyPhotoAlbumMain_Alert_OKToDeleteAlbums)).setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.familyPhotoAlbumMain_Alert_delete), (dialog, i) -> {
                                // Deleting finishes with a fresh intent carrying only
                                // isDelete=true, without the album JSON that the back button
                                // returns.
                                Intent intent = new Intent();
                                intent.putExtra("isDelete", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            })
                            .setPositiveButton(getResources().getString(R.string.familyPhotoAlbumMain_Alert_cancel), (dialog, i) -> dialog.cancel());

                    final AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                            button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareRed, null));
                        }
                    });

                    dialog.setTitle(Html.fromHtml("<font color='#F08327'>" + getResources().getString(R.string.familyPhotoAlbumMain_Alert_remind) + "</font>"));
                    dialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moreMenu;

    }

    /**
     * A dialog without a title and with a transparent background. Its box is 1/4 of the screen
     * height and 11/12 of the width, for example 990 px on a 1080 px screen. Cancel closes it;
     * next step opens the album settings.
     */
    private void showPrivateDialog() {

        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.album_share_alert, null, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout layout = dialog.findViewById(R.id.album_share_layout);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView nextStep = dialog.findViewById(R.id.tv_next_step);

        layout.getLayoutParams().height = appCore.loadScreenInfo().getScreenHeight() * 1 / 4;
        layout.getLayoutParams().width = appCore.loadScreenInfo().getScreenWidth() * 11 / 12;
        cancel.setOnClickListener(v -> dismissDialog(dialog, v));
        nextStep.setOnClickListener(v -> {
            goToAlbumSetting(dialog, v);
        });
        dialog.show();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Uses request code 2, like openAlbumSettings, so the result updates the title and memo the
     * same way.
     */
    private void goToAlbumSetting(Dialog dialog, View v) {
        dialog.cancel();

        // 跳出分享相簿提醒文字後，下一步的動作
        Intent intent = new Intent(this, FamilyPhotoAlbumAlbumSetting.class);
        intent.putExtra("MyAlbum", gson.toJson(album));
        startActivityForResult(intent, 2);

    }


    /**
     * Uploads each picked image twice to Firebase Storage: a full image under "clear-<a>/<b>" and
     * a small one under "express-<a>/<b>", sharing the same two random UUIDs. Only the express
     * paths are returned, in input order. They are returned as soon as the uploads start, not when
     * they finish, and every slot is filled even when its image is skipped; a slot whose small
     * upload fails is later set to null.
     */
    private String[] uploadImages(Uri[] mediaFiles) {
        String[] imagePaths = new String[mediaFiles.length];
        expressUploads.clear();
        for (int i = 0; i < mediaFiles.length; i++) {

            // The first UUID names the folder and the second the file, so the full and small
            // copies of one image differ only in their prefix.
            String index1 = UUID.randomUUID().toString();
            String index2 = UUID.randomUUID().toString();
            StorageReference clearImgRef = storageRef.child("clear-" + index1 + "/" + index2);
            StorageReference expressImgRef = storageRef.child("express-" + index1 + "/" + index2);
            // The small-image path is recorded before the source path is checked.
            imagePaths[i] = expressImgRef.getPath().toString();
            if (mediaFiles[i].getPath() != null && mediaFiles[i].getPath() != "") {

                /*原圖*/
                Bitmap localBitmap = WaCareCore.loadLargeBitmap(mediaFiles[i].getPath());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap.CompressFormat format;

                // The output format follows the file extension: JPEG for jpg or jpeg in the listed
                // cases, PNG for png or Png, and JPEG for anything else.
                if (mediaFiles[i].getEncodedPath().matches(".+(.JPEG)$") || mediaFiles[i].getEncodedPath().matches(".+(.jpeg)$") || mediaFiles[i].getEncodedPath().matches(".+(.JPG)$") || mediaFiles[i].getEncodedPath().matches(".+(.jpg)$"))
                    format = Bitmap.CompressFormat.JPEG;
                else if (mediaFiles[i].getEncodedPath().matches(".+(.Png)$") || mediaFiles[i].getEncodedPath().matches(".+(.png)$"))
                    format = Bitmap.CompressFormat.PNG;
                else
                    format = Bitmap.CompressFormat.JPEG;

                // Quality 100 is the highest JPEG setting; PNG is lossless and ignores the quality
                // value.
                localBitmap.compress(format, 100, stream);
                // The full-size upload is not added to expressUploads, so the photo submit does
                // not wait for it.
                clearImgRef.putBytes(stream.toByteArray()).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {

                    }
                });

                /*小圖*/
                localBitmap = WaCareCore.loadSmallBitmap(mediaFiles[i].getPath());
                stream = new ByteArrayOutputStream();
                if (mediaFiles[i].getEncodedPath().matches(".+(.JPEG)$") || mediaFiles[i].getEncodedPath().matches(".+(.jpeg)$") || mediaFiles[i].getEncodedPath().matches(".+(.JPG)$") || mediaFiles[i].getEncodedPath().matches(".+(.jpg)$"))
                    format = Bitmap.CompressFormat.JPEG;
                else if (mediaFiles[i].getEncodedPath().matches(".+(.Png)$") || mediaFiles[i].getEncodedPath().matches(".+(.png)$"))
                    format = Bitmap.CompressFormat.PNG;
                else
                    format = Bitmap.CompressFormat.JPEG;

                localBitmap.compress(format, 100, stream);
                // Only this small upload is tracked, so the completion wait in onActivityResult
                // covers the small copies alone.
                UploadTask smallImage = expressImgRef.putBytes(stream.toByteArray());
                expressUploads.add(smallImage);
                // The index is copied to a final local so the failure listener can clear its own
                // slot; the submit loop then skips that null slot.
                final int slot = i;

                smallImage.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        imagePaths[slot] = null;
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {

                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                    }
                });

            }
        }
        return imagePaths;
    }

    /**
     * Launches the album settings for request code 2. The returned "MyAlbum" JSON replaces the
     * album in onActivityResult.
     */
    public void openAlbumSettings() {

        Intent intent = new Intent(this, FamilyPhotoAlbumAlbumSetting.class);
        intent.putExtra("MyAlbum", gson.toJson(album));
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // 重新設定
            case 2:
                // The album is replaced by the JSON the settings screen returned. The title and
                // memo are then redrawn with empty-string fallbacks.
                album = gson.fromJson(data.getStringExtra("MyAlbum"), MyAlbumPayLoad.class);
                memoText.setText(Optional.of(album).map(MyAlbumPayLoad::getMemo).orElse(""));
                titleView.setText(Optional.of(album).map(MyAlbumPayLoad::getAlbumName).orElse(""));
                memoText.setText(Optional.of(album).map(MyAlbumPayLoad::getMemo).orElse(""));
                String memo = Optional.of(album).map(MyAlbumPayLoad::getMemo).orElse("");
                memoText.setVisibility(memo.isEmpty() ? View.GONE : View.VISIBLE);
                // The same 100-character rule as in onCreate decides whether the "more" link
                // shows.
                memoMoreText.setVisibility(memo.length() > 100 ? View.VISIBLE : View.GONE);
                break;
            case 9999:
                // After the share screen returns OK, the user is taken on to the album settings.
                openAlbumSettings();
                break;
            case 234:
                // A returned deletion marks the photos as updated, so back reports it, and reloads
                // the list.
                if (CommonHelper.isNotNull(data) && data.getBooleanExtra("isDelete", false)) {
                    updated = true;
                    refreshAlbum();
                }
                break;
            case 102:
                if (data != null) {
                    ArrayList<Uri> mediaFiles = data.getParcelableArrayListExtra("MEDIA_FILES");
                    if (mediaFiles == null) return;

                    mediaFiles = data.getParcelableArrayListExtra("MEDIA_FILES");
                    // The picked URIs are copied into an array because uploadImages takes an
                    // array.
                    Uri[] filePaths = new Uri[mediaFiles.size()];
                    {
                        for (int i = 0; i < mediaFiles.size(); i++) {

                            filePaths[i] = mediaFiles.get(i);
                        }

                        if (mediaFiles.size() > 0) {
                            String[] imgurl = uploadImages(filePaths);

                            UploadPhotoModel uploadPhotoModel = new UploadPhotoModel();
                            uploadPhotoModel.setAlbumId(album.getAlbumId());
                            uploadPhotoModel.setUserId(appCore.getClientModel().getClientID());
                            // Waits until every small upload has succeeded or failed. Paths
                            // cleared by a failure are skipped, and the submit is sent only when
                            // at least one path remains. For example, 3 picks with 1 failure
                            // submit 2 photos.
                            Tasks.whenAllComplete(new ArrayList<>(expressUploads)).addOnCompleteListener(t -> {
                                for (String url : imgurl) {
                                    if (url == null) continue;
                                    UploadPhotoModel.Photo photo = new UploadPhotoModel.Photo();
                                    photo.setUri(url);
                                    uploadPhotoModel.getPhotoList().add(photo);
                                }
                                if (uploadPhotoModel.getPhotoList().size() > 0)
                                    submitPhotos(uploadPhotoModel);
                            });
                            // The reload runs on a timer of one second per picked image, for
                            // example 3000 ms for 3 images, and is not tied to the submit
                            // finishing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    albumItems.clear();
                                    if (albumPhotoType.equals(FamilyPhotoAlbumPhotoSlide.viewTypes[0])) {
                                        // The first view type rebinds from the intent's original
                                        // photo JSON; the second refetches the album from the
                                        // server.
                                        albumPhotoModel = gson.fromJson(intent.getStringExtra("albumPhotoModel"), AlbumPhotoModel.class);
                                        bindPhotoGroups();
                                    } else if (albumPhotoType.equals(FamilyPhotoAlbumPhotoSlide.viewTypes[1])) {
                                        loadAlbumPhotos(album.getAlbumId());
                                    }
                                }
                            }, imgurl.length * 1000);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the back button's click so the same result extras are set before
        // the activity finishes. False is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            backButton.performClick();
        }
        return false;
    }

    /**
     * Sends the cover and metadata update built in submitPhotos. The response is not acted on.
     */
    private void uploadAlbumPhotos(AddMyAlbumModel.AddMyAlbumPayLoad payload) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(HttpResult value) {
                if(value.getStatusCode() > 0){

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        AlbumRepository.getInstance().updateAlbum(observer, payload);
    }

    /**
     * Sorts the photos newest first by create time and splits them into PhotoHistoryModel groups
     * by calendar day. Each day key is the UTC-formatted timestamp reduced by formatDateTime with
     * "day". A ParseException is printed, and then the adapter is not updated and the refresh
     * animation is not ended.
     */
    private void bindPhotoGroups() {

        try {
            String compareDate = "";
            PhotoHistoryModel photoHistoryModel = new PhotoHistoryModel();
            {
                if (albumPhotoModel.getData().size() > 0) {
                    // o2 is compared with o1, which gives descending order, so the newest photo
                    // comes first.
                    Collections.sort(albumPhotoModel.getData(), new Comparator<AlbumPhotoModel.MyAlbumPayLoad>() {
                        @Override
                        public int compare(AlbumPhotoModel.MyAlbumPayLoad o1, AlbumPhotoModel.MyAlbumPayLoad o2) {
                            int result = 0;

                            result = o2.getCreateTime().compareTo(o1.getCreateTime());

                            return result;
                        }
                    });
                    // The day key starts from the first photo, so that photo joins the first group
                    // instead of flushing an empty group.
                    String date = appCore.formatTimestampUtc(albumPhotoModel.getData().get(0).getCreateTime());
                    date = WaCareCore.formatDateTime(date, "day");
                    compareDate = date;
                }
                AlbumPhotoModel group = new AlbumPhotoModel();
                for (int i = 0; i < albumPhotoModel.getData().size(); i++) {
                    if (compareDate.equals(WaCareCore.formatDateTime(appCore.formatTimestampUtc(albumPhotoModel.getData().get(i).getCreateTime()), "day"))) {
                        // 同一天
                        group.getData().add(albumPhotoModel.getData().get(i));
                    } else {
                        // 不同天，加入前一組並開始新的分組
                        photoHistoryModel.setAlbumPhotoModel(group);
                        // A day change closes the current group and starts a new one holding this
                        // photo. For example, day-2 10:00, day-2 08:00 and day-1 20:00 produce two
                        // groups, of two photos and one photo.
                        albumItems.add(photoHistoryModel);
                        photoHistoryModel = new PhotoHistoryModel();
                        group = new AlbumPhotoModel();
                        group.getData().add(albumPhotoModel.getData().get(i));
                    }
                    // 動態更新原始資料日期
                    String date = appCore.formatTimestampUtc(albumPhotoModel.getData().get(i).getCreateTime());
                    date = WaCareCore.formatDateTime(date, "day");
                    compareDate = date;
                    // Overwritten for every photo, so each group ends up with the time of its
                    // last, oldest photo; in the example above, day-2 08:00.
                    photoHistoryModel.setDateTime(albumPhotoModel.getData().get(i).getCreateTime());
                }
                // The last open group is added only when there was data, so an empty album hands
                // the adapter an empty list.
                if (albumPhotoModel.getData().size() > 0) {
                    photoHistoryModel.setAlbumPhotoModel(group);
                    albumItems.add(photoHistoryModel);
                }
            }
            adapter.setItems(albumItems);
            springView.onFinishFreshAndLoad();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
