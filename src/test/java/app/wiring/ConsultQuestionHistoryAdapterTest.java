package app.wiring;

import static org.junit.Assert.assertEquals;

import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An invoice entry added at the top of the list leaves the chosen entry chosen. */
@RunWith(RobolectricTestRunner.class)
public class ConsultQuestionHistoryAdapterTest {

    private static ConsultQuestionHistoryModel entry(String title) {
        ConsultQuestionHistoryModel model = new ConsultQuestionHistoryModel();
        model.setTitle(title);
        return model;
    }

    @Test
    public void anEntryAddedOnTopKeepsTheChosenOne() {
        ConsultQuestionHistoryAdapter adapter = new ConsultQuestionHistoryAdapter((question, position) -> { }, true);
        ConsultQuestionHistoryModel chosen = entry("home");
        chosen.setCheck(true);
        List<ConsultQuestionHistoryModel> items = new ArrayList<>();
        items.add(entry("work"));
        items.add(chosen);
        adapter.setItems(items);
        adapter.addItem(entry("new"), 0);
        assertEquals("home", adapter.getSelectedItem().getTitle());
    }
}
