package ru.evdalio.chats.chatlibsdk.domain.interactor.contact;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo;

import s8.b_2;

public final class LoadChatContactUseCase_Factory implements b_2 {
  private final a_2 contactRepoProvider;

  public LoadChatContactUseCase_Factory(a_2 contactRepoProvider) {
    this.contactRepoProvider = contactRepoProvider;
  }

  @Override
  public LoadChatContactUseCase get() {
    // The stored source is called on every get(), so no LoadChatContactUseCase is shared between
    // calls. The cast fails on a non-ContactRepo value.
    return newInstance((ContactRepo) contactRepoProvider.get());
  }

  public static LoadChatContactUseCase_Factory create(
      a_2 contactRepoProvider) {
    return new LoadChatContactUseCase_Factory(contactRepoProvider);
  }

  public static LoadChatContactUseCase newInstance(ContactRepo contactRepo) {
    return new LoadChatContactUseCase(contactRepo);
  }
}
