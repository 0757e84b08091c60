/*
 * Assigns dependencies into FamilyGroupChatRoomActivity's fields through static setters, each
 * writing one argument into one field of the given activity. The class keeps no state, so the
 * order of calls does not matter here, but every field the activity reads stays null until its
 * setter has run. Values are stored as passed, without null checks, and a repeat call overwrites
 * the field.
 */
package com.selvedex.wacare.Family.chatroom.familyGroup;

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
import app.familygroup.GroupProfileStore;
import app.db.friend.FamilyFriendDao;
import app.message.dao.MessageDao;

/**
 * Final with only static methods; there is no instance, and the activity to fill is the first
 * argument of every method.
 */
public final class FamilyGroupChatRoomActivityInjector {
  public static void setChatMessageAdapter(FamilyGroupChatRoomActivity instance,
      ChatRoomDao chatMessageAdapter) {
    instance.chatMessageAdapter = chatMessageAdapter;
  }

  public static void setChatRoomMediaHelper(FamilyGroupChatRoomActivity instance,
      ExpertDao chatRoomMediaHelper) {
    instance.chatRoomMediaHelper = chatRoomMediaHelper;
  }

  public static void setViewModelFactory(FamilyGroupChatRoomActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setChatRoomScrollHelper(FamilyGroupChatRoomActivity instance,
      FamilyFriendDao chatRoomScrollHelper) {
    instance.chatRoomScrollHelper = chatRoomScrollHelper;
  }

  /**
   * Stores a GroupProfileStore in the field named chatRoomAudioHelper; the field's type, not its
   * name, fixes what the activity can call on it.
   */
  public static void setChatRoomAudioHelper(FamilyGroupChatRoomActivity instance,
      GroupProfileStore chatRoomAudioHelper) {
    instance.chatRoomAudioHelper = chatRoomAudioHelper;
  }

  public static void setGson(FamilyGroupChatRoomActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void setContext(FamilyGroupChatRoomActivity instance, Context context) {
    instance.context = context;
  }

  public static void setFirebaseAuth(FamilyGroupChatRoomActivity instance,
      FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  public static void setDatabaseReference(FamilyGroupChatRoomActivity instance,
      DatabaseReference databaseReference) {
    instance.databaseReference = databaseReference;
  }

  /**
   * The user is stored independently of firebaseAuth; nothing here derives one from the other or
   * keeps them in step.
   */
  public static void setFirebaseUser(FamilyGroupChatRoomActivity instance, FirebaseUser user) {
    instance.firebaseUser = user;
  }

  public static void setStorageReference(FamilyGroupChatRoomActivity instance,
      StorageReference storageReference) {
    instance.storageReference = storageReference;
  }

  public static void setChatRoomDataSource(FamilyGroupChatRoomActivity instance,
      MessageDao chatRoomDataSource) {
    instance.chatRoomDataSource = chatRoomDataSource;
  }

  /**
   * preferences and cachePreferences share the SharedPreferences type, so the compiler will not
   * catch the two being passed to the wrong setter.
   */
  public static void setPreferences(FamilyGroupChatRoomActivity instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setCachePreferences(FamilyGroupChatRoomActivity instance,
      SharedPreferences cachePreferences) {
    instance.cachePreferences = cachePreferences;
  }

  public static void setWaCareCore(FamilyGroupChatRoomActivity instance, WaCareCore waCareCore) {
    instance.waCareCore = waCareCore;
  }
}
