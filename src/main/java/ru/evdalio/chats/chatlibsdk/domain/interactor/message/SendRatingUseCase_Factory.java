/*
 * Supplies SendRatingUseCase instances to dependency injection by resolving a MessageRepo through
 * its provider and constructing the use case around it.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import dagger.internal.Factory;

public final class SendRatingUseCase_Factory implements Factory {
  private final Provider messageRepoProvider;

  public SendRatingUseCase_Factory(Provider messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  /**
   * Both the repository lookup and the construction happen on every call, and nothing is kept
   * between calls.
   */
  @Override
  public SendRatingUseCase get() {
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static SendRatingUseCase_Factory create(Provider messageRepoProvider) {
    return new SendRatingUseCase_Factory(messageRepoProvider);
  }

  public static SendRatingUseCase newInstance(MessageRepo messageRepo) {
    return new SendRatingUseCase(messageRepo);
  }
}
