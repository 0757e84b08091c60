package app.family3;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import app.display2.PhysiologicalLevelDao;

import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FamilyUtilStatusLightTest {

    private static final String LEVELS = "{\"BloodPressure\":{"
            + "\"1\":[{\"physiologicaLevelValue\":\"Normal\",\"colorCode\":\"#22AC38\"}],"
            + "\"3\":[{\"physiologicaLevelValue\":\"High\",\"colorCode\":\"#E60012\"}]}}";

    /** Each test starts as a fresh process would: no level table stored or loaded yet. */
    @Before
    public void freshProcess() throws Exception {
        new PhysiologicalLevelDao(RuntimeEnvironment.getApplication()).clear();
        Field loaded = FamilyUtil.class.getDeclaredField("statusBallJson");
        loaded.setAccessible(true);
        loaded.set(null, null);
    }

    /** The level table arrives with the user's info and is stored, then read by the next FamilyUtil. */
    private FamilyUtil utilWithStoredLevels(Context context) {
        HttpResult<JsonObject> result = new HttpResult<>();
        result.setPayload(JsonParser.parseString(LEVELS).getAsJsonObject());
        new FamilyUtil(context).saveClientId(context, "user-1", result);
        return new FamilyUtil(context);
    }

    @Test
    public void readingLevelIsShownWithItsLabelAndColourFromTheStoredTable() {
        Context context = RuntimeEnvironment.getApplication();
        FamilyUtil util = utilWithStoredLevels(context);
        TextView light = new TextView(context);

        assertEquals("\"#E60012\"", util.setStatusBallStyle(context, "BloodPressure", 3, light, true));
        assertEquals("High", light.getText().toString());
        assertEquals(Color.WHITE, light.getCurrentTextColor());

        assertEquals("\"#22AC38\"", util.setStatusBallStyle(context, "BloodPressure", 1, light, false));
        assertEquals("Normal", light.getText().toString());
        assertEquals(Color.parseColor("#22AC38"), light.getCurrentTextColor());
    }

    @Test
    public void missingReadingsAndUnknownLevelsShowTheEmptyGreyLight() {
        Context context = RuntimeEnvironment.getApplication();
        FamilyUtil util = utilWithStoredLevels(context);
        String nothing = context.getString(R.string.nothing);
        TextView light = new TextView(context);

        for (String code : new String[]{"NO_DATA", "NON_GRANT", "INVISIBLE", ""}) {
            assertEquals("#DCDDDD", util.setStatusBallStyle(context, code, 3, light, true));
            assertEquals(nothing, light.getText().toString());
        }
        // Level 0 and a level missing from the table both fall back to the empty light.
        assertEquals("#DCDDDD", util.setStatusBallStyle(context, "BloodPressure", 0, light, false));
        assertEquals("#DCDDDD", util.setStatusBallStyle(context, "BloodPressure", 2, light, false));
        assertEquals(nothing, light.getText().toString());
        assertEquals(context.getColor(R.color.waCareHealthNone), light.getCurrentTextColor());
    }
}
