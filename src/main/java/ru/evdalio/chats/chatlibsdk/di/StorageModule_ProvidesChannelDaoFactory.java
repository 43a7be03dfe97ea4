/*
 * Supplies a ChannelDao for injection by resolving a ChatDb from chatDbProvider on every get() and
 * passing it to StorageModule.providesChannelDao.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelDao;

import dagger.internal.Factory;

public final class StorageModule_ProvidesChannelDaoFactory implements Factory {
  private final StorageModule module;

  /**
   * Held unresolved; the ChatDb is fetched only when get() runs.
   */
  private final Provider chatDbProvider;

  public StorageModule_ProvidesChannelDaoFactory(StorageModule module,
      Provider chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public ChannelDao get() {
    // The cast from Object is needed because the Provider is raw; a non-ChatDb value throws
    // ClassCastException.
    return providesChannelDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesChannelDaoFactory create(StorageModule module,
      Provider chatDbProvider) {
    return new StorageModule_ProvidesChannelDaoFactory(module, chatDbProvider);
  }

  /**
   * Callable directly with a ChatDb in hand. The DAO passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static ChannelDao providesChannelDao(StorageModule instance, ChatDb chatDb) {
    ChannelDao dao = instance.providesChannelDao(chatDb);
    // Throws NullPointerException when the module gives back null.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
