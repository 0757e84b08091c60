package app.data;

import android.content.Intent;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Expert.model.ExpertLicenseModel;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.FamilyStatusBallModel;
import com.selvedex.wacare.Family.Model.GroupMemberInfoModal;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertExpertise.data.ExpertExpertise;
import com.selvedex.wacare.SQLite.Language.data.Language;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Room column converters: the DAOs store these members as JSON text and flags as 0/1. A null goes both ways as null. */
public final class JsonHelper {
    /** A notice's tap Intent is never stored (it is cleared before storing); its type is left out of the JSON. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return field.getDeclaredClass() == Intent.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            return false;
        }
    }).create();

    private JsonHelper() {
    }

    private static String toJson(Object value) {
        return value == null ? null : GSON.toJson(value);
    }

    private static <T> T fromJson(String json, Type type) {
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static Boolean integerToBoolean(Integer value) {
        return value == null ? null : value != 0;
    }

    public static Integer booleanToInteger(Boolean value) {
        return value == null ? null : (value ? 1 : 0);
    }

    public static ChatMessageModel jsonToChatMessage(String json) {
        return fromJson(json, ChatMessageModel.class);
    }

    public static String chatMessageToJson(ChatMessageModel value) {
        return toJson(value);
    }

    public static ArrayList<FamilyStatusBallModel> jsonToStatusBalls(String json) {
        return fromJson(json, new TypeToken<ArrayList<FamilyStatusBallModel>>() { }.getType());
    }

    public static String statusBallsToJson(List<FamilyStatusBallModel> value) {
        return toJson(value);
    }

    public static JSONObject jsonToJsonObject(String json) {
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String jsonObjectToString(JSONObject value) {
        return value == null ? null : value.toString();
    }

    public static JsonArray jsonToJsonArray(String json) {
        return json == null ? null : JsonParser.parseString(json).getAsJsonArray();
    }

    public static String jsonArrayToString(JsonArray value) {
        return value == null ? null : value.toString();
    }

    public static Map<String, List<String>> jsonToStringListMap(String json) {
        return fromJson(json, new TypeToken<HashMap<String, List<String>>>() { }.getType());
    }

    public static String toJsonStringListMap(Map<String, ? extends List<String>> value) {
        return toJson(value);
    }

    public static Map<String, String> jsonToStringMap(String json) {
        return fromJson(json, new TypeToken<HashMap<String, String>>() { }.getType());
    }

    public static String mapToJson(Map<String, String> value) {
        return toJson(value);
    }

    public static ArrayList<String> jsonToStringList(String json) {
        return fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
    }

    public static String toJsonStringList(List<String> value) {
        return toJson(value);
    }

    public static ArrayList<ExpertLicenseModel> jsonToLicenses(String json) {
        return fromJson(json, new TypeToken<ArrayList<ExpertLicenseModel>>() { }.getType());
    }

    public static String licensesToJson(List<ExpertLicenseModel> value) {
        return toJson(value);
    }

    public static ArrayList<Language> jsonToLanguages(String json) {
        return fromJson(json, new TypeToken<ArrayList<Language>>() { }.getType());
    }

    public static String languagesToJson(List<Language> value) {
        return toJson(value);
    }

    public static ArrayList<ExpertExpertise> jsonToExpertiseList(String json) {
        return fromJson(json, new TypeToken<ArrayList<ExpertExpertise>>() { }.getType());
    }

    public static String expertiseListToJson(List<ExpertExpertise> value) {
        return toJson(value);
    }

    public static EncryptModel jsonToEncryptModel(String json) {
        return fromJson(json, EncryptModel.class);
    }

    public static String encryptModelToJson(EncryptModel value) {
        return toJson(value);
    }

    public static ArrayList<GroupMemberInfoModal> jsonToGroupMembers(String json) {
        return fromJson(json, new TypeToken<ArrayList<GroupMemberInfoModal>>() { }.getType());
    }

    public static String groupMembersToJson(List<GroupMemberInfoModal> value) {
        return toJson(value);
    }

    public static String notificationToJson(NotificationModel value) {
        return toJson(value);
    }

    public static PaymentSupportedModel jsonToPaymentSupported(String json) {
        return fromJson(json, PaymentSupportedModel.class);
    }

    public static String paymentSupportedToJson(PaymentSupportedModel value) {
        return toJson(value);
    }

    public static Expert jsonToExpert(String json) {
        return fromJson(json, Expert.class);
    }

    public static String expertToJson(Expert value) {
        return toJson(value);
    }
}
