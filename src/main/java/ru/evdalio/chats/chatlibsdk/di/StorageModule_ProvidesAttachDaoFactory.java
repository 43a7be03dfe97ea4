package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.AttachmentDao;

import s8.b_2;

/**
 * Constructing this factory only stores references and never touches the database. The ChatDb is
 * fetched from chatDbProvider on each get().
 */
public final class StorageModule_ProvidesAttachDaoFactory implements b_2 {
  private final StorageModule module;

  private final a_2 chatDbProvider;

  public StorageModule_ProvidesAttachDaoFactory(StorageModule module,
      a_2 chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public AttachmentDao get() {
    return providesAttachDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesAttachDaoFactory create(StorageModule module,
      a_2 chatDbProvider) {
    return new StorageModule_ProvidesAttachDaoFactory(module, chatDbProvider);
  }

  /**
   * Static so a caller holding a ChatDb can get the DAO without the factory. The result passes
   * through w_2.v first.
   */
  public static AttachmentDao providesAttachDao(StorageModule instance, ChatDb chatDb) {
    AttachmentDao dao = instance.providesAttachDao(chatDb);
    w_2.v(dao);
    return dao;
  }
}
