/*
 * Lets the user pick media and returns the choices in the "MEDIA_FILES" extra. On Android Q and
 * later, when only files are requested, it hands off to the system document picker (request code
 * 4) and converts the returned uris. Otherwise it shows a paged grid backed by MediaPickerAdapter
 * and MediaFileViewModel, which loads once the read permission (code 1) is granted. Camera
 * permissions use codes 2 (photo) and 3 (video), and an activity result with code 1 is treated as
 * a capture. Settings come from the "CONFIGS" extra with a default fallback, and the capture path,
 * uri and selection survive recreation.
 */
package com.selvedex.wacare.FilePicker.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedList;

import app.decor.GridSpacingItemDecoration;

import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.FilePicker.config.Configurations;
import com.selvedex.wacare.FilePicker.model.MediaFile;
import com.selvedex.wacare.R;

import mediapicker.MediaPickerAdapter;
import mediapicker.SelectableAdapter;

import media.picker.MediaFileUtils;
import media.picker.MediaFileViewModel;

import java.util.ArrayList;

/**
 * Activity that lets you select media files.
 */
@SuppressLint("StringFormatMatches")
public class FilePickerActivity extends AppCompatActivity implements SelectableAdapter.ItemSelectionListener<MediaPickerAdapter.MediaAdapterItem>, MediaPickerAdapter.PickerCallback{
    private MediaPickerAdapter adapter;
    private MediaFileViewModel viewModel;
    private Configurations config;
    private int maxCount;
    private TextView titleText, sendButton;
    private AppCompatImageView backButton;
    /**
     * Stays null unless the "DIR_ID" extra is given; a null value also allows the capture tiles.
     */
    private Long dirId = null;

    /**
     * Returns the adapter's result files with RESULT_OK. It is wired through
     * ClickGuard.preventRepeatedClick in onCreate.
     */
    private void onSendClicked(View view) {
        Intent intent = new Intent();
        intent.putExtra("MEDIA_FILES", adapter.getResultFiles());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void observeMediaFiles() {
        // The content resolver, config, dirId and 45 go to the factory. ViewModelProvider keeps
        // one instance for this activity across configuration changes, and this must run after
        // onCreate has built the adapter.
        MediaFileViewModel.MediaFileViewModelFactory viewModelFactory = new MediaFileViewModel.MediaFileViewModelFactory(getContentResolver(), config, dirId, 45);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MediaFileViewModel.class);

        viewModel.pagedList.observe(this, new Observer<PagedList<MediaFile>>() {
            @Override
            public void onChanged(PagedList<MediaFile> resource) {
                // Each new paged list replaces the adapter's data.
                adapter.submitList(resource);
            }
        });
    }

    /**
     * Start activity using document picker.
     *
     * @return Whether in use or not.
     */
    private boolean useDocumentPicker() {
        // True only on Q and later with files shown and no images, videos or audios; if any media
        // type is shown, the in-app grid is used.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && config.isShowFiles() && !config.isShowImages()
                && !config.isShowVideos() && !config.isShowAudios();
    }

    @Override
    public void onPreviewClosed() {
        // Nothing to do.
    }

    @Override
    public void onCameraOpened() {
        // Nothing to do.
    }

    @Override
    public void onFolderChanged() {
        // Nothing to do.
    }

    @Override
    public void onMediaSelected(MediaPickerAdapter.MediaAdapterItem item, int selectedCnt) {
        // Send is enabled only while at least one item is selected; the count comes from the
        // adapter, not from selectedCnt.
        sendButton.setEnabled(adapter.getSelectedCount() > 0);
    }

    @Override
    public void onMediaDeselected(MediaPickerAdapter.MediaAdapterItem item, int selectedCnt) {
        sendButton.setEnabled(adapter.getSelectedCount() > 0);
    }

