package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.UserDao;

import s8.b_2;

/**
 * The UserDao comes from whatever ChatDb chatDbProvider returns on each get(). No DAO is stored in
 * this class.
 */
public final class StorageModule_ProvidesUserDaoFactory implements b_2 {
  private final StorageModule module;

  private final a_2 chatDbProvider;

  public StorageModule_ProvidesUserDaoFactory(StorageModule module,
      a_2 chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public UserDao get() {
    return providesUserDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesUserDaoFactory create(StorageModule module,
      a_2 chatDbProvider) {
    return new StorageModule_ProvidesUserDaoFactory(module, chatDbProvider);
  }

  /**
   * Direct entry for callers holding a ChatDb. The DAO passes through w_2.v first.
   */
  public static UserDao providesUserDao(StorageModule instance, ChatDb chatDb) {
    UserDao dao = instance.providesUserDao(chatDb);
    w_2.v(dao);
    return dao;
  }
}
