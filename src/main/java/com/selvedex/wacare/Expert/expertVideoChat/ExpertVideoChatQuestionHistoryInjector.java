/*
 * Static setters that put the device model, the ExpertDao and the WaCareCore instance straight
 * into fields of ExpertVideoChatQuestionHistoryActivity. The first two are used during onCreate,
 * and onCreate replaces waCareCore anyway.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import app.expert4.ExpertDao;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;

public final class ExpertVideoChatQuestionHistoryInjector {
  public static void setDeviceDAO(ExpertVideoChatQuestionHistoryActivity target,
      DeviceDAOModel deviceDAO) {
    target.deviceDAO = deviceDAO;
  }

  public static void setConsultRepository(ExpertVideoChatQuestionHistoryActivity target,
      ExpertDao consultRepository) {
    target.consultRepository = consultRepository;
  }

  public static void setWaCareCore(ExpertVideoChatQuestionHistoryActivity target,
      WaCareCore waCareCore) {
    target.waCareCore = waCareCore;
  }
}
