/*
 * Runs the family photo album screen: a two-column grid of the user's albums plus a horizontal
 * timeline of photos, both fetched through AlbumRepository and fetched again on pull-to-refresh.
 * Adding photos goes from an album check to an album-picker dialog, then the file picker (request
 * 102), then a Firebase Storage upload of a full image and a thumbnail per file, then a server
 * record of the thumbnail paths, and finally an album cover update. Opening an album starts the
 * history screen (request 103), whose result can delete, reload or replace that album.
 * selectAdapter and selectedAlbumIndex are written by the dialog or click that starts a flow and
 * read back by the later activity result.
 */
package com.selvedex.wacare.Family;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AddMyAlbumModel;
import com.selvedex.wacare.Family.Model.AlbumGrantModel;
import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.UploadPhotoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.family.adapter.AlbumSelectAdapter;
import app.family.adapter.AlbumTimeLineAdapter;
import app.family.adapter.MyAlbumAdapter;
import app.family3.FamilyUtil;
import album.AlbumRepository;
import filepicker.FilePickerLauncher;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;

public class FamilyPhotoAlbumMain extends AppCompatActivity {

    //region Define Object
    private ImageView backButton;
    private TextView titleText;
    //endregion

    //region define android object
    Context context;
    private ImageView addPhotoButton;
    private RecyclerView albumRecyclerView, timelineRecyclerView;
    /**
     * Shared with AlbumListObserver, which serializes the matched album into the history intent
     * with it.
     */
    Gson gson;
    /**
     * Created in setupViews; the listeners, the dialog and the result handlers all read its album
     * list, so none of them may run before setupViews.
     */
    MyAlbumAdapter albumAdapter;
    private AlbumTimeLineAdapter timelineAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Its refresh animation is ended by successful photo and album responses, by album-list errors
     * and by the delayed pull-up handler.
     */
    SpringView springView;
    // 定義通用物件
    private AlbumPhotoModel albumPhotoModel;
    /**
     * Replaced each time the add-photo dialog opens; the picker result and the album update later
     * read the chosen album id, share type and name from it, so it must be set before request 102
     * returns.
     */
    private AlbumSelectAdapter selectAdapter;
    //endregion

    //region define user parameter
    private int maxPhotoCount = 5;
    private View placeholderView = null;
    /**
     * Index into the album data list, not the adapter position, which is two higher; -1 until an
     * album is opened from the grid or by AlbumListObserver.
     */
    int selectedAlbumIndex = -1;
    /**
     * Album to open automatically once the list loads; filled from the launching intent's albumId
     * extra and cleared by AlbumListObserver after one attempt.
     */
    String albumId = "";
    //endregion

    //region define layout
    private View myAlbumItemView;
    private LinearLayout myAlbumItemLayout1, myAlbumItemLayout2;
    private TextView noPhotoText;
    private AppCompatTextView noAlbumText;
    //endregion

    //region firebase object
    private FirebaseStorage firebaseStorage;
    private StorageReference storageRef;
    //endregion

    //region For Core
    private WaCareCore appCore;
    //endregion

    private void uploadAlbumPhotos(UploadPhotoModel photoModel) {
        // Registers the new photo paths with the server, then updates the album record. The last
        // photo's path becomes the cover, so paths [a, b, c] give cover c. The album id doubles as
        // the row key, and the share type and name come from the dialog's selection in
        // selectAdapter.
        observer.ApiObserver apiObserver = new observer.ApiObserver<HttpResult<JsonArray>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<JsonArray> result) {
                if (result.getStatusCode() > 0) {
                    AddMyAlbumModel.AddMyAlbumPayLoad addMyAlbumPayLoad = new AddMyAlbumModel.AddMyAlbumPayLoad();
                    addMyAlbumPayLoad.setAlbumId(photoModel.getAlbumId());
                    addMyAlbumPayLoad.setOwnerId(photoModel.getUserId());
                    // The photo list is never empty here, because onActivityResult only calls this
                    // when at least one file was picked.
                    addMyAlbumPayLoad.setAlbumCover(photoModel.getPhotoList().get(photoModel.getPhotoList().size() - 1).getUri());
                    addMyAlbumPayLoad.setRowKey(photoModel.getAlbumId());
                    addMyAlbumPayLoad.setShareType(selectAdapter.getSelectedShareType());
                    addMyAlbumPayLoad.setAlbumName(selectAdapter.getSelectedAlbumName());
                    addAlbumPhoto(addMyAlbumPayLoad);
                }
            }

