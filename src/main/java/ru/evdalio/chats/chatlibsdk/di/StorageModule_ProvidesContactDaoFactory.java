/*
 * Supplies a ContactsDao for injection by way of StorageModule.providesContactDao, fed with a
 * ChatDb taken from chatDbProvider on every get().
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ContactsDao;

import dagger.internal.Factory;

public final class StorageModule_ProvidesContactDaoFactory implements Factory {
  private final StorageModule module;

  private final Provider chatDbProvider;

  public StorageModule_ProvidesContactDaoFactory(StorageModule module,
      Provider chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public ContactsDao get() {
    // The raw Provider requires this ChatDb cast, which throws ClassCastException on any other
    // type.
    return providesContactDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesContactDaoFactory create(StorageModule module,
      Provider chatDbProvider) {
    return new StorageModule_ProvidesContactDaoFactory(module, chatDbProvider);
  }

  /**
   * Static so the DAO can be built without a factory object. The result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static ContactsDao providesContactDao(StorageModule instance, ChatDb chatDb) {
    ContactsDao dao = instance.providesContactDao(chatDb);
    // A null DAO from the module throws NullPointerException here rather than reaching injected
    // code.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
