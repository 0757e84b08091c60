/*
 * Pairs a mutable HashMap of exams keyed by string with an exam list that starts immutable and
 * empty.
 */
package com.selvedex.wacare.Family.dorteNia.Model;

import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ExamTagAndSubTagModel {
    private Map<String, Exam> examHeadTagMap = new HashMap<>();
    private List<Exam> examSubTagList = Collections.emptyList();
}
