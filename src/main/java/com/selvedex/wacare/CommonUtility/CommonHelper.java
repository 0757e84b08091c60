/*
 * Static helpers used across the app for null and blank checks, Optional wrapping, view and text
 * setup, preference storage, avatar loading and link previews. Many short aliases near the top
 * forward to fuller methods further down: isEmpty goes to isBlank, and setText goes to
 * setTextAsync. In-memory shared state is limited to the static Firebase handles that loadAvatar
 * fills on first use and the lastToast slot that both toast methods cancel and replace. Several
 * helpers take the application context from WaCareCore rather than as an argument. The
 * "DeepLinkSP" preference file written here is wiped by clearPreferences. Text setters hand layout
 * work to PrecomputedTextCompat futures instead of setting text directly.
 */
package com.selvedex.wacare.CommonUtility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Dimension;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.work.WorkManager;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.ArticleEditor.GlideAccess;
import com.selvedex.wacare.Expert.model.VideoRecordModel;
import com.selvedex.wacare.Family.Model.HyperLinkPreviewModel;
import com.selvedex.wacare.Family.Model.PhysiologicalLevelLangModel;
import com.selvedex.wacare.Login.Model.FirebaseUserModel;
import com.selvedex.wacare.MainPage.Model.DeepLinkModel;
import com.selvedex.wacare.MainPage.Service.DownloadIntentService;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.PhoneCountry.CountryCodePicker;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.Optional;

import org.apache.commons.lang3.BooleanUtils;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import app.ui3.FirebaseAuthManager;
import app.ui3.LinkSpan;

import app.family3.ErrorUtil;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import stream.ListStream;
import java.util.stream.Collectors;

/**
 * Instances are created only to reach the two instance logging methods; every other member is
 * static.
 */
public class CommonHelper {

    /**
     * Firebase handles are filled by the first loadAvatar call and reused by later calls. A null
     * firebaseAuth is the only check that decides whether that setup runs.
     */
    private static FirebaseAuth firebaseAuth;
    private static FirebaseStorage firebaseStorage;
    /**
     * Overwritten by every loadAvatar call whose path does not start with "http", so it holds only
     * the most recent storage path requested.
     */
    private static StorageReference avatarRef;
    private static StorageReference storageRoot;
    /**
     * Shared by showToast and showToastAsync, so showing any toast through either method cancels
     * the one shown before it.
     */
    public static Toast lastToast;
    /**
     * Group 1 spans the optional scheme, optional user:password@ part (user up to 64 characters,
     * password up to 25), the host from Patterns.DOMAIN_NAME and an optional 1 to 5 digit port.
     * Group 2 is the scheme name alone. The trailing part is an optional path that also allows a
     * wide range of non-ASCII characters. The match must end at a word boundary or at the end of
     * the input.
     */
    public static final String URL_PATTERN =
            "((?:(http|https|Http|Https|rtsp|Rtsp):\\/\\/(?:(?:[a-zA-Z0-9\\$\\-\\_\\.\\+\\!\\*\\'\\(\\)\\,\\;\\?\\&\\=]|(?:\\%[a-fA-F0-9]{2})){1,64}(?:\\:(?:[a-zA-Z0-9\\$\\-\\_"
                    + "\\.\\+\\!\\*\\'\\(\\)\\,\\;\\?\\&\\=]|(?:\\%[a-fA-F0-9]{2})){1,25})?\\@)?)?"
                    + "(?:"
                    + Patterns.DOMAIN_NAME
                    + ")"
                    + "(?:\\:\\d{1,5})?)"
                    + "(\\/(?:(?:[a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF\\;\\/\\?\\:\\@\\&\\=\\#\\~\\-\\.\\+\\!\\*\\'\\(\\)\\,\\_])|(?:\\%[a-fA-F0-9]{2}))*)?"
                    + "(?:\\b|$)";

    public static Optional<String> ofString(String value) { return Optional.ofNullable(value); }

    /**
     * Accepts anything BigDecimal can parse, such as "-0.5", "+1" or "1e3". A leading or trailing
     * space, an empty string and null all throw inside the try and give false.
     */
    public static boolean isNumeric(String str)
    {
        try
        {
            //noinspection ResultOfMethodCallIgnored
            new BigDecimal(str);
        }
        catch(Exception e)
        {
            return false;
        }
        return true;
    }

