/*
 * Collects ASP.NET form state so it can be posted back: two methods read named input fields from a
 * full HTML page into a JSONObject, and mergeHiddenFields updates such an object from the
 * pipe-delimited text of a partial-page response. The page readers look up each fixed input name
 * through getElementAttribute, which parses the HTML with Jsoup and returns the first matching
 * input's value, or an empty string. mergeHiddenFields overwrites the hidden-state entries of the
 * object it is given, so an object built from a page can be kept current by merging each later
 * response into it.
 */
package app.aspnet;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class AspNetFormFields {


    /**
     * Copies values from segments shaped like digits|hiddenField|NAME|value| into jsonObject, but
     * only for the nine names listed below. The object is changed in place: matching keys are
     * overwritten, and keys absent from the response keep their old values.
     */
    public JSONObject mergeHiddenFields(JSONObject jsonObject, String line) throws JSONException {
        List<String> aspNetElementList = Arrays.asList("__EVENTTARGET", "__EVENTARGUMENT", "__LASTFOCUS", "__VIEWSTATE", "__VIEWSTATEGENERATOR", "__SCROLLPOSITIONX", "__SCROLLPOSITIONY", "__VIEWSTATEENCRYPTED", "__EVENTVALIDATION");
        // The name part allows only leading underscores followed by uppercase letters and digits,
        // so a segment for a name like ctl00$sm1 never matches. The lazy .*? ends the value at the
        // first pipe after the name, and the leading digits are matched but not read.
        Pattern pattern = Pattern.compile("[0-9]+\\|hiddenField\\|_*[A-Z0-9]*\\|.*?\\|");
        Matcher matcher = pattern.matcher(line);
        while (matcher.find()) {
            String hiddenFiel = matcher.group();
            for (String element : aspNetElementList) {
                // Requiring a pipe right after the name keeps __VIEWSTATE from matching a
                // __VIEWSTATEGENERATOR segment; the greedy .* runs to the segment's closing pipe.
                pattern = Pattern.compile(element + "\\|.*\\|");
                Matcher elementMatcher = pattern.matcher(hiddenFiel);
                if (elementMatcher.find()) {
                    // Example: for 12|hiddenField|__EVENTTARGET|abc| the group is
                    // __EVENTTARGET|abc|, removing the name and pipe leaves abc|, and dropping the
                    // last character gives abc. A segment __EVENTTARGET|| stores an empty string.
                    String value = elementMatcher.group();
                    if (!value.isEmpty()) {
                        value = value.replace(element + "|", "");
                        value = value.substring(0, value.length() - 1);
                        jsonObject.put(element, value);
                        // One segment carries one name, so the search stops at the first listed
                        // name that matches; when a name appears in several segments, the last one
                        // wins.
                        break;
                    }
                }
            }
        }

        return jsonObject;
    }

    /**
     * Reads a fixed set of hidden and button inputs from the download page, keyed by input name;
     * an input missing from the page is stored as an empty string, so every key is always present.
     */
    public JSONObject getDownloadFormFields(String html) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Each lookup parses the whole html string again, so every added field costs one more full
        // parse.
        jsonObject.put("sm1_HiddenField", getElementAttribute(html, "input", "name", "sm1_HiddenField", "value"));
        jsonObject.put("__EVENTTARGET", getElementAttribute(html, "input", "name", "__EVENTTARGET", "value"));
        jsonObject.put("__EVENTARGUMENT", getElementAttribute(html, "input", "name", "__EVENTARGUMENT", "value"));
        jsonObject.put("__VIEWSTATE", getElementAttribute(html, "input", "name", "__VIEWSTATE", "value"));
        jsonObject.put("__VIEWSTATEGENERATOR", getElementAttribute(html, "input", "name", "__VIEWSTATEGENERATOR", "value"));
        jsonObject.put("__VIEWSTATEENCRYPTED", getElementAttribute(html, "input", "name", "__VIEWSTATEENCRYPTED", "value"));
        jsonObject.put("__EVENTVALIDATION", getElementAttribute(html, "input", "name", "__EVENTVALIDATION", "value"));
        jsonObject.put("ctl00$sm1", getElementAttribute(html, "input", "name", "ctl00$sm1", "value"));
        jsonObject.put("ctl00$hidSelectMenu", getElementAttribute(html, "input", "name", "ctl00$hidSelectMenu", "value"));
        jsonObject.put("ctl00$hidPrsnNo", getElementAttribute(html, "input", "name", "ctl00$hidPrsnNo", "value"));
        jsonObject.put("ctl00$cph$hIN_APPL_DATE", getElementAttribute(html, "input", "name", "ctl00$cph$hIN_APPL_DATE", "value"));
        jsonObject.put("ctl00$cph$hidData", getElementAttribute(html, "input", "name", "ctl00$cph$hidData", "value"));
        // Only the ctl02 and ctl03 entries under gv3 are read; inputs with other numbers there are
        // not collected.
        jsonObject.put("ctl00$cph$gv3$ctl02$hidCode", getElementAttribute(html, "input", "name", "ctl00$cph$gv3$ctl02$hidCode", "value"));
        jsonObject.put("ctl00$cph$gv3$ctl02$hidDAT", getElementAttribute(html, "input", "name", "ctl00$cph$gv3$ctl02$hidDAT", "value"));
        jsonObject.put("ctl00$cph$gv3$ctl02$UchkJSON", getElementAttribute(html, "input", "name", "ctl00$cph$gv3$ctl02$UchkJSON", "value"));

        jsonObject.put("ctl00$cph$gv3$ctl03$hidCode", getElementAttribute(html, "input", "name", "ctl00$cph$gv3$ctl03$hidCode", "value"));
        jsonObject.put("ctl00$cph$gv3$ctl03$hidDAT", getElementAttribute(html, "input", "name", "ctl00$cph$gv3$ctl03$hidDAT", "value"));
        jsonObject.put("ctl00$cph$gv3$ctl03$UchkJSON", getElementAttribute(html, "input", "name", "ctl00$cph$gv3$ctl03$UchkJSON", "value"));
        jsonObject.put("ctl00$cph$hidTabList", getElementAttribute(html, "input", "name", "ctl00$cph$hidTabList", "value"));
        jsonObject.put("ctl00$cph$hidRealDownloadVal", getElementAttribute(html, "input", "name", "ctl00$cph$hidRealDownloadVal", "value"));
        jsonObject.put("ctl00$cph$gv$ctl02$hidDownloadVal", getElementAttribute(html, "input", "name", "ctl00$cph$gv$ctl02$hidDownloadVal", "value"));
        jsonObject.put("ctl00$cph$hidMsgBox", getElementAttribute(html, "input", "name", "ctl00$cph$hidMsgBox", "value"));
        jsonObject.put("ctl00$cph$hidHrefTo", getElementAttribute(html, "input", "name", "ctl00$cph$hidHrefTo", "value"));
        jsonObject.put("ctl00$cph$btnconfirm", getElementAttribute(html, "input", "name", "ctl00$cph$btnconfirm", "value"));
        jsonObject.put("ctl00$cph$btnconfirm2", getElementAttribute(html, "input", "name", "ctl00$cph$btnconfirm2", "value"));
        return jsonObject;

    }

    /**
     * Works like getDownloadFormFields but also reads __LASTFOCUS, both scroll positions and
     * __ASYNCPOST, which the download set lacks.
     */
    public JSONObject getRegistrationFormFields(String html) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("sm1_HiddenField", getElementAttribute(html, "input", "name", "sm1_HiddenField", "value"));
        jsonObject.put("__EVENTTARGET", getElementAttribute(html, "input", "name", "__EVENTTARGET", "value"));
        jsonObject.put("__EVENTARGUMENT", getElementAttribute(html, "input", "name", "__EVENTARGUMENT", "value"));
        jsonObject.put("__LASTFOCUS", getElementAttribute(html, "input", "name", "__LASTFOCUS", "value"));
        jsonObject.put("__VIEWSTATE", getElementAttribute(html, "input", "name", "__VIEWSTATE", "value"));
        jsonObject.put("__VIEWSTATEGENERATOR", getElementAttribute(html, "input", "name", "__VIEWSTATEGENERATOR", "value"));
        jsonObject.put("__SCROLLPOSITIONX", getElementAttribute(html, "input", "name", "__SCROLLPOSITIONX", "value"));
        jsonObject.put("__SCROLLPOSITIONY", getElementAttribute(html, "input", "name", "__SCROLLPOSITIONY", "value"));
        jsonObject.put("__VIEWSTATEENCRYPTED", getElementAttribute(html, "input", "name", "__VIEWSTATEENCRYPTED", "value"));
        jsonObject.put("__EVENTVALIDATION", getElementAttribute(html, "input", "name", "__EVENTVALIDATION", "value"));
        jsonObject.put("ctl00$sm1", getElementAttribute(html, "input", "name", "ctl00$sm1", "value"));
        jsonObject.put("ctl00$masterRagedit", getElementAttribute(html, "input", "name", "ctl00$masterRagedit", "value"));
        jsonObject.put("ctl00$cph$scrollTop", getElementAttribute(html, "input", "name", "ctl00$cph$scrollTop", "value"));
        jsonObject.put("ctl00$cph$hidie", getElementAttribute(html, "input", "name", "ctl00$cph$hidie", "value"));
        jsonObject.put("ctl00$cph$hidTabID", getElementAttribute(html, "input", "name", "ctl00$cph$hidTabID", "value"));
        jsonObject.put("ctl00$cph$hidReg", getElementAttribute(html, "input", "name", "ctl00$cph$hidReg", "value"));
        // Text inputs are read with whatever value attribute the page carries, or an empty string
        // if there is none.
        jsonObject.put("ctl00$cph$txtId", getElementAttribute(html, "input", "name", "ctl00$cph$txtId", "value"));
        jsonObject.put("ctl00$cph$txtCardNo1", getElementAttribute(html, "input", "name", "ctl00$cph$txtCardNo1", "value"));
        jsonObject.put("ctl00$cph$txtCardNo2", getElementAttribute(html, "input", "name", "ctl00$cph$txtCardNo2", "value"));

        jsonObject.put("ctl00$cph$txtCardNo3", getElementAttribute(html, "input", "name", "ctl00$cph$txtCardNo3", "value"));
        jsonObject.put("ctl00$cph$txtPin", getElementAttribute(html, "input", "name", "ctl00$cph$txtPin", "value"));
        jsonObject.put("ctl00$cph$txtVC", getElementAttribute(html, "input", "name", "ctl00$cph$txtVC", "value"));

        jsonObject.put("ctl00$cph$HidCheckCode", getElementAttribute(html, "input", "name", "ctl00$cph$HidCheckCode", "value"));

        jsonObject.put("ctl00$cph$UCNhiIc1$hidIp", getElementAttribute(html, "input", "name", "ctl00$cph$UCNhiIc1$hidIp", "value"));
        jsonObject.put("ctl00$cph$UCNhiIc1$hidSeq", getElementAttribute(html, "input", "name", "ctl00$cph$UCNhiIc1$hidSeq", "value"));
        jsonObject.put("ctl00$cph$UCNhiIc1$hidBas", getElementAttribute(html, "input", "name", "ctl00$cph$UCNhiIc1$hidBas", "value"));

        jsonObject.put("ctl00$cph$UCNhiIc1$hidVer", getElementAttribute(html, "input", "name", "ctl00$cph$UCNhiIc1$hidVer", "value"));
        jsonObject.put("ctl00$cph$UCNhiIc1$hidRan", getElementAttribute(html, "input", "name", "ctl00$cph$UCNhiIc1$hidRan", "value"));

        jsonObject.put("ctl00$cph$UCNhiIc1$hidSig", getElementAttribute(html, "input", "name", "ctl00$cph$UCNhiIc1$hidSig", "value"));

        jsonObject.put("ctl00$cph$Con1$ItemCode_0", getElementAttribute(html, "input", "name", "ctl00$cph$Con1$ItemCode_0", "value"));
        jsonObject.put("ctl00$cph$Con1$ItemCode_1", getElementAttribute(html, "input", "name", "ctl00$cph$Con1$ItemCode_1", "value"));
        jsonObject.put("ctl00$cph$Con1$ItemCode_2", getElementAttribute(html, "input", "name", "ctl00$cph$Con1$ItemCode_2", "value"));
        jsonObject.put("ctl00$cph$hidId", getElementAttribute(html, "input", "name", "ctl00$cph$hidId", "value"));
        jsonObject.put("__ASYNCPOST", getElementAttribute(html, "input", "name", "__ASYNCPOST", "value"));


        return jsonObject;

    }

    /**
     * Builds an unquoted selector such as input[name=__VIEWSTATE] and returns the requested
     * attribute of the first match. It returns an empty string when nothing matches or when the
     * first match lacks the attribute.
     */
    public String getElementAttribute(String html, String tag, String attributeName, String attributeValue, String attribute) {
        Element document = Jsoup.parse(html);
        return (!document.select(tag + "[" + attributeName + "=" + attributeValue + "]").isEmpty()) ? document.select(tag + "[" + attributeName + "=" + attributeValue + "]").first().attr(attribute) : "";
    }


}
