package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.MessageDao;

import s8.b_2;

/**
 * The ChatDb is resolved on every get(), and the module derives the MessageDao from it. Nothing is
 * kept between calls.
 */
public final class StorageModule_ProvidesMessageDaoFactory implements b_2 {
  private final StorageModule module;

  private final a_2 chatDbProvider;

  public StorageModule_ProvidesMessageDaoFactory(StorageModule module,
      a_2 chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public MessageDao get() {
    return providesMessageDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesMessageDaoFactory create(StorageModule module,
      a_2 chatDbProvider) {
    return new StorageModule_ProvidesMessageDaoFactory(module, chatDbProvider);
  }

  /**
   * Callable directly with a ChatDb. The DAO goes through w_2.v first.
   */
  public static MessageDao providesMessageDao(StorageModule instance, ChatDb chatDb) {
    MessageDao dao = instance.providesMessageDao(chatDb);
    w_2.v(dao);
    return dao;
  }
}
