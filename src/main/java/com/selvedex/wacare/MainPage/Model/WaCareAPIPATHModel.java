package com.selvedex.wacare.MainPage.Model;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

import lombok.Data;

/**
 * Server hosts, API paths and web page paths. Values come from wacare-api.properties (shipped with
 * the app); a system property "wacare.api.KEY" overrides KEY, and "${origin}" in a value stands for
 * the origin setting.
 */
@Data
public class WaCareAPIPATHModel implements Serializable {
    private static final String FILE = "wacare-api.properties";
    private static Properties settings;

    private String flavorEnv = value("flavorEnv");
    private String host = value("host");
    private String kunApiNew = value("kunApiNew");
    private String kunProApi = value("kunProApi");
    private String kunAuthApi = value("kunAuthApi");
    private String oAuthApi = value("oAuthApi");
    private String forumApiNew = value("forumApiNew");
    private String shengApiNew = value("shengApiNew");
    private String gTechPath = value("gTechPath");
    private String gTechToken = value("gTechToken");
    private String heathBankSDKToken = value("heathBankSDKToken");
    private String heathBankDevSDKToken = value("heathBankDevSDKToken");
    private String aesKey = value("aesKey");
    private String aesIv = value("aesIv");
    private String publicIpUrl = value("publicIpUrl");
    private String webSocketHost = value("webSocketHost");
    private String firebaseHostUrl = value("firebaseHostUrl");
    private String firebaseTopicTimestamp = value("firebaseTopicTimestamp");
    private String latestViewTime = value("latestViewTime");
    private String shortHost = value("shortHost");
    private String waCourseHost = value("waCourseHost");
    private String wacareOfficialHost = value("wacareOfficialHost");
    private String waHelperPath = value("waHelperPath");
    private String waProPackName = value("waProPackName");
    private String forgotPassWordUrl = value("forgotPassWordUrl");
    private String googleMapPath = value("googleMapPath");
    private String reverseGeocodeUrl = value("reverseGeocodeUrl");
    private String healthBankHost = value("healthBankHost");
    private String verificationCode = value("verificationCode");
    private String lotteryPath = value("lotteryPath");
    private String purchaseFormPath = value("purchaseFormPath");
    private String youtubeImagePath = value("youtubeImagePath");
    private String webViewUrl = value("webViewUrl");
    private String newWebViewUrl = value("newWebViewUrl");
    private String examWebHome = value("examWebHome");
    private String examDetail = value("examDetail");
    private String examDetailDetail = value("examDetailDetail");
    private String examAdd = value("examAdd");
    private String examAddCate = value("examAddCate");
    private String reVisitWebHome = value("reVisitWebHome");
    private String addReVisitWebWeb = value("addReVisitWebWeb");
    private String medicineWebHome = value("medicineWebHome");
    private String medicineInfoWeb = value("medicineInfoWeb");
    private String addMedicineWeb = value("addMedicineWeb");
    private String medicalRecordWebHome = value("medicalRecordWebHome");
    private String weatherWebHome = value("weatherWebHome");
    private String tungPersonalWebHome = value("tungPersonalWebHome");
    private String tungHealthWebHome = value("tungHealthWebHome");
    private String strokeWebHome = value("strokeWebHome");
    private String strokeWebHealthEducation = value("strokeWebHealthEducation");
    private String strokeWebSmoking = value("strokeWebSmoking");
    private String strokeWebSitiuation = value("strokeWebSitiuation");
    private String strokeWebChart = value("strokeWebChart");
    private String strokeWebRankScale = value("strokeWebRankScale");
    private String paceWebHome = value("paceWebHome");
    private String gTechWebHome = value("gTechWebHome");
    private String gTechWebEdit = value("gTechWebEdit");
    private String cancerWebHome = value("cancerWebHome");
    private String bpWebHome = value("bpWebHome");
    private String bpSingleDay = value("bpSingleDay");
    private String bpLargeChart = value("bpLargeChart");
    private String bpItemInsert = value("bpItemInsert");
    private String bpItemDetail = value("bpItemDetail");
    private String bpAiPreView = value("bpAiPreView");
    private String apiWeb = value("apiWeb");
    private String bloodSugarWebHome = value("bloodSugarWebHome");
    private String bodyWeight = value("bodyWeight");
    private String careGiverWebHome = value("careGiverWebHome");
    private String heartRateWeb = value("heartRateWeb");
    private String manHealthWeb = value("manHealthWeb");
    private String pvtWebHome = value("pvtWebHome");

    /** The survey host of the given flavor (devWaCare, preAlphaWaCare, qaExternalWaCare, proWaCare). */
    public String getSurvayHostUrl(String flavor) {
        return value("survayHostUrl." + flavor);
    }

    /** The still image of a video, or null without a video id. */
    public String getYoutubeImage(String videoId) {
        return videoId == null || videoId.isEmpty() ? null : String.format(youtubeImagePath, videoId);
    }

    private static synchronized String value(String key) {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = WaCareAPIPATHModel.class.getClassLoader().getResourceAsStream(FILE)) {
                if (in != null) {
                    settings.load(in);
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot read " + FILE, e);
            }
        }
        String origin = System.getProperty("wacare.api.origin", settings.getProperty("origin", ""));
        String v = System.getProperty("wacare.api." + key, settings.getProperty(key, ""));
        return v.replace("${origin}", origin);
    }
}
