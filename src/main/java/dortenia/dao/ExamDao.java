/*
 * Exam table operations, implemented by ExamDao_Impl with Room: max version, lookups by exam id,
 * count, bulk insert and delete all.
 */
package dortenia.dao;

import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;

import java.util.List;

public interface ExamDao {

    Integer getMaxVersion();

    Exam findByTagsAndExamId(String examTag, String subTag, String examId);

    int count();

    void insertAll(List<Exam> examList);

    public void deleteAll();

    Exam findByExamId(String examId);
}
