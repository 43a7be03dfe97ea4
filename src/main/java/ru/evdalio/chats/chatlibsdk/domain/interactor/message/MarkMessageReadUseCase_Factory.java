/*
 * Creates MarkMessageReadUseCase instances for dependency injection; get obtains a MessageRepo
 * from the held provider and passes it to the constructor through newInstance.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import dagger.internal.Factory;

public final class MarkMessageReadUseCase_Factory implements Factory {
  private final Provider messageRepoProvider;

  public MarkMessageReadUseCase_Factory(Provider messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public MarkMessageReadUseCase get() {
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  /**
   * Wraps the provider only; calling create does not build a use case.
   */
  public static MarkMessageReadUseCase_Factory create(Provider messageRepoProvider) {
    return new MarkMessageReadUseCase_Factory(messageRepoProvider);
  }

  /**
   * Bypasses the provider when a repository is already at hand.
   */
  public static MarkMessageReadUseCase newInstance(MessageRepo messageRepo) {
    return new MarkMessageReadUseCase(messageRepo);
  }
}
