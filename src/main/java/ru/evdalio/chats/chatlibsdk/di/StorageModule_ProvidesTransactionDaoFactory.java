/*
 * Supplies a TransactionDao for injection by resolving a ChatDb from chatDbProvider on each get()
 * and handing it to StorageModule.providesTransactionDao, whose result must be non-null.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.TransactionDao;

import dagger.internal.Factory;

public final class StorageModule_ProvidesTransactionDaoFactory implements Factory {
  /**
   * Module called on every get(); the factory adds no caching of its own.
   */
  private final StorageModule module;

  private final Provider chatDbProvider;

  public StorageModule_ProvidesTransactionDaoFactory(StorageModule module,
      Provider chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public TransactionDao get() {
    // Because the Provider is raw, the ChatDb cast throws ClassCastException when another type
    // comes back.
    return providesTransactionDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesTransactionDaoFactory create(StorageModule module,
      Provider chatDbProvider) {
    return new StorageModule_ProvidesTransactionDaoFactory(module, chatDbProvider);
  }

  /**
   * Static so callers with a ChatDb can bypass the factory object. The result goes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static TransactionDao providesTransactionDao(StorageModule instance, ChatDb chatDb) {
    TransactionDao dao = instance.providesTransactionDao(chatDb);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
