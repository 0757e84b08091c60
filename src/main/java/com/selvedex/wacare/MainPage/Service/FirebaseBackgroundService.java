package com.selvedex.wacare.MainPage.Service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.family3.ErrorUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.ChatRooms.FunctionalClass.NotificationDispatcher;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.ChatMessageModelTmp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseBackgroundService extends BroadcastReceiver {

    /**
     * Returns false when a foreground process lists this package. It returns true otherwise,
     * including when the check throws. Callers pass the result on as mainActivityDestroy.
     */
    private boolean isAppInForeground(Context context) {
        boolean mainActivityDestroy = true;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> taskInfo = am.getRunningAppProcesses();
            if(!CommonHelper.isEmptyCollection(taskInfo)){
                for(ActivityManager.RunningAppProcessInfo task : taskInfo){
                    if(task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                        for(String processName : task.pkgList){
                            if(processName.equals(context.getPackageName())){
                                mainActivityDestroy = false;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            ErrorUtil.logExceptionWithTag("FirebaseService", "applicationInForeground: ",e);
        }
        return mainActivityDestroy;
    }

    private static void showNotification(NotificationModel notificationModel, Context context, boolean mainActivityDestroy) {
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("FirebaseService", "onReceive notificationModel : " + new Gson().toJson(notificationModel), Log.VERBOSE);
        NotificationDispatcher notificationDispatcher = new NotificationDispatcher(
                context,
                mainActivityDestroy
        );
        notificationDispatcher.handleNotification(notificationModel);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            String jsonNotification = intent.getStringExtra("notification");
            // Broadcasts without a notification extra are dropped.
            if(jsonNotification==null){
                return;
            }
            JSONObject object = null;
            try {
                object = new JSONObject(intent.getStringExtra("notification"));
                NotificationModel notificationModel = new NotificationModel();
                // init data with data which is outer key
                notificationModel.setMsgType(intent.getStringExtra("msgType"));
                notificationModel.setSenderId(intent.getStringExtra("senderId"));
                notificationModel.setReceiverId(intent.getStringExtra("receiverId"));
                notificationModel.setViewStatus(intent.getStringExtra("ViewStatus"));
                notificationModel.setCreateTime(intent.getStringExtra("createTime"));
                // body_loc_args holds a JSON list encoded as a string. If the key is missing,
                // getString throws JSONException, caught below, and no notification is shown.
                List<String> tmpList = new Gson().fromJson(
                        object.getString("body_loc_args"),
                        new TypeToken<List<String>>(){}.getType()
                );
                notificationModel.setTitleArray(tmpList.toArray(new String[0]));
                ChatMessageModel contentModel = new ChatMessageModel();
                // If content does not fit ChatMessageModel, fromJson throws before assigning.
                // contentModel then stays the empty instance from above, and the fallback copies
                // fields into it.
                try {
                    contentModel = new Gson().fromJson(
                            intent.getStringExtra("content"),
                            ChatMessageModel.class
                    );
                    CommonHelper commonHelper = new CommonHelper();
                    commonHelper.logMessage("FirebaseService", "onReceive contentKey : " + intent.getStringExtra("content"), Log.VERBOSE);
                }catch (JsonSyntaxException e) {
                    // content does not fit ChatMessageModel, parse it with the tmp model instead
                    ChatMessageModelTmp tmpModel = new Gson().fromJson(
                            intent.getStringExtra("content"),
                            ChatMessageModelTmp.class
                    );
                    // The list becomes a map keyed by position. For example, ["a","b"] becomes
                    // {"0":"a","1":"b"}.
                    int i = 0;
                    Map<String, String> additionalBodyArgs = new HashMap<>();
                    for(String value : tmpModel.getAdditionalBodyArgs()){
                        additionalBodyArgs.put(Integer.toString(i), value);
                        i++;
                    }
                    contentModel.setAdditionalBodyArgs(additionalBodyArgs);
                    contentModel.setSenderId(tmpModel.getSenderId());
                    contentModel.setRoomId(tmpModel.getRoomId());
                    contentModel.setOtherUser(tmpModel.getOtherUser());
                    contentModel.setEventCode(tmpModel.getEventCode());
                    contentModel.setModule(tmpModel.getModule());
                }
                notificationModel.setContent(contentModel);

                // The foreground check runs here, on the receiving thread. Only the dispatch of
                // the notification moves to the executor, so onReceive returns without waiting for
                // it.
                boolean mainActivityDestroy = isAppInForeground(context);
                final BackgroundExecutor backgroundExecutor = new BackgroundExecutor();
                Executor executor = backgroundExecutor.getExecutor();
                executor.execute(() -> showNotification(notificationModel, context, mainActivityDestroy));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
