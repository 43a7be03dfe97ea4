/*
 * Supplies ReplyRepoImpl instances to Dagger, built from a RestChatApi, an Android Context and a
 * ChatBridgeRepo. Each of these comes from its own provider when get is called.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.reply;

import javax.inject.Provider;

import android.content.Context;

import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.RestChatApi;
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo;

import dagger.internal.Factory;

public final class ReplyRepoImpl_Factory implements Factory {
  /**
   * Must yield a RestChatApi; the field name does not say so, but get casts its value to that
   * type.
   */
  private final Provider apiProvider;

  private final Provider contextProvider;

  private final Provider chatBridgeRepoProvider;

  public ReplyRepoImpl_Factory(Provider apiProvider, Provider contextProvider,
      Provider chatBridgeRepoProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.chatBridgeRepoProvider = chatBridgeRepoProvider;
  }

  @Override
  public ReplyRepoImpl get() {
    return newInstance((RestChatApi) apiProvider.get(), (Context) contextProvider.get(), (ChatBridgeRepo) chatBridgeRepoProvider.get());
  }

  public static ReplyRepoImpl_Factory create(Provider apiProvider,
      Provider contextProvider, Provider chatBridgeRepoProvider) {
    return new ReplyRepoImpl_Factory(apiProvider, contextProvider, chatBridgeRepoProvider);
  }

  /**
   * Constructs the repository directly from resolved values; get passes the provider results here
   * in the same order.
   */
  public static ReplyRepoImpl newInstance(RestChatApi api, Context context,
      ChatBridgeRepo chatBridgeRepo) {
    return new ReplyRepoImpl(api, context, chatBridgeRepo);
  }
}
