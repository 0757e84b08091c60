/*
 * Lets the user set a group photo, either by taking a picture or by picking one from the device,
 * through a two-item menu that opens when the photo view is tapped. Each menu choice first checks
 * the camera and storage permissions. If any is missing, it requests all of them with code 200
 * (camera) or 201 (gallery), and onRequestPermissionsResult rechecks and resumes the same action.
 * The camera writes to a temp file through a FileProvider Uri and returns under code 100; the
 * picker returns under code 102, where each chosen Uri is resolved to a path and shown.
 * currentPhotoPath is shared by both paths.
 */
package com.selvedex.wacare.Family;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.selvedex.wacare.BoomMenu.BoomMenuButton;
import com.selvedex.wacare.BoomMenu.BoomMenuClickListener;
import com.selvedex.wacare.BoomMenu.BoomPieceFactory;
import com.selvedex.wacare.BoomMenu.ButtonPlaceEnum;
import com.selvedex.wacare.BoomMenu.PiecePlaceEnum;
import com.selvedex.wacare.CommonUtility.UriPathResolver;
import com.selvedex.wacare.Family.Model.GroupChatRoomMessageItem;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import filepicker.FilePickerLauncher;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateGroupActivity extends AppCompatActivity {
    private ImageView backView;
    private ImageView editPhotoView;
    private BoomMenuButton editPhotoMenu;
    private WaCareCore appCore;
    /**
     * Both must be granted before either menu action runs; the whole array is requested at once
     * and rechecked in onRequestPermissionsResult.
     */
    private String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Index i gives the icon of menu piece i: 0 is the camera item and 1 the album item, matching
     * the cases of the click listener's switch.
     */
    private int[] menuIconIds = new int[]{
            R.drawable.camera,
            R.drawable.album
    };
    /**
     * Filled from string resources in onCreate; the length 2 matches the two pieces the loop
     * builds.
     */
    private String[] menuLabels = new String[2];
    private int[] menuLabelResIds = new int[2];
    /**
     * Set by createImageFile to the temp file path before the camera starts, and overwritten by
     * each path resolved from a picker result.
     */
    private String currentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();

        SharedPreferences nAppSharedPreferences = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(),
                Context.MODE_PRIVATE);
        boolean screenshotState = nAppSharedPreferences.getBoolean(
                appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);

        if (screenshotState) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.create_group);

        // 設定選單的文字內容
        menuLabels[0] = getString(R.string.createGroupActivity_textview_camera);
        menuLabels[1] = getString(R.string.createGroupActivity_textview_uploadPhoto);
        // Each piece gets both the resolved text and its resource id, passed to the builder as
        // normalText and normalTextRes.
        menuLabelResIds[0] = R.string.createGroupActivity_textview_camera;
        menuLabelResIds[1] = R.string.createGroupActivity_textview_uploadPhoto;

        backView = findViewById(R.id.createGroupBack);
        editPhotoView = findViewById(R.id.editGroupPhoto);
        editPhotoMenu = findViewById(R.id.editGroupPhotoBt);
        // DOT_2_1 yields the piece count the loop below iterates over, and that count must not
        // exceed the two-element icon and label arrays it indexes.
        editPhotoMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_2_1);
        editPhotoMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_2_1);

        // The radius is half of 9/32 of the screen height, using integer division: a height of
        // 1920 gives 1920*9/32 = 540, then 270.
        editPhotoMenu.setButtonRadius((WaCareMainActivity.screenHeight * 9 / 32) / 2);
        editPhotoMenu.setNormalColor(Color.parseColor("#ffffff"));
        editPhotoMenu.setHighlightedColor(Color.parseColor("#ffffff"));

        // Each pass adds a builder first, so getBuilder(i) always refers to the one just added.
        for (int i = 0; i < editPhotoMenu.getPiecePlaceEnum().pieceNumber(); i++) {
            editPhotoMenu.addBuilder(BoomPieceFactory.newBuilder());
            editPhotoMenu.getBuilder(i).normalImageRes(menuIconIds[i]);
            editPhotoMenu.getBuilder(i).highlightedImageRes(menuIconIds[i]);
            editPhotoMenu.getBuilder(i).normalText = menuLabels[i];
            editPhotoMenu.getBuilder(i).normalTextRes = menuLabelResIds[i];
            editPhotoMenu.getBuilder(i).imagePadding(new Rect(0, 0, 0, 30));
            editPhotoMenu.getBuilder(i).normalTextColor(Color.RED);
            editPhotoMenu.getBuilder(i).highlightedTextColor(Color.RED);

            editPhotoMenu.getBuilder(i).listener(new BoomMenuClickListener() {
                @Override
                public void onMenuItemSelected(int index) {
                    // index is the selected piece: 0 for the camera, 1 for the gallery.
                    switch (index) {
                        case 0:
                            // The check stops at the first missing permission and requests the
                            // whole array; the action then continues only from
                            // onRequestPermissionsResult.
                            boolean permissionStatus = true;
                            for (String requiredPermission : requiredPermissions) {
                                if (ContextCompat.checkSelfPermission(CreateGroupActivity.this, requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                                    permissionStatus = false;
                                    // Code 200 marks a camera request, so the permission callback
                                    // knows to call openCamera.
                                    ActivityCompat.requestPermissions(CreateGroupActivity.this, requiredPermissions, 200);
                                    break;
                                }
                            }
                            if (permissionStatus) {
                                openCamera();
                            }
                            break;
                        case 1:
                            permissionStatus = true;
                            for (String requiredPermission : requiredPermissions) {
                                if (ContextCompat.checkSelfPermission(CreateGroupActivity.this, requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                                    permissionStatus = false;
                                    // Code 201 marks a gallery request, so the permission callback
                                    // calls openGalleryPicker.
                                    ActivityCompat.requestPermissions(CreateGroupActivity.this, requiredPermissions, 201);
                                    break;
                                }
                            }
                            if (permissionStatus) {
                                openGalleryPicker();
                            }
                            break;
                    }
                }
            });

        }

        editPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the photo only opens the menu; the work happens in the piece listeners
                // set above.
                editPhotoMenu.openMenu();

            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Re-reads the actual grant state of every permission instead of using grantResults, so a
        // partial grant blocks both actions.
        boolean permissionStatus = true;
        for (String requiredPermission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                permissionStatus = false;
                break;
            }
        }

        // The request code selects which action resumes; any other code is ignored.
        switch (requestCode) {
            case 200:
                if (permissionStatus) {
                    openCamera();
                }
                break;
            case 201:
                if (permissionStatus) {
                    openGalleryPicker();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GroupChatRoomMessageItem chatRoomMessageItem = new GroupChatRoomMessageItem();

        // Cancelled or failed results skip both branches.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 100 is the one openCamera passes to startActivityForResult.
                case 100:
                    onPhotoCaptured();
                    break;
                // Code 102 is the one openGalleryPicker passes to the file picker.
                case 102:
                    if (data != null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        ArrayList<Parcelable> list = null;
                        // The picked items arrive under the "MEDIA_FILES" extra and are read again
                        // below as a Uri list.
                        list = data.getParcelableArrayListExtra(
                                "MEDIA_FILES");
                        if (list != null) {
                            List<Uri> uriList = data.getParcelableArrayListExtra("MEDIA_FILES");
                            UriPathResolver pathResolver = new UriPathResolver();
                            for (int i = 0; i < uriList.size(); i++) {
                                // Each picked Uri becomes one resolved path followed by a newline,
                                // and the picked photo is kept and shown as the group photo.
                                currentPhotoPath = UriPathResolver.getFilePath(this, uriList.get(i));
                                stringBuffer.append(currentPhotoPath + "\n");
                                // When several Uris come back, each replaces the image in turn, so
                                // the last one stays shown and its path stays in currentPhotoPath.
                                editPhotoView.setImageURI(uriList.get(i));
                            }
                        }
                    }
                    break;
            }
        }
    }


    private void openCamera() {
        // The camera app is told through EXTRA_OUTPUT where to write the full-size picture.
        Intent taskPictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 確定Intent不為空再呼叫拍照功能
        if (taskPictureIntent.resolveActivity(getPackageManager()) != null) {
            // 設定拍照相片儲存暫存檔路徑
            File photoFile = null;
            // An IOException leaves photoFile null, so no camera is started.
            try {
                photoFile = createImageFile();
            } catch (IOException e) {

            }
            // 確定暫存檔路徑不為空再呼叫拍照功能
            if (photoFile != null) {
                // The authority is the package name plus ".fileprovider" and has to match a
                // FileProvider declared for the app; the content Uri lets the camera app write
                // into this app's private directory.
                Uri photoUri = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider", photoFile);
                // 設定拍照結果的Uri
                taskPictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The result comes back to onActivityResult under code 100.
                startActivityForResult(taskPictureIntent, 100);
            }
        }
    }

    private void openGalleryPicker() {
        // The request code 102 routes the picker's result to the matching branch of
        // onActivityResult.
        FilePickerLauncher.launchFilePicker(
                this, 1, 102, false);
    }

    private File createImageFile() throws IOException {
        // The name carries a timestamp down to the second; createTempFile adds its own random
        // part, so two calls in the same second still produce distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // An app-specific external pictures directory; files there belong to this app and need no
        // permission for it to write.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("createImageFile: ").append(storageDir.toString());
        // 創建暫存檔
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        // 存寄暫存檔地址
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void onPhotoCaptured() {

    }

}
