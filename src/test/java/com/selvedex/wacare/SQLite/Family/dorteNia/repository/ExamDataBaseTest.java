package com.selvedex.wacare.SQLite.Family.dorteNia.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.InvalidationTracker;

import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dortenia.dao.ExamDao;

@RunWith(RobolectricTestRunner.class)
public class ExamDataBaseTest {

    @Test
    public void newExamDatabaseIsFilledFromTheBundledExamList() throws Exception {
        ExamDataBase.resetInstance();
        ExamDataBase db = ExamDataBase.getInstance(RuntimeEnvironment.getApplication());
        CountDownLatch filled = new CountDownLatch(1);
        db.getInvalidationTracker().addObserver(new InvalidationTracker.Observer("exam") {
            @Override
            public void onInvalidated(Set<String> tables) {
                filled.countDown();
            }
        });
        ExamDao dao = db.examDao();
        // The first query creates the database; its callback loads the asset in the background.
        if (dao.count() == 0) assertTrue(filled.await(5, TimeUnit.SECONDS));

        Exam hbA1c = dao.findByExamId("HbA1C");
        assertEquals("血糖", hbA1c.getHead());
        assertEquals("mg/dL", hbA1c.getUnit());
        ExamDataBase.resetInstance();
    }
}
