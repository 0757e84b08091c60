/*
 * Drives a login and download conversation with the health bank's ASP.NET pages by posting form
 * fields held in JSON objects. The expected order is loadLoginPage, then fetchCaptchaAndBody, then
 * login, then fetchPassbook, then logout. loadLoginPage replaces loginParams with the page's form
 * fields, fetchCaptchaAndBody merges the refreshed hidden fields back in, and login fills in the
 * credentials. fetchPassbook asks for a JSON passbook, and downloadPassbookJson polls until it is
 * ready, downloads the zip and parses each entry. One HttpHelper carries the session cookie
 * through every request, so one Crawler is one session.
 */
package app.aspnet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import net.lingala.zip4j.exception.ZipException;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

@Getter
@EqualsAndHashCode
@ToString
public class Crawler {
    /**
     * Form fields for the login page: replaced by loadLoginPage, updated by fetchCaptchaAndBody
     * and login, and read by isLoginSucceed for the masked id.
     */
    private JSONObject loginParams;
    /**
     * Fields for the passbook page, rebuilt from the fetched HTML before each passbook post and
     * then adjusted key by key.
     */
    private JSONObject jsonDownloadParams;
    private AspNetFormFields paramsParser = new AspNetFormFields();
    private HttpHelper httpHelper;
    private CaptchaHelper captchaHelper = new CaptchaHelper();
    private CommonHelper commonLog = new CommonHelper();

    /** A page of the health bank's site, whose host is the healthBankHost setting. */
    private static String site(String page) {
        // The host is read again on every call, so a changed setting applies to the next request.
        return WaCareCore.getInstance().getApiPathModel().getHealthBankHost() + page;
    }

    public Crawler(Context context,JSONObject loginParams, JSONObject jsonDownloadParams, String httpCookie) {
        // A null argument becomes an empty object so the later put and remove calls have something
        // to work on.
        this.loginParams = loginParams == null ? new JSONObject() : loginParams;
        this.jsonDownloadParams = jsonDownloadParams == null ? new JSONObject() : jsonDownloadParams;
        this.httpHelper = new HttpHelper(context,httpCookie);

    }

    /**
     * True only when table cph_gv has at least two rows, the second row (index 1, after the
     * header) has at least four cells, and the fourth cell holds the input
     * cph_gv_btnDownLoadJSON_0; for example, a table with only a header row gives false.
     */
    private boolean hasDownloadButton(String html) {

        boolean result = false;
        Document doc = Jsoup.parse(html);
        Elements tableElement = doc.select("table[id=cph_gv]");
        Elements trElements = tableElement.select("tr");

        //Check download json button is exist
        if (trElements.size() > 1) {
            Elements firstRowTd = trElements.get(1).select("td");
            if (firstRowTd.size() > 3) {
                Elements thirdColTd = firstRowTd.get(3).select("input[id=cph_gv_btnDownLoadJSON_0]");
                if (!thirdColTd.isEmpty()) result = true;
            }
        }
        return result;
    }

    public JSONObject fetchCaptchaAndBody() throws IOException, JSONException {
        JSONObject jsonCaptchaAndBody = new JSONObject();
        // Ask the login form to reload the captcha
        loginParams.put("sm1_HiddenField", "ctl00$cph$UpdatePanel1|ctl00$cph$linkVCreload")
                .put("__EVENTTARGET", "ctl00$cph$linkVCreload")
                .put("__ASYNCPOST", "true")
                .put("__SCROLLPOSITIONX", 0)
                .put("__SCROLLPOSITIONY", 354);

        // The async keys stay in loginParams until login overwrites or removes them; the two
        // scroll positions are numbers, so toFormBody leaves them out of the posted body.
        String htemlCaptcha = httpHelper.post(site("/IHKE0002/IHKE0002S01.ASPX"), loginParams);
        // The image src in the response is relative, so it is prefixed with the page's directory.
        String captchatUrl  = site("/IHKE0002/") + paramsParser.getElementAttribute(htemlCaptcha,"img","id", "cph_imgCode","src");
        
        Bitmap captchaBmp;
        try (InputStream captchaStream = httpHelper.openStream(captchatUrl)) {
            captchaBmp = BitmapFactory.decodeStream(captchaStream);
        }
        String captchaBase64 = CaptchaHelper.encode(captchaBmp, Bitmap.CompressFormat.PNG);
        jsonCaptchaAndBody.put("captchaBase64", captchaBase64);
        jsonCaptchaAndBody.put("body", htemlCaptcha);

        String refreshedHiddenParams = htemlCaptcha;

        // Keep the refreshed hidden form fields for the next login post
        loginParams = paramsParser.mergeHiddenFields(loginParams, refreshedHiddenParams);
        return jsonCaptchaAndBody;

    }

