/*
 * Creates SearchContactUseCase objects for injection: get resolves a ContactRepo from the stored
 * provider and hands it to newInstance, which calls the constructor.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.contact;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo;

import dagger.internal.Factory;

public final class SearchContactUseCase_Factory implements Factory {
  private final Provider contactRepoProvider;

  public SearchContactUseCase_Factory(Provider contactRepoProvider) {
    this.contactRepoProvider = contactRepoProvider;
  }

  /**
   * Each call yields a new use case, so whether the repository is shared depends only on the
   * provider's own scoping.
   */
  @Override
  public SearchContactUseCase get() {
    return newInstance((ContactRepo) contactRepoProvider.get());
  }

  public static SearchContactUseCase_Factory create(
      Provider contactRepoProvider) {
    return new SearchContactUseCase_Factory(contactRepoProvider);
  }

  public static SearchContactUseCase newInstance(ContactRepo contactRepo) {
    return new SearchContactUseCase(contactRepo);
  }
}
