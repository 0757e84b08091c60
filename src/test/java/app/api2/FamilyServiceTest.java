package app.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.StatusLightAttribute;
import com.selvedex.wacare.SQLite.Family.RoomServer.data.RoomServer;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.observers.TestObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's reads of the call room servers and of the status-light tags answer the JSON objects their callers store. */
@RunWith(RobolectricTestRunner.class)
public class FamilyServiceTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void roomServersAndStatusLightTagsComeAsTheObjectsTheStartStores() throws Exception {
        SharedOrigin.store("/KunApi/Call/RoomServer",
                "{\"data\":[{\"RoomServerId\":\"rs1\",\"RoomServerName\":\"Room 1\",\"RoomServerLocation\":\"https://127.0.0.1/rs1\"}]}");
        SharedOrigin.store("/KunApi/Personal/StatusLight/Attribute/Language", "{\"Sleep\":{\"attributeTagId\":\"Sleep\",\"order\":2}}");
        SharedOrigin.store("/KunApi/Personal/StatusLight/Summary", "[{\"lightType\":\"Sleep\"}]");
        TestObserver<HttpResult<JsonObject>> servers = new TestObserver<>();
        TestObserver<HttpResult<JsonObject>> tags = new TestObserver<>();

        FamilyService.getInstance().getAllFamilyFriends(servers, true);
        FamilyService.getInstance().getFamilyRecord(tags, "en", true);

        assertTrue(servers.await(10, TimeUnit.SECONDS) && tags.await(10, TimeUnit.SECONDS));
        JsonObject serverAnswer = servers.assertNoErrors().values().get(0).getPayLoad();
        List<RoomServer> rooms = new Gson().fromJson(serverAnswer.get("data"), new TypeToken<List<RoomServer>>() {
        }.getType());
        assertEquals("rs1", rooms.get(0).getRoomServerId());
        assertEquals("https://127.0.0.1/rs1", rooms.get(0).getRoomServerLocation());
        JsonObject tagAnswer = tags.assertNoErrors().values().get(0).getPayLoad();
        assertEquals(Integer.valueOf(2), new Gson().fromJson(tagAnswer.get("Sleep"), StatusLightAttribute.class).getOrder());
    }

    /** Reverse geocoding (the reverseGeocodeUrl setting) answers the city, suburb and country that a GPS record needs. */
    @Test
    public void reverseGeocodingAnswersAnAddressOfTheCoordinates() throws Exception {
        TestObserver<JsonObject> place = new TestObserver<>();
        FamilyService.getInstance().reverseGeocode(place, 25.0478, -121.5319, true);
        assertTrue(place.await(10, TimeUnit.SECONDS));
        JsonObject address = place.assertNoErrors().values().get(0).getAsJsonObject("address");
        assertEquals("25.04N 121.54W", address.get("suburb").getAsString());
        assertEquals("25.0N 121.6W", address.get("city").getAsString());
        assertEquals("25N 122W", address.get("country").getAsString());
    }
}