    public JSONArray fetchPassbook(String systemMessage) throws IOException, ZipException, JSONException {
        // Posting with null params writes no form body and only fetches the page.
        String html = httpHelper.post(site("/ihke0002/ihke3004s01.aspx"), null);
        jsonDownloadParams = paramsParser.getDownloadFormFields(html);

        new CommonHelper().logMessage("===Crawler", "createJSONPassbook: " + new Gson().toJson(jsonDownloadParams), Log.VERBOSE);

        // Request creation of the JSON passbook
        jsonDownloadParams.put("__EVENTTARGET", "ctl00$cph$btnCreate");
        // Rows ctl02 and ctl03 of gv3 are checked by sending "on", the value a browser posts for a
        // ticked box.
        jsonDownloadParams.put("ctl00$cph$gv3$ctl02$UchkJSON", "on");
        jsonDownloadParams.put("ctl00$cph$gv3$ctl03$UchkJSON", "on");
        jsonDownloadParams.put("ctl00$cph$btnconfirm2", "\u662f\uff0c\u6211\u4e86\u89e3");
        // These keys come from the fetched page but are removed, so they are not posted with the
        // create request.
        jsonDownloadParams.remove("ctl00$cph$gv$ctl02$hidDownloadVal");
        jsonDownloadParams.remove("ctl00$cph$btnconfirm");

        // The response is ignored; the result is collected by polling in downloadPassbookJson.
        httpHelper.post(site("/ihke0002/ihke3004s01.aspx"), jsonDownloadParams);
        return downloadPassbookJson(systemMessage);
    }

    public JSONArray downloadPassbookJson(String systemMessage) throws IOException, ZipException, JSONException {
        JSONArray jsonArray = new JSONArray();
        boolean isHasDownloadButton = false;
        ZipFile zipFile;

        // Poll until the download button appears
        String html = null;
        // Repeats the post with no delay or cap until hasDownloadButton is true, so the method
        // returns only after the button exists or a post throws.
        while (!isHasDownloadButton){
            html = httpHelper.post(site("/ihke0002/ihke3004s01.aspx"), null);
            isHasDownloadButton = hasDownloadButton(html);
        }
        jsonDownloadParams = paramsParser.getDownloadFormFields(html);

        jsonDownloadParams.put("__EVENTTARGET", "");
        jsonDownloadParams.put("ctl00$cph$btnconfirm","\u662f\uff0c\u6211\u4e86\u89e3");
        // Copies the hidden download value before its own key is removed four lines later;
        // reversing the order would lose it, and a page without that key makes get throw
        // JSONException.
        jsonDownloadParams.put("ctl00$cph$hidRealDownloadVal", jsonDownloadParams.get("ctl00$cph$gv$ctl02$hidDownloadVal"));
        jsonDownloadParams.remove("ctl00$cph$gv$ctl02$btnDownLoadJSON");
        jsonDownloadParams.remove("ctl00$cph$gv3$ctl02$UchkJSON");
        jsonDownloadParams.remove("ctl00$cph$gv3$ctl03$UchkJSON");
        jsonDownloadParams.remove("ctl00$cph$gv$ctl02$hidDownloadVal");
        jsonDownloadParams.remove("ctl00$cph$btnconfirm2");


        // The caller's systemMessage travels on as the zip password used by downloadJson.
        zipFile = httpHelper.downloadJson(site("/ihke0002/ihke3004s01.aspx"), jsonDownloadParams, systemMessage);

        // A null zip means the download failed before the archive could be opened, and an empty
        // array is returned.
        if (CommonHelper.isNotNull(zipFile)) {
            List<FileHeader> extractedFileList = zipFile.getFileHeaders();
            for (FileHeader extractedFile : extractedFileList) {
                String extractedJSON;
                try (InputStream entryStream = zipFile.getInputStream(extractedFile)) {
                    // Each entry must be a JSON object in UTF-8, or the JSONObject constructor
                    // throws; array order follows the zip's header order.
                    extractedJSON = IOUtils.toString(entryStream, "UTF-8");
                }
                jsonArray.put(new JSONObject(extractedJSON));

            }
        }
        return jsonArray;
    }

