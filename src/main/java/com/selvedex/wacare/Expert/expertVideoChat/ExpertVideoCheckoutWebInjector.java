/*
 * Static setters that copy a Gson instance, several DAO objects, the user info model and the
 * WaCareCore instance straight into fields of ExpertVideoCheckoutWebActivity, replacing any
 * earlier value without checks.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import transactions.dao.TransactionDao;

public final class ExpertVideoCheckoutWebInjector {
  public static void setGson(ExpertVideoCheckoutWebActivity target, Gson gson) {
    target.gson = gson;
  }

  /**
   * Field names do not follow the types: the ExpertCategoryDao goes to chatDao, the ExpertDao to
   * accountDao, the ExpertExpertiseDao to expertDao, and WaCareCore to app.
   */
  public static void setHelperM(ExpertVideoCheckoutWebActivity target, ExpertCategoryDao chatDao) {
    target.chatDao = chatDao;
  }

  public static void setConsultRepository(ExpertVideoCheckoutWebActivity target,
      ExpertDao accountDao) {
    target.accountDao = accountDao;
  }

  public static void setHelperN(ExpertVideoCheckoutWebActivity target, ExpertExpertiseDao expertDao) {
    target.expertDao = expertDao;
  }

  public static void setHelperG(ExpertVideoCheckoutWebActivity target,
      TransactionDao transactionDao) {
    target.transactionDao = transactionDao;
  }

  public static void setUserInfo(ExpertVideoCheckoutWebActivity target,
      UserInfoSQLiteModel userInfo) {
    target.userInfo = userInfo;
  }

  public static void setWaCareCore(ExpertVideoCheckoutWebActivity target, WaCareCore app) {
    target.app = app;
  }
}
