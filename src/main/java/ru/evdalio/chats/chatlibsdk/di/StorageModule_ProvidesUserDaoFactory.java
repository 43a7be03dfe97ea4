/*
 * Supplies a UserDao for injection: get() resolves a ChatDb from chatDbProvider and passes it to
 * StorageModule.providesUserDao, which is asked again on every call.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.UserDao;

import dagger.internal.Factory;

public final class StorageModule_ProvidesUserDaoFactory implements Factory {
  private final StorageModule module;

  private final Provider chatDbProvider;

  public StorageModule_ProvidesUserDaoFactory(StorageModule module,
      Provider chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public UserDao get() {
    // The raw Provider returns Object, so anything other than a ChatDb fails this cast with
    // ClassCastException.
    return providesUserDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesUserDaoFactory create(StorageModule module,
      Provider chatDbProvider) {
    return new StorageModule_ProvidesUserDaoFactory(module, chatDbProvider);
  }

  /**
   * Direct entry for callers holding a ChatDb. The DAO passes through
   * Preconditions.checkNotNullFromProvides first.
   */
  public static UserDao providesUserDao(StorageModule instance, ChatDb chatDb) {
    UserDao dao = instance.providesUserDao(chatDb);
    // A null DAO from the module throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
