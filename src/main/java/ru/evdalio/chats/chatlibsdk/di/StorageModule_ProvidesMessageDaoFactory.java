/*
 * Supplies a MessageDao for injection by passing a ChatDb, resolved from chatDbProvider on each
 * get(), to StorageModule.providesMessageDao.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.MessageDao;

import dagger.internal.Factory;

public final class StorageModule_ProvidesMessageDaoFactory implements Factory {
  /**
   * Module instance fixed at construction; each get() delegates to it.
   */
  private final StorageModule module;

  private final Provider chatDbProvider;

  public StorageModule_ProvidesMessageDaoFactory(StorageModule module,
      Provider chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public MessageDao get() {
    // The raw Provider returns Object; the cast throws ClassCastException if it yields anything
    // other than a ChatDb.
    return providesMessageDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesMessageDaoFactory create(StorageModule module,
      Provider chatDbProvider) {
    return new StorageModule_ProvidesMessageDaoFactory(module, chatDbProvider);
  }

  /**
   * Callable directly with a ChatDb. The DAO goes through Preconditions.checkNotNullFromProvides
   * first.
   */
  public static MessageDao providesMessageDao(StorageModule instance, ChatDb chatDb) {
    MessageDao dao = instance.providesMessageDao(chatDb);
    // Throws NullPointerException on a null DAO, so callers never receive null.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
