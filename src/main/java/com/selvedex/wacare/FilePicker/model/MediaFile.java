package com.selvedex.wacare.FilePicker.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file of the device's media store, as listed and returned by the file picker.
 */
public class MediaFile implements Parcelable {
    public static final int TYPE_FILE = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    private long id;
    private String name;
    private String path;
    private long size;
    private long dateAdded;
    private String mimeType;
    private int mediaType;
    private long width;
    private long height;
    private long duration;
    private Uri uri;
    private Uri thumbnail;
    private String bucketId;
    private String bucketName;

    public MediaFile() {
    }

    protected MediaFile(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        dateAdded = in.readLong();
        mimeType = in.readString();
        mediaType = in.readInt();
        width = in.readLong();
        height = in.readLong();
        duration = in.readLong();
        uri = in.readParcelable(Uri.class.getClassLoader());
        thumbnail = in.readParcelable(Uri.class.getClassLoader());
        bucketId = in.readString();
        bucketName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(dateAdded);
        dest.writeString(mimeType);
        dest.writeInt(mediaType);
        dest.writeLong(width);
        dest.writeLong(height);
        dest.writeLong(duration);
        dest.writeParcelable(uri, flags);
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(bucketId);
        dest.writeString(bucketName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };

    /**
     * Two entries are the same file when they share the media store id and uri.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaFile)) return false;
        MediaFile other = (MediaFile) o;
        return id == other.id && (uri == null ? other.uri == null : uri.equals(other.uri));
    }

    @Override
    public int hashCode() {
        return 31 * Long.valueOf(id).hashCode() + (uri == null ? 0 : uri.hashCode());
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getDateAdded() { return dateAdded; }
    public void setDateAdded(long dateAdded) { this.dateAdded = dateAdded; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public long getWidth() { return width; }
    public void setWidth(long width) { this.width = width; }
    public long getHeight() { return height; }
    public void setHeight(long height) { this.height = height; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public Uri getUri() { return uri; }
    public void setUri(Uri uri) { this.uri = uri; }
    public Uri getThumbnail() { return thumbnail; }
    public void setThumbnail(Uri thumbnail) { this.thumbnail = thumbnail; }
    public String getBucketId() { return bucketId; }
    public void setBucketId(String bucketId) { this.bucketId = bucketId; }
    public String getBucketName() { return bucketName; }
    public void setBucketName(String bucketName) { this.bucketName = bucketName; }
}
