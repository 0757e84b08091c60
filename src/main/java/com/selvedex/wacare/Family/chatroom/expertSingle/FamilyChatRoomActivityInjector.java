/*
 * Writes each dependency of FamilyChatRoomActivity straight into its matching field, with one
 * static method per field. No method checks its argument or reads another field, so a null
 * argument is stored as it is and the calls can come in any order. All of them must run before the
 * activity uses those fields. The direct field writes compile only while those fields stay visible
 * to this package.
 */
package com.selvedex.wacare.Family.chatroom.expertSingle;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import chatroom.dao.ChatRoomDao;
import app.expert4.ExpertDao;
import app.db.friend.FamilyFriendDao;
import app.message.dao.MessageDao;
import app.display2.UserInfoDao;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class FamilyChatRoomActivityInjector {
  public static void injectChatRoomRepository(FamilyChatRoomActivity instance,
      ChatRoomDao chatRoomRepository) {
    instance.chatRoomRepository = chatRoomRepository;
  }

  public static void injectChatDataHelper(FamilyChatRoomActivity instance,
      ExpertDao chatDataHelper) {
    instance.chatDataHelper = chatDataHelper;
  }

  public static void injectViewModelFactory(FamilyChatRoomActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFriendStore(FamilyChatRoomActivity instance,
      FamilyFriendDao friendStore) {
    instance.friendStore = friendStore;
  }

  public static void injectGson(FamilyChatRoomActivity instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Stores whatever Context the caller passes; nothing here chooses which Context it is.
   */
  public static void injectContext(FamilyChatRoomActivity instance, Context context) {
    instance.context = context;
  }

  /**
   * firebaseAuth and myFirebaseUser are stored separately. Nothing here derives the user from the
   * auth instance, so each field holds exactly what its caller passed.
   */
  public static void injectFirebaseAuth(FamilyChatRoomActivity instance, FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  public static void injectDatabaseReference(FamilyChatRoomActivity instance,
      DatabaseReference databaseReference) {
    instance.databaseReference = databaseReference;
  }

  public static void injectMyFirebaseUser(FamilyChatRoomActivity instance,
      FirebaseUser myFirebaseUser) {
    instance.myFirebaseUser = myFirebaseUser;
  }

  public static void injectStorageReference(FamilyChatRoomActivity instance,
      StorageReference storageReference) {
    instance.storageReference = storageReference;
  }

  public static void injectMessageRepository(FamilyChatRoomActivity instance,
      MessageDao messageRepository) {
    instance.messageRepository = messageRepository;
  }

  /**
   * settingsPreferences and preferences are two separate SharedPreferences fields with the same
   * type. Passing one instance to the other's injector still compiles, so the caller must keep
   * them apart.
   */
  public static void injectSettingsPreferences(FamilyChatRoomActivity instance,
      SharedPreferences settingsPreferences) {
    instance.settingsPreferences = settingsPreferences;
  }

  public static void injectPreferences(FamilyChatRoomActivity instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserInfoLocal(FamilyChatRoomActivity instance,
      UserInfoDao userInfoLocal) {
    instance.userInfoLocal = userInfoLocal;
  }

  /**
   * The core is stored like every other dependency: one field write with no check.
   */
  public static void injectCore(FamilyChatRoomActivity instance, WaCareCore core) {
    instance.core = core;
  }
}
