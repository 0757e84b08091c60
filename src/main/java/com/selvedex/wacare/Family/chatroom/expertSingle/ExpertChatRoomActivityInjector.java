/*
 * Assigns dependencies into ExpertChatRoomActivity's fields through static setters, one per field,
 * and keeps no state of its own. Each method writes its argument straight into the field of the
 * same role on the given activity, so those fields must be reachable from this package and stay
 * null until their setter runs. Nothing checks for null or stops a field from being set twice; a
 * later call simply replaces the earlier value.
 */
package com.selvedex.wacare.Family.chatroom.expertSingle;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;

import chatroom.dao.ChatRoomDao;
import app.expert4.ExpertDao;
import app.db.friend.FamilyFriendDao;
import app.message.dao.MessageDao;
import app.display2.UserInfoDao;

/**
 * Final with only static methods, so it is never subclassed and needs no instance; callers pass
 * the target activity as the first argument of every call.
 */
public final class ExpertChatRoomActivityInjector {
  public static void setChatMessageAdapter(ExpertChatRoomActivity instance,
      ChatRoomDao chatMessageAdapter) {
    instance.chatMessageAdapter = chatMessageAdapter;
  }

  public static void setChatRoomMediaHelper(ExpertChatRoomActivity instance,
      ExpertDao chatRoomMediaHelper) {
    instance.chatRoomMediaHelper = chatRoomMediaHelper;
  }

  public static void setViewModelFactory(ExpertChatRoomActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setChatRoomScrollHelper(ExpertChatRoomActivity instance,
      FamilyFriendDao chatRoomScrollHelper) {
    instance.chatRoomScrollHelper = chatRoomScrollHelper;
  }

  public static void setGson(ExpertChatRoomActivity instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The context is stored exactly as given; whether it is the activity itself or an
   * application-wide context is decided entirely by the caller.
   */
  public static void setContext(ExpertChatRoomActivity instance, Context context) {
    instance.context = context;
  }

  public static void setFirebaseAuth(ExpertChatRoomActivity instance, FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  public static void setDatabaseReference(ExpertChatRoomActivity instance,
      DatabaseReference databaseReference) {
    instance.databaseReference = databaseReference;
  }

  public static void setFirebaseUser(ExpertChatRoomActivity instance, FirebaseUser user) {
    instance.firebaseUser = user;
  }

  public static void setStorageReference(ExpertChatRoomActivity instance,
      StorageReference storageReference) {
    instance.storageReference = storageReference;
  }

  public static void setChatRoomDataSource(ExpertChatRoomActivity instance,
      MessageDao chatRoomDataSource) {
    instance.chatRoomDataSource = chatRoomDataSource;
  }

  /**
   * Both this and setCachePreferences take a SharedPreferences, so swapping the two arguments
   * still compiles and silently puts each store in the other's field.
   */
  public static void setPreferences(ExpertChatRoomActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setCachePreferences(ExpertChatRoomActivity instance,
      SharedPreferences cachePreferences) {
    instance.cachePreferences = cachePreferences;
  }

  public static void setChatRoomEmojiHelper(ExpertChatRoomActivity instance,
      UserInfoDao chatRoomEmojiHelper) {
    instance.chatRoomEmojiHelper = chatRoomEmojiHelper;
  }

  public static void setWaCareCore(ExpertChatRoomActivity instance, WaCareCore waCareCore) {
    instance.waCareCore = waCareCore;
  }
}
