package com.selvedex.wacare.Expert.expertSearchResult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvedex.wacare.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServerRule;

@RunWith(RobolectricTestRunner.class)
public class ExpertSearchConditionSubjectActivityTest {
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    /** The subject step, as the search opens it: its next, tapped before the subjects arrive, goes on to the other conditions. */
    @Test
    public void nextBeforeTheSubjectsArriveGoesOnToTheOtherConditions() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertSearchConditionSubjectActivity.class)
                .putExtra("intentSource", "ExpertSearchResultActivity")
                .putExtra("categoryId", "cat-1");
        ExpertSearchConditionSubjectActivity subject =
                Robolectric.buildActivity(ExpertSearchConditionSubjectActivity.class, intent).setup().get();
        subject.findViewById(R.id.tv_submit).performClick();
        assertEquals(ExpertSearchConditionOthersActivity.class.getName(),
                shadowOf(subject).getNextStartedActivity().getComponent().getClassName());
    }
}
