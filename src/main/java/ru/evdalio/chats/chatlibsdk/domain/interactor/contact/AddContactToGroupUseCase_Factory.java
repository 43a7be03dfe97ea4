package ru.evdalio.chats.chatlibsdk.domain.interactor.contact;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo;

import s8.b_2;

public final class AddContactToGroupUseCase_Factory implements b_2 {
  private final a_2 contactRepoProvider;

  public AddContactToGroupUseCase_Factory(a_2 contactRepoProvider) {
    this.contactRepoProvider = contactRepoProvider;
  }

  @Override
  public AddContactToGroupUseCase get() {
    // Each call reads the source again and returns a new use case. A value that is not a
    // ContactRepo throws ClassCastException here.
    return newInstance((ContactRepo) contactRepoProvider.get());
  }

  public static AddContactToGroupUseCase_Factory create(
      a_2 contactRepoProvider) {
    return new AddContactToGroupUseCase_Factory(contactRepoProvider);
  }

  public static AddContactToGroupUseCase newInstance(ContactRepo contactRepo) {
    return new AddContactToGroupUseCase(contactRepo);
  }
}
