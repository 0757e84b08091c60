/*
 * Shows a full-screen, swipeable slideshow of album photos passed in as JSON, with an overlay of
 * caption, time, reply count and actions. onCreate wires things in a fixed order: services, views,
 * intent data into the static albumModel, the pager adapter, listeners, then the pages. Page
 * changes keep currentIndex, currentRowKey and isOwner in step with the shown photo. Download
 * reads currentIndex, delete reads currentRowKey, and set-as-cover reads the pager's current item.
 * Downloads fetch bytes from Firebase Storage, decode them and hand the bitmap to PhotoSaveTask on
 * a worker thread, and closing returns whether any photo was deleted.
 */
package com.selvedex.wacare.Family;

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
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AddMyAlbumModel;
import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.MainPage.MarkerGestureImageView;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.family.adapter.ListPagerAdapter;

import observer.ApiObserver;

import album.AlbumRepository;

import io.reactivex.disposables.Disposable;

import util.Optional;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FamilyPhotoAlbumPhotoSlide extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Static, so it is shared by every instance of this screen; readIntentData replaces it each
     * time with a fresh model built from the intent's JSON.
     */
    public static AlbumPhotoModel albumModel;
    /**
     * Compared with the viewType extra in the tap handler: all four values show moreLayout, but
     * the last two also hide the more button.
     */
    public static final String[] viewTypes = {"timeLine", "album", "timeLineFamily", "albumFamily"}; // 0 timeLine / 1 album
    /**
     * Request code for the photo edit screen; onActivityResult refreshes the caption only for
     * results carrying this code.
     */
    final private int requestCode = 100;
    private String logTag = FamilyPhotoAlbumPhotoSlide.class.getSimpleName();
    private FrameLayout closeLayout, moreLayout;
    private LinearLayout contentLayout;
    private ViewPager photoPager;
    private TextView photoContentText, createTimeText, leaveMessageText;
    private ImageView closeButton, downloadButton, moreButton;
    /**
     * currentIndex stays -1 until populatePager sets it to startPosition, and then follows the
     * selected page; startPosition is the page to open on, taken from the position extra.
     */
    private int currentIndex = -1, startPosition = 0;
    private WaCareCore waCareCore;
    private ListPagerAdapter pagerAdapter;
    private List<View> pageViews;
    private PopupWindow morePopup = null;
    private Gson gson;
    /**
     * Row key of the shown photo, which the delete dialog sends; kept in step on page change and
     * after a delete.
     */
    private String currentRowKey = "", albumName, albumId;
    /**
     * photoDeleted turns true after a successful delete and is returned as the isDelete extra on
     * close; isOwner compares the shown photo's owner id with the client id.
     */
    private boolean isOwner = false, photoDeleted = false;
    private String viewType = "", shareType = "";
    private FirebaseStorage firebaseStorage;
    private StorageReference storageRef;

    /**
     * Downloads the photo at currentIndex if write storage access is already granted; otherwise
     * asks for it under request code 4, and onPermissionsGranted or onPermissionsDenied, which
     * both check that code, resume the download.
     */
    private void requestDownload() {
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, permission[0]) == PackageManager.PERMISSION_GRANTED) {
            // Every express- in the uri becomes clear- before it is used as a storage path, the
            // same rewrite populatePager applies when loading the images.
            loadPhotoBytes(albumModel.getData().get(currentIndex).getUri().replace("express-", "clear-"));
        } else {
            ActivityCompat.requestPermissions(this, permission, 4);
        }
    }

    /**
     * Sends a delete for rowKey through AlbumRepository and, on success, either closes the screen
     * when it was the last photo or drops the current page and its model entry.
     */
    private void deletePhoto(String rowKey) {
        ApiObserver<HttpResult<AlbumPhotoModel>> deleteObserver = new ApiObserver<HttpResult<AlbumPhotoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<AlbumPhotoModel> albumPhotoModelHttpResult) {
                // A status code above zero counts as success; zero or below leaves the pager and
                // model untouched, with no message.
                if (albumPhotoModelHttpResult.getStatusCode() > 0) {
                    photoDeleted = true;
                    Toast.makeText(FamilyPhotoAlbumPhotoSlide.this, getString(R.string.familyPhotoAlbumMain_textView_deleteFinish), Toast.LENGTH_SHORT).show();

                    if (CommonHelper.isNotNull(pagerAdapter)) {
                        // Deleting the only remaining photo ends the screen at once, returning
                        // isDelete true so the caller can refresh.
                        if (pagerAdapter.getCount() == 1) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("isDelete", photoDeleted);
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        } else {
                            // Page and model entry are removed at the same index so page i keeps
                            // showing data entry i; with three photos and index 1 deleted, both
                            // lists shrink to two entries.
                            pagerAdapter.removePage(currentIndex);
                            if (CommonHelper.isNotEmptyCollection(albumModel.getData())) {
                                albumModel.getData().remove(currentIndex);
                                // The pager's current item is read back after the removal and its
                                // row key taken, so a later delete targets the photo now on
                                // screen; a missing pager falls back to item 0.
                                int index = Optional.of(photoPager)
                                        .map(ViewPager::getCurrentItem)
                                        .orElse(0);
                                currentRowKey = Optional.of(albumModel)
                                        .map(AlbumPhotoModel::getData)
                                        .map(list -> list.get(index))
                                        .map(AlbumPhotoModel.MyAlbumPayLoad::getRowKey)
                                        .orElse("");
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("deletePhoto onError: ").append(e);
                // String.valueOf turns a null message into the text null instead of throwing.
                Toast.makeText(FamilyPhotoAlbumPhotoSlide.this, String.valueOf(e.getLocalizedMessage()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        };

        AlbumRepository.getInstance().deletePhoto(deleteObserver, rowKey);
    }

    /**
     * Resolves the given path as a child of the storage root and downloads the whole object into
     * memory; Long.MAX_VALUE as the size limit means no download is refused for its size.
     */
    private void loadPhotoBytes(String rowKey) {
        StorageReference photoRef = storageRef.child(rowKey);
        // Success passes the bytes to decodeAndSave; Task listeners added without an executor run
        // on the main thread.
        photoRef.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(this::decodeAndSave)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        if (exception instanceof StorageException) {
                            StorageException storageException = (StorageException) exception;
                            storageException.getErrorCode();
                        }
                        // Any failure, storage related or not, ends in a toast with the exception
                        // message.
                        Toast.makeText(FamilyPhotoAlbumPhotoSlide.this, String.valueOf(exception.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Must run after setContentView, since each lookup searches the inflated
     * family_photo_album_photo_slide layout.
     */
    private void bindViews() {
        photoContentText = (TextView) findViewById(R.id.photoContent);
        createTimeText = (TextView) findViewById(R.id.photoCreateTime);
        closeLayout = (FrameLayout) findViewById(R.id.familyAlbumPhotoCloseLayout);
        contentLayout = (LinearLayout) findViewById(R.id.familyAlbumPhotoContentLayout);
        moreLayout = (FrameLayout) findViewById(R.id.familyAlbumPhotoMoreLayout);
        photoPager = (ViewPager) findViewById(R.id.familyPhotoAlbumSlideViewPager);
        closeButton = (ImageView) findViewById(R.id.familyAlbumPhotoClose);
        downloadButton = (ImageView) findViewById(R.id.familyAlbumPhotoDownland);
        moreButton = (ImageView) findViewById(R.id.familyAlbumPhotoCMore);
        leaveMessageText = (TextView) findViewById(R.id.leaveMessageCount);
    }

    /**
     * Reads the extras describing the album and the tapped photo, and rebuilds albumModel from the
     * JSON list in albumPhotoModelitem; needs gson from initServices and waCareCore from onCreate.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        viewType = intent.getStringExtra("viewType");
        StringBuffer buffer = new StringBuffer();
        buffer.append("getIntentData: ").append(viewType);
        albumId = intent.getStringExtra("albumId");
        shareType = intent.getStringExtra("shareType");
        startPosition = intent.getIntExtra("position", 0);
        albumName = intent.getStringExtra("albumName");
        // Gson needs a TypeToken to keep the list's element type, which erasure would otherwise
        // drop, so each entry becomes a MyAlbumPayLoad.
        Type listType = new TypeToken<List<AlbumPhotoModel.MyAlbumPayLoad>>() {
        }.getType();
        albumModel = new AlbumPhotoModel();
        albumModel.setData(gson.fromJson(intent.getStringExtra("albumPhotoModelitem"), listType));
        // Ownership is judged from the photo at startPosition through currentPayload; a missing
        // owner id falls back to an empty string before the comparison.
        isOwner = Optional.of(albumModel)
                .map(AlbumPhotoModel::getData)
                .map(this::currentPayload)
                .map(AlbumPhotoModel.MyAlbumPayLoad::getOwnerId)
                .orElse("")
                .equals(waCareCore.getClientModel().getClientID());
    }

    /**
     * Inflates one zoomable page per photo into pageViews, then hands the list to the adapter and
     * shows startPosition with its caption, time and reply count.
     */
    private void populatePager() {
        int count = albumModel.getData().size();
        for (int i = 0; i < count; i++) {
            // Inflated with a null parent because the adapter, not this method, attaches the page
            // to the pager.
            View layout = getLayoutInflater().inflate(R.layout.my_album_slide_viewpager_item, null);
            MarkerGestureImageView photoImage = (MarkerGestureImageView) layout.findViewById(R.id.viewPagerImageView);
            // i is below the list size, so the modulo leaves it unchanged: with five photos, i
            // runs 0 to 4 and each page gets its own uri.
            WaCareCore.loadImageWithGlide(this, albumModel.getData().get(i % albumModel.getData().size()).getUri().replace("express-", "clear-"), photoImage, null);
            // Caps pinch zoom at a factor of four.
            photoImage.getController().getSettings().setMaxZoom(4f);
            photoImage.setOnTouchListener(new View.OnTouchListener() {
                // Longest press, in milliseconds, still counted as a tap.
                int MAX_CLICK_DURATION = 150;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Press length is the up event's time minus the down time; a 120 ms press
                        // toggles the overlay, a 300 ms drag does not.
                        long eventTime = event.getEventTime() - event.getDownTime();
                        // a short tap toggles the overlay controls
                        if (eventTime <= MAX_CLICK_DURATION) {
                            // Hiding covers all three overlay parts; showing brings back the
                            // caption panel only when the current photo has a non-empty
                            // description.
                            if (closeLayout.getVisibility() == View.VISIBLE) {
                                closeLayout.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.GONE);
                                moreLayout.setVisibility(View.GONE);
                            } else {
                                closeLayout.setVisibility(View.VISIBLE);
                                if (albumModel.getData().get(currentIndex).getDescription() != null && albumModel.getData().get(currentIndex).getDescription().length() > 0) {
                                    contentLayout.setVisibility(View.VISIBLE);
                                }
                                if (viewTypes[0].equals(viewType) || viewTypes[1].equals(viewType)) {
                                    moreLayout.setVisibility(View.VISIBLE);
                                } else if (viewTypes[2].equals(viewType) || viewTypes[3].equals(viewType)) {
                                    moreLayout.setVisibility(View.VISIBLE);
                                    moreButton.setVisibility(View.GONE);
                                }

                            }
                        }
                    }
                    // Returning false leaves the event unconsumed so the image view still handles
                    // pan and zoom.
                    return false;
                }
            });
            pageViews.add(layout);

            // The reply count arrives as a string, so zero is matched as the text 0; any other
            // value is formatted into the plural label.
            if (albumModel.getData().get(startPosition).getCount().equals("0")) {
                leaveMessageText.setText(getResources().getString(R.string.MyEmotion_Text_leaveMessage));
            } else {
                leaveMessageText.setText(getResources().getString(R.string.MyEmotion_Text_leaveMessagelural, albumModel.getData().get(startPosition).getCount()));
            }
            // Opens the reply screen for the start photo; onPageSelected replaces this listener
            // with one bound to currentIndex once the user swipes.
            leaveMessageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(v.getContext(), FamilyPhotoAlbumReply.class);
                    intent.putExtra("fromView", "FROM_PHOTO_PHOTO");
                    intent.putExtra("albumItem", gson.toJson(albumModel.getData().get(startPosition)));
                    startActivity(intent);
                }
            });

            // These steps sit inside the loop and run once per photo; each pass gives the adapter
            // the list grown so far and reapplies the start photo's details, and the last pass
            // leaves the full list.
            pagerAdapter.setPages(pageViews);
            photoPager.setCurrentItem(startPosition);
            photoContentText.setText(albumModel.getData().get(startPosition).getDescription());
            createTimeText.setText(WaCareCore.formatTimestamp(albumModel.getData().get(startPosition).getCreateTime(), "yyyy-MM-dd HH:mm"));
            photoContentText.setMovementMethod(new ScrollingMovementMethod());
            // currentRowKey and currentIndex start on the opened photo, so delete and download act
            // on it before any swipe.
            currentRowKey = albumModel.getData().get(startPosition).getRowKey();
            currentIndex = startPosition;
        }
    }

    /**
     * Sizes the top and bottom bars from the screen and attaches the adapter to pageViews while
     * that list is still empty; populatePager fills it later.
     */
    private void setupPager() {
        // ViewPager raises any limit below one to one, so a neighbour page on each side stays
        // loaded.
        photoPager.setOffscreenPageLimit(0);
        // Both bars take three fortieths of the screen height: 120 px on a 1600 px screen.
        closeLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        moreLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        // One eighth of the screen width, for example 135 px on a 1080 px screen.
        leaveMessageText.setMinWidth(waCareCore.loadScreenInfo().getScreenWidth() * 60 / 480);
        pagerAdapter = new ListPagerAdapter(pageViews, this);
        photoPager.setAdapter(pagerAdapter);
        // The more button only appears for photos the client owns.
        CommonHelper.setVisibilitySafe(moreButton, isOwner ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds and shows the drop-down menu under the more button with the cover, edit and delete
     * actions; any exception is printed, and the returned value is whatever morePopup last held,
     * possibly null.
     */
    private PopupWindow showMorePopup(View view) {
        try {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.family_photo_album_more, null);
            TextView modifyCover = (TextView) layout.findViewById(R.id.modifyCover);
            TextView modifyPhoto = (TextView) layout.findViewById(R.id.modifyPhoto);
            TextView deletePhoto = (TextView) layout.findViewById(R.id.deletePhoto);
            // Only the edit entry is toggled by ownership here.
            CommonHelper.setVisibilitySafe(modifyPhoto, isOwner ? View.VISIBLE : View.GONE);

            // Width is a quarter of the screen width; an owner's popup is three twentieths of the
            // screen height tall and anyone else's half that, so on 1080 by 1920 it is 270 by 288
            // or 270 by 144.
            int width, height;
            if (isOwner) {
                width = WaCareMainActivity.screenWidth * 120 / 480;
                height = WaCareMainActivity.screenHeight * 120 / 800;
            } else {
                width = WaCareMainActivity.screenWidth * 120 / 480;
                height = WaCareMainActivity.screenHeight * 60 / 800;
            }
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The last argument makes the popup focusable, so it takes key and touch input ahead
            // of the activity underneath.
            morePopup = new PopupWindow(layout, width, height, true);
            morePopup.setTouchable(true);
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);
            // A background drawable, even one wrapping a null bitmap, lets outside touches dismiss
            // the popup together with setOutsideTouchable.
            morePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            morePopup.showAsDropDown(view, 0, 0);
            morePopup.update();

            modifyPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    morePopup.dismiss();
                    Intent intent = new Intent(FamilyPhotoAlbumPhotoSlide.this, FamilyPhotoAlbumPhotoEdit.class);
                    // Passes the pager's current item so the edit screen opens on the shown photo;
                    // the result comes back under requestCode to onActivityResult.
                    intent.putExtra("startPosition", photoPager.getCurrentItem());
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, requestCode);
                }
            });

            deletePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    morePopup.dismiss();
                    final AlertDialog.Builder builder = new AlertDialog.Builder(FamilyPhotoAlbumPhotoSlide.this);
                    builder.setMessage(getResources().getString(R.string.familyPhotoAlbumPhotoSlide_Alert_OKDeletePhoto))
                            .setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.familyPhotoAlbumPhotoSlide_Alert_delete), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // currentRowKey is read at confirmation time, so this deletes
                                    // whichever photo is on screen then.
                                    deletePhoto(currentRowKey);
                                }
                            })
                            .setPositiveButton(getResources().getString(R.string.familyPhotoAlbumPhotoSlide_Alert_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog dialog = builder.create();
                    dialog.setTitle(Html.fromHtml("<font color='#F08327'>" + v.getContext().getResources().getString(R.string.familyPhotoAlbumPhotoSlide_Alert_remind) + "</font>"));
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            // Dialog buttons can only be fetched once the dialog is shown, hence
                            // the recolouring here rather than before show.
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareRed, null));
                        }
                    });
                    dialog.show();
                }
            });

            modifyCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes the shown photo the album cover; the popup closes only when the update
                    // succeeds.
                    setAsCover();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return morePopup;
    }

    /**
     * Decodes the downloaded bytes on the calling thread and writes the bitmap on a new thread;
     * savedPath is a one-slot array so PhotoSaveTask can record the file path that
     * MediaScanNotifier reads later.
     */
    private void decodeAndSave(byte[] bytes) {
        Bitmap myBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        String[] savedPath = {""};
        Thread dplThread = new Thread(new PhotoSaveTask(this, savedPath, myBitmap));
        dplThread.start();
    }

    /**
     * Picks the start photo; used to decide isOwner when the screen opens.
     */
    private AlbumPhotoModel.MyAlbumPayLoad currentPayload(List<AlbumPhotoModel.MyAlbumPayLoad> list) {
        return list.get(startPosition);
    }

    /**
     * Asks the server to update this album with the shown photo's uri as cover, reusing the album
     * name, id and share type from the intent and the client id as owner; unlike downloads and
     * page images, the uri is sent without the express- to clear- rewrite.
     */
    private void setAsCover() {
        AddMyAlbumModel addMyAlbumModel = new AddMyAlbumModel();
        addMyAlbumModel.getPayLoad().setAlbumName(albumName);
        addMyAlbumModel.getPayLoad().setOwnerId(waCareCore.getClientModel().getClientID());
        addMyAlbumModel.getPayLoad().setAlbumId(albumId);
        addMyAlbumModel.getPayLoad().setShareType(shareType);
        addMyAlbumModel.getPayLoad().setMediaType(0);
        addMyAlbumModel.getPayLoad().setUri(albumModel.getData().get(photoPager.getCurrentItem()).getUri());
        ApiObserver<HttpResult> addObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult s) {
                // Any status code above zero counts as success; otherwise the popup stays open and
                // nothing is shown.
                if (s.getStatusCode() > 0) {
                    morePopup.dismiss();
                    Toast.makeText(FamilyPhotoAlbumPhotoSlide.this, getString(R.string.familyPhotoAlbumPhotoZoom_textView_save), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(FamilyPhotoAlbumPhotoSlide.this, String.valueOf(e.getLocalizedMessage()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        };

        AlbumRepository.getInstance().updateAlbum(addObserver, addMyAlbumModel.getPayLoad());
    }

    /**
     * Must run first in onCreate: readIntentData needs gson and setupPager needs pageViews.
     */
    private void initServices() {
        firebaseStorage = FirebaseStorage.getInstance();
        storageRef = firebaseStorage.getReference();
        pageViews = new ArrayList<>();
        gson = new Gson();
    }

    private void bindListeners() {
        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int i) {
                // The caption panel shows only when the photo has a description and the overlay is
                // visible, so swiping while the overlay is hidden keeps it hidden.
                if (albumModel.getData().get(i).getDescription() != null && albumModel.getData().get(i).getDescription().length() > 0 && closeLayout.getVisibility() == View.VISIBLE) {
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    contentLayout.setVisibility(View.GONE);
                }
                photoContentText.setText(albumModel.getData().get(i).getDescription());
                createTimeText.setText(WaCareCore.formatTimestamp(albumModel.getData().get(i).getCreateTime(), "yyyy-MM-dd HH:mm"));
                currentRowKey = albumModel.getData().get(i).getRowKey();
                // Ownership is recomputed per photo, since each photo carries its own owner id.
                isOwner = Optional.of(albumModel)
                        .map(AlbumPhotoModel::getData)
                        .map(list -> list.get(i))
                        .map(AlbumPhotoModel.MyAlbumPayLoad::getOwnerId)
                        .orElse("").equals(waCareCore.getClientModel().getClientID());
                CommonHelper.setVisibilitySafe(moreButton, isOwner ? View.VISIBLE : View.GONE);
                currentIndex = i;

                if (albumModel.getData().get(currentIndex).getCount().equals("0")) {
                    leaveMessageText.setText(getResources().getString(R.string.MyEmotion_Text_leaveMessage));
                } else {
                    leaveMessageText.setText(getResources().getString(R.string.MyEmotion_Text_leaveMessagelural, albumModel.getData().get(currentIndex).getCount()));
                }

                // Replaces the reply listener with one that reads currentIndex at click time.
                leaveMessageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), FamilyPhotoAlbumReply.class);
                        intent.putExtra("fromView", "FROM_PHOTO_PHOTO");
                        intent.putExtra("albumItem", gson.toJson(albumModel.getData().get(currentIndex)));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Every exit through this button, including the back key, reports photoDeleted so the
        // caller learns whether to reload.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("isDelete", photoDeleted);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDownload();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMorePopup(view);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Request code 4 is the one requestDownload uses; the permission is checked again before
        // downloading.
        if (requestCode == 4 && EasyPermissions.hasPermissions(FamilyPhotoAlbumPhotoSlide.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loadPhotoBytes(albumModel.getData().get(currentIndex).getUri().replace("express-", "clear-"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == this.requestCode) {
            contentLayout.setVisibility(albumModel.getData().get(currentIndex).getDescription() != null && albumModel.getData().get(currentIndex).getDescription().length() > 0 && closeLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            photoContentText.setText(albumModel.getData().get(currentIndex).getDescription());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) this.getApplicationContext();

        // When the preference named by getIsOpenScreenshot is true, FLAG_SECURE keeps the window
        // out of screenshots and screen recordings.
        SharedPreferences prefs = this.getSharedPreferences(
                waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isDisable = prefs.getBoolean(
                waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isDisable) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.family_photo_album_photo_slide);
        initServices();
        bindViews();
        readIntentData();
        setupPager();
        bindListeners();
        populatePager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeButton.performClick();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 4) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(R.string.familyICWeb_textView_noStoragePermission)
                        .setTitle(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_title))))
                        .setPositiveButton(String.valueOf(Html.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm))))
                        .setNegativeButton(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_canncel))))
                        .build()
                        .show();
            } else {
                if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    loadPhotoBytes(albumModel.getData().get(currentIndex).getUri().replace("express-", "clear-"));
            }
        }
    }
}