    public static boolean isBlank(String checkString) {
        // trim() strips every character up to U+0020, so "\t \n" counts as blank, the same as
        // null.
        if (checkString == null || checkString.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isNotBlank(String checkString) {
        return !isBlank(checkString);
    }

    /**
     * Same as isBlank, so a whitespace-only string such as "  " counts as empty here.
     */
    public static boolean isEmpty(String checkString) { return isBlank(checkString); }

    public static boolean isNotEmpty(String checkString) { return isNotBlank(checkString); }

    public static boolean isNotEmpty(Collection<?> target) { return isNotEmptyCollection(target); }

    public static String nullToEmpty(String value) { return toSafeString(value); }

    public static boolean matchesRegex(String regex, CharSequence input) { return containsMatch(regex, input); }

    public static <T> Optional<T> optionalOf(T value) { return Optional.ofNullable(value); }

    public static void showToast(Context context, String toastString) { showToast(context, toastString, Toast.LENGTH_SHORT); }

    /**
     * A null visible flag is treated as false, so the view becomes GONE rather than INVISIBLE.
     */
    public static void setVisible(View v, Boolean visible) { setVisibleFlag(v, visible); }

    public static void setVisibility(View view, int visibility) { setVisibilitySafe(view, visibility); }

    /**
     * Text is applied through a PrecomputedTextCompat future, not synchronously; see setTextAsync.
     */
    public static void setText(AppCompatTextView textView, String text) { setTextAsync(textView, text); }

    public static void setTextAndColor(AppCompatTextView textView, String text, int colorResId) { setTextWithColor(textView, text, colorResId); }

    public static void setImageResource(AppCompatImageView imageView, int imageResId) { setImageRes(imageView, imageResId); }

    public static void setBackgroundResource(View targetView, int backgroundResId) { setBackgroundRes(targetView, backgroundResId); }

    /**
     * Identical to isEmptyMap; a null map and a map with no entries both give true.
     */
    public static boolean isNullOrEmpty(Map<?, ?> target) { return isNull(target) || target.isEmpty(); }

    /**
     * A null flag disables the view. setViewEnabled also sets clickable to match, so a disabled
     * view stops taking taps as well.
     */
    public static void setEnabled(View view, Boolean enabled) { setViewEnabled(view, booleanOrDefault(enabled, false)); }

    public static boolean isNull(Object target) {
        return target == null;
    }

    public static boolean isNotNull(Object target) {
        return !isNull(target);
    }

    public static boolean isEmptyCollection(Collection<?> target) {
        return target == null || target.isEmpty();
    }

    public static boolean isNotEmptyCollection(Collection<?> target) {
        return !isEmptyCollection(target);
    }

    public static boolean isEmptyArray(Object[] target) {
        return target == null || target.length == 0;
    }

    public static boolean isNotEmptyArray(Object[] target) {
        return !isEmptyArray(target);
    }

    public static boolean isEmptyMap(Map<?, ?> target) {
        return target == null || target.isEmpty();
    }

    public static boolean isNotEmptyMap(Map<?, ?> target) {
        return !isEmptyMap(target);
    }


    /**
     * Both null and an empty list give null, while a non-empty list comes back as the very same
     * instance.
     */
    public static List<String> nullIfEmpty(List<String> target) {
        if(isEmptyCollection(target)) {
            return null;
        }
        return target;
    }

    public static boolean containsMatch(String regex, CharSequence input) {
        // Uses find(), so any matching substring is enough: "\\d" matches "a1b". The pattern is
        // compiled again on every call.
        return Pattern.compile(regex).matcher(input).find();
    }

    /**
     * A null context returns early and leaves any visible toast alone.
     */
    public static void showToast(Context context, String toastString, int duration) {
        if(context == null) {
            return;
        }

        // The previous toast is cancelled before the text is checked, so calling with blank text
        // simply hides the last toast.
        if (lastToast != null) {
            lastToast.cancel();
        }

        // Only non-blank text creates a toast; the new one becomes the cancel target for the next
        // call.
        if (isNotBlank(toastString)) {
            lastToast = Toast.makeText(context, toastString, duration);
            lastToast.show();
        }
    }

    /**
     * Same logic as showToast with LENGTH_SHORT, but run later as a runnable, so it can be called
     * from a non-UI thread.
     */
    public static void showToastAsync(final Context context, final String toastString) {
        if(context == null) {
            return;
        }

        Runnable toastRunnable = () -> {
            if (lastToast != null) {
                lastToast.cancel();
            }

            if (isNotBlank(toastString)) {
                lastToast = Toast.makeText(context, toastString, Toast.LENGTH_SHORT);
                lastToast.show();
            }
        };
        // The runnable is handed to the executor that BackgroundExecutor's mainThread() returns;
        // lastToast is read and replaced inside it, not on the calling thread.
        new BackgroundExecutor().mainThread().execute(toastRunnable);
    }

    /**
     * Empties three preference files: "Notification", the file named by the core's preference
     * model, and "DeepLinkSP", which holds deep-link and invite data. Each clear uses apply(), so
     * the disk writes finish asynchronously after this returns.
     */
    public static void clearPreferences(final Context context, WaCareCore waCareCore) {
        SharedPreferences prefs;
        prefs = context.getSharedPreferences("Notification", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();

        // The file name comes from WaCareCore's preference model, so waCareCore must be non-null
        // here; applyScreenshotFlag reads its setting from the same file.
        prefs = context.getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        prefs.edit().clear().apply();

        prefs = context.getSharedPreferences("DeepLinkSP",
                Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    public static void clearAppData(final Context context, WaCareCore waCareCore) {
        // All WorkManager work is cancelled before the preferences are wiped.
        WorkManager.getInstance(context).cancelAllWork();
        clearPreferences(context, waCareCore);
        // Sets the static shouldContinue flag on DownloadIntentService to false as the last step.
        DownloadIntentService.shouldContinue = false;

    }

    /**
     * 確認DialogFragment是否顯示，DialogFragment可以抓到runtime exception，直接用isShowing會顯示fail
     */
    public static boolean isDialogShowingSafe(DialogFragment dlg)
    {
        // Checks null dialog, null inner dialog, isShowing and isRemoving in that order.
        // Evaluation stops at the first null, so getDialog() is only dereferenced when it is
        // non-null.
        try
        {
            return !(isNull(dlg) || isNull(dlg.getDialog())) && dlg.getDialog().isShowing()
                    && !dlg.isRemoving();
        }
        catch(Exception e)
        {
            ErrorUtil.logExceptionWithTag("===Common", "isDialogFragmentShowing error:", e);
            // If any check throws, the error is logged and the dialog is reported as showing.
            return true;
        }
    }

    public static boolean isDialogNotShowing(DialogFragment dlg) {
        return !isDialogShowing(dlg);
    }

    /**
     * Same test as isDialogShowingSafe without the try block, so an exception from the fragment
     * reaches the caller.
     */
    public static boolean isDialogShowing(DialogFragment dialog) {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()
                && !dialog.isRemoving();
    }

    /**
     * Reads a boolean from the core's preference file and, when it is true, sets FLAG_SECURE on
     * the activity window. This blocks screenshots and screen recording for that window. Any
     * exception raised while reading the preference or setting the flag is logged and swallowed.
     */
    public static void applyScreenshotFlag(Activity activity, WaCareCore waCareCore) {
        try
        {
            NullChecks.requireNonNull(activity);
            NullChecks.requireNonNull(waCareCore);

            SharedPreferences sharedPreferences = activity.getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
            // A missing key reads as false.
            final boolean enable = sharedPreferences.getBoolean(
                    waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);

            // When the preference is false, nothing is changed, so a FLAG_SECURE set earlier on
            // this window stays in place.
            if (enable) {
                activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                );
            }
        }
        catch(NullPointerException e)
        {
            ErrorUtil.logExceptionWithTag("===Common", "openScreenshot: ", e);
        }
        catch(Exception e)
        {
            ErrorUtil.logExceptionWithTag("===Common", "openScreenshot: ", e);
        }
    }

    @NotNull
    public static String toSafeString(Object obj) {
        // Non-null values go through String.valueOf, so 5 gives "5" and null gives "" instead of
        // "null".
        return obj == null ? "" : String.valueOf(obj);
    }

    @NotNull
    public static String normalizeValue(String value) {
        return value == null ? "" : value;
    }

    @NotNull
    public static Integer normalizeValue(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Reads a nested JSON chain. The value under key is itself a JSON object string, and its entry
     * named by the priority number, such as "2" for 2, is a JSON array string. The first element
     * of that array is parsed by Gson into PhysiologicalLevelLangModel, and its priority is
     * returned. A null or zero-valued result gives 0.
     */
    public static int getJsonInt(@NotNull JSONObject json, String key, Integer priority) {
        JSONObject lang = new JSONObject();
        try {
            // A null json, blank key or null priority gives 0 before any parsing starts.
            if(isNull(json) || isBlank(key) || isNull(priority)) {
                return 0;
            }
            lang = new JSONObject(json.getString(key));
            // A negative priority skips the lookup and falls through to 0.
            if (priority >= 0) {
                PhysiologicalLevelLangModel physiologicalLevelLangModel = new Gson().fromJson(new JSONArray(lang.getString(Integer.toString(priority))).getString(0), PhysiologicalLevelLangModel.class);
                return optionalInt(physiologicalLevelLangModel.getPriority()).orElse(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void applyTextColor(@NotNull AppCompatTextView tv, Integer resColorId, @NotNull Context context) {
        NullChecks.requireNonNull(tv);

        // A null colour id falls back to R.color.waCareBlack; the id is resolved against the
        // supplied context.
        resColorId = isNull(resColorId) ? R.color.waCareBlack : resColorId;
        tv.setTextColor(ContextCompat.getColor(context, resColorId));
    }

    public static void setAnimationProgress(@NotNull LottieAnimationView animationView, Boolean switchOn, @NotNull float startFrame, @NotNull float endFrame) {
        NullChecks.requireNonNull(animationView);

        // A null switchOn counts as off and picks startFrame. The chosen value is passed to
        // setProgress, which Lottie treats as a fraction of the animation.
        Float newProgress = booleanOrDefault(switchOn, false) ? endFrame : startFrame;
        animationView.setProgress(newProgress);
    }

    public static Boolean isOne(Integer status) {
        return status != null && status.equals(1);
    }

    public static String getLocaleCode() {
        String localeCode = "en_us";
        Locale locale = Locale.getDefault();
        // Builds "language_country" in lower case. For example, Taiwan Chinese gives "zh_tw" and
        // is kept, French in France gives "fr_fr", and a locale with no country gives "en_". The
        // last two both fall back to "en_us".
        localeCode = locale.getLanguage().toLowerCase() + "_" + locale.getCountry().toLowerCase();

        // 只取 zh_tw、en_us
        if (!(localeCode.equals("zh_tw") || localeCode.equals("en_us"))) {
            localeCode = "en_us";
        }

        return localeCode;
    }

    public static String removeWhitespace(String str) {
        if(str != null)
        {
            // The \\s* branch already matches any run of whitespace, so every space, tab and line
            // break is removed: "a b\tc\r\n" becomes "abc". Null gives "".
            return Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("");
        }
        return "";
    }

    public static String removeNewlines(String str) {
        if(str != null)
        {
            // Removes every CR and LF but keeps other whitespace, so "a\r\nb c" becomes "ab c".
            // Null gives "".
            return Pattern.compile("[\r\n]").matcher(str).replaceAll("");
        }
        return "";
    }

    public static int countLines(String target) {
        // Splits on CRLF, CR or LF, so "a\r\nb\nc" gives 3. Trailing empty pieces are dropped by
        // split, so "a\n" gives 1, and an empty string gives 1. A null target throws.
        return target.split("\r\n|\r|\n").length;
    }

    public static String extractUrl(String input){
        List<String> result = new ArrayList<String>();

        // The candidate pattern is case-sensitive and lowercase only. Its optional path part
        // ([/?].*) runs to the end of the line, so any text after a path on the same line becomes
        // part of the candidate.
        String regex = "((https?|ftp|file)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?";

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);

        // Every candidate is collected, but only the first one is used below.
        while(m.find()) {
            result.add(input.substring(m.start(), m.end()));
        }

        if (result.size() > 0){
            String url = result.get(0);
            // The first candidate is returned only if Patterns.WEB_URL matches it as a whole.
            // Otherwise the result is null, even when a later candidate would pass.
            if (Patterns.WEB_URL.matcher(url).matches()) { return url; }
        }

        return null;
    }

    public static String extractSixDigitCode(String text) {
        // The lazy prefix picks the earliest run of six digits, so "code 1234567" gives "123456".
        // Because '.' does not cross line breaks, text spanning several lines never matches and
        // gives "". A null text throws.
        Matcher matcher = Pattern.compile("^.*?(\\d{6}).*?$").matcher(text);
        return matcher.matches() ? matcher.group(1) : "";
    }

    public static String stripLeadingSlash(String path) {
        if (isNotBlank(path)) {
            StringBuilder builder = new StringBuilder(path);
            // Only one leading slash is removed, so "//a" becomes "/a". Null or blank input comes
            // back unchanged.
            if (builder.indexOf("/") == 0) {
                builder.deleteCharAt(0);
            }
            path = builder.toString();
        }
        return path;
    }

    public static String getColorHex(int resColorId) {
        // Integer.toHexString gives the ARGB value with alpha first and no zero padding. Opaque
        // red gives "#ffff0000", but a colour with zero alpha loses its leading digits, so
        // 0x00FF0000 gives "#ff0000". The colour is resolved through WaCareCore.appContext.
        return "#" + ofString(Integer.toHexString(ContextCompat.getColor(WaCareCore.appContext, resColorId))).orElse("ffffff");
    }


    public static void setMaxLineCount(@NotNull AppCompatTextView tv, @NotNull Integer maxLineCount) {
        NullChecks.requireNonNull(tv);

        // A null count falls back to a single line.
        maxLineCount = isNull(maxLineCount) ? 1 : maxLineCount;
        tv.setMaxLines(maxLineCount);
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest. For example, 3 dp at density 2.625
        // gives 7.875 + 0.5 = 8.375, which becomes 8 px.
        return (int) ((dp * density) + 0.5f);
    }

    public static int systemDpToPx(int dp) {
        // Uses the system Resources display metrics instead of a context's, so no context is
        // needed and any per-context configuration is ignored. It rounds the same way as dpToPx.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * Any failure, including a null view, is logged through ErrorUtil and swallowed instead of
     * propagating.
     */
    public static void setVisibilitySafe(@NotNull View view, int visibility) {
        try
        {
            NullChecks.requireNonNull(view);
            view.setVisibility(visibility);
        }
        catch(Exception e)
        {
            ErrorUtil.logError(e);
        }

    }

    public static void setViewEnabled(@NotNull View view, boolean enabled) {
        try {
            NullChecks.requireNonNull(view);
            Boolean safeEnabled = booleanOrDefault(enabled, false);
            view.setEnabled(safeEnabled);
            // Clickable is set together with enabled, so a disabled view also stops taking taps.
            view.setClickable(safeEnabled);
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    public static void setVisibleFlag(View v, Boolean visible)
    {
        if(isNotNull(v))
        {
            try
            {
                Boolean safeVisible = booleanOrDefault(visible, false);
                // Only two outcomes are possible, VISIBLE or GONE, and a null flag means GONE.
                v.setVisibility(safeVisible ? View.VISIBLE : View.GONE);
            }
            catch(Exception e)
            {
                ErrorUtil.logError(e);
            }
        }
    }

    @NotNull
    public static Optional<Boolean> optionalBoolean(Boolean value) { return Optional.ofNullable(value); }
    @NotNull
    public static Optional<Long>    optionalLong(Long value)       { return Optional.ofNullable(value); }

    public static Optional<Integer> optionalInt(Integer value) { return Optional.ofNullable(value); }

    public static Optional<Object> optionalObject(Object value) { return Optional.ofNullable(value); }

    public static int parseIntOrDefault(String value) {
        int result;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // The fallback is 1, not 0. "abc", null, "" and " 5" (not trimmed) all give 1.
            result = 1;
        }
        return result;
    }

    /**
     * Null and 0 both count; any other value, negative ones included, gives false.
     */
    public static boolean isNullOrZero(Integer value) {
        return isNull(value) || value.equals(0);
    }

    public static boolean isNotNullOrZero(Integer value) {
        return !isNullOrZero(value);
    }

    @NotNull
    public static Boolean booleanOrDefault(Boolean value, boolean fallback) {
        // Unboxes safely: a null value gives the fallback instead of throwing.
        return optionalBoolean(value).orElse(fallback);
    }

    /**
     * Normalizes by runtime type. A String passes through unchanged because an empty string is
     * already "", and a Boolean is mapped so null-like false values give false and true stays
     * true. Any other value comes back unchanged, and so does null, since null is not an instance
     * of any type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T normalizeValue(T value) {
        if (value instanceof String) {
            return (T) (TextUtils.isEmpty((String) value) ? "" : value);
        }
        if (value instanceof Boolean) {
            return (T) (Boolean) BooleanUtils.isTrue((Boolean) value);
        }
        return value instanceof Integer && value == null ? (T) Integer.valueOf(0) : value;
    }

    public static void setHtmlText(@NotNull AppCompatTextView textView, @NotNull String html, boolean isMovementEnable) {
        NullChecks.requireNonNull(textView);

        // On API 24 (N) and later, COMPACT mode separates block elements with single line breaks.
        // Older versions use the one-argument form. In both cases a null html is first turned into
        // "".
        int precompute = Build.VERSION.SDK_INT;

        Spanned result;
        if (precompute >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(toSafeString(html), Html.FROM_HTML_MODE_COMPACT);
        } else {
            result = Html.fromHtml(toSafeString(html));
        }

        // The metrics are read from the view before the future is built, so the precomputed layout
        // matches the view's current styling. A null executor lets PrecomputedTextCompat use its
        // own default background executor.
        PrecomputedTextCompat.Params params = TextViewCompat.getTextMetricsParams(textView);
        textView.setTextFuture(PrecomputedTextCompat.getTextFuture(result, params, null));

        // LinkMovementMethod is needed for clickable spans in the HTML to react to taps.
        if(isMovementEnable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void setTextAsync(@NotNull AppCompatTextView textView, @NotNull String text) {
        NullChecks.requireNonNull(textView);

        // Null text becomes "" before being precomputed; the result is applied through the view's
        // text future rather than immediately.
        PrecomputedTextCompat.Params params = TextViewCompat.getTextMetricsParams(textView);
        textView
                .setTextFuture(PrecomputedTextCompat.getTextFuture(toSafeString(text), params, null));
    }

    public static void setTextAsyncWithExecutor(@NotNull AppCompatTextView textView, @NotNull String text, Executor executor) {
        NullChecks.requireNonNull(textView);
        PrecomputedTextCompat.Params params = TextViewCompat.getTextMetricsParams(textView);
        // Same as setTextAsync, but the layout work runs on the given executor; null falls back to
        // PrecomputedTextCompat's default.
        textView.setTextFuture(PrecomputedTextCompat.getTextFuture(toSafeString(text), params, executor));
    }

    /**
     * Only the first occurrence of the keyword is marked. For example, "Hello World" with keyword
     * "World" gives start 6 and end 11. The span is the given LinkSpan when one is supplied,
     * otherwise a ForegroundColorSpan in textColor. A blank keyword leaves the string unstyled.
     */
    public static SpannableString buildHighlightSpan(String targetString, String keywrod, int textColor, LinkSpan span) {
        SpannableString spannableString = new SpannableString(targetString);
        if (isNotBlank(keywrod)) {
            int start = targetString.indexOf(keywrod);
            int end = start + keywrod.length();

            // A missing keyword makes start -1, so no span is set.
            if(start != -1 && end != -1)
            {
                spannableString.setSpan(
                        isNull(span) ? new ForegroundColorSpan(textColor) : span,
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }
        return spannableString;
    }

    public static void setTextWithColor(@NotNull AppCompatTextView textView, @NotNull String text, Integer mResTextColorResId)
{
    // The colour is resolved against the application context from WaCareCore, then the text is
    // scheduled through setTextAsync.
    Context context = WaCareCore.getAppContext();
    NullChecks.requireNonNull(textView);
    applyTextColor(textView, mResTextColorResId, context);
    setTextAsync(textView, text);
}

    public static void setHighlightedText(@NotNull AppCompatTextView textView, String mainText, String subText, int highlightTextColor, LinkSpan linkSpan) {
        NullChecks.requireNonNull(textView);
        NullChecks.requireNonNull(mainText);
        NullChecks.requireNonNull(subText);
        // Text is set synchronously here, unlike setTextAsync, because it carries spans.
        textView.setText(CommonHelper.buildHighlightSpan(mainText, subText, highlightTextColor, linkSpan));

        // Link clicks only reach the LinkSpan when LinkMovementMethod is installed; plain colour
        // highlights do not need it.
        if (isNotNull(linkSpan)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void setSpannedText(@NotNull TextView textView, Spanned span) {
        NullChecks.requireNonNull(textView);

        new CommonHelper().logMessage("===Common", "Common.isNotEmpty(span):" + isNotNull(span), Log.VERBOSE);
        // A null span clears the view to "".
        textView.setText(!isNotNull(span) ? "" : span);
    }

    public static void setTextSizeSp(@NotNull AppCompatTextView textView, @NotNull int sizeSp) {
        NullChecks.requireNonNull(textView);
        textView.setTextSize(Dimension.SP, sizeSp);
    }

    public static List<Exam> toExamList(List<String> examUriArray) {
        List<Exam> examList = new ArrayList<>();
        for (int i = 0; i < examUriArray.size(); i++) {
            Exam exam = new Exam();
            // Each Exam's key is its index in the input, so ["a", "b"] gives keys 0 and 1 in the
            // same order.
            exam.setKey(i);
            exam.setUri(examUriArray.get(i));
            examList.add(exam);
        }
        return examList;
    }

    public static void setEditText(@NotNull AppCompatEditText textView, @NotNull String text)
    {
        NullChecks.requireNonNull(textView);
        textView.setText(toSafeString(text));
    }

    public static void setImageEnabled(ImageView imageView, boolean enabled) {
        imageView.setEnabled(enabled);
    }

    public static void setTextEnabled(TextView textView, boolean enabled) {
        textView.setEnabled(enabled);
    }

    public static void setImageUri(ImageView imageView, Uri uri) {
        NullChecks.requireNonNull(imageView);
        imageView.setImageURI(uri);
    }

    public static void setImageRes(@NotNull AppCompatImageView imageView, int imageResId) {
        NullChecks.requireNonNull(imageView);
        imageView.setImageResource(imageResId);
    }

    public static void setTypefaceOrDefault(@NotNull AppCompatTextView tv, Typeface typeface) {
        NullChecks.requireNonNull(tv);

        // A null typeface falls back to Typeface.DEFAULT.
        typeface = isNull(typeface) ? Typeface.DEFAULT : typeface;
        tv.setTypeface(typeface);
    }

    public static String readAssetText(String fileName) {
        Context context = WaCareCore.getAppContext();
        byte[] buffer = null;
        InputStream is = null;

        try {
            NullChecks.requireNonNull(fileName);

            is = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read() call.
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Bytes are decoded as UTF-8. Any IOException while opening or reading prints the
            // stack trace and gives null.
            return new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Subscription work runs on the RxJava io scheduler, and emissions are delivered on the
     * Android main thread.
     */
    private static io.reactivex.ObservableSource applyThreads(io.reactivex.Observable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Meant for Observable.compose(CommonHelper.schedulerTransformer()), so each chain gets the
     * same thread setup.
     */
    public static <T> io.reactivex.ObservableTransformer<T, T> schedulerTransformer() {
        return CommonHelper::applyThreads;
    }

    /**
     * Forwards to logMessage, which has an empty body, so nothing is printed.
     */
    public void log(String tag, String message, int logLevelCode) {
        logMessage(tag, message, logLevelCode);
    }

    public void logMessage(String tag, String message, int logLevelCode) {
        // Intentionally no-op.
    }

    public static void loadAvatar(
            Context context,
            String url,
            ImageView imageView,
            @Nullable ProgressBar progressBar) {

        // Runs only while firebaseAuth is null. After it, storageRoot is the root of the default
        // FirebaseStorage bucket for every later call.
        if(firebaseAuth == null)
        {
            firebaseAuth = FirebaseAuthManager.getAuth(context, "1");
            firebaseStorage = FirebaseStorage.getInstance();
            storageRoot = firebaseStorage.getReference();
        }

        // Both callbacks only hide the optional progress bar. Returning false lets Glide carry on
        // with its own handling, such as showing the error drawable or setting the loaded image.
        RequestListener<Drawable> handler = new RequestListener<Drawable>()
        {
            @Override
            public boolean onLoadFailed(
                    GlideException e,
                    Object model,
                    com.bumptech.glide.request.target.Target<Drawable> target,
                    boolean isFirstResource)
            {
                if(progressBar != null) progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(
                    Drawable resource,
                    Object model,
                    com.bumptech.glide.request.target.Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource)
            {
                if(progressBar != null) progressBar.setVisibility(View.GONE);
                return false;
            }
        };

        // Path mapping: blank gives "default-avatar/female_svg", "default-avatar/male" gives
        // "default-avatar/male_svg", and "default-avatar/female" gives
        // "default-avatar/female_svg". Any other value is used as given.
        if(isBlank(url)) url = "default-avatar/female_svg";
        else if(isNotBlank(url) && "default-avatar/male".equals(url)) {
            url = "default-avatar/male_svg";
        } else if(isNotBlank(url) && "default-avatar/female".equals(url)) {
            url = "default-avatar/female_svg";
        }

        // A prefix of "http" covers both http and https, and such URLs are loaded directly.
        // Anything else is treated as a path under the storage root.
        if (url.startsWith("http"))
        {
            // A finishing Activity is skipped, so no load is started for a screen that is going
            // away. Contexts that are not an Activity always load.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing())
            {
                GlideAccess.getGlide(context).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.ic_defaultman)
                        .listener(handler)
                        .into(imageView);
            }
        }
        else
        {
            // Resolves the path as a child of the storage root. storageRoot is set by the setup
            // block above, so this branch relies on that block having run at least once.
            avatarRef = storageRoot.child(url);
            if (!(context instanceof Activity) || !((Activity) context).isFinishing())
            {
                GlideAccess.getGlide(context).load(avatarRef)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.ic_defaultman)
                        .listener(handler)
                        .into(imageView);
            }
        }
    }

    /**
     * Converts the model to a flat string map by writing it as JSON with Gson and reading the JSON
     * back. Gson's string reader accepts numbers and booleans, so a field count = 5 becomes
     * "count" -> "5". Null fields are left out because plain Gson does not write nulls.
     */
    public static Map<String, String> toFilterMap(RequestFilterModel requestFilterModel) {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>(){}.getType();
        String json = gson.toJson(requestFilterModel);
        return gson.fromJson(json, type);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // When nothing has focus, a fresh View built on the activity stands in for the focused
        // view, so there is always a view to read a window token from.
        View v = activity.getCurrentFocus();
        if (v == null)
            v = new View(activity);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static Boolean hideKeyboardFrom(@NotNull Context context, @NotNull View view, @NotNull ResultReceiver resultReceiver) {
        // Any null argument gives false without calling the input method manager.
        if(isNull(context) || isNull(view) || isNull(resultReceiver)) {
            return false;
        }

        new CommonHelper().logMessage("===Common", "hideKeyboardFrom", Log.VERBOSE);
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Returns the input method manager's result. The ResultReceiver is told the outcome of the
        // hide request.
        return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0, resultReceiver);
    }

    public static void showChild(@NotNull ViewSwitcher viewSwitcher, int childIndex) {
        NullChecks.requireNonNull(viewSwitcher);
        viewSwitcher.setVisibility(View.VISIBLE);
        // The switcher is made visible first. ViewAnimator wraps an out-of-range index, so index 2
        // with two children shows child 0, and -1 shows the last child.
        viewSwitcher.setDisplayedChild(childIndex);
    }

    public static void disposeSafely(Disposable disposer) {
        CompositeDisposable disposerBin = new CompositeDisposable();
        disposerBin.add(disposer);
    }

    /**
     * Each emitted string becomes the text through setTextAsync. An error clears the view to ""
     * and ends the stream.
     */
    public static io.reactivex.Observer createTextObserver(Context activity, final AppCompatTextView textView) {
        io.reactivex.Observer tvObs = new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String text) {
                setTextAsync(textView, text);
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("===Common", "getTvObs onError:" + e, Log.INFO);
                setTextAsync(textView, "");
            }

            @Override
            public void onComplete() {

            }
        };
        return tvObs;
    }

    public static String stripLeadingZero(String s) {
        NullChecks.requireNonNull(s);
        // Removes at most one leading zero, so "007" becomes "07" and "0" becomes "".
        return s.replaceAll("^0", "");
    }

    public static String currentTimeToken() {
        String currentMs = String.valueOf(System.currentTimeMillis());
        // Base64.DEFAULT adds a line break at the end of the encoded output, so the token ends
        // with "\n".
        String timeToken = Base64.encodeToString(currentMs.getBytes(), Base64.DEFAULT);
        return timeToken;
    }

    /**
     * A key is added only for a non-empty list. When both lists are null or empty the result is an
     * empty map, never null.
     */
    public static Map<String, List<String>> buildImageMap(List<String> imageList, List<String> imageClearList) {
        Map<String, List<String>> params = new HashMap<>();

        if(isNotEmptyCollection(imageList))
        {
            params.put("imageList", imageList);
        }

        if(isNotEmptyCollection(imageClearList))
        {
            params.put("imageClearList", imageClearList);
        }
        return params;
    }

    /**
     * Remove the duplicates from the list using the LinkedHashSet
     * */
    public static <T>
    List<T> removeDuplicates(List<T> list) {
        // Create a new LinkedHashSet
        LinkedHashSet linkedHashSet= new LinkedHashSet<>(list);
        // to clear the original list
        list.clear();
        // add the elements of the
        // list (with no duplicates
        // elements) to the list
        list.addAll(linkedHashSet);
        // Returns the same list object it was given, now holding the first occurrence of each
        // element in its original order; for example, [b, a, b] becomes [b, a]. The list must
        // support clear and addAll.
        return list;
    }

    public static Integer booleanToInt(Boolean isOpen) {
        // Null and false both give 0; only true gives 1.
        return isNotNull(isOpen) && isOpen ? 1 : 0;
    }

    // Enables the view only when every condition is true and picks the matching background.
    public static void setBackgroundIfAllTrue(View view, List<Boolean> conditions, int disabledBackgroundResId, int enabledBackgroundResId) {
        boolean allTrue = true;
        for (int i = 0; i < conditions.size(); i++) {
            // The loop has no early exit: any false element makes allTrue false, and it stays
            // false. A null element throws on unboxing.
            if (!conditions.get(i)) {
                allTrue = conditions.get(i);
            }
        }
        // An empty condition list leaves allTrue at true, so the view is enabled.
        if (allTrue) {
            view.setEnabled(true);
            view.setBackgroundResource(enabledBackgroundResId);
        } else {
            view.setEnabled(false);
            view.setBackgroundResource(disabledBackgroundResId);
        }
    }

    public static void setCountryCode(@NotNull CountryCodePicker counturyCodeView, @NotNull String countryCode) {
        NullChecks.requireNonNull(counturyCodeView);

        int visible;
        // A blank code hides the picker without changing its selected country. Otherwise the
        // country is set by its name code, then the picker is shown.
        if (isBlank(countryCode)) {
            visible = View.GONE;
        } else {
            counturyCodeView.setCountryForNameCode(countryCode);
            visible = View.VISIBLE;
        }
        setVisibilitySafe(counturyCodeView, visible);

    }

    public static void setClickListenerSafe(@NotNull View view, View.OnClickListener clickListener) {
        NullChecks.requireNonNull(view);
        view.setOnClickListener(clickListener);
    }

    public static void setBackgroundRes(@NotNull View targetView, int backgroundResId) {
        NullChecks.requireNonNull(targetView);
        targetView.setBackgroundResource(backgroundResId);
    }

    @NotNull
    public static Optional<Double> optionalDouble(Double value) { return Optional.ofNullable(value); }

    /**
     * Combines fields from one provider entry (provider id, the provider's uid and email) with the
     * account-level Firebase uid.
     */
    private static FirebaseUserModel toUserModel(FirebaseUser firebaseUser, UserInfo userInfo) {
        return FirebaseUserModel.builder()
                .providerId(userInfo.getProviderId())
                .uid(userInfo.getUid())
                .firebaseUid(firebaseUser.getUid())
                .email(userInfo.getEmail())
                .build();

    }

    public static List<FirebaseUserModel> toUserModels(@NotNull FirebaseUser firebaseUser) {
        NullChecks.requireNonNull(firebaseUser);

        // Produces one model per entry in getProviderData, in the same order, each sharing the
        // same firebaseUid.
        List<FirebaseUserModel> firebaseUsers = ListStream.of(firebaseUser.getProviderData())
                .map(userInfo -> toUserModel(firebaseUser, userInfo))
                .collect(Collectors.toList());

        new CommonHelper().logMessage("===Common",
                "getFirebaseUsersModel firebaseUsers:" + new Gson().toJson(firebaseUsers),
                Log.VERBOSE);
        return firebaseUsers;

    }

    public static Unbinder unbindSafely(Unbinder unbinder) {
        if(isNotNull(unbinder))
        {
            try
            {
                unbinder.unbind();
                // Only the local copy is cleared. Callers reassign from the return value, as in b
                // = unbindSafely(b), to drop their reference.
                unbinder = null;
            }
            catch(IllegalStateException e)
            {
                e.printStackTrace();
            }
        }

        // Gives null after a successful unbind. If unbind throws IllegalStateException, the stack
        // trace is printed and the original reference comes back.
        return unbinder;
    }

    public static void setCheckedSafe(@NotNull AppCompatCheckBox target, boolean isChecked) {
        NullChecks.requireNonNull(target);
        NullChecks.requireNonNull(isChecked);

        target.setChecked(isChecked);
    }

    public static void setTextAndShow(@NotNull AppCompatTextView textView, @NotNull String text) {
        NullChecks.requireNonNull(textView);

        // The view is visible only for non-blank text, while the text itself is set in every case,
        // with null becoming "".
        CommonHelper.setVisibleFlag(textView, CommonHelper.isNotBlank(text));
        CommonHelper.setTextAsync(textView, CommonHelper.toSafeString(text));
    }

    /**
     * Writes every deep-link field into "DeepLinkSP" under fixed keys. Other code reads those keys
     * back, so their names must stay as they are. SharedPreferences treats putString with a null
     * value as removing that key, so absent fields clear any earlier value. The write uses
     * apply(), so it finishes asynchronously.
     */
    public static void saveDeepLink(DeepLinkModel deepLinkModel) {
        Context context = WaCareCore.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("DeepLinkSP",
                Context.MODE_PRIVATE);

        prefs
                .edit()
                .putString("CouponCode", deepLinkModel.getLinkCode())
                .putString("CouponType", deepLinkModel.getLinkType())
                .putString("consultId", deepLinkModel.getConsultId())
                .putString("categoryId", deepLinkModel.getCategoryId())
                .putString("organizationCode", deepLinkModel.getOrganizationCode())
                .putString("captcha", deepLinkModel.getCaptcha())
                .putString("ExpertVideoId", deepLinkModel.getExpertVideoId())
                .putString("VideoSource", deepLinkModel.getVideoSource())
                .putString("userCode", deepLinkModel.getUserCode())
                .putString("utm_source", deepLinkModel.getUtmSource())
                .putString("utm_medium", deepLinkModel.getUtmMedium())
                .putString("utm_campaign", deepLinkModel.getUtmCampaign())
                .putString("tmp_user_id", deepLinkModel.getTmpUserId())
                .putString("TransactionId", deepLinkModel.getTransactionId())
                .putString("searchKeyword", deepLinkModel.getSearchKeyword())
                .putString("companyCode", deepLinkModel.getCompanyCode())
                .putString("userEmail", deepLinkModel.getUserEmail())
                .putString("ActivityType", deepLinkModel.getActivityType())
                .putString("goPayment", deepLinkModel.getGoPayment())
                .apply();
    }

    public static void saveFriendInviteCode(String code) {
        Context context = WaCareCore.getAppContext();

        SharedPreferences prefs = context.getSharedPreferences("DeepLinkSP",
                Context.MODE_PRIVATE);
        // commit() writes to disk on the calling thread and returns a success flag, which is not
        // used here. The key shares "DeepLinkSP" with saveDeepLink, so clearPreferences removes it
        // as well.
        prefs
                .edit()
                .putString("FriendInviteCode", code)
                .commit();
    }

    /**
     * Builds a Gson that writes whole-number Doubles without a fractional part. Other types use
     * Gson's default handling.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                    @Override
                    public JsonElement serialize(Double aDouble,
                                                 Type type,
                                                 JsonSerializationContext jsonSerializationContext) {

                        // The double is compared with its own long value: 3.0 equals 3 and is
                        // written as 3, while 3.5 does not and is written as 3.5.
                        if (aDouble == aDouble.longValue()) {
                            return new JsonPrimitive(aDouble.longValue());
                        } else {
                            return new JsonPrimitive(aDouble);
                        }
                    }
                }).create();
    }

    public static void saveVideoRecord(VideoRecordModel model) {
        Context context = WaCareCore.getAppContext();
        SharedPreferences sp = context.getSharedPreferences("VideoRecordModel",
                Context.MODE_PRIVATE);
        // One JSON entry per user and video, keyed by userId followed directly by videoId. A later
        // save for the same pair overwrites the earlier entry.
        sp.edit().putString(model.getUserId() + model.getVideoId(), new Gson().toJson(model))
                .apply();
    }

    public static VideoRecordModel loadVideoRecord(String userId, String videoId) {
        Context context = WaCareCore.getAppContext();
        SharedPreferences sp = context.getSharedPreferences("VideoRecordModel",
                Context.MODE_PRIVATE);
        // A missing key falls back to the JSON of a new VideoRecordModel, so the result is a
        // default instance rather than null.
        return new Gson().fromJson(sp.getString(userId + videoId, new Gson().toJson(new VideoRecordModel())), VideoRecordModel.class);
    }

    public static String getGoogleApiKey(@NotNull Context context) {
        // Read from the string resources of the given context.
        return context.getString(R.string.google_api_key);
    }

    /**
     * Blocking network call: it fetches the page with Jsoup and fills a preview from Open Graph
     * and meta tags. Any exception, including the one Android raises for network access on the
     * main thread, is logged and gives an empty HyperLinkPreviewModel.
     */
    public static HyperLinkPreviewModel fetchLinkPreview(String webUrl) {
        HyperLinkPreviewModel hyperLinkPreviewModel = new HyperLinkPreviewModel();
        try {
            if (webUrl == null || webUrl == ""){
                return new HyperLinkPreviewModel();
            }
            if (!webUrl.startsWith("http")){
                webUrl = "https://"+webUrl;
            }
            String title = "";
            String imagePath = "";
            String description = "";

            String userAgent =
                    "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.21 (KHTML, like Gecko) Chrome/19.0.1042.0 Safari/535.21";
            // This first request uses a 10 s timeout, and ignoreHttpErrors makes error statuses
            // come back as a response instead of an exception.
            Connection.Response response =
                    Jsoup.connect(webUrl).userAgent(userAgent).timeout(10000).ignoreHttpErrors(true).execute();

            if(response.statusCode() == 200) {
                // On status 200 the page is fetched a second time, with Jsoup's default settings,
                // to parse the document.
                Document doc = Jsoup.connect(webUrl).get();
                // The title prefers og:title and falls back to the page's <title> element; attr
                // reads the first matching element that has the attribute.
                Elements ogTitle = doc.select("meta[property=og:title]");
                if (isNotEmptyCollection(ogTitle)) {
                    title = ogTitle.attr("content");
                } else {
                    title = doc.title();
                }

                Elements ogImage = doc.select("meta[property=og:image]");
                if (isNotEmptyCollection(ogImage)) {
                    imagePath = ogImage.attr("content");
                }
                // The cover photo is set only on the 200 path and is "" when there is no og:image
                // tag.
                hyperLinkPreviewModel.setCoverPhoto(imagePath);

                Elements descTxt = doc.select("meta[name=description]");
                if (isNotEmptyCollection(descTxt)) {
                    description = descTxt.attr("content");
                } else {
                    // With no description meta tag, the document's base URI is used as the
                    // content.
                    description = doc.baseUri();
                }
            }
            else {
                // For other statuses the title becomes code plus message, such as "404 Not Found",
                // and the content becomes the final URL of the response.
                title = response.statusCode()+" "+response.statusMessage();
                description = response.url().toString();
            }
            hyperLinkPreviewModel.setHead(title);
            hyperLinkPreviewModel.setContent(description);
            hyperLinkPreviewModel.setUrl(webUrl);

            return hyperLinkPreviewModel;

        } catch (NullPointerException e) {
            e.printStackTrace();
            ErrorUtil.logExceptionWithTag("===Common", "getMetaData", e);
            return new HyperLinkPreviewModel();
        } catch (IOException e) {
            e.printStackTrace();
            ErrorUtil.logExceptionWithTag("===Common", "getMetaData", e);
            return new HyperLinkPreviewModel();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtil.logExceptionWithTag("===Common", "getMetaData", e);
            return new HyperLinkPreviewModel();
        }

    }
}