            @Override
            public void onError(Throwable e) {
                CommonHelper.showToast(context, String.valueOf(e.getMessage()), Toast.LENGTH_LONG);
            }

            @Override
            public void onComplete() {

            }
        };
        // Only a positive status code updates the album record. Errors show a message.
        AlbumRepository.getInstance().addPhotos(apiObserver,photoModel);

    }

    /**
     * Builds a dialog listing the current albums to choose where new photos go. Confirming with an
     * album selected closes it and opens the file picker with request code 102.
     */
    private void showAddPhotoDialog() {
        Dialog dialog = new Dialog(FamilyPhotoAlbumMain.this);
        LayoutInflater layoutInflater = LayoutInflater.from(FamilyPhotoAlbumMain.this);
        View dialogView = layoutInflater.inflate(R.layout.add_family_photo_to_alert, null, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout addFamilyPhotoToAlertLayout = (LinearLayout) dialog.findViewById(R.id.addFamilyPhotoToAlertLayout);
        TextView addPhotoToCancel = (TextView) dialog.findViewById(R.id.addPhotoToCancel);
        TextView addPhotoToConfirm = (TextView) dialog.findViewById(R.id.addPhotoToConfirm);
        RecyclerView addPhotoToRecyclerView = (RecyclerView) dialog.findViewById(R.id.AddPhotoToRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        // A new adapter for each dialog, so the selection read later always comes from the dialog
        // that launched the picker.
        selectAdapter = new AlbumSelectAdapter(albumAdapter.getAlbumList(),this,dialog);
        addPhotoToRecyclerView.setLayoutManager(layoutManager);
        addPhotoToRecyclerView.setAdapter(selectAdapter);
        // Integer math multiplies before dividing: a screen 1920 px high and 1080 px wide gives
        // 1920*9/20 = 864 px by 1080*11/12 = 990 px.
        addFamilyPhotoToAlertLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 9 / 20;
        addFamilyPhotoToAlertLayout.getLayoutParams().width = WaCareMainActivity.screenWidth * 11 / 12;
        addPhotoToCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        addPhotoToConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no album chosen, the tap does nothing and the dialog stays open.
                if(!selectAdapter.getSelectedAlbumId().equals("")){
                    dialog.cancel();
                    FilePickerLauncher.launchFilePicker(context,maxPhotoCount,102,false);
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks the server to delete the album. On a positive status the entry at selectedAlbumIndex is
     * removed from the adapter instead of reloading the album list, the photo timeline is fetched
     * again and a toast confirms it.
     */
    private void deleteAlbum(String albumId) {
        observer.ApiObserver apiObserver = new observer.ApiObserver<HttpResult<AlbumGrantModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<AlbumGrantModel> result) {
                if (result.getStatusCode() > 0) {
                    albumAdapter.removeAlbum(selectedAlbumIndex);
                    loadAlbumPhotos();
                    Toast.makeText(context,context.getString(R.string.familyPhotoAlbumMain_textView_deleteFinish),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        AlbumRepository.getInstance().deleteAlbum(apiObserver,albumId);
    }

    /**
     * Needs appCore, which onCreate sets first, for the screen sizes. The album header view is
     * inflated on its own, not found in the activity layout, and is later handed to
     * MyAlbumAdapter, so the no-photo text and the timeline list live inside it.
     */
    private void initViews() {
        context = FamilyPhotoAlbumMain.this;
        gson = new Gson();
        titleText = (TextView) findViewById(R.id.titleNickName);
        backButton = (ImageView) findViewById(R.id.backButton);
        noAlbumText = (AppCompatTextView) findViewById(R.id.noAlbum);
        albumRecyclerView = (RecyclerView) findViewById(R.id.albumRecyclerView);
        myAlbumItemView = getLayoutInflater().inflate(R.layout.my_album_item1, null);
        myAlbumItemLayout1 = myAlbumItemView.findViewById(R.id.myAlbumItem1Layout1);
        myAlbumItemLayout2 = myAlbumItemView.findViewById(R.id.myAlbumItem1Layout2);
        addPhotoButton = (ImageView) findViewById(R.id.addPhoto);
        noPhotoText = (TextView) myAlbumItemView.findViewById(R.id.noPhoto);
        timelineRecyclerView = (RecyclerView) myAlbumItemView.findViewById(R.id.albumTimeLineRecyclerView);
        springView = (SpringView) findViewById(R.id.albumSpringview);
        // Heights scale with the screen: a 1080 px wide, 1920 px high screen gives 1080*0.125 =
        // 135 px, 1920*0.041666… = 80 px and a 1080*0.458333… = 495 px timeline.
        myAlbumItemLayout1.getLayoutParams().height = (int) (appCore.loadScreenInfo().getScreenWidth() * 0.125);
        myAlbumItemLayout2.getLayoutParams().height = (int) (appCore.loadScreenInfo().getScreenHeight() * 0.041666666666666664);
        timelineRecyclerView.getLayoutParams().height = (int) (appCore.loadScreenInfo().getScreenWidth() * 0.4583333333333333);
        // An absent extra leaves albumId empty, which tells AlbumListObserver not to open any
        // album.
        if(getIntent().getStringExtra("albumId") != null){
            albumId = getIntent().getStringExtra("albumId");
        }
    }

    /**
     * Fetches the timeline photos and puts the whole returned model into the timeline adapter. The
     * no-photo text shows only when the returned data list is empty.
     */
    private void loadAlbumPhotos() {
        observer.ApiObserver apiObserver = new observer.ApiObserver<HttpResult<AlbumPhotoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<AlbumPhotoModel> result) {
                if (result.getStatusCode() > 0) {
                    albumPhotoModel = result.getPayLoad();
                    if (albumPhotoModel.getData().size() == 0) {
                        noPhotoText.setVisibility(View.VISIBLE);
                    } else {
                        noPhotoText.setVisibility(View.GONE);
                    }
                    timelineAdapter.setAlbumPhotoModel(albumPhotoModel);
                    springView.onFinishFreshAndLoad();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        AlbumRepository.getInstance().getPhotoList(apiObserver,null,100,null);
    }

    /**
     * The response is handled by AlbumListObserver, which fills albumAdapter and may open the
     * album named by albumId.
     */
    private void loadAlbums() {
        AlbumListObserver apiObserver = new AlbumListObserver(this);
        AlbumRepository.getInstance().getAlbumList(apiObserver, appCore.getClientModel().getClientID(), 0);
    }

    /**
     * Must follow initViews, since it uses the views found there. It creates both adapters before
     * the first loads are sent, so the responses have adapters to fill.
     */
    private void setupViews() {
        titleText.setText(appCore.getClientModel().getClientName());
        gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and add-button positions span both columns and every other cell takes
                // one, so albums sit two per row.
                return (albumAdapter.isHeaderPosition(position) || albumAdapter.isAddButtonPosition(position)) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        albumRecyclerView.setLayoutManager(gridLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timelineRecyclerView.setLayoutManager(linearLayoutManager);
        albumPhotoModel = new AlbumPhotoModel();
        timelineAdapter = new AlbumTimeLineAdapter(FamilyPhotoAlbumMain.this,albumPhotoModel);
        timelineRecyclerView.setAdapter(timelineAdapter);
        albumAdapter = new MyAlbumAdapter(context,myAlbumItemView);
        albumRecyclerView.setAdapter(albumAdapter);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onLoadmore() {
                // Pull-up fetches nothing more; it only ends the footer animation after one
                // second.
                new Handler().postDelayed(() -> finishLoading(), 1000);
            }

            @Override
            public void onRefresh() {
                // Pull-down reloads photos and albums after one second; the animation then ends
                // when one of those responses succeeds.
                new Handler().postDelayed(() -> reloadData(), 1000);
            }
            private void reloadData() {
                loadAlbumPhotos();
                loadAlbums();
            }

            private void finishLoading() {
                springView.onFinishFreshAndLoad();
            }
        });
        springView.setHeader(new AliHeader(FamilyPhotoAlbumMain.this, true));
        springView.setFooter(new AliFooter(FamilyPhotoAlbumMain.this, false));
        loadAlbumPhotos();
        loadAlbums();
        // The isAdd check reads the album count as the adapter holds it one second after the first
        // loads are sent.
        new Handler().postDelayed(() -> openAddPhotoIfRequested(), 1000);
    }
    private void initPermissionHelper() {
        new FamilyUtil(context).getBeginnerMission(context, 8);
    }
    /**
     * With isAdd true, this acts like a tap on the add button. With no albums it opens album
     * creation (request 5, whose OK result reloads albums) and shows a hint; otherwise it opens
     * the album-picker dialog.
     */
    private void openAddPhotoIfRequested() {
        boolean isOpenAddPhoto = getIntent().getBooleanExtra("isAdd",false);
        if(isOpenAddPhoto){
            if(albumAdapter.getAlbumList().getAlbumData().size() == 0){
                Intent intent = new Intent(context, FamilyPhotoAlbumAlbumSetting.class);
                intent.putExtra("MyAlbum", "");
                this.startActivityForResult(intent, 5);
                CommonHelper.showToast(context,context.getString(R.string.familyPhotoAlbumMain_textView_createNewAlbum), Toast.LENGTH_LONG);
            }else{
                showAddPhotoDialog();
            }
        }
    }

    /**
     * Sends the album update built by uploadAlbumPhotos. Refreshing the lists is left to the
     * thumbnail upload success handler in uploadImages.
     */
    private void addAlbumPhoto(AddMyAlbumModel.AddMyAlbumPayLoad addMyAlbumPayLoad) {
        observer.ApiObserver apiObserver = new observer.ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                int statusCode = result.getStatusCode();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        AlbumRepository.getInstance().updateAlbum(apiObserver,addMyAlbumPayLoad);
    }

    /**
     * Must run after setupViews, which creates albumAdapter.
     */
    private void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photos can only go into an existing album, so an empty list sends the user to
                // album creation with request 5 instead of the dialog.
                if(albumAdapter.getAlbumList().getAlbumData().size() == 0){
                    Intent intent = new Intent(context, FamilyPhotoAlbumAlbumSetting.class);
                    intent.putExtra("MyAlbum", "");
                    startActivityForResult(intent, 5);
                    CommonHelper.showToast(context,context.getString(R.string.familyPhotoAlbumMain_textView_createNewAlbum), Toast.LENGTH_LONG);
                }else{
                    showAddPhotoDialog();
                }
            }
        });
        albumAdapter.setOnItemClickListener(new MyAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tags and positions run two ahead of album data indices: a tag of 4 opens album
                // index 2. Position 1 opens album creation, and position 0 does nothing.
                if (position == 1) {
                    Intent intent = new Intent(context, FamilyPhotoAlbumAlbumSetting.class);
                    intent.putExtra("MyAlbum", "");
                    startActivityForResult(intent, 5);
                } else if (position > 1) {
                    Intent intent = new Intent(context, FamilyPhotoAlbumHistory.class);
                    intent.putExtra("albumPhotoType", FamilyPhotoAlbumPhotoSlide.viewTypes[1]);
                    intent.putExtra("albumItem",gson.toJson(albumAdapter.getAlbumList().getAlbumData().get(Integer.parseInt(view.getTag().toString()) - 2)));
                    // Stored so the request 103 result knows which album to delete or replace.
                    selectedAlbumIndex = Integer.parseInt(view.getTag().toString()) - 2;
                    startActivityForResult(intent, 103);
                }
            }
        });

    }

    /**
     * For each picked image, uploads a full-size copy and a thumbnail to Firebase Storage under
     * paths that share a random folder id and file name, such as clear-<id>/<name> and
     * express-<id>/<name>. It returns only the thumbnail paths, in input order. The uploads run
     * asynchronously, so the paths are returned, and sent to the server by the caller, before any
     * upload finishes.
     */
    private String[] uploadImages(Uri[] imageUris){
        String[] fileUris = new String[imageUris.length];
        for (int i = 0; i < imageUris.length; i++) {
            String fileId =  UUID.randomUUID().toString();
            String fileName = UUID.randomUUID().toString();
            StorageReference imgRef = storageRef.child("clear-" + fileId + "/" + fileName);
            StorageReference miniImgRef = storageRef.child("express-" + fileId + "/" + fileName);
            // The path is recorded before the checks below, so the result array holds one entry
            // per input Uri.
            fileUris[i] = miniImgRef.getPath().toString();
            if (imageUris[i].getPath() != null) {
                if (imageUris[i].getPath() != "") {

                    Bitmap realImg = WaCareCore.loadLargeBitmap(imageUris[i].getPath());
                    ByteArrayOutputStream realOutputStream = new ByteArrayOutputStream();
                    Bitmap.CompressFormat realCompressFormat = Bitmap.CompressFormat.JPEG;
                    // Paths matching the PNG patterns are encoded as PNG, and every other path
                    // keeps the JPEG default; the quality of 100 only affects JPEG.
                    if (imageUris[i].getEncodedPath().matches(".+(.JPEG)$") || imageUris[i].getEncodedPath().matches(".+(.jpeg)$") || imageUris[i].getEncodedPath().matches(".+(.JPG)$") || imageUris[i].getEncodedPath().matches(".+(.jpg)$"))
                    {
                        realCompressFormat = Bitmap.CompressFormat.JPEG;
                    }
                    else if(imageUris[i].getEncodedPath().matches(".+(.Png)$") || imageUris[i].getEncodedPath().matches(".+(.png)$"))
                    {
                        realCompressFormat = Bitmap.CompressFormat.PNG;
                    }
                    realImg.compress(realCompressFormat, 100, realOutputStream);
                    byte[] clearBytes = realOutputStream.toByteArray();
                    UploadTask realImgTask = imgRef.putBytes(clearBytes);
                    realImgTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            CommonHelper.showToast(context, String.valueOf(exception.getMessage()), Toast.LENGTH_LONG);
                        }
                    });

                    // The thumbnail gets the same format choice, worked out again from the same
                    // path.
                    Bitmap thumbnail = WaCareCore.loadSmallBitmap(imageUris[i].getPath());
                    ByteArrayOutputStream miniOutputStream = new ByteArrayOutputStream();
                    Bitmap.CompressFormat miniCompressFormat = Bitmap.CompressFormat.JPEG;
                    if (imageUris[i].getEncodedPath().matches(".+(.JPEG)$") || imageUris[i].getEncodedPath().matches(".+(.jpeg)$") || imageUris[i].getEncodedPath().matches(".+(.JPG)$") || imageUris[i].getEncodedPath().matches(".+(.jpg)$"))
                    {
                        miniCompressFormat = Bitmap.CompressFormat.JPEG;
                    }
                    else if(imageUris[i].getEncodedPath().matches(".+(.Png)$") || imageUris[i].getEncodedPath().matches(".+(.png)$"))
                    {
                        miniCompressFormat = Bitmap.CompressFormat.PNG;
                    }
                    thumbnail.compress(miniCompressFormat, 100, miniOutputStream);
                    byte[] miniThumb = miniOutputStream.toByteArray();

                    UploadTask thumbTask = miniImgRef.putBytes(miniThumb);
                    thumbTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            CommonHelper.showToast(context, String.valueOf(exception.getMessage()), Toast.LENGTH_LONG);
                        }
                    }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // Each successful thumbnail upload reloads both lists, so three
                            // successful uploads cause three refreshes.
                            loadAlbumPhotos();
                            loadAlbums();
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        }
                    });
                }
            }
        }
        return fileUris;
    }

    /**
     * Results that are not RESULT_OK are ignored for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 5:
                loadAlbums();
                break;
            // Picker result: turns the MEDIA_FILES list into an array, starts the storage uploads,
            // then registers the returned thumbnail paths under the album chosen in the dialog.
            case 102: {
                if (data != null)
                {
                    if(data.getParcelableArrayListExtra("MEDIA_FILES") != null)
                    {
                        List<Uri> selectedUris = data.getParcelableArrayListExtra("MEDIA_FILES");
                        Uri[] selectedUriArray = new Uri[selectedUris.size()];
                        for (int i = 0; i < selectedUris.size(); i++) {
                            selectedUriArray[i] = selectedUris.get(i);
                        }
                        if(selectedUriArray.length > 0)
                        {
                            String[] fileUris = uploadImages(selectedUriArray);
                            UploadPhotoModel addPhotoModel = new UploadPhotoModel();
                            // Relies on selectAdapter still holding the selection from the dialog
                            // that launched the picker.
                            addPhotoModel.setAlbumId(selectAdapter.getSelectedAlbumId());
                            addPhotoModel.setUserId(appCore.getClientModel().getClientID());
                            for(String uri:fileUris){
                                UploadPhotoModel.Photo photoItem = new UploadPhotoModel.Photo();
                                photoItem.setUri(uri);
                                addPhotoModel.getPhotoList().add(photoItem);
                            }
                            uploadAlbumPhotos(addPhotoModel);
                        }
                    }
                }
            }
            break;
            // History-screen result for the album at selectedAlbumIndex. A delete flag deletes
            // that album on the server, an update flag reloads both lists, and otherwise a
            // non-blank MyAlbum JSON replaces the local entry.
            case 103: {
                boolean albumIsDelete = data.getBooleanExtra("isDelete",false);
                boolean isUpdatePhoto = data.getBooleanExtra("isUpdatePhoto",false);
                if(albumIsDelete){
                    deleteAlbum(albumAdapter.getAlbumList().getAlbumData().get(selectedAlbumIndex).getAlbumId());
                }else if(isUpdatePhoto){
                    loadAlbumPhotos();
                    loadAlbums();
                }else{
                    if(CommonHelper.isNotBlank(data.getStringExtra("MyAlbum"))){
                        MyAlbumPayLoad myAlbumItem = gson.fromJson(data.getStringExtra("MyAlbum"), MyAlbumPayLoad.class);
                        albumAdapter.getAlbumList().getAlbumData().set(selectedAlbumIndex,myAlbumItem);
                        // The adapter position is the data index plus two, so index 0 redraws
                        // position 2.
                        albumAdapter.notifyItemChanged(selectedAlbumIndex + 2);
                    }
                }
            }
            break;
            // Only a true isDelete flag reloads the photo timeline; the album list is left as it
            // is.
            case 234: {
                if (CommonHelper.isNotNull(data)) {
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    if (isDelete) {
                        loadAlbumPhotos();
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Order matters: appCore must be set before initViews reads the screen sizes, the Firebase
     * references before any upload, and setupViews before setupListeners, which uses albumAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_photo_album_main_fragment);
        appCore = (WaCareCore)getApplicationContext();
        // When the stored screenshot preference is true, FLAG_SECURE keeps this window out of
        // screenshots and off non-secure displays.
        if(getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE).getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(),false)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        firebaseStorage = FirebaseStorage.getInstance();
        storageRef = firebaseStorage.getReference();
        initViews();
        initPermissionHelper();
        setupViews();
        setupListeners();

    }
}
