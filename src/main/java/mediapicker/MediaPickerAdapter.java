package mediapicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvedex.wacare.FilePicker.model.MediaFile;
import com.selvedex.wacare.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The picker's grid: optional photo and video capture tiles first, then the media files, each a
 * square thumbnail with a selection check box.
 */
public class MediaPickerAdapter extends SelectableAdapter<MediaPickerAdapter.MediaAdapterItem> {
    private static final int TYPE_CAMERA_IMAGE = 1;
    private static final int TYPE_CAMERA_VIDEO = 2;
    private static final int TYPE_MEDIA = 3;
    private static final int REQUEST_CAPTURE = 1;

    public interface PickerCallback {
        void onPreviewClosed();

        void onCameraOpened();

        void onFolderChanged();

        /**
         * Returns true when the camera may be opened now; otherwise the permission is being asked
         * for and openCamera follows once it is granted.
         */
        boolean onCameraPermissionRequest(boolean video);
    }

    public class MediaAdapterItem extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final CheckBox checkBox;
        MediaFile mediaFile;

        MediaAdapterItem(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.file_thumbnail);
            checkBox = itemView.findViewById(R.id.file_checkbox);
        }

        public MediaFile getMediaFile() {
            return mediaFile;
        }
    }

    private final Activity activity;
    private final int imageSize;
    private final boolean imageCapture;
    private final boolean videoCapture;
    private boolean checkboxVisible = true;
    private PickerCallback pickerCallback;
    private String capturedFilePath;
    private Uri capturedFileUri;

    public MediaPickerAdapter(Activity activity, int imageSize, boolean imageCapture, boolean videoCapture) {
        this.activity = activity;
        this.imageSize = imageSize;
        this.imageCapture = imageCapture;
        this.videoCapture = videoCapture;
    }

    public void setCheckboxVisible(boolean checkboxVisible) {
        this.checkboxVisible = checkboxVisible;
    }

    public void setPickerCallback(PickerCallback pickerCallback) {
        this.pickerCallback = pickerCallback;
    }

    private int cameraCount() {
        return (imageCapture ? 1 : 0) + (videoCapture ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + cameraCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < cameraCount()) {
            return imageCapture && position == 0 ? TYPE_CAMERA_IMAGE : TYPE_CAMERA_VIDEO;
        }
        return TYPE_MEDIA;
    }

    @NonNull
    @Override
    public MediaAdapterItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filepicker_media_item, parent, false);
        view.getLayoutParams().width = imageSize;
        view.getLayoutParams().height = imageSize;
        return new MediaAdapterItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaAdapterItem holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != TYPE_MEDIA) {
            boolean video = viewType == TYPE_CAMERA_VIDEO;
            holder.mediaFile = null;
            holder.checkBox.setVisibility(View.GONE);
            Glide.with(activity).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(video ? R.drawable.ic_filepicker_video : R.drawable.ic_filepicker_camera);
            holder.itemView.setOnClickListener(v -> {
                if (pickerCallback == null || pickerCallback.onCameraPermissionRequest(video)) {
                    openCamera(video);
                }
            });
            return;
        }
        MediaFile mediaFile = getItem(position - cameraCount());
        holder.mediaFile = mediaFile;
        if (mediaFile == null) {
            holder.thumbnail.setImageDrawable(null);
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        Uri image = mediaFile.getThumbnail() != null ? mediaFile.getThumbnail() : mediaFile.getUri();
        Glide.with(activity).load(image).centerCrop().into(holder.thumbnail);
        holder.checkBox.setVisibility(checkboxVisible ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(isSelected(mediaFile));
        holder.itemView.setOnClickListener(v -> holder.checkBox.setChecked(toggleSelection(holder, mediaFile)));
        holder.checkBox.setOnClickListener(v -> holder.checkBox.setChecked(toggleSelection(holder, mediaFile)));
    }

    /**
     * The uris of the selected files, in the order they were picked.
     */
    public ArrayList<Uri> getResultFiles() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaFile mediaFile : getSelectedItems()) {
            uris.add(mediaFile.getUri());
        }
        return uris;
    }

    /**
     * Starts the camera app writing to a new media store entry; the activity gets the result
     * under request code 1 and keeps or deletes the entry.
     */
    public void openCamera(boolean video) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String directory = video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        String fileName = (video ? "VID_" : "IMG_") + stamp + (video ? ".mp4" : ".jpg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        capturedFileUri = activity.getContentResolver().insert(collection, values);
        capturedFilePath = new File(Environment.getExternalStoragePublicDirectory(directory), fileName).getAbsolutePath();
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedFileUri);
        try {
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            if (capturedFileUri != null) {
                activity.getContentResolver().delete(capturedFileUri, null, null);
            }
            capturedFileUri = null;
            capturedFilePath = null;
            return;
        }
        if (pickerCallback != null) {
            pickerCallback.onCameraOpened();
        }
    }

    public String getCapturedFilePath() {
        return capturedFilePath;
    }

    public void setCapturedFilePath(String capturedFilePath) {
        this.capturedFilePath = capturedFilePath;
    }

    public Uri getCapturedFileUri() {
        return capturedFileUri;
    }

    public void setCapturedFileUri(Uri capturedFileUri) {
        this.capturedFileUri = capturedFileUri;
    }
}
