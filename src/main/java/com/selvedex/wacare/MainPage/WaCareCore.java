/*
 * Holds process-wide state for the app and a large set of static and instance helpers that screens
 * and services call. onCreate stores this Application in the static instance and appContext
 * fields, builds the notification sound URIs, the Firebase Storage root and the Dagger component;
 * many helpers read those statics, so they work only after onCreate has run. The helpers fall into
 * groups that share little else: date and time-zone conversion built on SimpleDateFormat and
 * Calendar, bitmap scaling and EXIF rotation, Firebase Storage uploads that report through
 * callbacks, hybrid encryption and decryption with keys read from the local user-info row,
 * notification and channel building, and beginner-mission bookkeeping backed by local DAOs and a
 * server call.
 */
package com.selvedex.wacare.MainPage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import expert.library.ExpertGenderTagAdapter;
import app.callback2.UploadCallback;
import app.callback2.UploadListCallback;
import app.callback2.WeatherSiteCallback;
import com.selvedex.wacare.MainPage.Model.WeatherSiteModel;
import callrecord.CallRecordApi;
import app.consult2.ExpertRepository;
import app.display2.DeviceDao;
import app.display2.UserInfoDao;
import app.family3.ErrorUtil;
import app.family3.FamilyMissionApi;
import helper.FileStorageHelper;
import app.family3.DataUploader;
import app.injection2.AppComponent;
import app.injection2.AppComponentImpl;
import injection.AppInjector;
import family.irb.IrbFileCallback;
import app.data.mission.BeginnerMissionDao;
import androidx.room.RoomDatabase;

import api.UserInfoRepository;

import app.ui3.DualCallback;

import com.bumptech.glide.Glide;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.TalbeBex.repository.TalbeBexDataBase;
import com.selvedex.wacare.SQLite.Family.RoomServer.repository.RoomServerDataBase;
import com.selvedex.wacare.SQLite.Family.WeatherSearch.data.WeatherSearchDataBase;
import com.selvedex.wacare.SQLite.Family.WeatherSite.data.WeatherSiteDataBase;
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;
import com.selvedex.wacare.SQLite.Home.HomeNotice.repository.HomeNoticeDataBase;
import com.selvedex.wacare.SQLite.Language.repository.LanguageDataBase;
import com.selvedex.wacare.SQLite.Transaction.repository.TransactionDataBase;
import observer.ApiObserver;
import app.ui3.FirebaseAuthManager;
import app.ui3.LinkSpan;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.ArticleEditor.GlideAccess;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.ClickableLinkMovementMethod;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.ExpertLibrary.RemindLabelTagModel;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Family.Model.GetUserInfoResponseModel;
import com.selvedex.wacare.Family.Model.LogEventModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Home.Model.HomeBeginnerMissionModel;
import com.selvedex.wacare.MainPage.Model.PhysiologicaLevelLangModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.Model.WaCareAPIPATHModel;
import com.selvedex.wacare.MainPage.Model.WaCareAPIResponseColumn;
import com.selvedex.wacare.MainPage.Model.WaCareApiResponseModel;
import com.selvedex.wacare.MainPage.Model.WaCareClientModel;
import com.selvedex.wacare.MainPage.Model.WaCareEmptyModel;
import com.selvedex.wacare.MainPage.Model.WaCareExtraTagModel;
import com.selvedex.wacare.MainPage.Model.WaCareFamilyTypeModel;
import com.selvedex.wacare.MainPage.Model.WaCareFirebaseDBPathModel;
import com.selvedex.wacare.MainPage.Model.WaCareHealthStatusCateModel;
import com.selvedex.wacare.MainPage.Model.WaCareImagePickerTypeModel;
import com.selvedex.wacare.MainPage.Model.WaCareMainFragmentIndexModel;
import com.selvedex.wacare.MainPage.Model.WaCareMessageTypeModel;
import com.selvedex.wacare.MainPage.Model.WaCareSMSTypeModel;
import com.selvedex.wacare.MainPage.Model.WaCareScreenModel;
import com.selvedex.wacare.MainPage.Model.WaCareSharePreferencesModel;
import com.selvedex.wacare.MainPage.Model.WaCareTimingModel;
import com.selvedex.wacare.MainPage.Model.WaCareVerificationFormatModel;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SHA3.Parameters;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.DecryptModel;
import com.selvedex.wacare.Security.DecryptionErrorException;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.Security.HybridCipher;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel;
import com.selvedex.wacare.Setting.Model.SettingNotifyModel;
import com.selvedex.wacare.Setting.SettingEmergencyView;
import com.selvedex.wacare.VideoWebRtc.Consult.EndConsultIngNotificationActivity;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WacareWiKi.WacareWiKiActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import reddot.RedDotDao;

import sha3.KeccakSponge;
import sha3.KeccakUtil;
import util.Optional;

public class WaCareCore extends Application implements HasActivityInjector {
    /**
     * Log tag passed with LOG_DEBUG_TAG to CommonHelper.logMessage by the time-zone and
     * month-range helpers.
     */
    private static final String TAG_CLASS_NAME = "===WaCareCore";
    private static final int LOG_DEBUG_TAG = 2;
    /**
     * Longest-side limits in pixels used by loadLargeBitmap (2048) and loadSmallBitmap (720); an
     * image already within the limit keeps its size.
     */
    private static final int MAX_IMAGE_RESOLUTION = 2048;
    private static final int MIN_IMAGE_RESOLUTION = 720;

    /**
     * Firebase Storage root shared by every upload helper and by loadImageWithGlide; set in
     * onCreate, and also set by loadImageWithGlide on its first run while firebaseAuth is still
     * null.
     */
    private static StorageReference storageRoot;
    private static FirebaseStorage firebaseStorage;
    private static FirebaseAuth firebaseAuth;
    /**
     * Set to this Application in onCreate; static helpers read resources, strings and system
     * services through it, so they depend on onCreate having run first.
     */
    public static Context appContext;
    /**
     * Assigned as the first statement of onCreate and returned by getInstance and
     * getInstanceContext; null before that.
     */
    public static WaCareCore instance;
    /**
     * Storage reference built by the latest loadImageWithGlide call for a non-http picture path;
     * as a static it is shared by all calls, so only the most recent one is kept.
     */
    private static StorageReference currentImageRef;
    /**
     * Fetched lazily by getNotificationManager on first use and reused afterwards.
     */
    private NotificationManager notificationManager;
    /**
     * Filled by onCreate with an android.resource URI of a raw alert sound in this package; read
     * by the notification and channel builders.
     */
    private static String defaultSoundUri = "";
    /**
     * Filled by onCreate with the URI of the second raw alert sound; buildNotificationChannel uses
     * it only for the channel named 'WaCareMessage2'.
     */
    public static String messageSoundUri = "";
    /**
     * Android vibration pattern in milliseconds, alternating off and on and starting with a delay:
     * wait 100, vibrate 100, pause 100, vibrate 100, pause 200, vibrate 300.
     */
    private static final long[] vibrationPattern = new long[]{100, 100, 100, 100, 200, 300};

    /**
     * Configuration and state holders created empty with the Application and mostly handed out by
     * getters below; of these, userInfoModel, clientModel and screenModel are the ones that code
     * in this class refills, through loadUserData or setUserInfoModel, getClientModel and
     * loadScreenInfo.
     */
    private GetUserInfoResponseModel userInfoModel = new GetUserInfoResponseModel();
    private WaCareAPIPATHModel apiPathModel = new WaCareAPIPATHModel();
    private WaCareClientModel clientModel = new WaCareClientModel();
    private WaCareExtraTagModel extraTagModel = new WaCareExtraTagModel();
    private WaCareScreenModel screenModel = new WaCareScreenModel();
    private WaCareVerificationFormatModel verificationFormatModel = new WaCareVerificationFormatModel();
    private WaCareTimingModel timingModel = new WaCareTimingModel();
    private WaCareSMSTypeModel smsTypeModel = new WaCareSMSTypeModel();
    private WaCareFamilyTypeModel familyTypeModel = new WaCareFamilyTypeModel();
    private WaCareAPIResponseColumn apiResponseColumn = new WaCareAPIResponseColumn();
    private WaCareMessageTypeModel messageTypeModel = new WaCareMessageTypeModel();
    private PhysiologicaLevelLangModel physiologicalLevelLangModel = new PhysiologicaLevelLangModel();
    private WaCareImagePickerTypeModel imagePickerTypeModel = new WaCareImagePickerTypeModel();
    private WaCareHealthStatusCateModel healthStatusCateModel = new WaCareHealthStatusCateModel();
    private WaCareFirebaseDBPathModel firebaseDbPathModel = new WaCareFirebaseDBPathModel();
    private WaCareMainFragmentIndexModel mainFragmentIndexModel = new WaCareMainFragmentIndexModel();
    private WaCareSharePreferencesModel sharePreferencesModel = new WaCareSharePreferencesModel();
    private WaCareEmptyModel commonModel = new WaCareEmptyModel();

