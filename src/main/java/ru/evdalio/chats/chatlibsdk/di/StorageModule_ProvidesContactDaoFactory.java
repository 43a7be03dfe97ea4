package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ContactsDao;

import s8.b_2;

/**
 * The ChatDb is resolved per call, and the module returns a ContactsDao, though its method is
 * named providesContactDao.
 */
public final class StorageModule_ProvidesContactDaoFactory implements b_2 {
  private final StorageModule module;

  private final a_2 chatDbProvider;

  public StorageModule_ProvidesContactDaoFactory(StorageModule module,
      a_2 chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public ContactsDao get() {
    return providesContactDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesContactDaoFactory create(StorageModule module,
      a_2 chatDbProvider) {
    return new StorageModule_ProvidesContactDaoFactory(module, chatDbProvider);
  }

  /**
   * Static so the DAO can be built without a factory object. The result passes through w_2.v
   * before return.
   */
  public static ContactsDao providesContactDao(StorageModule instance, ChatDb chatDb) {
    ContactsDao dao = instance.providesContactDao(chatDb);
    w_2.v(dao);
    return dao;
  }
}
