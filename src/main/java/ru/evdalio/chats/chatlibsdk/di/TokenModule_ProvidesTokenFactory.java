package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import android.content.Context;

import mq.w_2;

import s8.b_2;

/**
 * Yields a String from the module using a Context fetched on each get(). It is unrelated to the
 * SocketTokenDao factory.
 */
public final class TokenModule_ProvidesTokenFactory implements b_2 {
  private final TokenModule module;

  private final a_2 contextProvider;

  public TokenModule_ProvidesTokenFactory(TokenModule module, a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return providesToken(module, (Context) contextProvider.get());
  }

  public static TokenModule_ProvidesTokenFactory create(TokenModule module,
      a_2 contextProvider) {
    return new TokenModule_ProvidesTokenFactory(module, contextProvider);
  }

  /**
   * Static so a caller with a Context can skip the factory. The String passes through w_2.v before
   * it is returned.
   */
  public static String providesToken(TokenModule instance, Context context) {
    String token = instance.providesToken(context);
    w_2.v(token);
    return token;
  }
}
