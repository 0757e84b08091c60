package com.selvedex.wacare.Family.dorteNia;

import app.display2.UserInfoDao;

import dortenia.dao.ExamDao;

/**
 * Assigns the data sources on DorteNiaMyWebActivity's fields from outside that class.
 */
public final class DorteNiaMyWebSetters {
    public static void setWebClient(DorteNiaMyWebActivity self, ExamDao examApi) {
        self.examHelper = examApi;
    }

    public static void setWebCallback(DorteNiaMyWebActivity self, UserInfoDao callback) {
        self.userInfoDao = callback;
    }
}