    /**
     * Maps the EXIF orientation tag of the file at the given path to degrees for
     * Matrix.postRotate: 90, 180 or 270 for the three rotate tags, and 0 for normal, for any other
     * tag value such as the flip or transpose variants, and for a file whose EXIF data cannot be
     * read.
     */
    public static int getImageRotation(String uri) {

        int imageRotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(uri);
            int imageOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (imageOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    imageRotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    imageRotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    imageRotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imageRotation;
    }

    public static Context getAppContext() {
        // appContext must already be set by onCreate; calling this earlier throws
        // NullPointerException.
        return appContext.getApplicationContext();
    }

    public static Context getInstanceContext() {
        // Returns the Application object itself rather than getApplicationContext(); null until
        // onCreate assigns instance.
        return instance;
    }

    /**
     * Parses a UTC "yyyy-MM-dd'T'HH:mm:ss" string and formats it in the local zone by the named format type.
     */
    public static String formatDateTime(String dateString, String formatType) throws ParseException {
        // The input is read as UTC; every output formatter below uses the device's default zone,
        // so the result is local wall-clock time.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = utcFormat.parse(dateString);
        SimpleDateFormat outputFormat;
        // Example: an input at 23:30 UTC with 'time' on a device at UTC+8 returns '07:30', and
        // with 'day' it returns the following calendar day.
        switch (formatType) {
            case "fullTimeT":
                outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                break;
            case "allTime":
                outputFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                break;
            case "fullTimeSlash":
                outputFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                break;
            case "day":
                outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case "day2": {
                outputFormat = new SimpleDateFormat("yyyy/MM/dd");
                // Yesterday is taken on the device's local calendar and compared as formatted
                // 'yyyy/MM/dd' text, so a match returns the localized 'yesterday' string instead
                // of a date.
                Calendar yesterdayCalendar = Calendar.getInstance();
                yesterdayCalendar.add(Calendar.DATE, -1);
                String yesterday = outputFormat.format(yesterdayCalendar.getTime());
                if (outputFormat.format(date).equals(yesterday)) {
                    return appContext.getResources().getString(R.string.familyPhotoAlbumHistory_TextView_yesterday);
                }
                break;
            }
            case "time":
                outputFormat = new SimpleDateFormat("HH:mm");
                break;
            case "year":
                outputFormat = new SimpleDateFormat("MM");
                break;
            case "hours":
                outputFormat = new SimpleDateFormat("HH");
                break;
            case "month":
                outputFormat = new SimpleDateFormat("MM/dd");
                break;
            case "year2":
                outputFormat = new SimpleDateFormat("yyyy");
                break;
            case "noSecond":
                outputFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                break;
            case "DailyTime":
                outputFormat = new SimpleDateFormat("a\nhh:mm");
                break;
            case "DetailTime":
                outputFormat = new SimpleDateFormat("ahh:mm");
                break;
            case "fullTime":
                outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            default:
                // Unknown format types return an empty string rather than throwing.
                return "";
        }
        return outputFormat.format(date);
    }

    // ============================================================ 計算類
    public int calculateAge(Date birthdayDate) {
        // Whole years between birthdayDate and now on the device calendar. A null date yields
        // StaticVariable.THIRTY; a birthday later than now throws IllegalArgumentException.
        int age;

        Calendar birthday = Calendar.getInstance();
        Calendar td = Calendar.getInstance();

        if (CommonHelper.isNull(birthdayDate)) {
            age = StaticVariable.THIRTY;
        }
        else if (td.getTime().before(birthdayDate)) {

            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        } else {

            int todayYear = td.get(Calendar.YEAR);
            int todayMonth = td.get(Calendar.MONTH);
            int todayDay = td.get(Calendar.DAY_OF_MONTH);

            birthday.setTime(birthdayDate);
            int birthdayYear = birthday.get(Calendar.YEAR);
            int birthdayMonth = birthday.get(Calendar.MONTH);
            int birthdayDay = birthday.get(Calendar.DAY_OF_MONTH);

            // Starts from the plain year difference and then subtracts one if this year's birthday
            // has not yet come.
            age = todayYear - birthdayYear;

            // Birthday not reached when today's month is earlier, or the month is the same and
            // today's day is earlier. Example: born in month 5 on day 20, today month 5 day 19 of
            // a year 40 later gives 39; on day 20 it gives 40.
            if (todayMonth <= birthdayMonth) {
                if (todayMonth == birthdayMonth) {
                    if (todayDay < birthdayDay) {

                        age--;
                    }
                } else {

                    age--;
                }
            }
        }

        return age;
    }

    public static boolean isSameWeek(Date input) {

        // Compares WEEK_OF_YEAR and YEAR of now and of input on one Sunday-first calendar whose
        // first week must have all seven days.
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarNow.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendarNow.setMinimalDaysInFirstWeek(7);
        calendarNow.setTime(new Date());
        int weekOfYearNow = calendarNow.get(Calendar.WEEK_OF_YEAR);
        int yearNow = calendarNow.get(Calendar.YEAR);

        // The same calendar is reused for input, so weekOfYearNow and yearNow must be read before
        // this line.
        calendarNow.setTime(input);
        int weekOfYearInput = calendarNow.get(Calendar.WEEK_OF_YEAR);

        // The year compared is the calendar YEAR field of each instant, not a week-based year, and
        // both week numbers must match within that year.
        if (yearNow == calendarNow.get(Calendar.YEAR)) {
            if (weekOfYearNow == weekOfYearInput) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null or empty leaves the field's current text, so this never clears a field.
     */
    public static void setTextIfNotEmpty(EditText textView, String value) {
        if (value != null && !value.equals("")) {
            textView.setText(value);
        }
    }

    /**
     * Selects the last entry of the string-array resource whose text contains value as a
     * substring, index 0 when none matches; null or empty value leaves the spinner untouched.
     * Example: entries {'A', 'AB'} with value 'A' selects index 1.
     */
    public static void selectSpinnerValue(Spinner spinner, String value, int array) {
        if (value != null && !value.equals("")) {
            String[] compareValue = getGlobalContext().getResources().getStringArray(array);
            int selectionIndex = 0;

            for (int i = 0; i < compareValue.length; i++) {
                if (compareValue[i].contains(value)) {
                    selectionIndex = i;
                }
            }

            spinner.setSelection(selectionIndex);
        }
    }

    public static Context getGlobalContext() {
        // Same static appContext as getAppContext but without the getApplicationContext call; null
        // before onCreate.
        return appContext;
    }

    /**
     * A negative position returns 'N/A'; a position past the array's end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getArrayItemOrNA(int arrayPosition, int arrayId) {
        if (arrayPosition >= 0) {
            return getGlobalContext().getResources().getStringArray(arrayId)[arrayPosition];
        } else {
            return "N/A";
        }
    }

    /**
     * Reads oldDateString as UTC with oldPattern and writes it in the device's zone with
     * newPattern. Any parse or pattern error returns an empty string. Example: a time at 00:30 UTC
     * with new pattern 'HH:mm' on a UTC+8 device gives '08:30'.
     */
    public static String convertDateFormat(String oldDateString, String oldPattern, String newPattern) {

        String newDateString = "";
        try {
            SimpleDateFormat oldsdf = new SimpleDateFormat(oldPattern, Locale.getDefault());
            oldsdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date d = oldsdf.parse(oldDateString);
            // One formatter is reused: parsing happens while it is still in UTC, and only then are
            // pattern and zone switched for output.
            oldsdf.applyPattern(newPattern);
            oldsdf.setTimeZone(TimeZone.getDefault());
            newDateString = oldsdf.format(d);
        } catch (Exception e) {
        }
        return newDateString;
    }

    /**
     * 計算參數 a 的日回數時否大於參數b的日期
     */
    public static boolean isCalendarAfter(Calendar a, Calendar b) {

        // Strictly after: two calendars at the same instant give false.
        return a.getTime().after(b.getTime());
    }

    /**
     * Fills a tag flow layout from a video model with descriptive tags (color '1') for live-stream
     * duration and audience targets, then pricing and count tags (color '2') for free, remaining
     * places or learner count, and hides the layout when nothing was added.
     */
    public static void setVideoTags(TagFlowLayout mFlowLayout, ChannelExpertVideoModel videoModel, boolean isShowThisTag, boolean isAddSource) {
        RemindLabelTagModel tag;
        ArrayList<RemindLabelTagModel> tagModelList = new ArrayList<>();
        // The duration tag is added only for source 'LiveStreaming' and only when isAddSource is
        // true; the duration is divided by 60 before the minutes suffix is appended.
        if (videoModel.getVideoSource().equals("LiveStreaming") && isAddSource) {
            tag = new RemindLabelTagModel();
            tag.setValue((videoModel.getVideoDuration() / 60) + "分鐘");
            tag.setColor("1");
            tagModelList.add(tag);
        }

        if (isAddSource) {
            List<String> suitableTargets = videoModel.getVideoSuitableTargets();
            // Each recognised target adds one tag in list order; unrecognised values are skipped.
            for (String s : suitableTargets) {
                switch (s) {
                    case "PERSONAL":
                        tag = new RemindLabelTagModel();
                        tag.setValue("適合個人");
                        tag.setColor("1");
                        tagModelList.add(tag);
                        break;
                    case "COMMUNITY":
                        tag = new RemindLabelTagModel();
                        tag.setValue("適合團體");
                        tag.setColor("1");
                        tagModelList.add(tag);
                        break;
                    case "PROFESSION":
                        tag = new RemindLabelTagModel();
                        tag.setValue("適合特定專業");
                        tag.setColor("1");
                        tagModelList.add(tag);
                        break;
                    default:
                        break;
                }
            }
        }

        if (tagModelList.size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
        }

        // Pricing is compared through a BigDecimal of its text, and compareTo ignores scale, so 0,
        // 0.0 and 0.00 all count as free.
        if (new BigDecimal(String.valueOf(videoModel.getPricing())).compareTo(BigDecimal.ZERO) == 0) {
            tag = new RemindLabelTagModel();
            tag.setValue("免費");
            tag.setColor("2");
            tagModelList.add(tag);
        }

        // With a purchase limit the tag shows remaining places floored at zero, and zero reads as
        // full ('額滿'): limit 30 with 28 bought gives '剩餘 2', with 31 bought gives '額滿'. Without a
        // limit, a learner-count tag appears once anyone has bought.
        if (videoModel.getPurchaseLimit() != null) {
            tag = new RemindLabelTagModel();
            String remainingString = (videoModel.getPurchaseLimit() - videoModel.getPurchasedCount() <= 0) ? "0" : videoModel.getPurchaseLimit() - videoModel.getPurchasedCount() + "";
            String remainingValue = (remainingString.equals("0")) ? "額滿" : "剩餘 " + remainingString;
            tag.setValue(remainingValue);
            tag.setColor("2");
            tagModelList.add(tag);
        } else if (videoModel.getPurchasedCount() > 0) {
            tag = new RemindLabelTagModel();
            tag.setValue(videoModel.getPurchasedCount() + " 人學習");
            tag.setColor("2");
            tagModelList.add(tag);
        }

        // This final check decides visibility from the complete list; an adapter is only set when
        // there is at least one tag.
        if (tagModelList.size() == 0) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.setAdapter(new ExpertGenderTagAdapter(appContext, tagModelList));
        }
    }

    public static void setTextOrEmpty(TextView textView, String value) {
        // Null clears the view, an empty string leaves the current text, and any other value
        // replaces it.
        if (value == null) {
            textView.setText("");
        } else if (!value.equals("")) {
            textView.setText(value);
        }
    }

    public static String getFormattedNow(String formatType) {
        // formatType is a SimpleDateFormat pattern applied to now in the device's zone and locale;
        // an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(formatType, Locale.getDefault());
        Date dateNow = new Date();

        return sdf.format(dateNow);
    }

    public static Boolean isImageFileName(String fileName) {
        // The JDK guesses the MIME type from the file extension only; an unknown extension gives
        // null and therefore false.
        String mimeType = URLConnection.guessContentTypeFromName(fileName);
        return (mimeType != null && mimeType.startsWith("image"));
    }

    /**
     * Get live show status
     *
     * @param beginTime
     * @param duration
     * @return Live
     * @return ComingSoon in half day
     * @return End
     * @return Waiting
     */
    public static String getLiveStatus(String beginTime, Long duration) {
        String videoStatus = "";

        // A blank start or a null duration leaves the status as an empty string.
        if (CommonHelper.isBlank(beginTime) || CommonHelper.isNull(duration)) {

        } else if (System.currentTimeMillis() >= (parseDateWith(beginTime, "yyyy-MM-dd'T'HH:mm:ss")).getTime()
                && System.currentTimeMillis() < (parseDateWith(beginTime, "yyyy-MM-dd'T'HH:mm:ss")).getTime() + (duration * 1000)) {
            // beginTime is parsed as UTC; the stream is live from its start up to, but not
            // including, start plus duration seconds. Example: duration 3600 keeps it live for one
            // hour.
            videoStatus = "Live";
        } else if (System.currentTimeMillis() < (parseDateWith(beginTime, "yyyy-MM-dd'T'HH:mm:ss")).getTime()
                && System.currentTimeMillis() > (parseDateWith(beginTime, "yyyy-MM-dd'T'HH:mm:ss")).getTime() - 43200000) {
            // Within the 12 hours (43200000 ms) before the start the status is 'ComingSoon'.
            videoStatus = "ComingSoon";
        } else if (System.currentTimeMillis() > (parseDateWith(beginTime, "yyyy-MM-dd'T'HH:mm:ss")).getTime() + (duration * 1000)) {
            // After start plus duration the status is 'End'.
            videoStatus = "End";
        } else if (System.currentTimeMillis() < (parseDateWith(beginTime, "yyyy-MM-dd'T'HH:mm:ss")).getTime() - 43200000) {
            // More than 12 hours before the start the status is 'Waiting'. At exactly the end
            // instant or exactly 12 hours before the start none of the branches match and the
            // status stays empty.
            videoStatus = "Waiting";
        }

        return videoStatus;
    }

    /**
     * 以小時為單位取得GMT的時區時間
     */
    public static String getTimeZoneOffsetHours() {

        // Works from the default zone's raw offset, which leaves out daylight saving.
        Calendar calendar = new GregorianCalendar();
        TimeZone timezone = calendar.getTimeZone();

        new CommonHelper().logMessage(TAG_CLASS_NAME, "getCurrentTimeZone getTime: " + calendar.getTime(), LOG_DEBUG_TAG);

        // A null zone counts as offset 0.
        int mGMTOffset = Optional.ofNullable(timezone).map(TimeZone::getRawOffset).orElse(0);

        // Integer division truncates toward zero, and a zone east of UTC with leftover minutes is
        // rounded up to the next hour. Example: UTC+5:30 gives hour 5 and minutes 30, returned as
        // '6'; UTC+8 returns '8'; UTC-3:30 gives hour -3 and minutes -30, so no rounding and '-3'.
        int hour = mGMTOffset / (60 * 60 * 1000);
        int minutes = mGMTOffset / (60 * 1000) % 60;

        if (minutes > 0 && hour >= 0) {
            hour = hour + 1;
        }

        new CommonHelper().logMessage(TAG_CLASS_NAME, "getCurrentTimeZone mGMTOffset: " + mGMTOffset + " hour: " + hour + " minutes: " + minutes, LOG_DEBUG_TAG);
        return String.valueOf(hour);
    }

    public static String getRelativeTimeText(String beginTime) {

        // Whole elapsed minutes since a UTC beginTime choose the wording: under 60 minutes, under
        // 1440 in hours, under 43200 (30 days) as days, and the local date and time beyond that.
        // Example: 150 minutes ago gives the hours string with 2. A beginTime in the future gives
        // a negative count and lands in the minutes branch.
        Long nowTime = System.currentTimeMillis();
        Long oldTime = (parseDateWith(beginTime, "yyyy-MM-dd'T'HH:mm:ss")).getTime();
        Long minuteTime = (nowTime - oldTime) / 1000 / 60;
        String relativeTimeResult;
        if (minuteTime < 60) {
            String minuteTimeString = minuteTime + "";
            relativeTimeResult = appContext.getString(R.string.homeHealthNews_TextView_minuteTime, Integer.parseInt(minuteTimeString));
        } else if (minuteTime >= 60 && minuteTime < 1440) {
            Long hourTime = minuteTime / 60;
            String hourTimeString = hourTime + "";
            relativeTimeResult = appContext.getString(R.string.homeHealthNews_TextView_hourTime, Integer.parseInt(hourTimeString));
        } else if (minuteTime >= 1440 && minuteTime < 43200) {
            Long dayTime = minuteTime / 1440;
            String dayTimeString = dayTime + "";
            relativeTimeResult = Integer.parseInt(dayTimeString) + " 天前";
        } else {
            if (minuteTime == 0) {
                relativeTimeResult = appContext.getString(R.string.homeHealthNews_TextView_justTime);
            } else {
                // Beyond 30 days the original time is shown as a local 'yyyy/MM/dd HH:mm' date.
                relativeTimeResult = convertDateFormat(beginTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm");
            }

        }
        return relativeTimeResult;
    }

    public static String formatMillis(long millis, String mode) {
        // millis is epoch time in milliseconds, formatted in the device's zone and locale with
        // mode as the pattern.
        SimpleDateFormat formatter = new SimpleDateFormat(mode, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return formatter.format(calendar.getTime());
    }

    /**
     * Decodes the whole file, scales it so its longer side is at most 2048 px while keeping the
     * aspect ratio, then rotates it by the EXIF angle. Example: 4000x3000 gives scale 0.512 and
     * 2048x1536; a 1000x800 image keeps its size.
     */
    public static Bitmap loadLargeBitmap(String filePath) {
        Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath);
        int angle = getImageRotation(filePath);
        Matrix mat = new Matrix();
        mat.postRotate(angle);

        int resWidth = WaCareCore.MAX_IMAGE_RESOLUTION, resHeight = WaCareCore.MAX_IMAGE_RESOLUTION;
        float scale;

        // A square image over the limit matches neither inner branch and keeps the 2048x2048
        // defaults.
        if (sourceBitmap.getWidth() > WaCareCore.MAX_IMAGE_RESOLUTION
                || sourceBitmap.getHeight() > WaCareCore.MAX_IMAGE_RESOLUTION) {
            if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
                scale = (float) MAX_IMAGE_RESOLUTION / sourceBitmap.getWidth();
                resHeight = (int) (sourceBitmap.getHeight() * scale);
            } else if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
                scale = (float) MAX_IMAGE_RESOLUTION / sourceBitmap.getHeight();
                resWidth = (int) (sourceBitmap.getWidth() * scale);
            }
        } else {
            resWidth = sourceBitmap.getWidth();
            resHeight = sourceBitmap.getHeight();
        }

        // filter false asks for nearest-neighbour scaling rather than bilinear filtering.
        Bitmap compressedBitmap = Bitmap.createScaledBitmap(sourceBitmap, resWidth, resHeight, false);
        // Rotation runs after scaling, so the limit applies to the stored orientation; a 90 or 270
        // rotation swaps the result's width and height.
        if (angle != 0) {
            compressedBitmap = Bitmap.createBitmap(compressedBitmap, 0, 0,
                    compressedBitmap.getWidth(), compressedBitmap.getHeight(), mat, true);
        }

        return compressedBitmap;
    }

    /**
     * Same steps as loadLargeBitmap with a 720 px limit. Example: 4000x3000 gives scale 0.18 and
     * 720x540; a square image over the limit becomes 720x720.
     */
    public static Bitmap loadSmallBitmap(String filePath) {
        Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath);
        int angle = getImageRotation(filePath);
        Matrix mat = new Matrix();
        mat.postRotate(angle);

        int resWidth = WaCareCore.MIN_IMAGE_RESOLUTION, resHeight = WaCareCore.MIN_IMAGE_RESOLUTION;
        float scale;

        if (sourceBitmap.getWidth() > WaCareCore.MIN_IMAGE_RESOLUTION
                || sourceBitmap.getHeight() > WaCareCore.MIN_IMAGE_RESOLUTION) {
            if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
                scale = (float) MIN_IMAGE_RESOLUTION / sourceBitmap.getWidth();
                resHeight = (int) (sourceBitmap.getHeight() * scale);
            } else if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
                scale = (float) MIN_IMAGE_RESOLUTION / sourceBitmap.getHeight();
                resWidth = (int) (sourceBitmap.getWidth() * scale);
            }
        } else {
            resWidth = sourceBitmap.getWidth();
            resHeight = sourceBitmap.getHeight();
        }

        Bitmap compressedBitmap = Bitmap.createScaledBitmap(sourceBitmap, resWidth, resHeight, false);
        if (angle != 0) {
            compressedBitmap = Bitmap.createBitmap(compressedBitmap, 0, 0,
                    compressedBitmap.getWidth(), compressedBitmap.getHeight(), mat, true);
        }

        return compressedBitmap;
    }

    public static void setWeatherSiteCallback(WeatherSiteCallback callback) {
        // Runs downloadWeatherSite on a BackgroundExecutor thread; the callback is invoked later
        // from the Firebase task listeners, which without an explicit executor run on the main
        // thread.
        new BackgroundExecutor().getExecutor().execute(() -> WaCareCore.downloadWeatherSite(callback));
    }

    public static Boolean isVideoFileName(String fileName) {
        // Same extension-based MIME guess as isImageFileName, matching 'video' types.
        String mimeType = URLConnection.guessContentTypeFromName(fileName);
        return (mimeType != null && mimeType.startsWith("video"));
    }

    /**
     * For each URI uploads a 2048-capped copy under 'clear-<uuid>/<uuid>' and a 720-capped copy
     * under 'express-<uuid>/<uuid>', both with the same pair of random ids. The array of express
     * storage paths is returned at once, before any upload finishes, and upload results are not
     * reported to the caller.
     */
    public static String[] uploadImages(Context context, Uri[] uriList) {

        String[] photoUrlList = new String[uriList.length];

        String currentMessageNo;
        for (int i = 0; i < uriList.length; i++) {
            currentMessageNo = UUID.randomUUID().toString();
            String currentPhotoNo = UUID.randomUUID().toString();

            //For fast preview
            StorageReference BeforeSendBitmapRef = storageRoot.child("clear-" + currentMessageNo + "/" + currentPhotoNo);

            //For saving picture
            StorageReference AfterSendBitmapRef = storageRoot.child("express" + "-" + currentMessageNo + "/" + currentPhotoNo);
            // Each slot holds the storage path of the express copy, not a download URL.
            photoUrlList[i] = AfterSendBitmapRef.getPath().toString();

            if (uriList[i].getPath() != null && uriList[i].getPath() != "") {
                Bitmap beforeSendBitmap = loadLargeBitmap(uriList[i].getPath());
                ByteArrayOutputStream beforeSendByteArrayStream = new ByteArrayOutputStream();

                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                // The format follows the encoded path's ending: jpg or jpeg in upper or lower case
                // keeps JPEG, 'png' or 'Png' switches to PNG, and anything else stays JPEG.
                if (!(uriList[i].getEncodedPath()).matches(".+(.JPEG)$") && !((uriList[i].getEncodedPath())).matches(".+(.jpeg)$")
                        && !((uriList[i].getEncodedPath())).matches(".+(.JPG)$") && !((uriList[i].getEncodedPath())).matches(".+(.jpg)$")) {
                    if ((uriList[i].getEncodedPath()).matches(".+(.Png)$") || ((uriList[i].getEncodedPath())).matches(".+(.png)$")) {
                        compressFormat = Bitmap.CompressFormat.PNG;
                    }
                } else {
                    compressFormat = Bitmap.CompressFormat.JPEG;
                }

                // Quality 100 is the highest JPEG quality; PNG output is lossless and ignores the
                // value.
                beforeSendBitmap.compress(compressFormat, 100, beforeSendByteArrayStream);
                byte[] beforeSendImageByteArray = beforeSendByteArrayStream.toByteArray();

                UploadTask beforeSentUploadTask = BeforeSendBitmapRef.putBytes(beforeSendImageByteArray);

                beforeSentUploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                    }
                });

                //After Send

                Bitmap afterSendBitmap = loadSmallBitmap(uriList[i].getPath());
                ByteArrayOutputStream afterSendByteArrayStream = new ByteArrayOutputStream();

                if (!(uriList[i].getEncodedPath()).matches(".+(.JPEG)$") && !((uriList[i].getEncodedPath())).matches(".+(.jpeg)$")
                        && !((uriList[i].getEncodedPath())).matches(".+(.JPG)$") && !((uriList[i].getEncodedPath())).matches(".+(.jpg)$")) {
                    if ((uriList[i].getEncodedPath()).matches(".+(.Png)$") || ((uriList[i].getEncodedPath())).matches(".+(.png)$")) {
                        compressFormat = Bitmap.CompressFormat.PNG;
                    }
                } else {
                    compressFormat = Bitmap.CompressFormat.JPEG;
                }
                afterSendBitmap.compress(compressFormat, 100, afterSendByteArrayStream);
                byte[] afterSendImageByteArray = afterSendByteArrayStream.toByteArray();

                UploadTask AfterSentUploadTask = AfterSendBitmapRef.putBytes(afterSendImageByteArray);

                AfterSentUploadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                    }
                });
            }
        }
        return photoUrlList;
    }

    private static void fadeInView(View view) {
        // Visibility is set before the animation starts so the fade is seen; the view goes from
        // fully transparent to opaque over one second, speeding up as it goes.
        view.setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setDuration(1000);
        view.startAnimation(fadeIn);
    }

    /**
     * Same two-size upload as uploadImages, but the express upload of each URI reports to the
     * callback: failure calls onUploadError and success calls onUploadSuccess with the full
     * arrays. With several URIs the callback fires once per image, not once for the batch; the
     * clear copies are not reported.
     */
    public static void uploadImagesWithCallback(UploadCallback callback, Uri[] uriArray, Boolean isCommentUpload) {

        String[] photoUrlList = new String[uriArray.length];

        String currentMessageNo;
        for (int i = 0; i < uriArray.length; i++) {
            currentMessageNo = UUID.randomUUID().toString();
            String currentPhotoNo = UUID.randomUUID().toString();

            //For fast preview
            StorageReference BeforeSendBitmapRef = storageRoot.child("clear" + "-" + currentMessageNo + "/" + currentPhotoNo);

            //For saving picture
            StorageReference AfterSendBitmapRef = storageRoot.child("express" + "-" + currentMessageNo + "/" + currentPhotoNo);
            photoUrlList[i] = AfterSendBitmapRef.getPath().toString();

            if (uriArray[i].getPath() != null && uriArray[i].getPath() != "") {
                Bitmap beforeSendBitmap = loadLargeBitmap(uriArray[i].getPath());
                ByteArrayOutputStream beforeSendByteArrayStream = new ByteArrayOutputStream();

                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                if (!(uriArray[i].getEncodedPath()).matches(".+(.JPEG)$") && !((uriArray[i].getEncodedPath())).matches(".+(.jpeg)$")
                        && !((uriArray[i].getEncodedPath())).matches(".+(.JPG)$") && !((uriArray[i].getEncodedPath())).matches(".+(.jpg)$")) {
                    if ((uriArray[i].getEncodedPath()).matches(".+(.Png)$") || ((uriArray[i].getEncodedPath())).matches(".+(.png)$")) {
                        compressFormat = Bitmap.CompressFormat.PNG;
                    }
                } else {
                    compressFormat = Bitmap.CompressFormat.JPEG;
                }

                beforeSendBitmap.compress(compressFormat, 100, beforeSendByteArrayStream);
                byte[] beforeSendImageByteArray = beforeSendByteArrayStream.toByteArray();
                UploadTask beforeSentUploadTask = BeforeSendBitmapRef.putBytes(beforeSendImageByteArray);

                beforeSentUploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                    }
                });

                //After Send

                Bitmap afterSendBitmap = loadSmallBitmap(uriArray[i].getPath());
                ByteArrayOutputStream afterSendByteArrayStream = new ByteArrayOutputStream();

                if (!(uriArray[i].getEncodedPath()).matches(".+(.JPEG)$") && !((uriArray[i].getEncodedPath())).matches(".+(.jpeg)$")
                        && !((uriArray[i].getEncodedPath())).matches(".+(.JPG)$") && !((uriArray[i].getEncodedPath())).matches(".+(.jpg)$")) {
                    if ((uriArray[i].getEncodedPath()).matches(".+(.Png)$") || ((uriArray[i].getEncodedPath())).matches(".+(.png)$")) {
                        compressFormat = Bitmap.CompressFormat.PNG;
                    }
                } else {
                    compressFormat = Bitmap.CompressFormat.JPEG;
                }

                afterSendBitmap.compress(compressFormat, 100, afterSendByteArrayStream);
                byte[] afterSendImageByteArray = afterSendByteArrayStream.toByteArray();
                UploadTask AfterSentUploadTask = AfterSendBitmapRef.putBytes(afterSendImageByteArray);

                AfterSentUploadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        callback.onUploadError(exception);
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        callback.onUploadSuccess(taskSnapshot, uriArray, photoUrlList, isCommentUpload);
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                    }
                });
            }
        }
    }

    /**
     * Blocks the calling thread for five seconds, then asks ExpertRepository for the profile of
     * userId with the given observer; an interrupt during the wait skips the request.
     */
    private static void delayedSubscribe(ApiObserver observer, String userId) {
        try {
            Thread.sleep(5000);
            ExpertRepository.getInstance().getExpertProfile(observer, userId, true);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void uploadFilesAsync(UploadListCallback callback, List<Uri> uris) {
        // Runs uploadPhotoList on a BackgroundExecutor thread; results arrive through the
        // callback.
        new BackgroundExecutor().getExecutor().execute(() -> WaCareCore.uploadPhotoList(uris, callback));
    }

    /**
     * Reads the downloaded file as text in the platform charset, joining lines without separators,
     * and has Gson parse it into a map of site key to WeatherSiteModel. A blank file produces no
     * callback at all, and a read error is only logged.
     */
    private static void parseWeatherFile(File file, WeatherSiteCallback callback, FileDownloadTask.TaskSnapshot taskSnapshot) {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            StringBuilder weatherString = new StringBuilder();
            String weatherLine;
            while ((weatherLine = br.readLine()) != null) {
                weatherString.append(weatherLine);
            }
            if (CommonHelper.isNotBlank(weatherString.toString())) {
                Map<String, WeatherSiteModel> weatherSite = new Gson().fromJson(weatherString.toString(), new WeatherSiteMapToken().getType());
                callback.onSuccess(weatherSite);
            }

        } catch (IOException e) {
            ErrorUtil.logError(e);
        }
    }

    public static void uploadFilesExpress(UploadListCallback callback, List<Uri> uris) {
        // Runs uploadBloodPressurePics on a BackgroundExecutor thread.
        new BackgroundExecutor().getExecutor().execute(() -> WaCareCore.uploadBloodPressurePics(uris, callback));
    }

    private static void notifyWeatherError(WeatherSiteCallback callback, Exception exception) {
        callback.onWeatherSiteError(exception);
    }

    /**
     * Index of the last array entry containing value as a substring, 0 when none matches; an empty
     * value returns the last index instead. Example: entries {'A', 'B', 'N/A'} with '' gives 2,
     * with 'B' gives 1. A null value throws NullPointerException.
     */
    public static int getArrayIndexOf(String value, int array) {
        String[] compareValue;
        int selectionIndex = 0;

        if (!value.equals("")) {

            compareValue = getGlobalContext().getResources().getStringArray(array);

            for (int i = 0; i < compareValue.length; i++) {
                if (compareValue[i].contains(value)) {
                    selectionIndex = i;
                }
            }
            return selectionIndex;
        } else {
            return getGlobalContext().getResources().getStringArray(array).length - 1;
        }
    }

    /**
     * Downloads a fixed JSON object from Firebase Storage into a new temporary file and passes it
     * to parseWeatherFile on success, or the exception to the callback on failure.
     */
    private static void downloadWeatherSite(WeatherSiteCallback callback) {
        try {
            StorageReference storageReferenceRoot = FirebaseStorage.getInstance().getReference();
            StorageReference weatherReference = storageReferenceRoot.child("site/WeatherSite.json");
            File weatherFile = File.createTempFile("images", "json");

            weatherReference.getFile(weatherFile)
                    .addOnSuccessListener(taskSnapshot -> WaCareCore.parseWeatherFile(weatherFile, callback, taskSnapshot))
                    .addOnFailureListener(exception -> WaCareCore.notifyWeatherError(callback, exception));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrypts with the own private RSA key from the local user-info row and the sender's EC
     * public key string through HybridCipher. Any failure, including a missing row, returns null.
     * Unlike the chat-room variants, the result's isSign flag is not checked.
     */
    public static DecryptModel decryptMessage(EncryptModel encryptContent, String sender) {
        DecryptModel result = null;
        UserInfoDao userInfoDao = new UserInfoDao(appContext.getApplicationContext());
        UserInfoSQLiteModel userInfo;
        try {
            userInfo = userInfoDao.getUserInfo();
            PrivateKey myPrivateRsaKey = HybridCipher.loadPkcs8PrivateKey(userInfo.getMyPrivateRsaKey());
            ECPublicKey senderPublicRsaKey = HybridCipher.loadEcPublicKey(sender);
            result = HybridCipher.decrypt(encryptContent, myPrivateRsaKey, senderPublicRsaKey);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static WaCareCore getInstance() {
        return instance;
    }

    /**
     * Opens the app's Room databases off the main thread, so the start-up chain finds them
     * created and migrated.
     */
    public void prepareDatabase(Context context) {
        // Each getInstance call returns that database's shared instance; the application context
        // avoids holding an Activity.
        Context app = context.getApplicationContext();
        RoomDatabase[] databases = {
                ExamDataBase.getInstance(app), ExpertDataBase.getInstance(app), ChatDataBase.getInstance(app),
                LanguageDataBase.getInstance(app), RoomServerDataBase.getInstance(app), WeatherSiteDataBase.getInstance(app),
                WeatherSearchDataBase.getInstance(app), TalbeBexDataBase.getInstance(app), TransactionDataBase.getInstance(app),
                HomeNoticeDataBase.getInstance(app)};
        // getWritableDatabase makes Room open the file and run creation or migration now, blocking
        // the calling thread until done.
        for (RoomDatabase database : databases) {
            database.getOpenHelper().getWritableDatabase();
        }
    }

    /**
     * Builds Glide with its memory and disk caches off the main thread, so the first image shown
     * does not wait for it.
     */
    public void prepareCache(Context context) {
        Glide.get(context.getApplicationContext());
    }

    /**
     * Fetches the signed-in user's profile into getUserInfoModel(). A failed request is shown
     * through the callback.
     */
    public void loadUserData(String clientId, DualCallback callback) {
        ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>> observer = new ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<GetUserInfoResponseModel.PayLoad> result) {
                // Only a positive status with a payload updates the shared userInfoModel; other
                // responses leave the previous profile in place and trigger no callback.
                if (result.getStatusCode() > 0 && result.getPayLoad() != null) {
                    userInfoModel.setPayLoad(result.getPayLoad());
                    userInfoModel.setStatusCode(result.getStatusCode());
                    userInfoModel.setMessage(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and parse errors are shown as the localized login-error message.
                callback.showMessage(getString(R.string.waCareInitActivity_textView_loginError));
            }

            @Override
            public void onComplete() {
            }
        };
        UserInfoRepository.getInstance().getUserInfo2(observer, this, clientId, true);
    }

    /**
     * Downloads url into a file created by FileStorageHelper and named after the URL's last path
     * segment, then calls onFileReady. Example: a URL ending in '/docs/form.pdf' saves as
     * 'form.pdf'. Any IOException ends silently without calling back.
     */
    private void downloadFileTo(String url, IrbFileCallback callback) {

        try {
            File finalFile = new FileStorageHelper(appContext).createDownloadFile(appContext, new File(url).getName(), this, "");
            URL u = new URL(url);
            URLConnection conn = u.openConnection();
            int contentLength = conn.getContentLength();
            byte[] buffer;
            try (DataInputStream stream = new DataInputStream(u.openStream())) {
                // The whole body is held in memory: a known Content-Length sizes the buffer
                // exactly, and an unknown one (-1) falls back to reading until end of stream.
                if (contentLength < 0) {
                    buffer = IOUtils.toByteArray(stream);
                } else {
                    buffer = new byte[contentLength];
                    // readFully throws EOFException if the stream ends early; as an IOException it
                    // ends the method without a callback.
                    stream.readFully(buffer);
                }
            }
            try (DataOutputStream fos = new DataOutputStream(new FileOutputStream(finalFile))) {
                fos.write(buffer);
                fos.flush();
            }
            callback.onFileReady(finalFile);
        } catch (IOException e) {
        }
    }

    /**
     * Like decryptMessage but with the caller's private key string, and it also requires the
     * signature check: a null result or isSign false becomes null, as does any exception from key
     * loading or decryption.
     */
    public static DecryptModel decryptChatRoomGroup(EncryptModel encryptContent, String sender, String myPrivateKey) {
        DecryptModel result = null;
        try {
            PrivateKey myPrivateRsaKey = HybridCipher.loadPkcs8PrivateKey(myPrivateKey);
            ECPublicKey senderPublicRsaKey = HybridCipher.loadEcPublicKey(sender);
            result = HybridCipher.decrypt(encryptContent, myPrivateRsaKey, senderPublicRsaKey);
            boolean isSign = Optional.ofNullable(result).map(DecryptModel::isSign).orElse(Boolean.FALSE);

            if (!isSign) {
                String errorMessage = "decryptChatRoomGroup fail: " + new Gson().toJson(result);
                // The exception is caught just below, so callers only see null.
                throw new DecryptionErrorException("Signature verification fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the public Pictures/WaCare folder, named by the
     * current milliseconds, then has the media scanner index it and shows toastMessage. An
     * IOException is logged and skips the scan and toast.
     */
    private void saveBitmapToPictures(Bitmap bitmap, Context context, int toastMessage) {
        FileOutputStream fOut;

        try {
            //p1.創建空目錄
            if (!Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists()) {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdir();
            }
            if (!Environment.getExternalStoragePublicDirectory("Pictures/WaCare").exists()) {
                Environment.getExternalStoragePublicDirectory("Pictures/WaCare").mkdir();
            }

            // Example name: '<Pictures>/WaCare/<millis>.jpg'; a new name per call, so earlier
            // saves are never overwritten within the same millisecond-free run.
            String fileName = Environment.getExternalStoragePublicDirectory("Pictures/WaCare") + "/" + System.currentTimeMillis() + ".jpg";
            if (!Environment.getExternalStoragePublicDirectory(fileName).exists()) {
                Environment.getExternalStoragePublicDirectory(fileName).mkdir();
            }
            fOut = new FileOutputStream(fileName, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            ((Activity) context).runOnUiThread(() -> scanMediaAndToast(fileName, context, toastMessage));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Own private RSA key from the local user-info row plus the sender's EC public key; the same
     * signature requirement as decryptChatRoomGroup applies, so unsigned or failed decryptions
     * give null.
     */
    public static DecryptModel decryptChatRoomOneToOne(EncryptModel encryptContent, String sender) {
        DecryptModel result;
        UserInfoDao userInfoDao = new UserInfoDao(appContext.getApplicationContext());
        UserInfoSQLiteModel userInfo;
        try {
            userInfo = userInfoDao.getUserInfo();

            PrivateKey myPrivateRsaKey = HybridCipher.loadPkcs8PrivateKey(userInfo.getMyPrivateRsaKey());
            ECPublicKey senderPublicRsaKey = HybridCipher.loadEcPublicKey(sender);
            result = HybridCipher.decrypt(encryptContent, myPrivateRsaKey, senderPublicRsaKey);
            boolean isSign = Optional.ofNullable(result).map(DecryptModel::isSign).orElse(Boolean.FALSE);

            if (!isSign) {
                String errorMessage = "decryptChatRoomOneToOne fail: " + new Gson().toJson(result);
                throw new DecryptionErrorException("Signature verification fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private void scanMediaAndToast(String fileName, Context context, int toastMessage) {
        Intent mediaScanIntent;

        // The scan broadcast lets gallery apps pick up the new file; toastMessage is a string
        // resource id read through this Application.
        mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(fileName));
        mediaScanIntent.setData(contentUri);
        WaCareCore.this.sendBroadcast(mediaScanIntent);

        CommonHelper.showToast(context, WaCareCore.this.getString(toastMessage), Toast.LENGTH_SHORT);
    }

    private void deleteFileAt(String filePath) {
        File file = new File(filePath);
        // A missing file is a no-op; the result of delete is not reported.
        if (file.exists()) {
            file.delete();
        }
    }

    public boolean fileExists(String filePath) {
        // Null path counts as not existing.
        return filePath != null && new File(filePath).exists();
    }

    /**
     * Continuation for an upload task: a failed upload rethrows its exception so the chained task
     * fails too, and a successful one starts fetching the download URL of the same reference.
     * requireNonNull turns a missing exception into NullPointerException.
     */
    private static Task<Uri> continueDownloadUrl(StorageReference mStorageRef, Task<UploadTask.TaskSnapshot> task) throws Exception {
        if (!task.isSuccessful()) {
            throw Objects.requireNonNull(task.getException());
        }

        // Continue with the task to get the download URL
        return mStorageRef.getDownloadUrl();
    }

    /**
     * Parses inputString as UTC with format in the default locale. A null input returns the
     * current time; an unparseable one is logged and returns null.
     */
    public static Date parseDateWith(String inputString, String format) {

        SimpleDateFormat parse = new SimpleDateFormat(format);
        parse.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date theDate = null;
        try {
            if (null == inputString) {
                return new Date();
            }
            theDate = parse.parse(inputString);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return theDate;
    }

    /**
     * Deletes a file or a whole directory tree depth first and returns true only when the path
     * existed and each delete succeeded; a missing path returns false.
     */
    private boolean deleteRecursively(File mFile) {
        boolean deleteSuccess = false;

        if (mFile.exists()) {
            deleteSuccess = true;
            if (mFile.isDirectory()) {
                File[] mChildren = mFile.listFiles();
                for (File mChild : mChildren) {
                    // The single & does not short-circuit, so later children are still tried after
                    // one fails.
                    deleteSuccess = deleteSuccess & deleteRecursively(mChild);
                }
                deleteSuccess = deleteSuccess & mFile.delete();
            }

            // After a directory has been deleted isFile is false, so this branch only handles
            // plain files.
            if (mFile.isFile()) {
                deleteSuccess = deleteSuccess & mFile.delete();
            }
        }

        return deleteSuccess;
    }

    /**
     * Records one clear-copy download URL and calls onFilesUploaded when a task of the last URI
     * completes and both URL lists already hold one entry per URI. A failed task adds nothing, so
     * after any failure the sizes cannot both reach uris.size().
     */
    private static void onUploadTaskDone(List<String> clearDownloadUrls, boolean isLastImage, List<Uri> uris, List<String> expressDownloadUrls, UploadListCallback callback, List<String> imageDownloadRaws, Task<Uri> task) {
        Uri downloadUri = task.isSuccessful() ? task.getResult() : null;
        if (CommonHelper.isNotNull(downloadUri)) {
            // URLs are appended in completion order, so list positions need not match the order of
            // uris.
            clearDownloadUrls.add(String.valueOf(downloadUri));
        }

        if (isLastImage && uris.size() == clearDownloadUrls.size()
                && uris.size() == expressDownloadUrls.size()) {
            callback.onFilesUploaded(expressDownloadUrls, clearDownloadUrls, uris, imageDownloadRaws);
        }
    }

    /**
     * Same continuation as continueDownloadUrl, used for the express copy.
     */
    private static Task<Uri> continueDownloadUrlTask(StorageReference uploadStorageRef, Task<UploadTask.TaskSnapshot> task) throws Exception {
        if (!task.isSuccessful()) {
            throw Objects.requireNonNull(task.getException());
        }

        // Continue with the task to get the download URL
        return uploadStorageRef.getDownloadUrl();
    }

    /**
     * Public entry point that only forwards to onUploadTaskDone.
     */
    public static void onUploadComplete(List<String> clearDownloadUrls, boolean isLastImage, List<Uri> uris, List<String> expressDownloadUrls, UploadListCallback callback, List<String> imageDownloadRaws, Task<Uri> task) {
        onUploadTaskDone(clearDownloadUrls, isLastImage, uris, expressDownloadUrls, callback, imageDownloadRaws, task);
    }

    /**
     * Counterpart of onUploadTaskDone for the express copy; a failed task is ignored entirely. For
     * the last URI, whichever of its two tasks completes second is the one that can see both lists
     * full.
     */
    private static void onUploadCompleteSuccess(List<String> expressDownloadUrls, boolean isLastImage, List<Uri> uris, List<String> clearDownloadUrls, UploadListCallback callback, List<String> imageDownloadRaws, Task<Uri> task) {
        if (task.isSuccessful()) {
            Uri downloadUri = (task.getResult());
            if (CommonHelper.isNotNull(downloadUri)) {
                expressDownloadUrls.add(String.valueOf(downloadUri));
            }

            if (isLastImage && uris.size() == clearDownloadUrls.size()
                    && uris.size() == expressDownloadUrls.size()) {
                callback.onFilesUploaded(expressDownloadUrls, clearDownloadUrls, uris, imageDownloadRaws);
            }
        }
    }

    /**
     * For each URI starts two uploads, a 2048-capped 'clear-' copy and a 720-capped 'express-'
     * copy, each chained to a download-URL fetch; the handlers above collect the URLs into the
     * shared lists. imageDownloadRaws is filled synchronously with the express storage paths in
     * input order.
     */
    private static void uploadPhotoList(List<Uri> uris, UploadListCallback callback) {

        List<String> imageDownloadRaws = new ArrayList<>();
        List<String> expressDownloadUrls = new ArrayList<>();
        List<String> clearDownloadUrls = new ArrayList<>();

        String currentMessageNo;
        for (int i = 0; i < uris.size(); i++) {

            // Marks the final index; an empty list never enters the loop, so no callback is made.
            boolean isLastImage = i == uris.size() - 1;
            currentMessageNo = UUID.randomUUID().toString();
            String currentPhotoNo = UUID.randomUUID().toString();

            //For fast preview
            StorageReference clearStorageRef = storageRoot.child("clear-" + currentMessageNo + "/" + currentPhotoNo);

            //For saving picture
            StorageReference uploadStorageRef = storageRoot.child("express" + "-" + currentMessageNo + "/" + currentPhotoNo);
            imageDownloadRaws.add(uploadStorageRef.getPath());

            if (CommonHelper.isNotEmptyCollection(uris)) {
                Bitmap beforeSendBitmap = WaCareCore.loadLargeBitmap(uris.get(i).getPath());
                ByteArrayOutputStream beforeSendByteArrayStream = new ByteArrayOutputStream();

                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                if (!(uris.get(i).getEncodedPath()).matches(".+(.JPEG)$") && !((uris.get(i).getEncodedPath())).matches(".+(.jpeg)$")
                        && !((uris.get(i).getEncodedPath())).matches(".+(.JPG)$") && !((uris.get(i).getEncodedPath())).matches(".+(.jpg)$")) {
                    if ((uris.get(i).getEncodedPath()).matches(".+(.Png)$") || ((uris.get(i).getEncodedPath())).matches(".+(.png)$")) {
                        compressFormat = Bitmap.CompressFormat.PNG;
                    }
                } else {
                    compressFormat = Bitmap.CompressFormat.JPEG;
                }

                beforeSendBitmap.compress(compressFormat, 100, beforeSendByteArrayStream);
                byte[] beforeSendImageByteArray = beforeSendByteArrayStream.toByteArray();
                // Upload, then download-URL fetch, then collection: the continuation turns a
                // failed upload into a failed task that onUploadTaskDone skips.
                clearStorageRef.putBytes(beforeSendImageByteArray)
                        .continueWithTask(task -> continueDownloadUrl(clearStorageRef, task))
                        .addOnCompleteListener(task -> onUploadComplete(clearDownloadUrls,
                                isLastImage, uris, expressDownloadUrls, callback, imageDownloadRaws, task));

                //After Send

                Bitmap afterSendBitmap = WaCareCore.loadSmallBitmap(uris.get(i).getPath());
                ByteArrayOutputStream afterSendByteArrayStream = new ByteArrayOutputStream();

                Bitmap.CompressFormat afterCompressFormat = Bitmap.CompressFormat.JPEG;
                if (!(uris.get(i).getEncodedPath()).matches(".+(.JPEG)$") && !((uris.get(i).getEncodedPath())).matches(".+(.jpeg)$")
                        && !((uris.get(i).getEncodedPath())).matches(".+(.JPG)$") && !((uris.get(i).getEncodedPath())).matches(".+(.jpg)$")) {
                    if ((uris.get(i).getEncodedPath()).matches(".+(.Png)$") || ((uris.get(i).getEncodedPath())).matches(".+(.png)$")) {
                        afterCompressFormat = Bitmap.CompressFormat.PNG;
                    }
                } else {
                    afterCompressFormat = Bitmap.CompressFormat.JPEG;
                }

                afterSendBitmap.compress(afterCompressFormat, 100, afterSendByteArrayStream);
                byte[] afterSendImageByteArray = afterSendByteArrayStream.toByteArray();
                // The express copy follows the same chain but reports through
                // onUploadCompleteSuccess, which appends to expressDownloadUrls.
                uploadStorageRef.putBytes(afterSendImageByteArray)
                        .continueWithTask(task -> continueDownloadUrlTask(uploadStorageRef, task))
                        .addOnCompleteListener(task -> onUploadCompleteSuccess(expressDownloadUrls, isLastImage, uris, clearDownloadUrls, callback, imageDownloadRaws, task));
            }
        }
    }

    /**
     * Same continuation as continueDownloadUrl, used for blood-pressure uploads.
     */
    private static Task<Uri> continueGetDownloadUrl(StorageReference exBitmapRef, Task<UploadTask.TaskSnapshot> task) throws Exception {
        if (!task.isSuccessful()) {
            throw Objects.requireNonNull(task.getException());
        }

        // Continue with the task to get the download URL
        return exBitmapRef.getDownloadUrl();
    }

    public static String sha3Hash(String input) {
        KeccakSponge hashEngine = new KeccakSponge();

        // SHA3-256 of the input's bytes in the platform default charset (UTF-8 on Android),
        // converted to text by KeccakUtil.toHex.
        return KeccakUtil.toHex(hashEngine.hash(input.getBytes(), Parameters.SHA3_256));
    }

    /**
     * Appends a URL for each successful upload and calls onFilesUploaded every time, passing the
     * growing list as the fourth argument and empty lists for the others. With three images the
     * callback can run three times, the last with all three URLs.
     */
    private static void collectDownloadUrl(List<String> imageDownloadStorages, UploadListCallback callback, Task<Uri> task) {
        if (task.isSuccessful()) {
            Uri downloadUri = (task.getResult());
            if (CommonHelper.isNotNull(downloadUri)) {
                // Rebuild a plain https URL from the download URI's parts.
                imageDownloadStorages.add("https://" + (downloadUri).getAuthority() + (downloadUri).getEncodedPath() + "?alt=" + (downloadUri).getQueryParameter("alt") + "&token=" + (downloadUri).getQueryParameter("token"));
                callback.onFilesUploaded(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), imageDownloadStorages);
            }
        }
    }

    /**
     * Uploads a 720-capped copy of each URI to 'BloodPressurePic/ai-<uuid>' and reports URLs
     * through collectDownloadUrl; no larger copy is stored.
     */
    private static void uploadBloodPressurePics(List<Uri> uris, UploadListCallback callback) {

        List<String> imageDownloadStorages = new ArrayList<>();

        for (int i = 0; i < uris.size(); i++) {

            String currentPhotoNo = UUID.randomUUID().toString();

            final StorageReference aiBitmapRef;
            aiBitmapRef = storageRoot.child("BloodPressurePic" + "/" + "ai-" + currentPhotoNo);

            if (CommonHelper.isNotEmptyCollection(uris)) {
                Bitmap aiBitmap = WaCareCore.loadSmallBitmap(uris.get(i).getPath());
                ByteArrayOutputStream originalByteArrayStream = new ByteArrayOutputStream();

                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                ByteArrayOutputStream aiByteArrayStream = new ByteArrayOutputStream();
                if (!(uris.get(i).getEncodedPath()).matches(".+(.JPEG)$") && !((uris.get(i).getEncodedPath())).matches(".+(.jpeg)$")
                        && !((uris.get(i).getEncodedPath())).matches(".+(.JPG)$") && !((uris.get(i).getEncodedPath())).matches(".+(.jpg)$")) {
                    if ((uris.get(i).getEncodedPath()).matches(".+(.Png)$") || ((uris.get(i).getEncodedPath())).matches(".+(.png)$")) {
                        compressFormat = Bitmap.CompressFormat.PNG;
                    }
                } else {
                    compressFormat = Bitmap.CompressFormat.JPEG;
                }

                aiBitmap.compress(compressFormat, 100, aiByteArrayStream);
                byte[] aiImageByteArray = aiByteArrayStream.toByteArray();
                aiBitmapRef.putBytes(aiImageByteArray)
                        .continueWithTask(task -> continueGetDownloadUrl(aiBitmapRef, task))
                        .addOnCompleteListener(task -> collectDownloadUrl(imageDownloadStorages, callback, task));
            }
        }
    }

    /**
     * Shows a profile picture: blank input or 'default-avatar/male' becomes the male SVG path,
     * 'default-avatar/female' the female SVG path, values starting with 'http' load directly, and
     * anything else loads as a Firebase Storage path under the root. Failures show ic_defaultman,
     * and a given progress bar is hidden on success or failure.
     */
    public static void loadImageWithGlide(Context context, String userPicUri, ImageView userPicImageView, ProgressBar progressBar) {

        // Sets up the auth and storage statics on first use, so the Storage branch has a root even
        // when nothing else has built it yet.
        if (firebaseAuth == null) {
            firebaseAuth = FirebaseAuthManager.getAuth(context, "2");
            firebaseStorage = FirebaseStorage.getInstance();
            storageRoot = firebaseStorage.getReference();
        }

        RequestListener listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Returning false lets Glide go on to place the error drawable or the image on the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                return false;
            }
        };

        if (CommonHelper.isBlank(userPicUri) || (CommonHelper.isNotBlank(userPicUri) && "default-avatar/male".equals(userPicUri))) {
            userPicUri = "default-avatar/male_svg";
        } else if (CommonHelper.isNotBlank(userPicUri) && "default-avatar/female".equals(userPicUri)) {
            userPicUri = "default-avatar/female_svg";
        }

        // 'http' also matches 'https' addresses.
        if (userPicUri.startsWith("http")) {
            // A finishing Activity skips the load entirely, leaving the view and progress bar as
            // they are.
            if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                GlideAccess.getGlide(context).load(userPicUri)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.ic_defaultman)
                        .listener(listener)
                        .into(userPicImageView);
            }

        } else {
            //建立參考
            currentImageRef = storageRoot.child(userPicUri);
            if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                GlideAccess.getGlide(context).load(currentImageRef)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.ic_defaultman)
                        .listener(listener)
                        .into(userPicImageView);
            }
        }
    }

    public static String formatTimestamp(String timestamp, String formatType) {
        // timestamp is epoch milliseconds as decimal text; non-numeric text throws
        // NumberFormatException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatType, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.valueOf(timestamp));
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Builds, without registering, an Android 8+ channel at importance 4
     * (NotificationManager.IMPORTANCE_HIGH) whose badge, sound and vibration follow notifyModel.
     * The channel named 'WaCareMessage2' gets the message sound, any other name the default sound.
     */
    @TargetApi(26)
    public NotificationChannel buildNotificationChannel(Context context, SettingNotifyModel notifyModel, String channelName, String channelId) {

        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, 4);
        boolean showBadge = notifyModel.getIsShowBadge();
        mChannel.setShowBadge(showBadge);
        boolean hasSound = notifyModel.getIsAlertSounds();
        Uri soundUri = null;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        if (hasSound) {
            if (channelName.equals("WaCareMessage2")) {
                soundUri = Uri.parse(WaCareCore.messageSoundUri);
            } else {
                soundUri = Uri.parse(WaCareCore.defaultSoundUri);
            }
            mChannel.setSound(soundUri, attributes);
        } else {
            // With sounds off, null sound and attributes make the channel silent.
            mChannel.setSound(null, null);
        }

        boolean hasVibe = notifyModel.getIsAlertVibration();
        // The custom pattern is attached only when vibration is on.
        if (hasVibe) {
            mChannel.setVibrationPattern(WaCareCore.vibrationPattern);
        }
        return mChannel;
    }

    /**
     * Returns every entry in the app-specific external 'ConsultPictures' directory, creating the
     * directory when missing; a null context returns an empty list.
     */
    public ArrayList<File> listConsultPictures(Context context) {
        ArrayList<File> photoList = new ArrayList<>();

        if(context == null){
            return new ArrayList<>();
        }

        File photoDir = context.getExternalFilesDir("ConsultPictures");

        if (!photoDir.exists()) {
            photoDir.mkdir();
        }

        File[] photoFileList = photoDir.listFiles();

        for (File file : photoFileList) {
            photoList.add(file);
        }

        return photoList;
    }

    public WaCareTimingModel getTimingModel() {
        return timingModel;
    }

    /**
     * Builder on channel 'wacare_notification_common' marked as the group summary of
     * 'wacare_group_key' with group alert behaviour 2 (NotificationCompat.GROUP_ALERT_CHILDREN),
     * so only child notifications alert.
     */
    public NotificationCompat.Builder buildNotification(Context context, PendingIntent pendingIntent, String channelTitle, String channelMessage, SettingNotifyModel notifyModel, boolean hasSound, boolean hasVibe) {
        NotificationCompat.Builder mBuilder;
        mBuilder = new NotificationCompat.Builder(context, "wacare_notification_common")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.app_icon_trans)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_trans))
                .setContentTitle(channelTitle)
                .setContentText(channelMessage)
                .setTicker(channelMessage)
                .setColor(ContextCompat.getColor(context, R.color.waCareOrange))
                .setGroup("wacare_group_key").setGroupSummary(true).setGroupAlertBehavior(2)
                .setWhen(System.currentTimeMillis());

        // Auto-cancel follows hasSound: true removes the notification when tapped.
        mBuilder.setAutoCancel(hasSound);

        return mBuilder;
    }

    /**
     * Same as listConsultPictures for the app-specific external 'RecordAudio' directory.
     */
    public ArrayList<File> listRecordAudios(Context context) {
        ArrayList<File> audioList = new ArrayList<>();

        if(context == null){
            return new ArrayList<>();
        }

        File audioDir = context.getExternalFilesDir("RecordAudio");

        if (!audioDir.exists()) {
            audioDir.mkdir();
        }

        File[] audioFileList = audioDir.listFiles();

        for (File file : audioFileList) {
            audioList.add(file);
        }

        return audioList;
    }

    /**
     * Builds a month range around a UTC time: the time is rewritten in local time,
     * getMonthTimeZoneModel takes the first and last day of that month at a literal 00:00:00, each
     * end is shifted from local to UTC wall-clock time, and the local offset hours are attached.
     */
    public TimeZoneModel getTimeZoneModelForUtc(String startUTCTime) {
        new CommonHelper().logMessage(TAG_CLASS_NAME, "getUTCMonthTimeZoneByClientTime startUTCTime:" + startUTCTime, LOG_DEBUG_TAG);
        TimeZoneModel timeZoneData = new TimeZoneModel();
        TimeZoneModel model = new TimeZoneModel();
        // Same pattern in and out, so this only moves the UTC time to local wall-clock time; an
        // unparseable input becomes an empty string.
        startUTCTime = convertDateFormat(startUTCTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        timeZoneData = getMonthTimeZoneModel(startUTCTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'00:00:00");
        model.setStartTime(convertTimezoneFormat(timeZoneData.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
        model.setEndTime(convertTimezoneFormat(timeZoneData.getEndTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
        model.setTimeZone(getTimeZoneOffsetHours());
        return model;
    }

    /**
     * Removes duplicates from role in place, keeping the last occurrence of each value, and
     * removes the same positions from roleName so the lists stay aligned; roleName must be at
     * least as long as role.
     */
    public void removeDuplicatesFirst(List role, List roleName) {

        for (int i = 0; i < role.size() - 1; i++) {
            for (int j = role.size() - 1; j > i; j--) {
                if (role.get(j).equals(role.get(i))) {
                    // On a match the earlier element at i is removed and i is stepped back so the
                    // element that shifted into i is checked again. Example: [a, b, a] becomes [b,
                    // a].
                    role.remove(i);
                    roleName.remove(i);
                    i--;
                    break;
                }
            }
        }
    }

    /**
     * Parses 'yyyy-MM-dd'T'HH:mm' in the local zone and returns 'HH:mm' of the same wall time;
     * text after the minutes, such as seconds, is ignored by parse.
     */
    public String formatTime(String timeString) throws ParseException {
        String newTimeString;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());
        calendar.setTime(sdf.parse(timeString));
        sdf.applyPattern("HH:mm");
        newTimeString = sdf.format(calendar.getTime());
        return newTimeString;
    }

    public WaCareAPIPATHModel getApiPathModel() {
        return apiPathModel;
    }

    /**
     * This getter and the six below it all return the same apiPathModel instance as
     * getApiPathModel, so a change through any of them is seen through all.
     */
    public WaCareAPIPATHModel getConfig() { return apiPathModel; }

    public WaCareAPIPATHModel getUrlConfig() { return apiPathModel; }

    public WaCareAPIPATHModel getWebUrlConfig() { return apiPathModel; }

    public WaCareAPIPATHModel getWebUrls() { return apiPathModel; }

    public WaCareAPIPATHModel getWebUrlModel() { return apiPathModel; }

    public WaCareAPIPATHModel getHostConfig() { return apiPathModel; }

    public WaCareAPIPATHModel getServerConfig() { return apiPathModel; }

    /**
     * Returns the shared instance that loadUserData fills; setUserInfoModel replaces it, after
     * which earlier references no longer see updates.
     */
    public GetUserInfoResponseModel getUserInfoModel() {
        return userInfoModel;
    }

    /**
     * Keeps the first occurrence of each value: for each i, later duplicates are removed from both
     * lists at the same index. Example: [a, b, a, c, a] becomes [a, b, c].
     */
    public void removeDuplicatesLast(List role, List roleName) {
        for (int i = 0; i < role.size() - 1; i++) {
            // j walks backwards so a removal never shifts an index still to be visited.
            for (int j = role.size() - 1; j > i; j--) {
                if (role.get(j).equals(role.get(i))) {
                    role.remove(j);
                    roleName.remove(j);
                }
            }
        }
    }

    /**
     * Picks 'morning' for hours 3 to 11, 'noon' for 12 to 17, and 'afternoon' for 18 to 23 and 0
     * to 2, from timeZone parsed as a date-time string in timeFormat. A blank value uses the
     * current local time, and any failure while reading it keeps the default 'morning'.
     */
    public String getGreetingPeriod(String timeZone, String timeFormat) {
        String greetingPeriod = "morning";

        if (CommonHelper.isBlank(timeFormat)) {
            timeFormat = "yyyy-MM-dd'T'HH:mm:ss";
        }
        if (CommonHelper.isBlank(timeZone)) {
            timeZone = WaCareCore.getFormattedNow(timeFormat);
        }
        try {
            Date nowDateTime = parseDate(Optional.ofNullable(timeZone).orElse(WaCareCore.getFormattedNow(timeFormat)), timeFormat);

            Calendar helpCalendar = Calendar.getInstance();
            helpCalendar.setTime(nowDateTime);
            int hour = helpCalendar.get(Calendar.HOUR_OF_DAY);

            if (hour >= 3 && hour < 12) {
                greetingPeriod = "morning";
            } else if (hour >= 12 && hour < 18) {
                greetingPeriod = "noon";
            } else {
                greetingPeriod = "afternoon";
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }

        return greetingPeriod;
    }

    public WaCareVerificationFormatModel getVerificationFormatModel() {
        return verificationFormatModel;
    }

    public String removeSpecialChars(String str) {
        // Each character in this class, ASCII and full-width punctuation alike, is deleted;
        // letters, digits, inner spaces, hyphens and underscores remain, and outer whitespace is
        // then trimmed.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * @param ImportDate 輸入欲判斷的時間
     * @return 格式化字串 ImportDate 的時間
     * @throws ParseException
     */
    public String formatDateLabel(String ImportDate, String Format, boolean timeZone, boolean isDrawToday, String allTimeStringFormat, boolean isDrawInt) throws ParseException {

        //格式化後的日期
        String inputDate = "";
        //宣告一個Calendar
        Calendar calendar = Calendar.getInstance();
        // Both arrays are indexed by DAY_OF_WEEK minus 1, so they must list Sunday first and hold
        // seven entries.
        String[] weekday = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_weekend);

        String[] weekday2 = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_weekendChart);

        // 要判斷的日期
        SimpleDateFormat sdf = new SimpleDateFormat(Format, Locale.getDefault());
        // timeZone true reads ImportDate as UTC; false reads it in the local zone.
        if (timeZone) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        Date date = sdf.parse(ImportDate);

        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateTime = sdf.format(date);
        String todayTime = sdf.format(calendar.getTime());

        //減1取得昨天, 格式化對比日期，判斷是否為今天

        calendar.add(Calendar.DATE, -1);
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formatted1 = sdf.format(calendar.getTime());


        // Inside the current week with isDrawToday, the label is today, yesterday or the weekday
        // name. Otherwise yesterday still reads 'yesterday' when isDrawToday, and any other date
        // is formatted with allTimeStringFormat, with the weekday2 name in parentheses when
        // isDrawInt. Example: three weeks back with pattern 'MM/dd' and isDrawInt gives
        // 'MM/dd(<weekday2 entry>)'.
        if (isSameWeek(date) && isDrawToday) {
            //本週
            if (dateTime.equals(todayTime)) {
                inputDate = getResources().getString(R.string.familyPhotoAlbumHistory_TextView_today);

            } else if (dateTime.equals(formatted1)) {
                inputDate = getResources().getString(R.string.familyPhotoAlbumHistory_TextView_yesterday);
            } else {
                calendar.setTime(date);
                int dayOfWeekLocalzation = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                inputDate = weekday[dayOfWeekLocalzation];
            }
        } else {
            calendar.setTime(date);
            int dayOfWeekLocalzation = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            sdf = new SimpleDateFormat(allTimeStringFormat, Locale.getDefault());
            if (dateTime.equals(formatted1) && isDrawToday) {
                //圖表的昨天
                inputDate = getResources().getString(R.string.familyPhotoAlbumHistory_TextView_yesterday);
            } else {
                if (isDrawInt) {
                    inputDate = sdf.format(date) + "(" + weekday2[dayOfWeekLocalzation] + ")";
                } else {
                    //正常顯示圖表的日期
                    inputDate = sdf.format(date);
                }
            }
        }

        return inputDate;
    }

    /**
     * Like getArrayIndexOf, except that an empty value returns 0 instead of the last index.
     */
    public int getArrayIndexOfOrZero(String value, int array) {
        String[] compareValue;
        int selectionIndex = 0;

        if (!value.equals("")) {

            compareValue = getGlobalContext().getResources().getStringArray(array);

            for (int i = 0; i < compareValue.length; i++) {
                if (compareValue[i].contains(value)) {
                    selectionIndex = i;
                }
            }
        }
        return selectionIndex;
    }

    /**
     * Same first-occurrence rule as removeDuplicatesLast, applied to three parallel lists at the
     * same indices.
     */
    public void removeDuplicatesThree(List role, List roleName, List rolePic) {

        for (int i = 0; i < role.size() - 1; i++) {
            for (int j = role.size() - 1; j > i; j--) {
                if (role.get(j).equals(role.get(i))) {
                    role.remove(j);
                    roleName.remove(j);
                    rolePic.remove(j);
                }
            }
        }
    }

    /**
     * On a new thread, waits five seconds and then fetches the consult call for consultId. A
     * positive code posts an ongoing max-priority notification with id 10 that opens
     * EndConsultIngNotificationActivity; an error cancels id 10.
     */
    public void startConsultNotification(String consultId, Context context) {
        ApiObserver observer = new ApiObserver<HttpResult<CallModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<CallModel> callModelHttpResult) {
                if (callModelHttpResult.getCode() > 0) {
                    PendingIntent notifyIntent = EndConsultIngNotificationActivity.Companion.createPendingIntent(context, callModelHttpResult.getData());
                    NotificationManager notificationManager1 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    String channelId = appContext.getString(R.string.notification_channel_consulting);
                    boolean hasId = true;
                    Notification notification = new NotificationCompat.Builder(context, channelId)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setSmallIcon(R.drawable.app_icon_trans)
                            .setContentIntent(notifyIntent)
                            .setOngoing(hasId)
                            .setContentTitle("諮詢中")
                            .setContentText("點擊查看專家內容")
                            .setDefaults(8).build();

                    // Assignment replaces every flag the builder set with FLAG_ONGOING_EVENT
                    // alone.
                    notification.flags = (Notification.FLAG_ONGOING_EVENT);

                    NotificationChannel channel;
                    // An existing channel is reused as is; otherwise a new high-importance channel
                    // is created under this id. Registering an existing channel again does not
                    // change its sound or vibration.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        channel = notificationManager1.getNotificationChannel(channelId);
                        if (channel == null) {
                            channel = new NotificationChannel(channelId, "LiveChannelIng", NotificationManager.IMPORTANCE_HIGH);
                        }
                        notificationManager1.createNotificationChannel(channel);
                    }
                    notificationManager1.notify(10, notification);
                }
            }

            @Override
            public void onError(Throwable e) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(10);
            }

            @Override
            public void onComplete() {

            }
        };
        // A plain thread is used because delayedSubscribe blocks for five seconds before
        // subscribing.
        new Thread(() -> delayedSubscribe(observer, consultId)).start();
    }

    public WaCareMainFragmentIndexModel getMainFragmentIndexModel() {
        return mainFragmentIndexModel;
    }

    /**
     * Writes the bitmap as PNG, under fileName plus '.jpg', into path or, when path is null, into
     * filesDir + storagePath + clientID + 'imageDir'. saveLastLayerDirectory true opens the file
     * for appending and returns the file path; false overwrites and returns the directory path.
     * Errors are only logged and the path is still returned.
     */
    public String saveBitmapFile(String path, String storagePath, String fileName, Bitmap bitmap, boolean saveLastLayerDirectory) {
        FileOutputStream out = null;
        File file;
        File mImageFilePath;
        //儲存後的jpg最底層路徑.
        if (path == null) {
            // Parts are joined without separators, so storagePath supplies its own slashes.
            // Example: storagePath '/avatar/' and clientID 'u1' give
            // '<filesDir>/avatar/u1imageDir'; the directory must already exist for the write to
            // succeed.
            String directory = getApplicationContext().getFilesDir() + storagePath + getClientModel().getClientID() + "imageDir";
            file = new File(directory);
        } else {
            file = new File(path);
        }
        mImageFilePath = new File(file, (fileName + ".jpg"));
        try {
            if (saveLastLayerDirectory) {
                out = new FileOutputStream(mImageFilePath, true);
            } else {
                out = new FileOutputStream(mImageFilePath, false);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (saveLastLayerDirectory) {
            return mImageFilePath.getAbsolutePath();
        } else {
            return file.getAbsolutePath();
        }
    }

    /**
     * Reads timeString as UTC with oldPattern and formats it in the local zone with newPattern;
     * parse errors reach the caller as ParseException.
     */
    public String convertTimeZone(String timeString, String oldPattern, String newPattern) throws ParseException {
        String newTimeString;
        SimpleDateFormat sdf = new SimpleDateFormat(oldPattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = sdf.parse(timeString);
        newTimeString = new SimpleDateFormat(newPattern, Locale.getDefault()).format(date);
        return newTimeString;
    }

    /** The local day, "yyyy-MM-dd", of a UTC "yyyy-MM-dd'T'HH:mm:ss" time; today when it can't be read. */
    public String toLocalDay(String utcTime) {
        try {
            return convertTimeZone(utcTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
            return getFormattedNow("yyyy-MM-dd");
        }
    }

    /**
     * Draws a circle of radius width/2 centred in a transparent bitmap of the source's size, then
     * SRC_IN keeps source pixels only where the circle is opaque. The radius comes from the width,
     * so a 100x200 source gives a 100 px circle in the middle band and transparency above and
     * below it.
     */
    public Bitmap toCircleBitmap(Bitmap source) {

        Bitmap output = Bitmap.createBitmap(source.getWidth(),

                source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);

        canvas.drawCircle(source.getWidth() / 2, source.getHeight() / 2,

                source.getWidth() / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(source, rect, rect, paint);


        return output;

    }

    public WaCareSharePreferencesModel getSharePreferencesModel() {
        return sharePreferencesModel;
    }

    /**
     * Strict UTC parse: unlike parseDate, a bad input throws ParseException instead of returning
     * null.
     */
    public Date parseUtcDate(String utcTime, String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.parse(utcTime);
    }

    /**
     * Parses 'yyyy-MM-dd'T'HH:mm' as UTC, then compares its local day with today and yesterday.
     * plusDay 0 enables the today and yesterday labels; any other value always returns the weekday
     * name from the Sunday-first array. Trailing seconds in the input are ignored by parse.
     */
    public String getWeekdayLabel(String inputDate, int plusDay) throws ParseException {
        Resources resources = getResources();
        Calendar calendar = Calendar.getInstance();
        String[] weekday = resources.getStringArray(R.array.familyChartAndShareActivity_TextView_weekend);
        // 要判斷的日期
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        String timeZone = TimeZone.getDefault().getID();
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = sdf1.parse(inputDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar1 = Calendar.getInstance();
        Date tomorrow = calendar1.getTime();
        String dateTime = sdf.format(date);
        String todayTime = sdf.format(tomorrow);
        int dayOfWeekLocalzation;
        //減1取得昨天, 格式化對比日期，判斷是否為今天
        calendar1.add(Calendar.DATE, -1);
        String formatted1 = sdf.format(calendar1.getTime());
        if (dateTime.equals(todayTime) && plusDay == 0) {
            return getResources().getString(R.string.familyPhotoAlbumHistory_TextView_today);
        } else if (dateTime.equals(formatted1) && plusDay == 0) {
            return getResources().getString(R.string.familyPhotoAlbumHistory_TextView_yesterday);
        } else {
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            dayOfWeekLocalzation = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            return weekday[dayOfWeekLocalzation];
        }
    }

    /**
     * Reloads every field of the shared clientModel from the local user-info row on each call, so
     * keys, token and profile reflect the stored row at that moment; each call costs a database
     * read, including calls made inside loops.
     */
    public WaCareClientModel getClientModel() {
        UserInfoDao userInfoDao = new UserInfoDao(appContext);
        UserInfoSQLiteModel userInfoSQLiteModel = userInfoDao.getUserInfo();

        clientModel.setMyPublicStrKey(userInfoSQLiteModel.getMyPublicRsaKey());
        clientModel.setMyPrivateStrKey(userInfoSQLiteModel.getMyPrivateRsaKey());
        clientModel.setMyEccPublicStrKey(userInfoSQLiteModel.getMyPublicEccKey());
        clientModel.setMyEccPrivateStrKey(userInfoSQLiteModel.getMyPrivateEccKey());
        clientModel.setMyServerPublicStrKey(userInfoSQLiteModel.getServerPublicRsaKey());
        clientModel.setMyServerEccPublicStrKey(userInfoSQLiteModel.getServerPublicEccKey());
        clientModel.setClientID(userInfoSQLiteModel.getUid());
        clientModel.setUserPicUri(userInfoSQLiteModel.getUserPicUri());
        clientModel.setClientName(userInfoSQLiteModel.getUserNickName());
        clientModel.setBirthday(userInfoSQLiteModel.getBirthday());
        clientModel.setAccess_token(userInfoSQLiteModel.getUsertoken());
        clientModel.setUserCode(userInfoSQLiteModel.getUserCode());
        clientModel.setNativeCode(userInfoSQLiteModel.getNativeCode());
        clientModel.setPhone(userInfoSQLiteModel.getPhone());
        clientModel.setEmail(userInfoSQLiteModel.getEmail());
        clientModel.setConsultId(userInfoSQLiteModel.getConsultId());

        return clientModel;
    }

    /**
     * Like getWeekdayLabel, but the input pattern is supplied and plusDay is a boolean that
     * enables the today and yesterday labels.
     */
    public String getWeekdayLabelV2(String inputDate, String localeDateFormat, boolean plusDay) throws ParseException {
        Resources resources = getResources();
        Calendar calendar = Calendar.getInstance();
        String[] weekday = resources.getStringArray(R.array.familyChartAndShareActivity_TextView_weekend);
        // 要判斷的日期
        SimpleDateFormat sdf1 = new SimpleDateFormat(localeDateFormat, Locale.getDefault());
        String timeZone = TimeZone.getDefault().getID();
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = sdf1.parse(inputDate);
        // After applyPattern the formatter keeps its UTC zone, so the today and yesterday
        // comparison is made on UTC days, while the weekday index below comes from the local
        // calendar.
        sdf1.applyPattern("yyyy-MM-dd");
        Calendar calendar1 = Calendar.getInstance();
        Date tomorrow = calendar1.getTime();
        String dateTime = sdf1.format(date);
        String todayTime = sdf1.format(tomorrow);
        int dayOfWeekLocalzation;
        //減1取得昨天, 格式化對比日期，判斷是否為今天
        calendar1.add(Calendar.DATE, -1);
        String formatted1 = sdf1.format(calendar1.getTime());
        if (dateTime.equals(todayTime) && plusDay) {
            return getResources().getString(R.string.familyPhotoAlbumHistory_TextView_today);
        } else if (dateTime.equals(formatted1) && plusDay) {
            return getResources().getString(R.string.familyPhotoAlbumHistory_TextView_yesterday);
        } else {
            calendar.setTime(date);
            dayOfWeekLocalzation = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            return weekday[dayOfWeekLocalzation];
        }
    }

    public String getCountryCode() {
        Locale locale = Locale.getDefault();
        // Lower-case country of the default locale, as Locale.getCountry reports it.
        String code = locale.getCountry().toLowerCase();

        return code;
    }

    /**
     * Splits the time since a UTC beginTime into whole days, then leftover hours and minutes, and
     * the largest non-zero unit chooses the string. Example: 26 h 10 min ago gives the days string
     * with 1; 45 min gives the minutes string with 45. A parse error returns an empty string.
     */
    public String getRelativeTimeSince(Context context, String pattern, String beginTime) {

        String relativeTimeResult;
        try {

            Date startTime = parseUtcDate(beginTime, pattern);
            // Now is formatted locally and read back, so its milliseconds are dropped before the
            // subtraction.
            String nowTime = getFormattedNow("yyyy-MM-dd'T'HH:mm:ss");
            Date endTime = parseDate(nowTime, "yyyy-MM-dd'T'HH:mm:ss");

            long diff = endTime.getTime() - startTime.getTime();
            long day = diff / (24 * 60 * 60 * 1000);

            long hour = (diff - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long min = ((diff - day * (1000 * 60 * 60 * 24)) - hour * (1000 * 60 * 60)) / (1000 * 60);

            if (day == 0) {
                if (hour == 0) {
                    if (min == 0) {
                        relativeTimeResult = context.getString(R.string.homeHealthNews_TextView_justTime);
                    } else {
                        relativeTimeResult = context.getString(R.string.homeHealthNews_TextView_minuteTime, min);
                    }
                } else {
                    relativeTimeResult = context.getString(R.string.homeHealthNews_TextView_hourTime, hour);
                }
            } else {
                relativeTimeResult = context.getString(R.string.homeHealthNews_TextView_daysTime, day);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            relativeTimeResult = "";
        }

        return relativeTimeResult;
    }

    public void setKeywordEnabled(boolean checked) {
        SharedPreferences msharedPreferences;
        // Stored under 'isKeywordEnable' in the preferences file named by getAllSharePerference;
        // apply writes to disk asynchronously, and isKeywordEnabled reads the value with default
        // false.
        msharedPreferences = getSharedPreferences(getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        msharedPreferences.edit().putBoolean("isKeywordEnable", checked).apply();
    }

    /**
     * Shifts a local wall-clock time to UTC wall-clock time: parse in the local zone, render in
     * UTC as 'yyyy/MM/dd HH:mm:ss', read that text back through the Date(String) constructor in
     * the local zone, then format with newFormat. Example on a UTC+8 device: '…T08:00:00' becomes
     * '…T00:00:00'. A parse failure returns the input unchanged.
     */
    public String convertTimezoneFormat(String NotNullString, String oldFormat, String newFormat) {
        Date dateTime;
        String sb = NotNullString;
        SimpleDateFormat sdfs = new SimpleDateFormat(oldFormat, Locale.getDefault());
        try {
            dateTime = sdfs.parse(sb);
            sdfs = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            sdfs.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateTime = new Date(sdfs.format(dateTime));
            sdfs = new SimpleDateFormat(newFormat, Locale.getDefault());
            sb = sdfs.format(dateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sb;
    }

    public String getLanguageCode() {
        String languageCode;

        Locale locale = Locale.getDefault();
        String code = locale.getLanguage().toLowerCase();
        // Only Chinese keeps its own code; every other language maps to 'en'.
        if (code.equals("zh")) {
            languageCode = "zh";
        } else if (code.equals("en")) {
            languageCode = "en";
        } else {
            languageCode = "en";
        }
        return languageCode;
    }

    /**
     * Rebuilds the beginner-mission rows for the current user from three parallel string arrays of
     * ids, names and video URLs, saving one row per id, then returns the finished count, a total
     * count and the user id. The three arrays must have equal length, and the id array at least
     * five entries.
     */
    public TaskGetInfoModel getBeginnerMissionInfo(Context context) {
        BeginnerMissionDao appBeginnerMissionDao = new BeginnerMissionDao(context);
        HomeBeginnerMissionModel missionModel;
        // The total is read before this call's saves, so on a first run it counts only the rows
        // that existed before them.
        int isFinishedPostLike = appBeginnerMissionDao.getAllTaskCount();
        List<String> missionIdList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)));
        List<String> missionContentList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionName)));
        List<String> missionVideoList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.familyMissionMain_textView_beginnerVideoUrl)));
        List<String> missionStatusList = new ArrayList<>();
        TaskGetInfoModel taskGetInfoModel = new TaskGetInfoModel();

        for (int c = 0; c < missionIdList.size(); c++) {
            missionModel = new HomeBeginnerMissionModel();

        //家庭成員
            missionModel.setDesigneeId(getClientModel().getClientID());
            missionModel.setTaskId(missionIdList.get(c));
            missionModel.setTaskContent(missionContentList.get(c));
            missionModel.setVideoUrl(missionVideoList.get(c));
            // The mission at index 4 is saved as already finished with status 'TASK_BEGINNER' and
            // is posted to the server on every call.
            if (missionIdList.get(c).equals(getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)[4])) {
                missionModel.setIsFinish(true);
                missionModel.setTaskStatus("TASK_BEGINNER");
        //分享貼文
        //同步新手任務資料庫
                FamilyMissionApi mFamilyMissionApi = new FamilyMissionApi(context, this);
                mFamilyMissionApi.postTourMission(getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)[4], getClientModel().getClientID());
            }
            appBeginnerMissionDao.saveMission(missionModel);
        }
        taskGetInfoModel.setM_allFinishedTaskCount(appBeginnerMissionDao.getFinishedTaskCount());
        taskGetInfoModel.setM_allTaskCount(isFinishedPostLike);
        taskGetInfoModel.setAssignmentId(getClientModel().getClientID());
        return taskGetInfoModel;
    }

    /**
     * Applies the sound and vibration settings to an existing channel object and returns it;
     * registering it is left to the caller, as notifyEmergency does. The default sound is used
     * whenever sound is on.
     */
    public NotificationChannel updateNotificationChannel(Context context, NotificationChannel channel, SettingNotifyModel notifyModel) {
        Boolean setSound = channel.getImportance() == NotificationManager.IMPORTANCE_NONE;

        if (notifyModel.getIsAlertSounds()) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            channel.setSound(Uri.parse(WaCareCore.defaultSoundUri), attributes);
        } else {
            channel.setSound(null, null);
        }
        channel.enableVibration(notifyModel.getIsAlertVibration());

        return channel;
    }

    /**
     * Reads timeString in the local zone with oldPattern, shifts it to UTC wall-clock time through
     * parseSlashDate, and formats it with newPattern; a null argument or any other failure returns
     * an empty string.
     */
    public String formatUtcString(String timeString, String oldPattern, String newPattern) {
        String newTimeString;
        try {
            NullChecks.checkNotNull(timeString);
            NullChecks.checkNotNull(oldPattern);
            NullChecks.checkNotNull(newPattern);
            Date oldTime = parseDate(timeString, oldPattern);
            newTimeString = formatDate(parseSlashDate(oldTime), newPattern);
        } catch (Exception e) {
            newTimeString = "";
        }
        return newTimeString;
    }

    public String getLocaleCode() {
        String localeCode;

        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toString().toLowerCase();
        String country = locale.getCountry().toString().toLowerCase();
        // Example: a zh-TW device gives 'zh_tw' and is kept; a zh-CN device gives 'zh_cn' and
        // falls back to 'en_us'.
        localeCode = language + "_" + country;
        if (localeCode.equals("zh_tw")) {
            // do nothing
        } else if (localeCode.equals("en_us")) {
            // do nothing
        } else {
            localeCode = "en_us";
        }
        return localeCode;
    }

    public void saveBitmapAsync(Bitmap newImage, Context context, int toastMessage) {

        // A null bitmap or context does nothing; otherwise the save runs on a background executor
        // and the toast appears later on the UI thread.
        if (CommonHelper.isNull(newImage) || CommonHelper.isNull(context)) {

        } else {
            new BackgroundExecutor().getExecutor().execute(
                    () -> saveBitmapToPictures(newImage, context, toastMessage)
            );
        }
    }

    /**
     * Maps a side-effect code to its localized label; blank or unrecognised codes give an empty
     * string, and codes match exactly and case-sensitively.
     */
    public String getCancerSideLabel(String syndcrom) {
        if (CommonHelper.isBlank(syndcrom)) {
            return "";
        }

        String sideEffectLabel;
        switch (syndcrom) {
            case "OralMucosaInflammation":
                sideEffectLabel = appContext.getString(R.string.cancerCase_TextView_sideOralMucosaInflammation);
                break;
            case "Nothing":
                sideEffectLabel = appContext.getString(R.string.cancerCase_TextView_sideNormal);
                break;
            case "Ferver":
                sideEffectLabel = appContext.getString(R.string.cancerCase_TextView_sideFerver);
                break;
            case "Vomiting":
                sideEffectLabel = appContext.getString(R.string.cancerCase_TextView_sideVomiting);
                break;
            case "Diarrhea":
                sideEffectLabel = appContext.getString(R.string.cancerCase_TextView_sideDiarrhea);
                break;
            case "Constipation":
                sideEffectLabel = appContext.getString(R.string.cancerCase_TextView_sideConstipation);
                break;
            case "Numbness":
                sideEffectLabel = appContext.getString(R.string.cancerCase_TextView_sideNumbness);
                break;
            case "Pain":
                sideEffectLabel = appContext.getString(R.string.cancerCase_TextView_sidePain);
                break;
            case "Tired":
                sideEffectLabel = appContext.getString(R.string.cancerCase_TextView_sideTired);
                break;
            default:
                sideEffectLabel = "";
        }

        return sideEffectLabel;
    }

    public void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own system details page.
        Uri uri = Uri.fromParts("package", WaCareCore.this.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Today's local day expanded to a start and end in UTC wall-clock time through
     * getTimeZoneModelForDay; targetTimeZone is the output pattern, not a zone id.
     */
    public TimeZoneModel getTodayTimeZone(String targetTimeZone) {
        String todayFormat = "yyyy-MM-dd";
        String nowDate = getFormattedNow(todayFormat);
        TimeZoneModel timeZoneModel = getTimeZoneModelForDay(nowDate, targetTimeZone);

        return timeZoneModel;
    }

    /**
     * Maps a measure-time code to a fixed index of a ten-entry label array, so the resource must
     * keep this order and length; unknown codes give an empty string and a null code throws
     * NullPointerException from the switch.
     */
    public String getBloodSugarLabel(String measureTime) {
        String measureTimeLabel;
        String[] bloodSugarLabelArray;

        bloodSugarLabelArray = getResources().getStringArray(R.array.myHealthHistoryFragment_textView_addBloodSugarMeasureTimeChangeWord);

        switch (measureTime) {
            case "beforeBreakfast":
                measureTimeLabel = bloodSugarLabelArray[0];
                break;
            case "afterBreakfast":
                measureTimeLabel = bloodSugarLabelArray[1];
                break;
            case "beforeLunch":
                measureTimeLabel = bloodSugarLabelArray[2];
                break;
            case "afterLunch":
                measureTimeLabel = bloodSugarLabelArray[3];
                break;
            case "beforeDinner":
                measureTimeLabel = bloodSugarLabelArray[4];
                break;
            case "afterDinner":
                measureTimeLabel = bloodSugarLabelArray[5];
                break;
            case "beforeSleep":
                measureTimeLabel = bloodSugarLabelArray[6];
                break;
            case "morning":
                measureTimeLabel = bloodSugarLabelArray[7];
                break;
            case "noon":
                measureTimeLabel = bloodSugarLabelArray[8];
                break;
            case "afternoon":
                measureTimeLabel = bloodSugarLabelArray[9];
                break;
            default:
                measureTimeLabel = "";
        }

        return measureTimeLabel;
    }

    /**
     * Moves startTime by offsetDay days on the local calendar, then shifts both ends from local to
     * UTC wall-clock time and attaches the local offset hours; endTime is not moved by offsetDay.
     * Example on a UTC+8 device: offsetDay -7 from a day's 00:00:00 gives 16:00:00 on the day
     * before the date seven days earlier.
     */
    public TimeZoneModel getTimeZoneModelOffset(String startTime, String endTime, String timeFormat, int offsetDay) {
        TimeZoneModel timeZoneModel;
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat(timeFormat, Locale.getDefault());
        now.setTime(parseDate(startTime, timeFormat));
        now.add(Calendar.DATE, offsetDay);
        startTime = sdf1.format(now.getTime());

        timeZoneModel = new TimeZoneModel();
        startTime = convertTimezoneFormat(startTime, timeFormat, timeFormat);
        endTime = convertTimezoneFormat(endTime, timeFormat, timeFormat);
        String tz = getTimeZoneOffsetHours();
        timeZoneModel.setStartTime(startTime);
        timeZoneModel.setEndTime(endTime);
        timeZoneModel.setTimeZone(tz);

        return timeZoneModel;
    }

    /**
     * Returns true only for the first call: that call sets 'isFirstShowAnimation' to false in the
     * not-cleared preferences file, and later calls return false until app data is cleared.
     */
    public boolean isFirstShowAnimation() {
        SharedPreferences msharedPreferencesNotClear;
        msharedPreferencesNotClear = getSharedPreferences(getSharePreferencesModel().getSharePerferenceNotClear(), Context.MODE_PRIVATE);

        boolean result = false;

        boolean isFirstTapTag = msharedPreferencesNotClear.getBoolean("isFirstShowAnimation", true);

        if (isFirstTapTag) {
            getSharedPreferences(getSharePreferencesModel().getSharePerferenceNotClear(), Context.MODE_PRIVATE).edit().putBoolean("isFirstShowAnimation", false).apply();
            result = true;
        }

        return result;
    }

    public boolean isZero(int input) {
        return input == 0;
    }

    /**
     * Turns newlines into <br>, parses the HTML, and replaces each link whose href is a JSON
     * object carrying a 'type' with a LinkSpan through replaceUrlSpan; other hrefs are logged and
     * keep their URLSpan. Linkify then adds web links for bare addresses in the text.
     */
    public void setHtmlText(TextView textView, String html, Context context) {
        html = html.replace("\n", "<br>");
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            try {
                JSONObject json = new JSONObject(span.getURL());
                replaceUrlSpan(strBuilder, span, json.getString("type"), context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        textView.setText(strBuilder);

        Linkify.addLinks(textView, Linkify.WEB_URLS);
        textView.setMovementMethod(ClickableLinkMovementMethod.getSharedInstance());
    }

    /**
     * Puts data into the ContentValues only when it carries a value: non-empty strings, and
     * non-null Integers, with zero also skipped when trueForInt is false. Values of other types
     * are ignored.
     */
    public void putIfValid(ContentValues userInfoValues, Object data, String column, Boolean trueForInt) {
        String value;

        if (data instanceof String) {
            value = (String) data;
            if (isNotEmpty(value)) {
                userInfoValues.put(column, value);
            }
        } else if (data instanceof Integer) {
            Integer intValue = (Integer) data;
            if (trueForInt) {
                if (!isNullInteger(intValue)) {
                    userInfoValues.put(column, intValue);
                }
            } else {
                if (!isNullOrZero(intValue)) {
                    userInfoValues.put(column, intValue);
                }
            }
        }
    }

    public String formatNowUtc(String formatType) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dateNow = new Date();

        return sdf.format(dateNow);
    }

    public boolean isKeywordEnabled() {
        boolean result;
        SharedPreferences msharedPreferences;
        msharedPreferences = getSharedPreferences(getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        result = msharedPreferences.getBoolean("isKeywordEnable", false);

        return result;
    }

    public void setHtmlTextReplaced(TextView textView, String html, Context context) {
        // Same as setHtmlText after one hex color code in the raw HTML is replaced by another.
        html = html.replace("#F08327", "#898989");
        html = html.replace("\n", "<br>");
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            try {
                JSONObject json = new JSONObject(span.getURL());
                replaceUrlSpan(strBuilder, span, json.getString("type"), context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        textView.setText(strBuilder);

        Linkify.addLinks(textView, Linkify.WEB_URLS);
        textView.setMovementMethod(ClickableLinkMovementMethod.getSharedInstance());
    }

    public boolean isNotNull(Boolean input) {
        return !isNullBoolean(input);
    }

    /**
     * Returns whether the version code stored by the previous call is greater than 388, and stores
     * the current app version code in its place. A first run reads 0 and returns false; since the
     * stored value changes on every call, a later call compares against the current version code.
     */
    public Boolean updateLangVersionFlag(Context context) {
        int sharePerferenceVer;

        try {
            SharedPreferences sharedPreferences = getSharedPreferences(getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
            sharePerferenceVer = sharedPreferences.getInt(getSharePreferencesModel().getPhysiologicaLevelLangVer(), 0);

            getSharedPreferences(getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).edit().putInt(getSharePreferencesModel().getPhysiologicaLevelLangVer(), context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode).apply();
            return sharePerferenceVer > 388;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getYearEndString() {
        Date now = new Date();

        // Last second of the current local year, built as text: '<year>-12-31T23:59:59'.
        return new SimpleDateFormat("yyyy", Locale.getDefault()).format(now) + "-12-31T23:59:59";
    }

    public boolean isNotEmpty(String input) {
        return !isEmptyString(input);
    }

    /** A share to a chat goes ahead only for a known chat and while the device is online. */
    public boolean shareToChat(String chatId) {
        return isNotEmpty(chatId) && app.net.NetworkUtil.isNetworkAvailable(this);
    }

    public void setUserInfoModel(GetUserInfoResponseModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }

    /**
     * Fills a response model when the JSON has both the status-code and message keys named by
     * apiResponseColumn, adding the payload object when its key is present. Null, empty, malformed
     * or incomplete input returns an empty model.
     */
    public WaCareApiResponseModel parseApiResponse(String responseStr, int taskId) {

        String token = new WaCareCore().getClientModel().getAccess_token();
        String payLoad;
        StringBuilder logInput;
        WaCareApiResponseModel responseModel = new WaCareApiResponseModel();
        if (responseStr == null || responseStr.isEmpty()) {
            logInput = new StringBuilder();
            logInput.append("api response is null :").append(responseStr).append(",id:").append(taskId);

        } else {
            try {

                JSONObject neoJSON = new JSONObject(responseStr);
                Gson gson = new Gson();
                if (neoJSON.has(getApiResponseColumn().getStatusCode()) && neoJSON.has(getApiResponseColumn().getMessage())) {
                    responseModel.setStatusCode(neoJSON.getInt(getApiResponseColumn().getStatusCode()));
                    responseModel.setMessage(neoJSON.getString(getApiResponseColumn().getMessage()));

                    if (neoJSON.has(getApiResponseColumn().getPayload())) {
                        // A payload that is not a JSON object throws here, leaving status and
                        // message set but no payload.
                        responseModel.setPayLoad(neoJSON.getJSONObject(getApiResponseColumn().getPayload()));
                    }
                } else {
                    logInput = new StringBuilder();
                    logInput.append("api response fail :").append(responseStr).append(",id:").append(taskId);
                }
            } catch (JSONException e) {
                payLoad = "checkPayLoadIsNull Error: " + e.getMessage().toString();
                payLoad = payLoad + ",\n" + "id:" + taskId;
                e.printStackTrace();
            }
        }

        return responseModel;
    }

    public String getYearStartString() {
        Date now = new Date();

        // First second of the current local year, built as text: '<year>-01-01T00:00:00'.
        return new SimpleDateFormat("yyyy", Locale.getDefault()).format(now) + "-01-01T00:00:00";
    }

    /**
     * Checks the current local time against fixed daily windows: four 90-minute windows for
     * 'medicine' and two one-hour windows for 'reVisitModel'; other types give false. Bounds are
     * exclusive, so exactly 08:00:00 is outside.
     */
    public boolean isReminderTime(String remindType) {
        String todayDate = getFormattedNow("yyyy-MM-dd");
        String todayTime = getFormattedNow("yyyy-MM-dd'T'HH:mm:ss");
        boolean isInTimeRange = false;

        switch (remindType) {
            case "medicine": {
                if (isInTimeRange(todayTime, todayDate + "T08:00:00", todayDate + "T09:30:00")
                        || isInTimeRange(todayTime, todayDate + "T13:00:00", todayDate + "T14:30:00")
                        || isInTimeRange(todayTime, todayDate + "T18:00:00", todayDate + "T19:30:00")
                        || isInTimeRange(todayTime, todayDate + "T22:00:00", todayDate + "T23:30:00")) {

                    isInTimeRange = true;
                }
                break;
            }
            case "reVisitModel": {
                if (isInTimeRange(todayTime, todayDate + "T08:00:00", todayDate + "T09:00:00")
                        || isInTimeRange(todayTime, todayDate + "T18:00:00", todayDate + "T19:00:00")) {

                    isInTimeRange = true;
                }
                break;
            }
        }

        return isInTimeRange;
    }

    /**
     * Labels a UTC time by its local day: today shows 'HH:mm', yesterday and the day before prefix
     * that time with their words, three to six days back show the weekday name, and anything else
     * shows 'yyyy.MM.dd HH:mm'. A parse error returns an empty string.
     */
    public String getRelativeDayLabel(Context context, String inputDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        String todayTime = sdf.format(calendar.getTime());
        String lastDayofWeek6;
        //減1取得昨天, 格式化對比日期，判斷是否為今天
        calendar.add(Calendar.DATE, -1);
        String yesterday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        String lastDayofWeek2 = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        String lastDayofWeek1 = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        String lastDayofWeek = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        String lastDayofWeek7 = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        lastDayofWeek6 = sdf.format(calendar.getTime());
        String sameDateDisplay ;
        try {
            if(todayTime.equals(formatDateTime(inputDate, "day"))){
                sameDateDisplay = formatDateTime(inputDate, "time");
            }else if(yesterday.equals(formatDateTime(inputDate, "day"))){
                sameDateDisplay = context.getResources().getString(R.string.familyPhotoAlbumHistory_TextView_yesterday) + formatDateTime(inputDate, "time");
            }else if(lastDayofWeek2.equals(formatDateTime(inputDate, "day"))){
                sameDateDisplay = context.getResources().getString(R.string.familyPhotoAlbumHistory_TextView_TheDayBefore) + formatDateTime(inputDate, "time");
            }else if(lastDayofWeek1.equals(formatDateTime(inputDate, "day"))
                    || lastDayofWeek.equals(formatDateTime(inputDate, "day"))
                    || lastDayofWeek7.equals(formatDateTime(inputDate, "day"))
                    || lastDayofWeek6.equals(formatDateTime(inputDate, "day"))){
                sameDateDisplay = getWeekdayLabel(inputDate, -1);
            }else{
                int temp = todayTime.indexOf(formatDateTime(inputDate, "year2"));
                sameDateDisplay = formatDateTime(inputDate, "allTime");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            sameDateDisplay = "";
        }

        return sameDateDisplay;
    }

    /**
     * Null or "" count as blank; whitespace-only text does not.
     */
    public boolean isBlank(String input) {
        boolean result;

        if (input == null) {
            result = true;
        } else if (input.equals("")) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Scans this app's active notifications for the id; getActiveNotifications exists from Android
     * 6, so earlier versions always report false.
     */
    public boolean isNotificationActive(int id) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager mNotificationManager = getNotificationManager();
            StatusBarNotification[] notifications = mNotificationManager.getActiveNotifications();
            boolean exists = false;
            for (StatusBarNotification notification : notifications) {
                if (notification.getId() == id) {
                    exists = true;
                    break;
                }
            }
            return exists;
        } else {
            return false;
        }
    }

    /**
     * Posts the emergency notification with id 2, unless one with that id is already showing,
     * opening SettingEmergencyView with the emergency info. Sound and vibration are forced off in
     * the settings copy, and the builder is ongoing and not auto-cancelled.
     */
    public void notifyEmergency(Context context, GetEmergencyContactResponseModel.PayLoad.EmergencyInfo emergencyInfo) {
        if (isNotificationActive(2))
            return;
        NotificationManager mNotificationManager;
        NotificationCompat.Builder mBuilder;
        Intent intent;
        Boolean setSound = false;
        Boolean setVibe = false;
        String channelId = context.getString(R.string.default_notification_channel_emergencyId);
        mNotificationManager = getNotificationManager();
        SettingNotifyModel notifyModel = getNotificationSettings();
        intent = new Intent(context, SettingEmergencyView.class);
        intent.putExtra("GetEmergencyContactResponseModel", emergencyInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notifyModel.setIsAlertSounds(setSound);
        notifyModel.setIsAlertVibration(setVibe);
        // From Android 12 a mutability flag is required, hence FLAG_IMMUTABLE; FLAG_CANCEL_CURRENT
        // replaces any earlier pending intent with request code 0 so the new extras are used.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        String channelTitle = getString(R.string.settingEmergency_textView_notificationTitle);
        String channelMessage = getString(R.string.settingEmergency_textView_notificationContent);

        mBuilder = buildCommonNotification(context, pendingIntent, channelTitle, channelMessage, notifyModel, setSound, true);

        // On Android 8+ the emergency channel is built from the settings when missing or updated
        // when present, then registered, and the title and text are replaced by the channel name
        // and description.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            NotificationChannel mChannel;
            mChannel = mNotificationManager.getNotificationChannel(channelId);
            String emergencyChannelName = context.getString(R.string.waCareNotificationChannel_charSequence_titleEmergency);
            String description = context.getString(R.string.settingEmergency_textView_notificationContent);

            if (mChannel == null) {
                mChannel = buildNotificationChannel(context, notifyModel, emergencyChannelName, channelId);
            } else {
                mChannel = updateNotificationChannel(context, mChannel, notifyModel);
            }
            mNotificationManager.createNotificationChannel(mChannel);
            mBuilder.setContentTitle(emergencyChannelName).setContentText(description).setChannelId(channelId);
        }

        mNotificationManager.notify(2, mBuilder.build());
    }

    public String nullToEmpty(String input) {
        if (input == null) {
            return "";
        } else {
            return input;
        }
    }

    /**
     * Copies the stored screen height and width into the shared screenModel and returns it.
     */
    public WaCareScreenModel loadScreenInfo() {
        DeviceDao screenInfoDao = new DeviceDao(appContext);

        DeviceDAOModel screenInfoModel = new DeviceDAOModel();

        screenInfoModel = screenInfoDao.getDeviceInfo();

        screenModel.setScreenHeight(screenInfoModel.getScreenHeight());
        screenModel.setScreenWidth(screenInfoModel.getScreenWidth());
        return screenModel;
    }

    public boolean isNullBoolean(Boolean input) {
        return input == null;
    }

    /**
     * Converts a UTC time to local; today's items show 'HH:mm' and others 'yyyy.MM.dd HH:mm'. A
     * parse error returns an empty string.
     */
    public String formatDateRelative(Context context, String latestDate) {
        String beginTime;

        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        Date tomorrow = calendar.getTime();
        String todayTime = sdf.format(tomorrow);

        try {

            if (todayTime.equals(formatDateTime(latestDate, "day"))) {
                beginTime = formatDateTime(latestDate, "time");
            } else {
                beginTime = formatDateTime(latestDate, "allTime");
            }

        } catch (ParseException e) {
            e.printStackTrace();
            beginTime = "";
        }

        return beginTime;
    }

    /**
     * Strictly after; each string is parsed in the local zone with its own pattern and must parse,
     * since parseDate returns null otherwise.
     */
    public boolean isAfterDateTime(String dateTime1, String patternTime1, String dateTime2, String patternTime2) {
        Date endTime = parseDate(dateTime1, patternTime1);
        Date startTime = parseDate(dateTime2, patternTime2);

        return endTime.after(startTime);
    }

    public Bitmap drawableToBitmap(Context context, int drawableId) {
        Bitmap bitmap;

        // Above API 21 the drawable is drawn at its intrinsic size, which also handles vector
        // drawables; a drawable without an intrinsic size (-1) makes createBitmap throw. API 21
        // and below decode the resource directly.
        if (Build.VERSION.SDK_INT > 21) {
            Drawable drawable = context.getDrawable(drawableId);

            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);

        }

        return bitmap;
    }

    public boolean isNullInteger(Integer input) {
        return input == null;
    }

    /**
     * Local zone, default locale; logs and returns null when the text does not parse.
     */
    public Date parseIsoDate(String dateStr) {
        Date date = null;
        SimpleDateFormat theDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            date = theDate.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public WaCareExtraTagModel getExtraTagModel() {
        return extraTagModel;
    }

    public boolean isEmptyString(String input) {
        return input == null || input.equals("") || input.isEmpty();
    }

    public Date parseDateTime(String dateStr) {
        Date date = null;
        SimpleDateFormat theDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            date = theDate.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public WaCareFamilyTypeModel getFamilyTypeModel() {
        return familyTypeModel;
    }

    public boolean isNullOrZero(Integer input) {
        return input == null || input == 0;
    }

    /**
     * Local zone and default locale; logs and returns null on failure, so callers that use the
     * result directly need parseable input.
     */
    public Date parseDate(String dateStr, String format) {
        Date date = null;
        SimpleDateFormat theDate = new SimpleDateFormat(format, Locale.getDefault());

        try {
            date = theDate.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Parses in the device zone, then formats in the named zone; an unknown zone id makes
     * TimeZone.getTimeZone fall back to GMT. Example on a UTC+8 device with 'UTC': '…T08:00:00'
     * becomes '…T00:00:00'. A parse failure returns the input unchanged.
     */
    public String convertDateZone(String NotNullString, String NotNullTimeZone, String oldFormat, String newFormat) {
        String dateTime = NotNullString;
        SimpleDateFormat sdfs;
        Date date;

        try {
            sdfs = new SimpleDateFormat(oldFormat, Locale.getDefault());
            date = sdfs.parse(dateTime);
            sdfs.applyPattern(newFormat);
            sdfs.setTimeZone(TimeZone.getTimeZone(NotNullTimeZone));
            dateTime = sdfs.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateTime;
    }

    /**
     * Both bounds are exclusive, and all three strings are read in the local zone.
     */
    public boolean isInTimeRange(String inputDate, String begin, String end) {
        Date nowDate = parseDate(inputDate, "yyyy-MM-dd'T'HH:mm:ss");
        Date beginDate = parseDate(begin, "yyyy-MM-dd'T'HH:mm:ss");
        Date endDate = parseDate(end, "yyyy-MM-dd'T'HH:mm:ss");

        return nowDate.after(beginDate) && nowDate.before(endDate);
    }

    /**
     * date is epoch milliseconds as decimal text, written as UTC 'yyyy-MM-dd'T'HH:mm:ss'; blank
     * gives an empty string.
     */
    public String formatTimestampUtc(String date) {

        String result;
        if (CommonHelper.isNotBlank(date)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            result = formatter.format(Long.parseLong(date));
        } else {
            result = "";
        }

        return result;

    }

    /**
     * Turns each object into a map through a Gson JSON round trip, removes the keyName entry and
     * stores the rest under that value. Duplicate keys keep the last object, and a missing key
     * becomes a null key. Gson reads JSON numbers into Object as Double, so a numeric key 5 comes
     * back as 5.0.
     */
    public Map<Object, Object> groupMapByKey(List<?> groupValues, String keyName) {
        Map<Object, Object> toReturn = new HashMap<>();

        for (Object obj : groupValues) {
            Map<String, Object> newMap = new Gson().fromJson(new Gson().toJson(obj),
                    new TypeToken<Map<String, Object>>() {
                    }.getType());

            Object getKey = newMap.get(keyName);
            newMap.remove(keyName);

            toReturn.put(getKey, newMap);
        }

        return toReturn;
    }

    public void downloadFileAsync(IrbFileCallback callback, String fileUri) {

        // Runs downloadFileTo on a BackgroundExecutor thread; onFileReady is called from that
        // thread.
        new BackgroundExecutor().getExecutor().execute(
                () -> downloadFileTo(fileUri, callback)
        );
    }

    /**
     * Parses dateTime in the local zone and nowDate in UTC when TimeZone is true, then compares
     * their local 'yyyy-MM-dd' days; blank arguments or parse errors give false.
     */
    public boolean isSameDay(String nowDate, String pattern, String dateTime, boolean TimeZone) {

        if (CommonHelper.isNotBlank(nowDate) && CommonHelper.isNotBlank(pattern) && CommonHelper.isNotBlank(dateTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            try {
                Date d1 = sdf.parse(dateTime);

                if (TimeZone) {
                    // The zone is switched after dateTime is parsed, so it affects only nowDate.
                    sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                }
                Date d2 = sdf.parse(nowDate);

                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                //比較日
                String text1 = sdf1.format(d2);
                //有時間的
                String text2 = sdf1.format(d1.getTime());
                return text1.equals(text2);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    public String formatMillisString(String dateTime, String mode) {
        // dateTime is epoch milliseconds as text, formatted in UTC with mode; blank gives an empty
        // string.
        if (CommonHelper.isNotBlank(dateTime)) {
            SimpleDateFormat formatter = new SimpleDateFormat(mode, Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Long time = Long.parseLong(dateTime);
            return formatter.format(time);
        } else {
            return "";
        }
    }

    /**
     * Expands a local 'yyyy-MM-dd' day to 00:00:00 and 23:59:59, shifts both to UTC wall-clock
     * time, formatted with the targetTimeZone pattern, and attaches the local offset hours.
     * Example on a UTC+8 device: start at 16:00:00 of the previous day, end at 15:59:59 of the
     * same day.
     */
    public TimeZoneModel getTimeZoneModelForDay(String targetDate, String targetTimeZone) {

        TimeZoneModel timeZoneModel = new TimeZoneModel();
        String dateString1 = targetDate + "T" + "00:00:00";
        String dateString2 = targetDate + "T" + "23:59:59";
        String dateString3 = convertTimezoneFormat(dateString1, "yyyy-MM-dd'T'HH:mm:ss", targetTimeZone);
        String dateString4 = convertTimezoneFormat(dateString2, "yyyy-MM-dd'T'HH:mm:ss", targetTimeZone);
        String localTimeZoneOffsetHours = getTimeZoneOffsetHours();
        timeZoneModel.setStartTime(dateString3);
        timeZoneModel.setEndTime(dateString4);
        timeZoneModel.setTimeZone(localTimeZoneOffsetHours);
        return timeZoneModel;
    }

    /**
     * Sunday-to-Saturday week containing today: today's 00:00:00 and 23:59:59 are moved to Sunday
     * and Saturday, shifted to UTC wall-clock time, and written in ISO form. targetTimeZone is
     * used as the parse pattern and must read 'yyyy-MM-dd'T'HH:mm:ss' text.
     */
    public TimeZoneModel getWeekTimeZoneModel(String targetTimeZone) {
        TimeZoneModel timeZoneModel = new TimeZoneModel();

        String dateString1 = getFormattedNow("yyyy-MM-dd") + "T" + "00:00:00";
        String dateString2 = getFormattedNow("yyyy-MM-dd") + "T" + "23:59:59";
        try {
            timeZoneModel.setStartTime(this.formatIsoDate(this.parseSlashDate(this.getFirstDayOfWeek(this.parseDate(dateString1, targetTimeZone)))));
            timeZoneModel.setEndTime(this.formatIsoDate(this.parseSlashDate(this.getLastDayOfWeek(this.parseDate(dateString2, targetTimeZone)))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeZoneModel;
    }

    public boolean isTodayDate(String inputDate) {

        if (null == inputDate) {
            return false;
        }

        // Compares the text before 'T' in inputDate with the date part of getTodayTimeZone's
        // start, which is today's local midnight written as UTC wall-clock time.
        String timeZone = this.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime().split("T")[0];
        String[] timeZoneSplit = inputDate.split("T");
        String keyDate = timeZoneSplit[0];
        return timeZone.equals(keyDate);
    }

    /**
     * Parses both strings as UTC and returns date1's day count minus date2's, through daysBetween
     * with the arguments swapped: positive when date1 is on a later day. A parse failure returns
     * 0.
     */
    public int countDaysBetween(String date1, String pattern1, String date2, String pattern2) {

        Date startTime;
        Date endTime;
        int days = 0;
        try {

            startTime = parseUtcDate(date1, pattern1);

            endTime = parseUtcDate(date2, pattern2);

            days = daysBetween(endTime, startTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return days;
    }

    /**
     * Copies text as a plain-text clip and shows clipDescription as a toast, only when the
     * clipboard service is available.
     */
    public void copyToClipboard(String text, String clipDescription, Context context) {

        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text label", text);

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            CommonHelper.showToast(context, clipDescription, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Week range around targetDate: Sunday of its week at the given time, and Saturday at the end
     * of targetDate's day, both shifted to UTC wall-clock time and written in ISO form.
     */
    public TimeZoneModel getTimeZoneModelForPeriod(String targetDate, String targetTimeZone) {

        TimeZoneModel timeZoneModel = new TimeZoneModel();
        // With the ISO pattern the time part is dropped and replaced by 00:00:00, so getEndOfDay
        // lands on 23:59:59 of the same day.
        if (targetTimeZone.equals("yyyy-MM-dd'T'HH:mm:ss")) {
            targetDate = targetDate.split("T")[0];
            targetDate = targetDate + "T" + "00:00:00";
        }
        String localTimeZoneOffsetHours = getEndOfDay(targetDate, targetTimeZone);
        try {

            String dateString1 = formatIsoDate(parseSlashDate(getFirstDayOfWeek(parseDate(targetDate, targetTimeZone))));
            String dateString2 = formatIsoDate(parseSlashDate(getLastDayOfWeek(parseDate(localTimeZoneOffsetHours, targetTimeZone))));

            timeZoneModel.setStartTime(dateString1);
            timeZoneModel.setEndTime(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeZoneModel;
    }

    /**
     * Converts the UTC input to its local day and compares with today's local day; empty or
     * unparseable input gives false.
     */
    public boolean isToday(String inputDate) {

        if (isEmptyString(inputDate)) {
            return false;
        }
        String converDate = convertDateFormat(inputDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
        String currentDate = getFormattedNow("yyyy-MM-dd");

        return converDate.equals(currentDate);
    }

    public void uploadCallRecords(Context context) {
        // Needs READ_MEDIA_IMAGES from Android 13 and READ_EXTERNAL_STORAGE before; without it
        // nothing is uploaded.
        int permissionForExternalStorage = ContextCompat.checkSelfPermission(context, android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionForExternalStorage != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ArrayList<File> recordList = listConsultPictures(context);
        for (File file : recordList) {
            // The storage path repeats the first three dash parts of the file name; names with
            // fewer than three parts throw IndexOutOfBoundsException. Example: 'a-b-c.jpg' goes to
            // 'CallRecord/a-b-c.jpg/a-b-c.jpg'.
            List<String> params = Arrays.asList(file.getName().split("-"));
            String path = "CallRecord/" + params.get(0) + "-" + params.get(1) + "-" + params.get(2) + "/" + file.getName();
            StorageReference AfterSendBitmapRef = storageRoot.child(path);
            byte[] data = null;
            try {
                data = FileUtils.readFileToByteArray(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            UploadTask AfterSentUploadTask = AfterSendBitmapRef.putBytes(data);
            AfterSentUploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The local file is deleted only after its upload succeeds, so a failed one
                    // stays for a later call.
                    deleteFileAt(file.getPath());
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                }
            });

        }
    }

    /**
     * Dagger's dispatching injector that AndroidInjection looks up on the Application when an
     * Activity injects itself.
     */
    @Override
    public AndroidInjector<Activity> activityInjector() {
        return androidInjector;
    }

    /**
     * 某個日期是星期幾
     *
     * @param dateTime
     * @param format
     * @return
     * @throws ParseException
     */
    public int getDayOfWeekIndex(String dateTime, String format) throws ParseException {
        int dayOfWeek;
        Locale locale = Locale.TAIWAN;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = simpleDateFormat.parse(dateTime);
        // The Taiwan locale sets only week rules; DAY_OF_WEEK minus 1 gives 0 for Sunday to 6 for
        // Saturday in any locale, matching getWeekdayName.
        Calendar instance = Calendar.getInstance(locale);
        instance.setTime(date);
        dayOfWeek = instance.get(Calendar.DAY_OF_WEEK) - 1;

        return dayOfWeek;
    }

    /**
     * First and last day of the month containing dateString, each written with targetFormat;
     * literal time text in targetFormat, such as 'T00:00:00', gives both ends that fixed time.
     * Example: a day in a 30-day month gives '…-01T00:00:00' and '…-30T00:00:00'. A parse failure
     * returns an empty model.
     */
    public TimeZoneModel getMonthTimeZoneModel(String dateString, String sourceFormat, String targetFormat) {
        // 抓取當前月的第一天和最後一天
        SimpleDateFormat formatter = new SimpleDateFormat(sourceFormat);
        SimpleDateFormat format = new SimpleDateFormat(targetFormat);
        Date date = null;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TimeZoneModel timeZoneModel = new TimeZoneModel();
        if (date == null) {
            return timeZoneModel;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        timeZoneModel.setStartTime(format.format(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        timeZoneModel.setEndTime(format.format(calendar.getTime()));
        new CommonHelper().logMessage(TAG_CLASS_NAME, "getFirstAndLastDateOfMonth timeZoneModel:"
                + new Gson().toJson(timeZoneModel), LOG_DEBUG_TAG);
        return timeZoneModel;
    }

    /**
     * 判斷是一周的第幾天
     *
     * @param day
     * @return
     */
    public String getWeekdayName(int day) {
        String weekDayName;
        switch (day) {
            case 0:
                weekDayName = getString(R.string.Sun);
                break;
            case 1:
                weekDayName = getString(R.string.Mon);
                break;
            case 2:
                weekDayName = getString(R.string.Tue);
                break;
            case 3:
                weekDayName = getString(R.string.Wed);
                break;
            case 4:
                weekDayName = getString(R.string.Thu);
                break;
            case 5:
                weekDayName = getString(R.string.Fri);
                break;
            case 6:
                weekDayName = getString(R.string.Sat);
                break;
            // Values outside 0 to 6 fall back to Sunday.
            default:
                weekDayName = getString(R.string.Sun);
                break;
        }

        return weekDayName;
    }

    public Date getFirstDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Keeps the time of day; only the day of the month is set to 1.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        return calendar.getTime();
    }

    public String formatIsoDate(Date date) {
        // Local zone, default locale, no milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Moves to Sunday of the Sunday-first week containing date, keeping the time of day.
     */
    public Date getFirstDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        //设置一个周的第一天为周日
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTime();
    }

    public String formatDate(Date date, String mode) {
        SimpleDateFormat sdf = new SimpleDateFormat(mode, Locale.getDefault());
        String dateNow = sdf.format(date);

        return dateNow;
    }

    public String getYearStart(Date now) {
        return new SimpleDateFormat("yyyy", Locale.getDefault()).format(now) + "-01-01T00:00:00";
    }

    /**
     * Own private RSA key and the server's EC public key, both from the local user-info row; no
     * signature check, and any failure returns null.
     */
    public DecryptModel decryptWithOwnKey(EncryptModel encryptContent) {

        DecryptModel result = null;
        UserInfoDao userInfoDao = new UserInfoDao(appContext.getApplicationContext());
        UserInfoSQLiteModel userInfo;
        try {
            userInfo = userInfoDao.getUserInfo();
            PrivateKey myPrivateRsaKey = HybridCipher.loadPkcs8PrivateKey(userInfo.getMyPrivateRsaKey());
            ECPublicKey senderPublicRsaKey = HybridCipher.loadEcPublicKey(userInfo.getServerPublicEccKey());
            result = HybridCipher.decrypt(encryptContent, myPrivateRsaKey, senderPublicRsaKey);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public WaCareHealthStatusCateModel getHealthStatusCateModel() {
        return healthStatusCateModel;
    }

    /**
     * Needs READ_MEDIA_AUDIO from Android 13 and READ_EXTERNAL_STORAGE before. Each 'RecordAudio'
     * file whose third dash part equals the current client id is uploaded to 'CallRecord/<name>'
     * and then registered through uploadRecord; files of other users are deleted without upload.
     */
    public void uploadAudioRecords(Context context) {
        int permissionForExternalStorage = ContextCompat.checkSelfPermission(context, android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionForExternalStorage != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ArrayList<File> recordList = listRecordAudios(context);
        for (File file : recordList) {
            List<String> params = Arrays.asList(file.getName().split("-"));
            // The third part is compared in full, including anything after it such as a file
            // extension. Example: 'x-y-u1' matches client 'u1'.
            if (!getClientModel().getClientID().equals(params.get(2))) {
                deleteFileAt(file.getPath());
                continue;
            }
            String path = "CallRecord/" + file.getName();
            StorageReference AfterSendBitmapRef = storageRoot.child(path);
            byte[] data = null;
            try {
                data = FileUtils.readFileToByteArray(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("UserConsultId", params.get(2));
            jsonObject.addProperty("RecordDataPath", path);
            // The compressed-snapshot path is the first three dash parts joined again with dashes.
            jsonObject.addProperty("SnapshotCompressedPath", params.get(0) + "-" + params.get(1) + "-" + params.get(2));
            UploadTask AfterSentUploadTask = AfterSendBitmapRef.putBytes(data);
            AfterSentUploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    uploadRecord(params.get(0), jsonObject, file.getPath());
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                }
            });

        }
    }

    public byte[] rsaDecrypt(byte[] content, PrivateKey key) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // RSA with PKCS#1 v1.5 padding; content must be one block of exactly the key size, e.g.
        // 256 bytes for a 2048-bit key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(content);
    }

    /**
     * Registers an uploaded recording with the server; a positive code deletes the local file, and
     * an error keeps it, so a later uploadAudioRecords call uploads it again.
     */
    public void uploadRecord(String userConsultId, JsonObject body, String path) {

        ApiObserver callRecordObserver = new ApiObserver<HttpResult<JsonObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {
                if (httpResult.getCode() > 0) {
                    deleteFileAt(path);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };
        CallRecordApi.getInstance().uploadCallRecord(callRecordObserver, userConsultId, body, true);
    }

    public String getUtcNow() {
        // Current instant in UTC, 'yyyy-MM-dd'T'HH:mm:ss', default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new java.util.Date());
    }

    public Date getLastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // After moving to day 1, roll wraps within the month without changing it, landing on its
        // last day: in a 30-day month, day 1 rolls to 30. The time of day is kept.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * Same pattern for input and output of getEndOfDayFormatted.
     */
    public String getEndOfDay(String targetDate, String format) {
        return getEndOfDayFormatted(targetDate, format, format);
    }

    public Date getLastDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        // 设置一个周的第一天为周日
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(date);
        // Sunday is 1, so first day plus 6 is 7, Saturday of the same Sunday-first week; the time
        // of day is kept.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 6);
        return calendar.getTime();
    }

    /**
     * Adds 24 hours and subtracts one second on the local calendar. From '…T00:00:00' this gives
     * '…T23:59:59' of the same day; from 10:00 it gives 09:59:59 of the next day. A parse failure
     * returns an empty string.
     */
    public String getEndOfDayFormatted(String targetDate, String format, String resultFormat) {

        String localTimeZoneOffsetHours = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            Date targetDate1 = sdf.parse(targetDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(targetDate1);
            // 得到时间加一天并减一秒,就是这一天的最后时间
            cal.add(Calendar.HOUR, 24);
            cal.add(Calendar.SECOND, -1);
            // 重新定义时间的格式
            sdf.applyPattern(resultFormat);

            localTimeZoneOffsetHours = sdf.format((cal.getTime()));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return localTimeZoneOffsetHours;
    }

    public String getYearEnd(Date now) {
        return new SimpleDateFormat("yyyy", Locale.getDefault()).format(now) + "-12-31T23:59:59";
    }

    /**
     * A null or invalid pattern returns an empty string instead of throwing.
     */
    public String formatNowWithPattern(String pattern) {
        String formattedNow = "";

        try {

            NullChecks.checkNotNull(pattern);
            formattedNow = formatDate(new Date(), pattern);
        } catch (Exception e) {

        }
        return formattedNow;
    }

    /**
     * One formatter parses in UTC and then formats in the device zone with the same pattern; a
     * parse error returns an empty string.
     */
    public String convertUtcToLocal(String utcDate, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String convertedDate;

        try {
            Date date = sdf.parse(utcDate);
            sdf.setTimeZone(TimeZone.getDefault());
            convertedDate = sdf.format(date);

        } catch (ParseException e) {
            convertedDate = "";
            e.printStackTrace();
        }

        return convertedDate;
    }

    /**
     * endTime's DAY_OF_YEAR minus startTime's on the local calendar, plus 365 or 366 for each year
     * from the earlier up to the later; time of day is ignored and the result is negative when
     * endTime is earlier. Example: start on day 365 of a common year, end on day 1 of the next:
     * 365 + (1 - 365) = 1.
     */
    public int daysBetween(Date startTime, Date endTime) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(startTime);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(endTime);

        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int days = calendar2.get(Calendar.DAY_OF_YEAR);

        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);

        // 不同年份.

        if (year1 != year2) {
            int timeDistance = 0;

            boolean greaterThan = year1 > year2;
            for (int i = greaterThan ? year2 : year1; i < (greaterThan ? year1 : year2); i++) {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
                if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                    timeDistance += greaterThan ? -366 : 366;
                } else // 不是閏年
                {
                    timeDistance += greaterThan ? -365 : 365;
                }
            }

            return timeDistance + (days - day1);
        } else {

            return days - day1;
        }
    }

    public NotificationManager getNotificationManager() {
        // Fetched through appContext on first use, so this needs onCreate to have run.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Parses dateString as UTC, then returns the local weekday with 0 for Sunday to 6 for
     * Saturday.
     */
    public int getDayOfWeekFromString(String dateString, String utcFormat) throws ParseException {
        int dayOfWeek;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat utcFormatter = new SimpleDateFormat(utcFormat, Locale.getDefault());
        String timeZone = TimeZone.getDefault().getID();

        utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parsedUtcDate = utcFormatter.parse(dateString);
        calendar.setTime(parsedUtcDate);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }

    /**
     * Enqueues a unique periodic WorkManager job, keeping an existing one with the same name.
     */
    public Boolean schedulePeriodicWork(Class worker, String uniqueName, int interval, int flex) {

        Constraints constraints;

        // The job runs only while the device is online, charging and not low on battery.
        constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .setRequiresCharging(true)
                .build();

        // interval and flex are in seconds; WorkManager raises values below its minimums of 15 and
        // 5 minutes to those minimums.
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(worker, interval, TimeUnit.SECONDS, flex, TimeUnit.SECONDS)
                .setConstraints(constraints).build();

        WorkManager instance = WorkManager.getInstance(appContext);
        // KEEP leaves an existing schedule with this name untouched, so changed timings only apply
        // once the old work is cancelled. The method always returns true.
        instance.enqueueUniquePeriodicWork(uniqueName, ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);

        return true;
    }

    // 取得當月的天數.
    public int getDaysInMonth(String startUtcTime) {
        // The first three dash-separated parts are read as year, month and day, so only a plain
        // 'yyyy-MM-dd' text parses; the month is converted to Calendar's zero-based month.
        int year = Integer.parseInt(startUtcTime.split("-")[0]);
        int month = Integer.parseInt(startUtcTime.split("-")[1]);
        int day = Integer.parseInt(startUtcTime.split("-")[2]);
        Calendar actual = new GregorianCalendar(year, month - 1, day);
        return actual.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public String getYoutubeThumbnailUrl(String videoId) {
        // Builds the medium-quality thumbnail address for a video id; a blank id returns null.
        return CommonHelper.isNotBlank(videoId) ? "https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg" : null;
    }

    public int getDaysInCurrentMonth() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public byte[] rsaEncrypt(String origin, PublicKey publicKey) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The text is encoded as UTF-8; PKCS#1 v1.5 allows at most the key size minus 11 bytes,
        // e.g. 245 bytes for a 2048-bit key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(origin.getBytes("UTF-8"));
    }

    public String getAppVersionName() {

        String versionName = "";

        try {
            // A missing package falls back to the fixed version text below.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "0.0.0.1";
        }

        return versionName;
    }

    /**
     * Encrypts text for receiverPublicKey and signs it with the own ECC key through
     * buildEncryptModelWithKey; the inner EncryptModel is what callers receive.
     */
    public EncryptModel buildEncryptModel(String text, String receiverPublicKey) {
        EncryptionModel response = new EncryptionModel();

        response.setEncryptModel(WaCareCore.this.buildEncryptModelWithKey(text, receiverPublicKey));
        response.setUserId(getClientModel().getClientID());

        return response.getEncryptModel();

    }

    public PhysiologicaLevelLangModel getPhysiologicalLevelLangModel() {
        return physiologicalLevelLangModel;
    }

    /**
     * Places src on a square canvas larger by dstWidth on each side and strokes a circle of width
     * dstWidth in its centre. Example: 100 px src with border 10 gives a 120 px canvas, radius 55
     * and a ring from 50 to 60, so the outer edge touches the canvas. Only the width of src is
     * used for the size.
     */
    public Bitmap addCircleBorder(Bitmap src, int dstWidth, int color) {
        // Copy src onto a bigger bitmap

        int imageWidth = src.getWidth() + dstWidth * 2;
        Bitmap dst = Bitmap.createBitmap(imageWidth, imageWidth, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dst);
        canvas.drawBitmap(src, dstWidth, dstWidth, null);

        // Draw the border
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dstWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, (canvas.getWidth() / 2) - dstWidth / 2, paint);

        // Free the source Bitmap
        src.recycle();

        return dst;
    }

    public EncryptModel buildEncryptModelWithKeys(String text, String yourPublicKey, String yourPrivateKey) {
        EncryptionModel response = new EncryptionModel();

        response.setEncryptModel(WaCareCore.this.buildEncryptModelWithKeys2(text, yourPublicKey, yourPrivateKey));
        response.setUserId(getClientModel().getClientID());

        return response.getEncryptModel();

    }

    /**
     * Sixteen characters from lower-case letters and digits; the generator is seeded with the
     * current milliseconds, so two calls in the same millisecond return the same string.
     */
    public String generateRandomString() {
        final char[] characters = "abcdefghijklmnopqrstuvwxyz1234567890".toCharArray();

        Random random = new Random(System.currentTimeMillis());
        char[] returnArray = new char[16];
        for (int i = 0; i < returnArray.length; i++) {
            returnArray[i] = characters[random.nextInt(characters.length)];
        }

        return new String(returnArray);
    }

    /**
     * Same pattern for input and output, local calendar. Example with 'yyyy-MM-dd': day 30 of a
     * 30-day month plus 3 gives day 3 of the next month.
     */
    public String addDaysFormatted(String startUtcTime, String pattern, int daysToAdd) throws ParseException {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        Date d = mSimpleDateFormat.parse(startUtcTime);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(d);
        mCalendar.add(Calendar.DAY_OF_MONTH, daysToAdd);

        return mSimpleDateFormat.format(mCalendar.getTime());
    }

    /**
     * Encrypts with the server public RSA key and signs with the own private ECC key.
     */
    public EncryptModel buildEncryptModelFromServer(String text) {
        UserInfoDao userInfoDao = new UserInfoDao(appContext.getApplicationContext());
        UserInfoSQLiteModel userInfo;
        // A failure leaves this empty EncryptModel as the result rather than null.
        EncryptModel result = new EncryptModel();
        try {
            userInfo = userInfoDao.getUserInfo();
            result = HybridCipher.encrypt(text, userInfo.getServerPublicRsaKey(), userInfo.getMyPrivateEccKey());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Scales to exactly the requested size without keeping the aspect ratio, e.g. 200x100 to 50x50
     * uses factors 0.25 and 0.5. srcBitmap is recycled, so callers must not use it afterwards.
     */
    public Bitmap scaleBitmapTo(Bitmap srcBitmap, int desireWidth, int desireHeight) {
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        int targetWidth = desireWidth;
        int targetHeight = desireHeight;
        Matrix matrix = new Matrix();

        matrix.postScale(((float) targetWidth / width), ((float) targetHeight / height));

        Bitmap bitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, false);
        srcBitmap.recycle();

        return bitmap;
    }

    /**
     * Same local-to-UTC wall-clock shift as convertTimezoneFormat, returned as a Date;
     * milliseconds are dropped by the seconds-only text.
     */
    public Date parseSlashDate(Date date) throws ParseException {
        SimpleDateFormat sdfs = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        sdfs.setTimeZone(TimeZone.getTimeZone("UTC"));
        date = new Date(sdfs.format(date));

        return date;
    }

    /**
     * Finishes beginner mission 1 once: when its local row is not yet finished, marks it finished,
     * clears red dot 1 and posts it to the server; an already finished mission does nothing.
     */
    public void completeMission1() {

        String nowMissionId = getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)[1];
        List<String> redDotIdList = new ArrayList<>(Arrays.asList(appContext.getResources().getStringArray(R.array.settingMain_textView_redDotId)));
        BeginnerMissionDao beginnerMissionDao = new BeginnerMissionDao(appContext.getApplicationContext());
        HomeBeginnerMissionModel model = new HomeBeginnerMissionModel();

        RedDotDao redDotDao = new RedDotDao(appContext.getApplicationContext());

        model = beginnerMissionDao.getMission(nowMissionId);
        if (!model.getIsFinish()) {
            beginnerMissionDao.finishMission(nowMissionId);
            redDotDao.removeRedDot(redDotIdList.get(1));

            //同步新手任務資料庫
            FamilyMissionApi mFamilyMissionApi = new FamilyMissionApi(appContext,this);
            mFamilyMissionApi.postTourMission(nowMissionId, getClientModel().getClientID());
        }
    }

    /**
     * Encrypts for receiverPublicKey and signs with the own private ECC key from the local row; a
     * failure returns an empty EncryptModel.
     */
    public EncryptModel buildEncryptModelWithKey(String text, String receiverPublicKey) {
        UserInfoDao userInfoDao = new UserInfoDao(appContext.getApplicationContext());

        UserInfoSQLiteModel userInfo;
        EncryptModel result = new EncryptModel();
        try {
            userInfo = userInfoDao.getUserInfo();
            result = HybridCipher.encrypt(text, receiverPublicKey, userInfo.getMyPrivateEccKey());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public WaCareAPIResponseColumn getApiResponseColumn() {
        return apiResponseColumn;
    }

    /**
     * Formats date in UTC with pattern and reads the text back through Date(String) in the local
     * zone, so pattern must produce text that constructor accepts, such as 'yyyy/MM/dd HH:mm:ss';
     * other text throws IllegalArgumentException.
     */
    public Date formatUtcDate(Date date, String pattern) {
        SimpleDateFormat sdfs = new SimpleDateFormat(pattern, Locale.getDefault());
        sdfs.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new Date(sdfs.format(date));
    }

    /**
     * Same once-only completion as completeMission1 for mission 3, without a red dot.
     */
    public void completeMission3() {

        String nowMissionId = getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)[3];
        BeginnerMissionDao beginnerMissionDao = new BeginnerMissionDao(appContext.getApplicationContext());
        HomeBeginnerMissionModel model = new HomeBeginnerMissionModel();

        model = beginnerMissionDao.getMission(nowMissionId);
        if (!model.getIsFinish()) {
            beginnerMissionDao.finishMission(nowMissionId);

            //同步新手任務資料庫
            FamilyMissionApi mFamilyMissionApi = new FamilyMissionApi(appContext,this);
            mFamilyMissionApi.postTourMission(nowMissionId, getClientModel().getClientID());
        }
    }

    public EncryptModel buildEncryptModelWithKeys2(String text, String yourPublicKey, String yourPrivateKey) {
        UserInfoDao userInfoDao = new UserInfoDao(appContext.getApplicationContext());
        UserInfoSQLiteModel userInfo = userInfoDao.getUserInfo();

        EncryptModel result = new EncryptModel();
        try {
            // Encrypts and signs with the two key strings given by the caller; a failure returns
            // an empty EncryptModel.
            result = HybridCipher.encrypt(text, yourPublicKey, yourPrivateKey);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public WaCareSMSTypeModel getSmsTypeModel() {
        return smsTypeModel;
    }

    /**
     * Swaps a URLSpan for a LinkSpan over the same range and flags; the click handler reads the
     * span's URL again as JSON to decide what to open.
     */
    public void replaceUrlSpan(SpannableStringBuilder strBuilder, URLSpan span, String type, Context context) {
        // Positions and flags are read before removeSpan, after which getSpanStart would return
        // -1.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        LinkSpan clickable = new LinkSpan(type) {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(View view) {
                try {
                    JSONObject json = new JSONObject(span.getURL());
                    if (json.has("type")) {
                        String type = json.getString("type");
                        switch (type) {
                            // 'mail' opens a send chooser addressed to key with empty subject and
                            // body.
                            case "mail":
                                Intent mailIntent= new Intent(android.content.Intent.ACTION_SEND);
                                mailIntent.setType("plain/text");
                                mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{(json.getString("key"))});
                                mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                                mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                                Intent sendIntent = Intent.createChooser(mailIntent, "");
                                context.startActivity(sendIntent);
                                break;
                            // 'phone' opens the dialer with key filled in; nothing is dialled
                            // until the user confirms.
                            case "phone":
                                String phone = json.getString("key");
                                Intent intent = new Intent(android.content.Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + phone));
                                context.startActivity(intent);
                                break;
                            case "browser":
                                String browserUrl = json.getString("key");
                                if (!browserUrl.startsWith("https://") && !browserUrl.startsWith("http://")) {
                                    browserUrl = "http://" + browserUrl;
                                }
                                Intent urlIntent = new Intent(Intent.ACTION_VIEW);
                                urlIntent.setData(Uri.parse(browserUrl));
                                context.startActivity(urlIntent);
                                // Launch URL
                                break;
                            // 'wacareWiKi' opens WacareWiKiActivity with key as the wiki id; other
                            // types do nothing.
                            case "wacareWiKi":
                                Intent wikiIntent = new Intent(context, WacareWiKiActivity.class);
                                wikiIntent.putExtra("wikiId", json.getString("key"));
                                context.startActivity(wikiIntent);
                                break;
                            default:
                        }
                    } else {
                        // Without a 'type', the raw URL is logged as an event under the
                        // health-news category, then opened with ACTION_VIEW.
                        final List<LogEventModel> cloudLogs = new ArrayList<>();
                        LogEventModel logEventModel = new LogEventModel();
                        logEventModel.setLinkUrl(span.getURL());
                        cloudLogs.add(logEventModel);
                        new DataUploader().uploadLogEvents(cloudLogs, WaCareCore.this.getHealthStatusCateModel().getHealthNewsArticle());
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                        context.startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Same once-only completion as completeMission3 for mission 10, so the id array needs at least
     * eleven entries.
     */
    public void completeMission10() {

        String nowMissionId = getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)[10];
        BeginnerMissionDao beginnerMissionDao = new BeginnerMissionDao(appContext.getApplicationContext());
        HomeBeginnerMissionModel model = new HomeBeginnerMissionModel();

        model = beginnerMissionDao.getMission(nowMissionId);
        if (!model.getIsFinish()) {
            beginnerMissionDao.finishMission(nowMissionId);

            //同步新手任務資料庫
            FamilyMissionApi mFamilyMissionApi = new FamilyMissionApi(appContext,this);
            mFamilyMissionApi.postTourMission(nowMissionId, getClientModel().getClientID());
        }
    }

    public void fadeInDelayed(View view, int duration) {
        // Handler() binds to the calling thread's Looper, so this must be called from a Looper
        // thread such as the main thread; after duration milliseconds the view fades in.
        new Handler().postDelayed(() -> WaCareCore.fadeInView(view), duration);
    }

    /**
     * Returns 'HH:mm-HH:mm' for a start plus duration minutes. Example: a start at 23:30 with 45
     * gives '23:30-00:15'. A parse failure leaves both parts empty and returns '-'.
     */
    public String getTimeRangeString(String startTimeString, int duration) {
        String timeRangeString;

        String startTime = "";
        String endTime = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            Date date = sdf.parse(startTimeString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, duration);
            Date computeTime = calendar.getTime();

            sdf.applyPattern("HH:mm");
            startTime = sdf.format(date);
            endTime = sdf.format(computeTime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        timeRangeString = startTime + "-" + endTime;

        return timeRangeString;
    }

    public String formatMinutesDuration(int totalMinutes) {

        String timeDuration;

        // Two-digit hours and minutes, each followed by its localized unit: 125 gives
        // '02<hour>05<min>'; hours above 99 show more digits.
        timeDuration = String.format("%02d" + getString(R.string.familyChartAndShareMain_textView_hour) + "%02d" + getString(R.string.familyChartAndShareMain_textView_min),
                TimeUnit.MINUTES.toHours(totalMinutes),
                totalMinutes - TimeUnit.HOURS.toMinutes(TimeUnit.MINUTES.toHours(totalMinutes))
        );

        return timeDuration;
    }

    /**
     * The profile is complete when nickname, birthday, blood type, gender, phone and picture are
     * non-empty and height and weight are non-zero. Each call with a complete profile finishes
     * mission 0, clears red dot 0 and posts to the server.
     */
    public boolean checkProfileComplete(GetUserInfoResponseModel.PayLoad userInfo) {
        Boolean isComplete = true;
        String nowMissionId = getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)[0];
        String nowMissionName = getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionName)[0];
        List<String> redDotIdList = new ArrayList<>(Arrays.asList(appContext.getResources().getStringArray(R.array.settingMain_textView_redDotId)));

        if (isBlank(userInfo.getUserNickName())
                || isBlank(userInfo.getBirthDay())
                || isBlank(userInfo.getBloodType())
                || isBlank(userInfo.getGender())
                || isBlank(userInfo.getPhone())
                || isBlank(userInfo.getUserPicUri())
                || isZero(userInfo.getHeight())
                || isZero(userInfo.getWeight())) {
            isComplete = false;
        }

        if (isComplete) {

            BeginnerMissionDao beginnerMissionDao = new BeginnerMissionDao(appContext.getApplicationContext());
            HomeBeginnerMissionModel model = new HomeBeginnerMissionModel();
            RedDotDao redDotDao = new RedDotDao(appContext.getApplicationContext());
            beginnerMissionDao.finishMission(nowMissionId);
            redDotDao.removeRedDot(redDotIdList.get(0));

            //同步新手任務資料庫
            FamilyMissionApi mFamilyMissionApi = new FamilyMissionApi(appContext,this);
            mFamilyMissionApi.postTourMission(nowMissionId, getClientModel().getClientID());
        }

        return isComplete;
    }

    public String formatDateTimeString(String inputDateTime, String fromPattern, String toPattern) {
        // Blank input is replaced by now in 'yyyy-MM-dd'T'HH:mm:ss', so fromPattern must also read
        // that form.
        if (CommonHelper.isBlank(inputDateTime)) {
            inputDateTime = getFormattedNow("yyyy-MM-dd'T'HH:mm:ss");
        }
        return this.formatDate(this.parseDate(inputDateTime, fromPattern), toPattern);
    }

    /**
     * Resolves '<filesDir><path>/<clientID>imageDir'. With create, an existing directory has its
     * parent tree deleted and is recreated empty, and a missing one is created. Without create, an
     * existing directory is returned as is, while a missing one leads to deleting its parent,
     * creating it and returning null.
     */
    public String getImageDirectory(String path, boolean create) {
        String directory = getApplicationContext().getFilesDir() + path;
        File fileDir = new File(directory, getClientModel().getClientID() + "" + "imageDir");
        if (create) {
            if (fileDir.exists()) {
                // Deleting the parent also removes any sibling directories under path, such as
                // those of other clients.
                deleteRecursively(fileDir.getParentFile());
                boolean makeDir = fileDir.mkdirs();
                if (!makeDir) {
                    new CommonHelper().logMessage("===WaCareCore", "getStorageExist: create fail", 4);
                }
            } else {
                boolean makeDir = fileDir.mkdirs();
                if (!makeDir) {
                    new CommonHelper().logMessage("===WaCareCore", "getStorageExist: create fail", 4);
                }
            }
        } else {
            if (!fileDir.exists()) {
                deleteRecursively(fileDir.getParentFile());
                boolean makeDir = fileDir.mkdirs();
                if (!makeDir) {
                    new CommonHelper().logMessage("===WaCareCore", "getStorageExist: create fail", 4);
                }

                return null;
            }
        }

        return fileDir.getAbsolutePath();
    }

    /**
     * Posts a notification that opens this package's store listing, using the market: scheme when
     * some app handles it and the web listing otherwise. On Android 8+ a high-importance channel
     * is registered from resources first.
     */
    public void showUpdateNotification(String channelTitle, String channelMessage) {
        NotificationManager mNotificationManager;
        NotificationCompat.Builder mBuilder;
        Intent intent;

        Boolean setSound = true;
        mNotificationManager = getNotificationManager();
        SettingNotifyModel notifyModel = new SettingNotifyModel();
        notifyModel.setIsAlertVibration(true);
        notifyModel.setIsAlertSounds(setSound);
        final String appPackageName = WaCareCore.this.getPackageName();
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            if (intent.resolveActivity(getPackageManager()) == null) {
                // Throwing here moves to the web fallback in the catch below.
                throw new ActivityNotFoundException();
            }
        } catch (ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The id and request code come from the current milliseconds, so each call posts a
        // separate notification.
        int notifyId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId, intent, android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder = buildCommonNotification(this, pendingIntent, channelTitle, channelMessage, notifyModel, setSound, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_commandId);
            String channelName = getString(R.string.waCareFirebaseMessagingService_textView_familyLikeTitle);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mNotificationManager.createNotificationChannel(mChannel);
            mBuilder.setContentTitle(channelTitle).setChannelId(channelId);
        }
        mNotificationManager.notify(notifyId, mBuilder.build());
    }

    /**
     * Base builder on channel 'wacare_notification_common': isEmergency makes it ongoing and
     * fromMessage turns on auto-cancel. Sound and vibration follow notifyModel; on Android 8+ the
     * channel's own settings take precedence over these builder values.
     */
    public NotificationCompat.Builder buildCommonNotification(Context context, PendingIntent pendingIntent, String channelTitle, String channelMessage, SettingNotifyModel notifyModel, boolean fromMessage, boolean isEmergency) {
        NotificationCompat.Builder mBuilder;

        mBuilder = new NotificationCompat.Builder(context, "wacare_notification_common")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.app_icon_trans)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_trans))
                .setContentTitle(channelTitle)
                .setContentText(channelMessage)
                .setTicker(channelMessage)
                .setColor(ContextCompat.getColor(context, R.color.waCareOrange));

        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setOngoing(isEmergency);
        mBuilder.setAutoCancel(fromMessage);

        // Every notification except one titled with the emergency title joins 'wacare_group_key',
        // with group alert behaviour 2 so child notifications alert.
        if (!channelTitle.equals(context.getString(R.string.settingEmergency_textView_notificationTitle))) {
            mBuilder.setGroup("wacare_group_key").setGroupAlertBehavior(2);
        }

        mBuilder.setSound(notifyModel.getIsAlertSounds() ? Uri.parse(WaCareCore.defaultSoundUri) : null);

        if (notifyModel.getIsAlertVibration()) {
            mBuilder.setVibrate(WaCareCore.vibrationPattern);
        }

        return mBuilder;
    }

    public SettingNotifyModel getNotificationSettings() {
        // Reads the 'Notification' preferences; the all-alert switch defaults to off and every
        // other switch defaults to on.
        SharedPreferences sp = appContext.getSharedPreferences("Notification", Context.MODE_PRIVATE);
        SettingNotifyModel notifyModel = new SettingNotifyModel();
        notifyModel.setIsAlertAll(sp.getBoolean("ALERT_ALL", false));
        notifyModel.setIsAlertVibration(sp.getBoolean("ALERT_VIBE", true));
        notifyModel.setIsAlertSounds(sp.getBoolean("ALERT_SOUNDS", true));
        notifyModel.setIsAlertPersonalEvent(sp.getBoolean("ALERT_PERSONAL_EVENT", true));
        notifyModel.setIsAlertCarePerson(sp.getBoolean("ALERT_CARE_PERSON", true));
        notifyModel.setIsAlertCareMessage(sp.getBoolean("ALERT_CARE_MESSAGE", true));
        return notifyModel;
    }

    DispatchingAndroidInjector<Activity> androidInjector;
    /**
     * Dagger component built in onCreate from this Application and kept for the life of the
     * process.
     */
    private AppComponent appComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Runs once per process before any Activity, Service or Receiver is created, so the statics it
     * sets are ready for them.
     */
    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        WaCareCore.appContext = this;

        // Sound URIs refer to raw resources of this package by id; they must be set before any
        // channel or notification is built.
        defaultSoundUri = "android.resource://" + appContext.getPackageName() + "/" + R.raw.alert_sound;
        messageSoundUri = "android.resource://" + appContext.getPackageName() + "/" + R.raw.alert_sound2;
        // The storage root used by every upload helper in this class.
        WaCareCore.firebaseStorage = FirebaseStorage.getInstance();
        storageRoot = WaCareCore.firebaseStorage.getReference();
        appComponent = AppComponentImpl.builder().application(this).build();

        // This Application is injected before AppInjector.init runs.
        appComponent.inject(this);
        AppInjector.init(this);
        AudienceNetworkAds.initialize(this);

    }

    /**
     * 720-capped, EXIF-rotated copy of the file as a quality-100 JPEG, encoded as single-line
     * Base64 because NO_WRAP omits line breaks.
     */
    public String bitmapToBase64(String path) {
        Bitmap aiBitmap = WaCareCore.loadSmallBitmap(path);
        ByteArrayOutputStream originalByteArrayStream = new ByteArrayOutputStream();
        aiBitmap.compress(Bitmap.CompressFormat.JPEG, 100, originalByteArrayStream);
        byte[] aiImageByteArray = originalByteArrayStream.toByteArray();
        return Base64.encodeToString(aiImageByteArray, Base64.NO_WRAP);
    }

    public WaCareMessageTypeModel getMessageTypeModel() {
        return messageTypeModel;
    }

    /**
     * The given string is the text encrypted by buildEncryptModelFromServer for the server's key,
     * and the result is wrapped together with the current user id.
     */
    public EncryptionModel buildEncryptionModel(String receiverPublicKey) {
        EncryptionModel response = new EncryptionModel();

        response.setEncryptModel(WaCareCore.this.buildEncryptModelFromServer(receiverPublicKey));
        response.setUserId(getClientModel().getClientID());

        return response;
    }

}
