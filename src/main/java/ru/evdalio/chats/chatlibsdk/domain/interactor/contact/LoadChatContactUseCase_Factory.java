/*
 * Supplies LoadChatContactUseCase instances to the injection graph by resolving a ContactRepo
 * through its provider and constructing the use case with it.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.contact;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo;

import dagger.internal.Factory;

public final class LoadChatContactUseCase_Factory implements Factory {
  private final Provider contactRepoProvider;

  public LoadChatContactUseCase_Factory(Provider contactRepoProvider) {
    this.contactRepoProvider = contactRepoProvider;
  }

  /**
   * The cast assumes the provider yields a ContactRepo; any other type throws ClassCastException
   * before the use case is constructed.
   */
  @Override
  public LoadChatContactUseCase get() {
    return newInstance((ContactRepo) contactRepoProvider.get());
  }

  public static LoadChatContactUseCase_Factory create(
      Provider contactRepoProvider) {
    return new LoadChatContactUseCase_Factory(contactRepoProvider);
  }

  /**
   * Direct construction path that skips the provider entirely.
   */
  public static LoadChatContactUseCase newInstance(ContactRepo contactRepo) {
    return new LoadChatContactUseCase(contactRepo);
  }
}
