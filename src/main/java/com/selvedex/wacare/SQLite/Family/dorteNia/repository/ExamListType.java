package com.selvedex.wacare.SQLite.Family.dorteNia.repository;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;

import java.util.List;

// Gson type token for reading a list of exams.
class ExamListType extends TypeToken<List<Exam>> {
    final PopulateCallback populateCallback;

    /**
     * Subclassing TypeToken keeps List<Exam> available at runtime through getType().
     */
    ExamListType(PopulateCallback populateCallback) {
        this.populateCallback = populateCallback;
    }
}
