package ru.evdalio.chats.chatlibsdk.domain.interactor.contact;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo;

import s8.b_2;

public final class SearchContactUseCase_Factory implements b_2 {
  private final a_2 contactRepoProvider;

  public SearchContactUseCase_Factory(a_2 contactRepoProvider) {
    this.contactRepoProvider = contactRepoProvider;
  }

  @Override
  public SearchContactUseCase get() {
    // Returns a new SearchContactUseCase per call. Whether its ContactRepo is shared depends only
    // on what the source's get() returns.
    return newInstance((ContactRepo) contactRepoProvider.get());
  }

  public static SearchContactUseCase_Factory create(
      a_2 contactRepoProvider) {
    return new SearchContactUseCase_Factory(contactRepoProvider);
  }

  /**
   * Takes the repo directly and does no source lookup.
   */
  public static SearchContactUseCase newInstance(ContactRepo contactRepo) {
    return new SearchContactUseCase(contactRepo);
  }
}
