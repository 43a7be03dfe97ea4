/*
 * Supplies an AttachmentDao for injection: get() resolves a ChatDb from chatDbProvider and asks
 * StorageModule.providesAttachDao for the DAO belonging to it. Nothing is held between calls, so
 * every get() reaches both the provider and the module.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.AttachmentDao;

import dagger.internal.Factory;

public final class StorageModule_ProvidesAttachDaoFactory implements Factory {
  private final StorageModule module;

  private final Provider chatDbProvider;

  public StorageModule_ProvidesAttachDaoFactory(StorageModule module,
      Provider chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public AttachmentDao get() {
    // The raw Provider returns Object; anything other than a ChatDb fails this cast with
    // ClassCastException.
    return providesAttachDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesAttachDaoFactory create(StorageModule module,
      Provider chatDbProvider) {
    return new StorageModule_ProvidesAttachDaoFactory(module, chatDbProvider);
  }

  /**
   * Static so a caller holding a ChatDb can get the DAO without the factory. The result passes
   * through Preconditions.checkNotNullFromProvides first.
   */
  public static AttachmentDao providesAttachDao(StorageModule instance, ChatDb chatDb) {
    AttachmentDao dao = instance.providesAttachDao(chatDb);
    // A null DAO raises NullPointerException here.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
