package media.picker;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.selvedex.wacare.FilePicker.config.Configurations;
import com.selvedex.wacare.FilePicker.model.MediaFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads MediaFile entries from media store cursors and document uris.
 */
public class MediaFileUtils {
    public static final List<String> PROJECTION = Arrays.asList(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION);

    /**
     * The collection the picker queries: the images, videos or audio table when that is the only
     * kind shown, else the whole files table.
     */
    public static Uri getContentUri(Configurations config) {
        boolean others = config.isShowFiles();
        if (config.isShowImages() && !config.isShowVideos() && !config.isShowAudios() && !others) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        if (config.isShowVideos() && !config.isShowImages() && !config.isShowAudios() && !others) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        if (config.isShowAudios() && !config.isShowImages() && !config.isShowVideos() && !others) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Files.getContentUri("external");
    }

    /**
     * Every row of the cursor, which is closed afterwards. A null cursor gives an empty list.
     */
    public static List<MediaFile> asMediaFiles(Cursor cursor, Configurations config) {
        List<MediaFile> mediaFiles = new ArrayList<>();
        if (cursor == null) {
            return mediaFiles;
        }
        try {
            while (cursor.moveToNext()) {
                mediaFiles.add(asMediaFile(cursor, config));
            }
        } finally {
            cursor.close();
        }
        return mediaFiles;
    }

    private static MediaFile asMediaFile(Cursor cursor, Configurations config) {
        MediaFile mediaFile = new MediaFile();
        mediaFile.setId(getLong(cursor, MediaStore.Files.FileColumns._ID));
        mediaFile.setPath(getString(cursor, MediaStore.Files.FileColumns.DATA));
        mediaFile.setName(getString(cursor, MediaStore.Files.FileColumns.DISPLAY_NAME));
        mediaFile.setSize(getLong(cursor, MediaStore.Files.FileColumns.SIZE));
        mediaFile.setDateAdded(getLong(cursor, MediaStore.Files.FileColumns.DATE_ADDED));
        mediaFile.setMimeType(getString(cursor, MediaStore.Files.FileColumns.MIME_TYPE));
        mediaFile.setBucketId(getString(cursor, MediaStore.MediaColumns.BUCKET_ID));
        mediaFile.setBucketName(getString(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
        mediaFile.setWidth(getLong(cursor, MediaStore.MediaColumns.WIDTH));
        mediaFile.setHeight(getLong(cursor, MediaStore.MediaColumns.HEIGHT));
        mediaFile.setDuration(getLong(cursor, MediaStore.MediaColumns.DURATION));
        mediaFile.setMediaType(mediaTypeOf(cursor, mediaFile.getMimeType()));
        mediaFile.setUri(contentUriOf(mediaFile.getMediaType(), mediaFile.getId(), config));
        if (mediaFile.getMediaType() == MediaFile.TYPE_IMAGE || mediaFile.getMediaType() == MediaFile.TYPE_VIDEO) {
            mediaFile.setThumbnail(mediaFile.getUri());
        }
        return mediaFile;
    }

    /**
     * A file picked through the system document picker: its name and size come from the
     * provider, its type from the resolver or the name's extension.
     */
    public static MediaFile fromUri(ContentResolver resolver, Uri uri, Configurations config) {
        MediaFile mediaFile = new MediaFile();
        mediaFile.setUri(uri);
        mediaFile.setPath(uri.toString());
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                mediaFile.setName(getString(cursor, OpenableColumns.DISPLAY_NAME));
                mediaFile.setSize(getLong(cursor, OpenableColumns.SIZE));
            }
        }
        String mimeType = resolver.getType(uri);
        if (mimeType == null && mediaFile.getName() != null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(mediaFile.getName());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        mediaFile.setMimeType(mimeType);
        mediaFile.setMediaType(mediaTypeOfMime(mimeType));
        return mediaFile;
    }

    private static int mediaTypeOf(Cursor cursor, String mimeType) {
        int index = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
        if (index >= 0 && !cursor.isNull(index)) {
            switch (cursor.getInt(index)) {
                case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                    return MediaFile.TYPE_IMAGE;
                case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                    return MediaFile.TYPE_VIDEO;
                case MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO:
                    return MediaFile.TYPE_AUDIO;
                default:
                    return MediaFile.TYPE_FILE;
            }
        }
        return mediaTypeOfMime(mimeType);
    }

    private static int mediaTypeOfMime(String mimeType) {
        if (mimeType == null) return MediaFile.TYPE_FILE;
        if (mimeType.startsWith("image/")) return MediaFile.TYPE_IMAGE;
        if (mimeType.startsWith("video/")) return MediaFile.TYPE_VIDEO;
        if (mimeType.startsWith("audio/")) return MediaFile.TYPE_AUDIO;
        return MediaFile.TYPE_FILE;
    }

    private static Uri contentUriOf(int mediaType, long id, Configurations config) {
        Uri collection;
        switch (mediaType) {
            case MediaFile.TYPE_IMAGE:
                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case MediaFile.TYPE_VIDEO:
                collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case MediaFile.TYPE_AUDIO:
                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                collection = getContentUri(config);
                break;
        }
        return ContentUris.withAppendedId(collection, id);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 && !cursor.isNull(index) ? cursor.getLong(index) : 0;
    }
}
