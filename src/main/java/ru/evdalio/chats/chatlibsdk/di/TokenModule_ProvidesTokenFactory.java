/*
 * Supplies a String for injection by calling TokenModule.providesToken with a Context taken from
 * contextProvider on every get().
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class TokenModule_ProvidesTokenFactory implements Factory {
  private final TokenModule module;

  private final Provider contextProvider;

  public TokenModule_ProvidesTokenFactory(TokenModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The raw Provider returns Object, so a non-Context value fails this cast with
    // ClassCastException before the module runs.
    return providesToken(module, (Context) contextProvider.get());
  }

  public static TokenModule_ProvidesTokenFactory create(TokenModule module,
      Provider contextProvider) {
    return new TokenModule_ProvidesTokenFactory(module, contextProvider);
  }

  /**
   * Static so a caller with a Context can skip the factory. The String passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static String providesToken(TokenModule instance, Context context) {
    String token = instance.providesToken(context);
    // A null String throws NullPointerException here, so an injected String is never null.
    Preconditions.checkNotNullFromProvides(token);
    return token;
  }
}
