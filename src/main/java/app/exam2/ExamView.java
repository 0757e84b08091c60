/*
 * Screen contract the exam presenter drives: run scripts and load URLs in a web page, report its
 * current URL, and toggle loading, error and tag views.
 */
package app.exam2;

import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ExamView {

    void runWebScript(@NotNull String script);

    void showError();

    void showLoading();

    void finishWebRefresh();

    void showExamSubTags(List<Exam> examSubTags);

    void hideExamCategories();

    void loadWebUrl(@NotNull String url);

    String getCurrentWebUrl();

}
