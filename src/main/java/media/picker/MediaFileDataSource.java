package media.picker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.ContentResolverCompat;

import app.filepath.FilePathUtils;

import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import com.selvedex.wacare.FilePicker.config.Configurations;
import com.selvedex.wacare.FilePicker.model.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages media rows from MediaStore by offset, newest first, using a selection built once in the
 * constructor.
 */
public class MediaFileDataSource extends PositionalDataSource<MediaFile> {
    private ContentResolver resolver;
    private Configurations config;
    private Uri uri;
    private String sortOrder;
    private String selection;
    private String[] selectionArgs;
    private String[] projection;
    private int pageSize;

    private MediaFileDataSource(ContentResolver resolver,
                                Uri collection, Configurations c, Long bucketId, int pageSize) {
        this.resolver = resolver;
        config = c;
        uri = collection;
        this.pageSize = pageSize;

        StringBuilder selection = new StringBuilder(100);
        List<String> selectionArgsList = new ArrayList<>();
        String bucketFilterString;
        // The root path gets a trailing separator so the prefix match stays inside that folder.
        // For example, "/sdcard/DCIM" becomes "/sdcard/DCIM/%" and does not match "/sdcard/DCIMX".
        if ((bucketFilterString = c.getRootPath()) != null) {
            String value;
            selection.append("_data").append(" LIKE ? and ");
            value = bucketFilterString.endsWith(File.separator)
                    ? bucketFilterString
                    : bucketFilterString + File.separator;
            selectionArgsList.add(value + "%");
        }

        if (bucketId != null) {
            if (selection.length() != 0)
                selection.append(" and ");
            // The bucket id is a Long, so inlining it puts only digits in the SQL.
            selection.append("bucket_id").append("=").append(bucketId).append(" and ");
        }
        if (needsMediaType(c)) {
            selection.append("(");
            if (c.isShowImages()) {
                // A trailing '(' means this is the first alternative, so " or " is added only
                // between alternatives. Showing images and videos yields "(media_type = 1 or
                // media_type = 3) and ".
                if (selection.charAt(selection.length() - 1) != '(')
                    selection.append(" or ");
                selection.append("media_type").append(" = ").append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            }
            if (c.isShowVideos()) {
                if (selection.charAt(selection.length() - 1) != '(')
                    selection.append(" or ");
                selection.append("media_type").append(" = ").append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            }
            if (c.isShowAudios()) {
                if (selection.charAt(selection.length() - 1) != '(')
                    selection.append(" or ");
                selection.append("media_type").append(" = ").append(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
            }
            if (c.isShowFiles()) {
                if (selection.charAt(selection.length() - 1) != '(')
                    selection.append(" or ");
                String[] suffixes = c.getSuffixes();
                if (suffixes != null && suffixes.length > 0) {
                    appendDisplayNameFilter(selection, selectionArgsList, suffixes);
                } else {
                    appendOtherMimeFilter(selection);
                }
            }
            selection.append(") and ");
        }
        if (c.isSkipZeroSizeFiles()) {
            selection.append(MediaStore.MediaColumns.SIZE).append(" > 0 ");
        }

        // The extra columns follow the same version and type rules used to build the selection.
        List<String> col = new ArrayList<>(MediaFileUtils.PROJECTION);
        if (needsMediaType(c)) {
            col.add(MediaStore.Files.FileColumns.MEDIA_TYPE);
        }
        if (needsAlbumId(c)) {
            col.add("album_id");
        }
        // 排除隱藏的bucket路径
        List<String> skipPaths = queryBucketPaths(resolver, c);
        int size = skipPaths.size();
        // Each hidden folder adds its own NOT LIKE prefix clause, and all are ANDed, so a row is
        // kept only if it lies under none of them.
        if (size > 0) {
            selection.append(" and(");
            selection.append("_data").append(" NOT LIKE ? ");
            selectionArgsList.add(skipPaths.get(0) + "%");
            for (int i = 1; i < size; i++) {
                selection.append(" and ");
                selection.append("_data").append(" NOT LIKE ? ");
                selectionArgsList.add(skipPaths.get(i) + "%");
            }
            selection.append(")");
        }

        this.projection = col.toArray(new String[]{});
        this.sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
        this.selection = selection.toString();
        this.selectionArgs = selectionArgsList.toArray(new String[]{});
    }

    /**
     * Collects parent folders that should be hidden, one entry per top-level hidden folder.
     */
    private static List<String> queryBucketPaths(ContentResolver r, Configurations c) {
        String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};
        // Below Q, the text closes the resolver's wrapping parenthesis and adds GROUP BY, giving
        // one row per bucket. From Q on, the plain filter is used and every row comes back.
        String selection = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? MediaStore.Files.FileColumns.BUCKET_ID + " IS NOT NULL" + ") GROUP BY (" + MediaStore.Files.FileColumns.BUCKET_ID
                : MediaStore.Files.FileColumns.BUCKET_ID + " IS NOT NULL";
        // Ascending path order puts parents before their children, so startsWithAny can skip
        // folders nested in one already listed.
        Cursor cursor = ContentResolverCompat.query(r, MediaStore.Files.getContentUri("external"), projection, selection, null, MediaStore.Files.FileColumns.DATA + " ASC", null);
        List<String> parentPaths = new ArrayList<>();
        if (cursor == null) {
            return parentPaths;
        }
        int dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
        try {
            if (!cursor.moveToFirst()) {
                return parentPaths;
            }
            do {
                String path = cursor.getString(dataColumn);
                String parentPath = FilePathUtils.getParentPath(path);
                if (!startsWithAny(parentPath, parentPaths) && FilePathUtils.shouldHide(path, c)) {
                    parentPaths.add(parentPath);
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return parentPaths;
    }

    private List<MediaFile> loadPage(int position, int size) {
        // the initial load always starts at the top
        if (size == pageSize) {
            position = 0;
        }

        Cursor cursor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Bundle queryArgs = new Bundle();
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, size);
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, position);
            queryArgs.putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    new String[]{MediaStore.Files.FileColumns.DATE_ADDED + " DESC"});

            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                    "_size > ? AND (mime_type = ? OR mime_type = ?  OR mime_type = ?)");
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{"0", "image/jpeg", "image/png", "image/jpg"});
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, queryArgs, null);
        } else {
            cursor = ContentResolverCompat.query(
                    resolver,
                    uri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder + " LIMIT " + size + " OFFSET " + position, null);
        }
        return MediaFileUtils.asMediaFiles(cursor, config);
    }

    /**
     * Below Q, album_id is always added; from Q on, only when audio is the sole type shown.
     */
    private static boolean needsAlbumId(Configurations c) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || (c.isShowAudios() && !c.isShowFiles() && !c.isShowImages() && !c.isShowVideos());
    }

    /**
     * Below Q, media_type is always used; from Q on, only when audio is off and some other type is
     * on.
     */
    private static boolean needsMediaType(Configurations c) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || (!c.isShowAudios() && (c.isShowFiles() || c.isShowImages() || c.isShowVideos()));
    }

    private static boolean startsWithAny(String str, List<String> prefixes) {
        for (String prefix : prefixes) {
            if (str.startsWith(prefix)) return true;
        }
        return false;
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<MediaFile> callback) {
        // The reported position is 0, which matches loadPage resetting a full first page to the
        // top.
        callback.onResult(loadPage(params.requestedStartPosition, params.requestedLoadSize), 0);
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<MediaFile> callback) {
        callback.onResult(loadPage(params.startPosition, params.loadSize));
    }

    /**
     * Matches non-media rows: media type none or above video, excluding folders and image, video
     * and audio MIME types.
     */
    static void appendOtherMimeFilter(StringBuilder sb) {
        sb.append("(");
        sb.append("(");
        sb.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append(" = ").append(MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
        sb.append(" or ");
        sb.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append(" > ").append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        sb.append(")");
        sb.append("and ");
        sb.append(MediaStore.Files.FileColumns.MIME_TYPE).append(" <> 'resource/folder'");
        sb.append(" and ");
        sb.append(MediaStore.Files.FileColumns.MIME_TYPE).append(" NOT LIKE 'image/%'");
        sb.append(" and ");
        sb.append(MediaStore.Files.FileColumns.MIME_TYPE).append(" NOT LIKE 'video/%'");
        sb.append(" and ");
        sb.append(MediaStore.Files.FileColumns.MIME_TYPE).append(" NOT LIKE 'audio/%'");
        sb.append(")");
    }

    /**
     * Dots are stripped, so ".pdf" and "pdf" both give "%.pdf". Entries after the first are
     * rewritten in the caller's array.
     */
    static void appendDisplayNameFilter(StringBuilder sb, List<String> selectionArgsList, String[] suffixes) {
        sb.append("(");
        sb.append(MediaStore.Files.FileColumns.DISPLAY_NAME).append(" LIKE ?");
        selectionArgsList.add("%." + suffixes[0].replace(".", ""));
        for (int i = 1, length = suffixes.length; i < length; i++) {
            sb.append(" or ");
            sb.append(MediaStore.Files.FileColumns.DISPLAY_NAME).append(" LIKE ?");
            suffixes[i] = suffixes[i].replace(".", "");
            selectionArgsList.add("%." + suffixes[i]);
        }
        sb.append(")");
    }

    public static class MediaFileDataSourceFactory extends DataSource.Factory<Integer, MediaFile> {
        private ContentResolver resolver;
        private Uri uri;
        private Configurations config;
        private Long bucketId;
        private int pageSize;

        MediaFileDataSourceFactory(ContentResolver resolver, Configurations config, Long bucketId, int pageSize) {
            this.resolver = resolver;
            this.config = config;
            this.bucketId = bucketId;
            this.pageSize = pageSize;
            uri = MediaFileUtils.getContentUri(config);
        }

        @Override
        public DataSource<Integer, MediaFile> create() {
            return new MediaFileDataSource(resolver, uri, config, bucketId, pageSize);
        }

        public Uri getUri() {
            return uri;
        }
    }
}
