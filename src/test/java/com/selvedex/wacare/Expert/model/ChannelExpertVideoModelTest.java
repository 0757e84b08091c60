package com.selvedex.wacare.Expert.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelExpertVideoModelTest {

    /** A course without a payment deadline (the model's default) shows no class time rather than crashing its row. */
    @Test
    public void aCourseWithoutADeadlineShowsNoClassTime() {
        assertEquals("", new ChannelExpertVideoModel().getComingSoonClassDateTime("HH:mm"));
    }
}
