/*
 * Supplies CreateChannelMessagesPagerFlow objects to the injection graph. Each one is constructed
 * around a MessageRepo that the held provider resolves when get is called.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import dagger.internal.Factory;

public final class CreateChannelMessagesPagerFlow_Factory implements Factory {
  private final Provider messageRepoProvider;

  public CreateChannelMessagesPagerFlow_Factory(Provider messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public CreateChannelMessagesPagerFlow get() {
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  /**
   * Only stores the provider; no repository is resolved until get runs.
   */
  public static CreateChannelMessagesPagerFlow_Factory create(
      Provider messageRepoProvider) {
    return new CreateChannelMessagesPagerFlow_Factory(messageRepoProvider);
  }

  /**
   * Lets callers build the object with an explicit repository, without going through providers.
   */
  public static CreateChannelMessagesPagerFlow newInstance(MessageRepo messageRepo) {
    return new CreateChannelMessagesPagerFlow(messageRepo);
  }
}
