package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelDao;

import s8.b_2;

/**
 * The ChatDb is resolved per get(), and the module extracts the ChannelDao from it. Nothing is
 * cached in this class.
 */
public final class StorageModule_ProvidesChannelDaoFactory implements b_2 {
  private final StorageModule module;

  private final a_2 chatDbProvider;

  public StorageModule_ProvidesChannelDaoFactory(StorageModule module,
      a_2 chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public ChannelDao get() {
    return providesChannelDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesChannelDaoFactory create(StorageModule module,
      a_2 chatDbProvider) {
    return new StorageModule_ProvidesChannelDaoFactory(module, chatDbProvider);
  }

  /**
   * Callable directly with a ChatDb in hand. The DAO passes through w_2.v before it is returned.
   */
  public static ChannelDao providesChannelDao(StorageModule instance, ChatDb chatDb) {
    ChannelDao dao = instance.providesChannelDao(chatDb);
    w_2.v(dao);
    return dao;
  }
}
