package ru.evdalio.chats.chatlibsdk.domain.interactor.auth;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.user.UserRepo;

import s8.b_2;

public final class GetCurrentUserUseCase_Factory implements b_2 {
  private final a_2 userRepoProvider;

  public GetCurrentUserUseCase_Factory(a_2 userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public GetCurrentUserUseCase get() {
    // The provider is read on every get(), so each GetCurrentUserUseCase receives whatever
    // UserRepo it returns at that moment.
    return newInstance((UserRepo) userRepoProvider.get());
  }

  public static GetCurrentUserUseCase_Factory create(a_2 userRepoProvider) {
    return new GetCurrentUserUseCase_Factory(userRepoProvider);
  }

  public static GetCurrentUserUseCase newInstance(UserRepo userRepo) {
    return new GetCurrentUserUseCase(userRepo);
  }
}
