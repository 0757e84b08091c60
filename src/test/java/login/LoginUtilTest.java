package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.gson.JsonObject;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in answer's failure codes, which the login screen turns into captcha prompts and alerts. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {

    @Before
    public void initFacebook() {
        // The Facebook SDK's init provider does this in the packaged app; LoginUtil reads the app from it.
        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    private static HttpResult<JsonObject> answer(int status, String message, String captcha) {
        HttpResult<JsonObject> result = new HttpResult<>();
        result.setStatusCode(status);
        result.setMessage(message);
        if (captcha != null) {
            JsonObject payLoad = new JsonObject();
            payLoad.addProperty("captchaImageBase64", captcha);
            result.setPayLoad(payLoad);
        }
        return result;
    }

    private static ApiException failureOf(HttpResult<JsonObject> result) {
        try {
            new LoginUtil().parseLoginResponse(result);
        } catch (ApiException e) {
            return e;
        }
        fail("status " + result.getStatusCode() + " was taken as a sign-in");
        return null;
    }

    @Test
    public void failedSignInsReportTheirCodeAndCaptcha() {
        // A wrong password with a captcha becomes -222 carrying the captcha image.
        ApiException captcha = failureOf(answer(-2, "wrong password", "aW1hZ2U="));
        assertEquals(-222, captcha.getStatusCode());
        assertEquals("aW1hZ2U=", captcha.getStatusMessage());

        // Without a payload it is -222 with no image, which the screen counts as one more failed try.
        ApiException wrong = failureOf(answer(-2, "wrong password", null));
        assertEquals(-222, wrong.getStatusCode());
        assertEquals("", wrong.getStatusMessage());

        // -17 carries the captcha image instead of the message.
        ApiException locked = failureOf(answer(-17, "too many tries", "Y2FwdGNoYQ=="));
        assertEquals(-17, locked.getStatusCode());
        assertEquals("Y2FwdGNoYQ==", locked.getStatusMessage());

        ApiException other = failureOf(answer(-14, "password expired", null));
        assertEquals(-14, other.getStatusCode());
        assertEquals("password expired", other.getStatusMessage());
    }
}
