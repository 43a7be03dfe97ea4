/*
 * Creates DeleteMessageUseCase objects for injection: get pulls a MessageRepo from the stored
 * provider and delegates construction to newInstance.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import dagger.internal.Factory;

public final class DeleteMessageUseCase_Factory implements Factory {
  private final Provider messageRepoProvider;

  public DeleteMessageUseCase_Factory(Provider messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  /**
   * No caching occurs here, so two calls give two distinct use cases even if the provider returns
   * the same repository.
   */
  @Override
  public DeleteMessageUseCase get() {
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static DeleteMessageUseCase_Factory create(Provider messageRepoProvider) {
    return new DeleteMessageUseCase_Factory(messageRepoProvider);
  }

  public static DeleteMessageUseCase newInstance(MessageRepo messageRepo) {
    return new DeleteMessageUseCase(messageRepo);
  }
}
