package ru.evdalio.chats.chatlibsdk.domain.interactor.auth;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.auth.AuthRepo;

import s8.b_2;

public final class AuthUseCase_Factory implements b_2 {
  private final a_2 authRepoProvider;

  public AuthUseCase_Factory(a_2 authRepoProvider) {
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public AuthUseCase get() {
    // Each call asks the provider again and builds a new AuthUseCase; the cast throws
    // ClassCastException if the provider returns another type.
    return newInstance((AuthRepo) authRepoProvider.get());
  }

  public static AuthUseCase_Factory create(a_2 authRepoProvider) {
    return new AuthUseCase_Factory(authRepoProvider);
  }

  public static AuthUseCase newInstance(AuthRepo authRepo) {
    return new AuthUseCase(authRepo);
  }
}