    @Override
    public boolean onCameraPermissionRequest(boolean video) {
        // Both camera and storage-write permissions are needed. Code 3 for video and 2 for photo
        // let onRequestPermissionsResult open the matching camera mode.
        return checkPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                video ? 3 : 2);
    }

    /**
     * Returns true only if every permission is already granted, which also holds for an empty
     * array. Otherwise it returns false after asking for all of them (when config allows checking
     * and the device is on M or later) or after finishing the activity. A false result means the
     * caller continues in onRequestPermissionsResult.
     */
    public boolean checkPermissions(String[] permissions, int requestCode) {
        boolean checkResult = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                checkResult = false;
                break;
            }
        }

        if (!checkResult) {
            if (config.isCheckPermission()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, requestCode);
                }
            } else {
                finish();
            }
        }

        return checkResult;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the captured file path is scanned into the media store so it appears in the
        // grid; on failure the captured file's uri is deleted from the content resolver.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Notify system gallery to add image.
                MediaScannerConnection.scanFile(
                        this,
                        new String[]{adapter.getCapturedFilePath()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                // Scan callbacks do not arrive on the main thread, so invalidate,
                                // which reloads the paged list, is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewModel.invalidate();
                                    }
                                });
                            }
                        });
            } else {
                // Remove if failed to take image.
                getContentResolver().delete(adapter.getCapturedFileUri(), null, null);
            }
        } else if (requestCode == 4) {
            ContentResolver contentResolver = getContentResolver();
            ArrayList<MediaFile> files = new ArrayList<>();

            // A cancelled pick arrives with null data and finishes without setting a result.
            if (data == null) {
                finish();
                return;
            }

            // A single pick comes back as getData; a multiple pick leaves it null and lists the
            // uris in ClipData.
            Uri singleFileUri = data.getData();
            if (singleFileUri == null) {
                // Multiple
                ClipData clipData = data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri fileUri = clipData.getItemAt(i).getUri();

                    // Each uri is turned into a MediaFile through MediaFileUtils using the current
                    // config.
                    MediaFile mediaFile = MediaFileUtils.fromUri(contentResolver, fileUri, config);

                    files.add(mediaFile);
                }
            } else {
                MediaFile mediaFile = MediaFileUtils.fromUri(contentResolver, singleFileUri, config);

                files.add(mediaFile);
            }

            // Callers read the picked files' uris, as the gallery's send button returns them.
            ArrayList<Uri> uris = new ArrayList<>();
            for (MediaFile file : files) uris.add(file.getUri());
            Intent intent = new Intent();
            intent.putExtra("MEDIA_FILES", uris);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the current selection under "MEDIA_FILES" but with RESULT_CANCELED; the
        // toolbar back button only finishes.
        Intent intent = new Intent();
        intent.putExtra("MEDIA_FILES", adapter.getSelectedItems());
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = getIntent().getParcelableExtra("CONFIGS");
        // Without the extra, a default Builder configuration is used.
        if (config == null) config = new Configurations.Builder().build();

        if (getIntent().hasExtra("DIR_ID")) {
            // The default 0 is never used because hasExtra is checked first.
            dirId = getIntent().getLongExtra("DIR_ID", 0);
        }

        // This branch sets no layout and creates no adapter, which is why onSaveInstanceState and
        // onRestoreInstanceState return early when it applies.
        if (useDocumentPicker()) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String[] extensions = config.getSuffixes();

            String[] mimeTypes = new String[extensions.length];
            for (int i = 0; i < extensions.length; ++i) {
                // Every dot is stripped before lookup, so ".pdf" becomes "pdf"; an unknown
                // extension gives a null entry.
                mimeTypes[i] = mimeTypeMap.getMimeTypeFromExtension(
                        extensions[i].replace(".", ""));
            }

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .setType("*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getMaxSelection() <= 1 ? false : true)
                    .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

            startActivityForResult(intent, 4);
        } else {
            setContentView(R.layout.filepicker_gallery);

            //toolbar
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.actionbar_title);
            getSupportActionBar().setElevation(0);

            backButton = (AppCompatImageView) getSupportActionBar().getCustomView().findViewById(R.id.actionBarTitleBack);
            backButton.setVisibility(View.VISIBLE);

            titleText = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.actionBarTitle);
            titleText.setText(getString(R.string.chatroomSendPhoto_textView_toolbarChoosePhoto));
            titleText.setVisibility(View.VISIBLE);

            sendButton = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.actionBarTitleTx1);
            sendButton.setText(getString(R.string.chatroomSendPhoto_textView_buttonSend));
            sendButton.setVisibility(View.VISIBLE);

            ClickGuard.preventRepeatedClick(sendButton, this::onSendClicked);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            int spanCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? config.getLandscapeSpanCount() : config.getPortraitSpanCount();
            int spacing = config.getImageSize();
            // With no configured image size, a tile is the shorter screen side divided by the
            // portrait span count; for example, 1080x2400 with 4 columns gives 270.
            if (spacing <= 0) {
                Point size = new Point();
                getWindowManager().getDefaultDisplay().getSize(size);
                spacing = Math.min(size.x, size.y) / config.getPortraitSpanCount();
            }
            boolean isSingleSelection = config.isSingleChoiceMode();

            // Capture tiles appear only when no dirId was given and the config enables them.
            adapter = new MediaPickerAdapter(this, spacing, dirId == null && config.isImageCaptureEnabled(), dirId == null && config.isVideoCaptureEnabled());
            adapter.setSelectionEnabled(true);
            adapter.setCheckboxVisible(config.isCheckboxVisible());
            adapter.setPickerCallback(this);
            adapter.setSingleChoiceMode(isSingleSelection);
            // Single choice mode caps the selection at 1 whatever maxSelection says.
            adapter.setMaxSelection(isSingleSelection ? 1 : config.getMaxSelection());
            adapter.setSelectedMediaFiles(config.getSelectedMediaFiles());
            adapter.setItemSelectionListener(this);

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.file_gallery);
            recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount) {
                @Override
                public boolean isAutoMeasureEnabled() {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.grid_spacing), spanCount));
            // With no item animator, items rebound after a selection change redraw without the
            // default change animation.
            recyclerView.setItemAnimator(null);
            recyclerView.setHasFixedSize(false);
            recyclerView.setItemViewCacheSize(20);

            // Check storage permission
            String permission = Build.VERSION.SDK_INT >= 33 ?
                    Manifest.permission.READ_MEDIA_IMAGES :
                    Manifest.permission.READ_EXTERNAL_STORAGE;

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(permission);
            if (Build.VERSION.SDK_INT >= 33 && config.isShowVideos()) permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            if (Build.VERSION.SDK_INT >= 33 && config.isShowAudios()) permissions.add(Manifest.permission.READ_MEDIA_AUDIO);

            // If permission is missing, checkPermissions has already asked, and loading resumes in
            // onRequestPermissionsResult with code 1.
            if (checkPermissions(permissions.toArray(new String[0]), 1)) {
                // Load file list if storage permission is already granted.
                observeMediaFiles();
            }

            maxCount = config.getMaxSelection();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result leaves the grid unloaded. Only the first entry is checked, which is
            // the image or storage permission, and a denial closes the picker.
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                observeMediaFiles();
            } else {
                finish();
            }
        } else if (requestCode == 2
                || requestCode == 3) {
            // A granted camera request opens video capture for code 3 and photo capture for code
            // 2; a denial does nothing.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                adapter.openCamera(requestCode == 3);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);

        if (useDocumentPicker()) {
            return;
        }

        // Restoring the captured path and uri lets a capture that was pending during recreation
        // still be scanned or deleted in onActivityResult.
        String path = state.getString("PATH");
        if (path != null) {
            adapter.setCapturedFilePath(path);
        }

        Uri photoUri = state.getParcelable("URI");
        if (photoUri != null) {
            adapter.setCapturedFileUri(photoUri);
        }

        ArrayList<MediaFile> selectedFiles = state.getParcelableArrayList(
                "SELECTED_MEDIA_FILES");

        if (selectedFiles != null) {
            adapter.setSelectedMediaFiles(selectedFiles);
            // Redraws all items so the restored selection shows.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (useDocumentPicker()) {
            return;
        }

        // These keys must match the ones read in onRestoreInstanceState.
        outState.putString("PATH", adapter.getCapturedFilePath());
        outState.putParcelable("URI", adapter.getCapturedFileUri());
        outState.putParcelableArrayList(
                "SELECTED_MEDIA_FILES", adapter.getSelectedItems());
    }
}
