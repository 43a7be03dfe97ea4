package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.TransactionDao;

import s8.b_2;

/**
 * The ChatDb is fetched per call and handed to providesTransactionDao. Constructing this factory
 * does not touch the database.
 */
public final class StorageModule_ProvidesTransactionDaoFactory implements b_2 {
  private final StorageModule module;

  private final a_2 chatDbProvider;

  public StorageModule_ProvidesTransactionDaoFactory(StorageModule module,
      a_2 chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public TransactionDao get() {
    return providesTransactionDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesTransactionDaoFactory create(StorageModule module,
      a_2 chatDbProvider) {
    return new StorageModule_ProvidesTransactionDaoFactory(module, chatDbProvider);
  }

  /**
   * Static so callers with a ChatDb can bypass the factory object. The result goes through w_2.v
   * before return.
   */
  public static TransactionDao providesTransactionDao(StorageModule instance, ChatDb chatDb) {
    TransactionDao dao = instance.providesTransactionDao(chatDb);
    w_2.v(dao);
    return dao;
  }
}
