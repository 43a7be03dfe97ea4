/*
 * Supplies a DirectChannelTitleDao for injection: get() fetches a ChatDb from chatDbProvider and
 * asks StorageModule.providesDirectChannelTitlesDao for the DAO, with no state kept between calls.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.DirectChannelTitleDao;

import dagger.internal.Factory;

public final class StorageModule_ProvidesDirectChannelTitlesDaoFactory implements Factory {
  private final StorageModule module;

  /**
   * Resolved only inside get(), so constructing the factory does not touch the database.
   */
  private final Provider chatDbProvider;

  public StorageModule_ProvidesDirectChannelTitlesDaoFactory(StorageModule module,
      Provider chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public DirectChannelTitleDao get() {
    // The cast from Object is needed because the Provider is raw; a wrong type throws
    // ClassCastException.
    return providesDirectChannelTitlesDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesDirectChannelTitlesDaoFactory create(StorageModule module,
      Provider chatDbProvider) {
    return new StorageModule_ProvidesDirectChannelTitlesDaoFactory(module, chatDbProvider);
  }

  /**
   * Static entry for callers holding a ChatDb. The DAO passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static DirectChannelTitleDao providesDirectChannelTitlesDao(StorageModule instance,
      ChatDb chatDb) {
    DirectChannelTitleDao dao = instance.providesDirectChannelTitlesDao(chatDb);
    // A null result throws NullPointerException.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
