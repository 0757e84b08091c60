package com.selvedex.wacare.FilePicker.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvedex.wacare.FilePicker.model.MediaFile;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the file picker lists and how: media types, capture buttons, how many files may be chosen,
 * grid size and the folders and files to leave out. Built with Builder and passed as the
 * "CONFIGS" extra.
 */
public class Configurations implements Parcelable {
    public static final int PAGE_SIZE = 40;
    public static final int PREFETCH_DISTANCE = 10;

    private boolean imageCaptureEnabled = false;
    private boolean videoCaptureEnabled = false;
    private boolean showImages = true;
    private boolean showVideos = true;
    private boolean showAudios = false;
    private boolean showFiles = false;
    private boolean checkPermission = false;
    private boolean skipZeroSizeFiles = false;
    private boolean compressImage = false;
    private boolean checkboxVisible = true;
    private boolean multipleChoice = false;
    private boolean ignoreNoMedia = true;
    private boolean ignoreHiddenFiles = true;
    private int imageSize = -1;
    private int maxSelection = -1;
    private int landscapeSpanCount = 5;
    private int portraitSpanCount = 3;
    private String rootPath = null;
    private String title = null;
    private String[] suffixes = new String[]{"txt", "pdf", "html", "rtf", "csv", "xml",
            "zip", "tar", "gz", "rar", "7z", "torrent",
            "doc", "docx", "odt", "ott",
            "ppt", "pptx", "pps",
            "xls", "xlsx", "ods", "ots"};
    private String[] ignorePaths = new String[0];
    private ArrayList<MediaFile> selectedMediaFiles = new ArrayList<>();
    private transient List<Matcher> ignorePathMatchers;

    private Configurations() {
    }

    protected Configurations(Parcel in) {
        boolean[] flags = new boolean[13];
        in.readBooleanArray(flags);
        imageCaptureEnabled = flags[0];
        videoCaptureEnabled = flags[1];
        showImages = flags[2];
        showVideos = flags[3];
        showAudios = flags[4];
        showFiles = flags[5];
        checkPermission = flags[6];
        skipZeroSizeFiles = flags[7];
        compressImage = flags[8];
        checkboxVisible = flags[9];
        multipleChoice = flags[10];
        ignoreNoMedia = flags[11];
        ignoreHiddenFiles = flags[12];
        imageSize = in.readInt();
        maxSelection = in.readInt();
        landscapeSpanCount = in.readInt();
        portraitSpanCount = in.readInt();
        rootPath = in.readString();
        title = in.readString();
        suffixes = in.createStringArray();
        ignorePaths = in.createStringArray();
        selectedMediaFiles = in.createTypedArrayList(MediaFile.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{imageCaptureEnabled, videoCaptureEnabled, showImages, showVideos,
                showAudios, showFiles, checkPermission, skipZeroSizeFiles, compressImage, checkboxVisible,
                multipleChoice, ignoreNoMedia, ignoreHiddenFiles});
        dest.writeInt(imageSize);
        dest.writeInt(maxSelection);
        dest.writeInt(landscapeSpanCount);
        dest.writeInt(portraitSpanCount);
        dest.writeString(rootPath);
        dest.writeString(title);
        dest.writeStringArray(suffixes);
        dest.writeStringArray(ignorePaths);
        dest.writeTypedList(selectedMediaFiles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override
        public Configurations createFromParcel(Parcel in) {
            return new Configurations(in);
        }

        @Override
        public Configurations[] newArray(int size) {
            return new Configurations[size];
        }
    };

    public boolean isImageCaptureEnabled() { return imageCaptureEnabled; }
    public boolean isVideoCaptureEnabled() { return videoCaptureEnabled; }
    public boolean isShowImages() { return showImages; }
    public boolean isShowVideos() { return showVideos; }
    public boolean isShowAudios() { return showAudios; }
    public boolean isShowFiles() { return showFiles; }
    public boolean isCheckPermission() { return checkPermission; }
    public boolean isSkipZeroSizeFiles() { return skipZeroSizeFiles; }
    public boolean isCompressImage() { return compressImage; }
    public boolean isCheckboxVisible() { return checkboxVisible; }
    public boolean isMultipleChoice() { return multipleChoice; }
    public boolean isIgnoreNoMedia() { return ignoreNoMedia; }
    public boolean isIgnoreHiddenFiles() { return ignoreHiddenFiles; }
    public int getImageSize() { return imageSize; }
    public int getMaxSelection() { return maxSelection; }
    public int getLandscapeSpanCount() { return landscapeSpanCount; }
    public int getPortraitSpanCount() { return portraitSpanCount; }
    public String getRootPath() { return rootPath; }
    public String getTitle() { return title; }
    public String[] getSuffixes() { return suffixes; }
    public ArrayList<MediaFile> getSelectedMediaFiles() { return selectedMediaFiles; }

    /**
     * Exactly one file may be picked.
     */
    public boolean isSingleChoiceMode() {
        return maxSelection == 1;
    }

    /**
     * One matcher per ignored path pattern, built on first use.
     */
    public List<Matcher> getIgnorePathMatchers() {
        if (ignorePathMatchers == null) {
            ignorePathMatchers = new ArrayList<>();
            for (String path : ignorePaths) {
                ignorePathMatchers.add(Pattern.compile(path).matcher(""));
            }
        }
        return ignorePathMatchers;
    }

    public static class Builder {
        private final Configurations configs = new Configurations();

        public Builder enableImageCapture(boolean enabled) { configs.imageCaptureEnabled = enabled; return this; }
        public Builder enableVideoCapture(boolean enabled) { configs.videoCaptureEnabled = enabled; return this; }
        public Builder setShowImages(boolean show) { configs.showImages = show; return this; }
        public Builder setShowVideos(boolean show) { configs.showVideos = show; return this; }
        public Builder setShowAudios(boolean show) { configs.showAudios = show; return this; }
        public Builder setShowFiles(boolean show) { configs.showFiles = show; return this; }
        public Builder setCheckPermission(boolean check) { configs.checkPermission = check; return this; }
        public Builder setSkipZeroSizeFiles(boolean skip) { configs.skipZeroSizeFiles = skip; return this; }
        public Builder setCompressImage(boolean compress) { configs.compressImage = compress; return this; }
        public Builder setMultipleChoice(boolean multiple) { configs.multipleChoice = multiple; return this; }
        public Builder setIgnoreHiddenFiles(boolean ignore) { configs.ignoreHiddenFiles = ignore; return this; }
        public Builder setMaxSelection(int max) { configs.maxSelection = max; return this; }

        /**
         * The callers pass how many files may still be chosen.
         */
        public Builder setFileType(int count) { configs.maxSelection = count; return this; }
        public Builder setTitle(String title) { configs.title = title; return this; }

        public Configurations build() {
            return configs;
        }
    }
}
