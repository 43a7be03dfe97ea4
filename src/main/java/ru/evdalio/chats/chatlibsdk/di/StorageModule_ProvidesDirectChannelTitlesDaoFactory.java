package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.DirectChannelTitleDao;

import s8.b_2;

/**
 * The module method is named providesDirectChannelTitlesDao but returns a DirectChannelTitleDao.
 * The ChatDb is fetched per get().
 */
public final class StorageModule_ProvidesDirectChannelTitlesDaoFactory implements b_2 {
  private final StorageModule module;

  private final a_2 chatDbProvider;

  public StorageModule_ProvidesDirectChannelTitlesDaoFactory(StorageModule module,
      a_2 chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public DirectChannelTitleDao get() {
    return providesDirectChannelTitlesDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesDirectChannelTitlesDaoFactory create(StorageModule module,
      a_2 chatDbProvider) {
    return new StorageModule_ProvidesDirectChannelTitlesDaoFactory(module, chatDbProvider);
  }

  /**
   * Static entry for callers holding a ChatDb. The DAO passes through w_2.v before it is returned.
   */
  public static DirectChannelTitleDao providesDirectChannelTitlesDao(StorageModule instance,
      ChatDb chatDb) {
    DirectChannelTitleDao dao = instance.providesDirectChannelTitlesDao(chatDb);
    w_2.v(dao);
    return dao;
  }
}
