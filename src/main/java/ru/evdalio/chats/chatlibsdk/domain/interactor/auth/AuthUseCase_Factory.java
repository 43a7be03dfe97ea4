/*
 * Builds AuthUseCase objects for Dagger. get pulls an AuthRepo from the stored provider and hands
 * it to newInstance, which calls the constructor directly.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.auth;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.auth.AuthRepo;

import dagger.internal.Factory;

public final class AuthUseCase_Factory implements Factory {
  private final Provider authRepoProvider;

  public AuthUseCase_Factory(Provider authRepoProvider) {
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public AuthUseCase get() {
    // The raw Provider returns Object, so the cast to AuthRepo throws ClassCastException if the
    // provider yields another type.
    return newInstance((AuthRepo) authRepoProvider.get());
  }

  public static AuthUseCase_Factory create(Provider authRepoProvider) {
    return new AuthUseCase_Factory(authRepoProvider);
  }

  public static AuthUseCase newInstance(AuthRepo authRepo) {
    return new AuthUseCase(authRepo);
  }
}