    public void logout() throws IOException, JSONException {
        JSONObject logoutParams = new JSONObject()
                .put("Goto", "2");
        httpHelper.post(site("/IHKE0002/IHKE0002S01.ASPX"), logoutParams);
    }

    // =================== Utility ===================

    public Boolean hasNoMailMessage(String htmlBody){
        // Checks the body for a fixed message text; a null body throws NullPointerException.
        return htmlBody.contains("\u60a8\u5c1a\u672a\u7559\u5b58\u96fb\u5b50\u90f5\u4ef6")
                ? true
                : false;
    }

    public Boolean isLoginSucceed(String htmlBody) throws JSONException {
        // Matches the greeting followed by the masked id that login stored, so it must run after
        // login; before that, getString throws JSONException.
        Boolean result = htmlBody.contains("\u6b61\u8fce " + loginParams.getString("ctl00$cph$txtId"))
                ? true
                : false;
        new CommonHelper().logMessage("===Crawler","isLoginSucceed: " + result, Log.VERBOSE);
        return result;
    }

    public String login(String id, String cardNo1, String cardNo2, String cardNo3, String pin, String code) throws IOException, JSONException {
        loginParams.put("sm1_HiddenField","");
        loginParams.put("__EVENTTARGET", "ctl00$cph$btnOK");
        // Requires an id of at least six characters or substring throws; for example, "A123456789"
        // is shown as "A12345****", while hidId gets the full id.
        loginParams.put("ctl00$cph$txtId", id.substring(0, 6) + "****");
        loginParams.put("ctl00$cph$txtCardNo1", cardNo1);
        loginParams.put("ctl00$cph$txtCardNo2", cardNo2);
        loginParams.put("ctl00$cph$txtCardNo3", cardNo3);
        loginParams.put("ctl00$cph$txtPin", pin);
        loginParams.put("ctl00$cph$hidId", id);
        loginParams.put("ctl00$cph$txtVC", code);
        // Removing the async flag turns this into a full postback rather than the partial one used
        // for the captcha reload.
        loginParams.remove("__ASYNCPOST");

        String html =  httpHelper.post(site("/IHKE0002/IHKE0002S01.ASPX"), loginParams);
        // When the page shows the missing-mail message, the session is logged out and the S04 page
        // is posted with an empty body, and that page's HTML is returned instead.
        if (hasNoMailMessage(html)){
            logout();
            String htmlSkipReadMail = httpHelper.post(site("/IHKE0002/IHKE0002S04.aspx"), new JSONObject());
            return htmlSkipReadMail;
        }
        return html;
    }

    public String extractAlertMessage(String htmlBody) {
        String systemMessage = "";
        // Matches the first alert after the startup script, on one line, since "." does not cross
        // line breaks; for example, "...add_init(fn);})();alert('X')" yields "X". The second
        // replace removes every "')" in the match, and no match gives "".
        Pattern pattern = Pattern.compile("Sys.Application.add_init\\(fn\\)\\;\\}\\)\\(\\)\\;alert\\(\\'.*?\\'\\)");
        Matcher matcher = pattern.matcher(htmlBody);
        if (matcher.find()){
            systemMessage = matcher.group(0);
            systemMessage = systemMessage.replace("Sys.Application.add_init(fn);})();alert('","");
            systemMessage = systemMessage.replace("')","");
        }
        return systemMessage;
    }

    protected boolean canEqual(final Object other) {
        // Lombok's generated equals calls this so that only Crawler instances compare equal.
        return other instanceof Crawler;
    }

    public void loadLoginPage() throws IOException, JSONException {
        // Replaces loginParams entirely, discarding fields set by earlier calls.
        String html = httpHelper.post(site("/IHKE0002/IHKE0002S01.ASPX"), null);
        loginParams = paramsParser.getRegistrationFormFields(html);
    }
}
