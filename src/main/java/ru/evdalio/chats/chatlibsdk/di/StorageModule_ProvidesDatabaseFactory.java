/*
 * Supplies the ChatDb, the type every StorageModule DAO factory in this package consumes, by
 * passing a Context from contextProvider to StorageModule.providesDatabase.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;

import dagger.internal.Factory;

public final class StorageModule_ProvidesDatabaseFactory implements Factory {
  private final StorageModule module;

  private final Provider contextProvider;

  public StorageModule_ProvidesDatabaseFactory(StorageModule module,
      Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatDb get() {
    // Each call asks the module again; because the Provider is raw, a non-Context value fails with
    // ClassCastException.
    return providesDatabase(module, (Context) contextProvider.get());
  }

  public static StorageModule_ProvidesDatabaseFactory create(StorageModule module,
      Provider contextProvider) {
    return new StorageModule_ProvidesDatabaseFactory(module, contextProvider);
  }

  public static ChatDb providesDatabase(StorageModule instance, Context context) {
    ChatDb db = instance.providesDatabase(context);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(db);
    return db;
  }
}
