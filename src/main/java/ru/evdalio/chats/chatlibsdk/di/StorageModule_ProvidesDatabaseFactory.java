package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import android.content.Context;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;

import s8.b_2;

/**
 * The DAO factories in this package each take a ChatDb. This factory builds one from a Context
 * fetched on every get(), with no reuse here.
 */
public final class StorageModule_ProvidesDatabaseFactory implements b_2 {
  private final StorageModule module;

  private final a_2 contextProvider;

  public StorageModule_ProvidesDatabaseFactory(StorageModule module,
      a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatDb get() {
    // Throws ClassCastException if contextProvider yields a non-Context.
    return providesDatabase(module, (Context) contextProvider.get());
  }

  public static StorageModule_ProvidesDatabaseFactory create(StorageModule module,
      a_2 contextProvider) {
    return new StorageModule_ProvidesDatabaseFactory(module, contextProvider);
  }

  public static ChatDb providesDatabase(StorageModule instance, Context context) {
    ChatDb db = instance.providesDatabase(context);
    w_2.v(db);
    return db;
  }
}
