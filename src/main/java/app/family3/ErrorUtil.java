/*
 * Turns exceptions and failed HTTP calls into text and passes it to CommonHelper.logMessage at
 * level 4. The three exception loggers capture the full stack trace as a string. logHttpError
 * instead reads the error body of a retrofit HttpException, parses it into HttpResult and logs the
 * re-serialized JSON; if anything on that path throws, it falls back to logOnError. Each call
 * builds its own CommonHelper, so the class keeps no state between calls.
 */
package app.family3;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;

import util.Optional;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;
import retrofit2.Response;

import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

public class ErrorUtil {
    /**
     * 記錄異常錯誤訊息
     * @param ex 異常
     */
    public static void logError(Exception ex) {
        // Printing into a StringWriter gathers the trace, including any "Caused by" sections, into
        // one string so it can be logged as a single message.
        StringWriter errors = new StringWriter();
        ex.printStackTrace(new PrintWriter(errors));
        String s = "ErrorUtil:" + errors;
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("ErrorUtil", s, 4);
    }

    /**
     * 記錄異常錯誤訊息
     * @param tag 標籤
     * @param message 訊息
     * @param ex 異常
     */
    public static void logExceptionWithTag(String tag, String message, Exception ex){
        StringWriter errors = new StringWriter();
        ex.printStackTrace(new PrintWriter(errors));
        // Example: message "Sync failed" logs as "Sync failed: java.io.IOException: ..." followed
        // by the stack frames, under the caller's tag instead of "ErrorUtil".
        String s = message + ": " + errors;
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage(tag, s, 4);
    }

    /**
     * 記錄異常錯誤訊息
     * @param tag 標籤
     * @param message 訊息
     * @param throwable 異常
     */
    public static void logThrowableWithTag(String tag, String message, Throwable throwable) {
        // Same as logExceptionWithTag, but it takes any Throwable, so Errors can be logged as well
        // as Exceptions.
        StringWriter errors = new StringWriter();
        throwable.printStackTrace(new PrintWriter(errors));
        String s = message + ": " + errors;
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage(tag, s, 4);
    }

    /**
     * 記錄 HTTP 錯誤日志
     * @param e 錯誤
     */
    public static void logHttpError(@NotNull Throwable e, @NotNull String apiName) {
        try {
            HttpException httpE;

            // 判斷當前錯誤是否為 HTTP 錯誤
            if (e instanceof HttpException) {
                httpE = (HttpException) e;
            } else {
                // A non-HTTP error writes nothing here; callers must use logOnError to have those
                // errors logged.
                return;
            }

            // 解析錯誤訊息
            Response<?> response = httpE.response();
            Optional opt = Optional.of(response.errorBody());
            ResponseBody responseBody = (ResponseBody) opt.get();
            // OkHttp's ResponseBody.string() consumes the body, so it can be read only once on
            // this path.
            String s = responseBody.string();
            Type type = new TypeToken<HttpResult>(){}.getType();
            // Gson fills only the fields HttpResult declares and ignores the rest. Any extra keys
            // in the server body therefore do not appear in the logged JSON.
            HttpResult result = new Gson().fromJson(s, type);
            String json = new Gson().toJson(result);
            String errorText = apiName + " onError: " + json;

            //write the error to log
            CommonHelper commonHelper = new CommonHelper();
            commonHelper.logMessage("ErrorUtil", errorText, 4);
        } catch (Exception ex) {
            // The exception passed on is the one raised while reading or parsing the body (for
            // example malformed JSON), not the original HttpException.
            logOnError(ex, apiName);
        }
    }

    /**
     * 記錄 onError(Throwable e) 錯誤
     * @param e 錯誤
     */
    public static void logOnError(@NotNull Throwable e, @NotNull String apiName) {
        // Only toString() of the throwable is logged, giving its class name and message without
        // stack frames.
        String errorText = apiName + " onError:" + e.toString();
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("ErrorUtil", errorText, 4);
    }
}
