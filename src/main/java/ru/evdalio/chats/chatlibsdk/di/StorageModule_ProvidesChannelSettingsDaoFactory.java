package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelSettingsDao;

import s8.b_2;

/**
 * Same pattern as the other DAO factories: the ChatDb is fetched on each get() and handed to
 * providesChannelSettingsDao.
 */
public final class StorageModule_ProvidesChannelSettingsDaoFactory implements b_2 {
  private final StorageModule module;

  private final a_2 chatDbProvider;

  public StorageModule_ProvidesChannelSettingsDaoFactory(StorageModule module,
      a_2 chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public ChannelSettingsDao get() {
    return providesChannelSettingsDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesChannelSettingsDaoFactory create(StorageModule module,
      a_2 chatDbProvider) {
    return new StorageModule_ProvidesChannelSettingsDaoFactory(module, chatDbProvider);
  }

  /**
   * Static route for callers that already hold a ChatDb. Every result passes through w_2.v first.
   */
  public static ChannelSettingsDao providesChannelSettingsDao(StorageModule instance,
      ChatDb chatDb) {
    ChannelSettingsDao dao = instance.providesChannelSettingsDao(chatDb);
    w_2.v(dao);
    return dao;
  }
}
