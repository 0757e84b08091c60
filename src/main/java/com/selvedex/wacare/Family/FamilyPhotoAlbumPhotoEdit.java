/*
 * Edits the description of one photo held in the static FamilyPhotoAlbumPhotoSlide.albumModel,
 * picking the entry by the "startPosition" extra. The photo is loaded with Glide, and the
 * description appears in an emoji-capable edit field driven by EmojiKeyboardHelper. On save,
 * unchanged text just closes the screen. Changed text is first written into the shared model, then
 * sent with AlbumRepository.updatePhoto. A positive status code closes with RESULT_OK. A
 * non-positive code or an error puts the old text back and shows a toast. The shared model
 * therefore shows the new text while the request is in flight.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

import album.AlbumRepository;
import observer.ApiObserver;
import emoji.EmojiKeyboardHelper;
import io.reactivex.disposables.Disposable;

public class FamilyPhotoAlbumPhotoEdit extends AppCompatActivity {
    private ImageView backImage;
    private ImageView photoImage;
    private FrameLayout titleLayout;
    private FrameLayout photoLayout;
    private LinearLayout bottomLayout;
    private EmojiconEditText descriptionEdit;
    private RelativeLayout rootLayout;
    private AppCompatImageView emojiButton;
    private TextView saveText;
    private WaCareCore core;
    /**
     * Index into the shared album data; it stays -1 when the intent carries no "startPosition".
     */
    private int position = -1;
    /**
     * Set only on the save path, just before the request, so restoreDescription always has the
     * value that was replaced.
     */
    private String previousDescription;

    /**
     * Undoes the early write made by the save click on the same shared entry. Both failure paths
     * of the request call it.
     */
    private void restoreDescription(){
        FamilyPhotoAlbumPhotoSlide.albumModel.getData().get(position).setDescription(previousDescription);
        Toast.makeText(this, "Update failed", Toast.LENGTH_SHORT).show();
    }


    private void updateAlbumPhoto(){
        // Each save builds a new observer, and its callbacks close or restore this screen.
        ApiObserver callBack = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult response) {
                // Only a positive status code closes the screen with RESULT_OK. Other codes and
                // errors leave it open and put the previous text back into the shared model.
                if(response.getStatusCode() > 0){
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                else
                    restoreDescription();
            }

            @Override
            public void onError(Throwable throwable) {
                restoreDescription();
            }

            @Override
            public void onComplete() {

            }
        };
        // Sends the model entry that already holds the new description, so the request carries the
        // edited text.
        AlbumRepository.getInstance().updatePhoto(callBack,FamilyPhotoAlbumPhotoSlide.albumModel.getData().get(position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(),false))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.family_photo_album_photo_edit);
        // Read before setView and image loading, since each model lookup below depends on it.
        position = getIntent().getIntExtra("startPosition",-1);
        setView();
        // Runs after setView because the helper needs the root layout, edit field and emoji button
        // already found.
        new EmojiKeyboardHelper(this,rootLayout,descriptionEdit,emojiButton).init();
        WaCareCore.loadImageWithGlide(this, FamilyPhotoAlbumPhotoSlide.albumModel.getData().get(position).getUri(), photoImage,null);
        descriptionEdit.setText(FamilyPhotoAlbumPhotoSlide.albumModel.getData().get(position).getDescription());
        photoImage.setAdjustViewBounds(true);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the typed text with the stored description. If they are equal, nothing
                // is sent and the screen closes without a result, so the caller sees
                // RESULT_CANCELED.
                if(!descriptionEdit.getText().toString().equals(FamilyPhotoAlbumPhotoSlide.albumModel.getData().get(position).getDescription())) {
                    previousDescription = FamilyPhotoAlbumPhotoSlide.albumModel.getData().get(position).getDescription();
                    // Appending "" converts the Editable to a String before it is stored.
                    FamilyPhotoAlbumPhotoSlide.albumModel.getData().get(position).setDescription(descriptionEdit.getText() + "");
                    updateAlbumPhoto();
                }
                else
                    finish();
            }
        });
    }


    private void setView(){
        backImage = findViewById(R.id.familyPhotoAlbumEditBack);
        photoImage = findViewById(R.id.editAlbumImageView);
        titleLayout = findViewById(R.id.familyPhotoAlbumEditTitleLayout);
        photoLayout = findViewById(R.id.familyPhotoAlbumEditLayout1);
        bottomLayout = findViewById(R.id.familyPhotoAlbumEditLayout2);
        descriptionEdit = findViewById(R.id.detailedHealthRecord);
        rootLayout = findViewById(R.id.root_view);
        emojiButton =findViewById(R.id.iv_photoEditEmoji);
        saveText = findViewById(R.id.familyPhotoAlbumPhotoEditSaveTextView);
        titleLayout.getLayoutParams().height = (WaCareMainActivity.screenHeight * 3)/40; //條狀框標頭
        // Heights are fractions of the screen height, using integer division. For 1600 px: photo
        // spacer 20, bottom bar 200, edit field 1600*538/800 = 1076, emoji button 120.
        photoLayout.getLayoutParams().height = WaCareMainActivity.screenHeight / 80 ;
        bottomLayout.getLayoutParams().height = WaCareMainActivity.screenHeight/8 ;
        descriptionEdit.getLayoutParams().height = (WaCareMainActivity.screenHeight * 538)/800 ;
        emojiButton.getLayoutParams().height = (WaCareMainActivity.screenHeight * 3)/40 ;
    }
}
