/*
 * Supplies a ChannelSettingsDao for injection: each get() fetches a ChatDb from chatDbProvider and
 * hands it to StorageModule.providesChannelSettingsDao, returning whatever DAO the module builds
 * after a non-null check.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelSettingsDao;

import dagger.internal.Factory;

public final class StorageModule_ProvidesChannelSettingsDaoFactory implements Factory {
  /**
   * Module that builds the DAO; the same instance serves every call.
   */
  private final StorageModule module;

  private final Provider chatDbProvider;

  public StorageModule_ProvidesChannelSettingsDaoFactory(StorageModule module,
      Provider chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public ChannelSettingsDao get() {
    // A value that is not a ChatDb fails this cast with ClassCastException, since the raw Provider
    // returns Object.
    return providesChannelSettingsDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesChannelSettingsDaoFactory create(StorageModule module,
      Provider chatDbProvider) {
    return new StorageModule_ProvidesChannelSettingsDaoFactory(module, chatDbProvider);
  }

  /**
   * Static route for callers that already hold a ChatDb. Every result passes through
   * Preconditions.checkNotNullFromProvides first.
   */
  public static ChannelSettingsDao providesChannelSettingsDao(StorageModule instance,
      ChatDb chatDb) {
    ChannelSettingsDao dao = instance.providesChannelSettingsDao(chatDb);
    // Raises NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
