/*
 * Seeds the exam table from a bundled JSON asset when Room first creates the database file.
 * onCreate queues a task on a background executor. That task fetches the singleton's DAO, turns
 * the asset into Exam objects with Gson and inserts them all.
 */
package com.selvedex.wacare.SQLite.Family.dorteNia.repository;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;

import dortenia.dao.ExamDao;

import org.json.JSONArray;
import org.json.JSONException;

import app.family3.ErrorUtil;

import androidx.sqlite.db.SupportSQLiteDatabase;

// Loads the bundled exam item list into the database on a background thread.
class PopulateCallback extends RoomDatabase.Callback {
    final Context context;

    PopulateCallback(Context context) {
        this.context = context;
    }

    private void populateExamList(Context context) {
        try {
            final ExamDao examDao = ExamDataBase.getInstance(context).examDao();
            String fileName = "exam_item_list-zh_tw.json";
            JSONArray jsonArray = new JSONArray(CommonHelper.readAssetText(fileName));
            // A JSON error is only logged, and the table stays empty until the file is created
            // again.
            examDao.insertAll(new Gson().fromJson(jsonArray.toString(), new ExamListType(this).getType()));

        } catch (JSONException e) {
            ErrorUtil.logExceptionWithTag("===ExamDataBase", "populate examList error", e);
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        super.onCreate(db);
        // Runs on the executor, so onCreate returns before any rows exist and early queries may
        // see an empty table.
        Runnable task = () -> {
            populateExamList(context);
        };
        BackgroundExecutor backgroundExecutor=new BackgroundExecutor();
        backgroundExecutor.getExecutor().execute(task);
    }
}
