/*
 * Builds AddContactToGroupUseCase objects for dependency injection. It pulls a ContactRepo from
 * the held provider and passes it to the use case constructor.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.contact;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo;

import dagger.internal.Factory;

public final class AddContactToGroupUseCase_Factory implements Factory {
  private final Provider contactRepoProvider;

  public AddContactToGroupUseCase_Factory(Provider contactRepoProvider) {
    this.contactRepoProvider = contactRepoProvider;
  }

  /**
   * Asks the provider for a repository on every call and returns a fresh use case, so nothing is
   * cached here.
   */
  @Override
  public AddContactToGroupUseCase get() {
    return newInstance((ContactRepo) contactRepoProvider.get());
  }

  public static AddContactToGroupUseCase_Factory create(
      Provider contactRepoProvider) {
    return new AddContactToGroupUseCase_Factory(contactRepoProvider);
  }

  public static AddContactToGroupUseCase newInstance(ContactRepo contactRepo) {
    return new AddContactToGroupUseCase(contactRepo);
  }
}
