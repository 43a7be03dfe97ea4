/*
 * Supplies GetCurrentUserUseCase objects: create wraps a provider, and get resolves a UserRepo
 * from it and passes it to newInstance.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.auth;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.user.UserRepo;

import dagger.internal.Factory;

public final class GetCurrentUserUseCase_Factory implements Factory {
  private final Provider userRepoProvider;

  public GetCurrentUserUseCase_Factory(Provider userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public GetCurrentUserUseCase get() {
    // Each call asks the provider again and constructs a fresh use case. Whether the UserRepo is
    // shared between calls depends on how that provider is scoped.
    return newInstance((UserRepo) userRepoProvider.get());
  }

  public static GetCurrentUserUseCase_Factory create(Provider userRepoProvider) {
    return new GetCurrentUserUseCase_Factory(userRepoProvider);
  }

  public static GetCurrentUserUseCase newInstance(UserRepo userRepo) {
    return new GetCurrentUserUseCase(userRepo);
  }
}
