package app.family3;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.HealthItem;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dortenia.dao.ExamDao;

@RunWith(RobolectricTestRunner.class)
public class FamilyUtilHealthItemTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private HealthItem item(String json) {
        TaiDataResultModel<ICTaiModel> model = new Gson().fromJson(json,
                new TypeToken<TaiDataResultModel<ICTaiModel>>() {}.getType());
        return new FamilyUtil(context).buildHealthItem(context, new HealthItem(), model, false, "2024-05-01");
    }

    @Test
    public void bloodPressureAndBloodSugarReadingsBecomeTheirCardText() {
        HealthItem bp = item("{physiologicalType:'BloodPressure',physiologicalCode:'BP_HIGH',physiologicaLevel:3,"
                + "physiologicaValue:{systolicBloodPressure:152,diastolicBloodPressure:96}}");
        assertEquals(2, bp.getHealthShowType());
        assertEquals(3, bp.getHealthLevel());
        assertEquals("152 / 96 mmHg", bp.getHelathValue1());

        assertEquals("110 mg / dL ", item("{physiologicalType:'BloodSugar',physiologicalCode:'BS_AC',"
                + "physiologicaLevel:1,physiologicaValue:{BloodSugar:110}}").getHelathValue1());
        assertEquals(context.getString(R.string.familyChartAndShareMain_textView_biochemistry, "6.4"),
                item("{physiologicalType:'BloodSugar',physiologicalCode:'HbA1C',physiologicaLevel:2,"
                        + "physiologicaValue:{examValue:'6.4'}}").getHelathValue1());

        HealthItem noData = item("{physiologicalType:'BloodPressure',physiologicalCode:'NO_DATA',physiologicaLevel:0}");
        assertEquals(1, noData.getHealthShowType());
        assertEquals("", noData.getHelathValue1());
        assertEquals(3, item("{physiologicalType:'BloodSugar',physiologicalCode:'NON_GRANT'}").getHealthShowType());
    }

    /** A light that comes without its physiological code is still shown by its readings. */
    @Test
    public void lightWithoutCodeIsShownByItsReadings() {
        HealthItem bp = item("{physiologicalType:'BloodPressure',physiologicaLevel:3,"
                + "physiologicaValue:{systolicBloodPressure:152,diastolicBloodPressure:96}}");
        assertEquals(2, bp.getHealthShowType());
        assertEquals("152 / 96 mmHg", bp.getHelathValue1());
    }

    @Test
    public void medicineStrokeAndRevisitRecordsBecomeTheirCardText() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            HealthItem taken = item("{physiologicalType:'Medicine',physiologicalCode:'MED',physiologicaLevel:2,"
                    + "time:'2024-05-01T07:30:00',physiologicaValue:{listData:[{medicineNameList:['Aspirin','Metformin']}]}}");
            assertEquals(context.getString(R.string.familyChartAndShare_textView_morning), taken.getHelathValue1());
            assertEquals("Aspirin、 Metformin", taken.getHelathValue2());
            assertEquals(2, taken.getHealthLevel());
            // A dose time without medicine names shows "not set" and drops to level 0.
            HealthItem unnamed = item("{physiologicalType:'Medicine',physiologicalCode:'MED',physiologicaLevel:2,"
                    + "time:'2024-05-01T18:00:00',physiologicaValue:{listData:[{medicineNameList:[]}]}}");
            assertEquals(context.getString(R.string.familyChartAndShare_textView_night), unnamed.getHelathValue1());
            assertEquals(context.getString(R.string.familyChartAndShare_textView_nonSet), unnamed.getHelathValue2());
            assertEquals(0, unnamed.getHealthLevel());
        } finally {
            TimeZone.setDefault(zone);
        }

        assertEquals(context.getString(R.string.familyChartAndShareMain_textView_strokeEmergency), item(
                "{physiologicalType:'Stroke',physiologicalCode:'ST',physiologicaLevel:100,physiologicaValue:{}}").getHelathValue1());
        assertEquals(context.getString(R.string.familyChartAndShareMain_textView_strokeNotice), item(
                "{physiologicalType:'Stroke',physiologicalCode:'ST',physiologicaLevel:200,physiologicaValue:{}}").getHelathValue1());
        assertEquals(context.getString(R.string.familyChartAndShareMain_textView_strokeNone), item(
                "{physiologicalType:'Stroke',physiologicalCode:'ST',physiologicaLevel:1,physiologicaValue:{}}").getHelathValue1());

        HealthItem revisit = item("{physiologicalType:'ReturnVisit',physiologicalCode:'RV',physiologicaLevel:1,"
                + "physiologicaValue:{listData:[{reVisit:{name:'Cardiology',reVisitTime:'2024-05-04T09:00:00'}},"
                + "{reVisit:{name:'Eye',reVisitTime:'2024-05-20T09:00:00'}}]}}");
        assertEquals(context.getString(R.string.familyChartAndShareMain_textView_returnVisitCountDays, 3), revisit.getHelathValue1());
        assertEquals("Cardiology、 Eye", revisit.getHelathValue2());
        assertEquals(1, item("{physiologicalType:'ReturnVisit',physiologicalCode:'RV',physiologicaLevel:1,"
                + "physiologicaValue:{listData:[]}}").getHealthShowType());
    }

    @Test
    public void examRecordsAreNamedFromTheStoredExamTable() {
        ExamDao examDao = ExamDataBase.getInstance(context).examDao();
        Exam glucose = new Exam();
        glucose.setExamId("E01");
        glucose.setHead("Glucose AC");
        glucose.setUnit("mg/dL");
        Exam unnamed = new Exam();
        unnamed.setExamId("E02");
        unnamed.setUnit("%");
        examDao.insertAll(Arrays.asList(glucose, unnamed));

        HealthItem exam = item("{physiologicalType:'Exam',physiologicalCode:'EXAM',physiologicaLevel:2,"
                + "physiologicaValue:{listData:[{examId:'E01',examValue:'98'},{examId:'E02',examValue:'5.9'},"
                + "{examId:'E99',examValue:'1'}]}}");
        // A stored exam without a head is shown by its id; one not stored keeps no name or unit.
        assertEquals("Glucose AC 98 mg/dL, E02 5.9 %,  1 ", exam.getHelathValue1());
    }
}
