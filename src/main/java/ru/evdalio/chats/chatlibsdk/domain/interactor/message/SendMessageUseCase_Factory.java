/*
 * Builds SendMessageUseCase objects for the injection graph, pairing each with a MessageRepo
 * supplied by the provider held in the factory.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import dagger.internal.Factory;

public final class SendMessageUseCase_Factory implements Factory {
  private final Provider messageRepoProvider;

  public SendMessageUseCase_Factory(Provider messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  /**
   * Gives a fresh instance per call; the provider's value must be a MessageRepo or the cast fails.
   */
  @Override
  public SendMessageUseCase get() {
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static SendMessageUseCase_Factory create(Provider messageRepoProvider) {
    return new SendMessageUseCase_Factory(messageRepoProvider);
  }

  public static SendMessageUseCase newInstance(MessageRepo messageRepo) {
    return new SendMessageUseCase(messageRepo);
  }
}
