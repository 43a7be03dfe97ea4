package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import J8.a_2;

import android.content.Context;

import ru.evdalio.chats.chatlibsdk.data.repository.attach.FileRepo;

import s8.b_2;

public final class UploadFileUseCase_Factory implements b_2 {
  private final a_2 contextProvider;

  private final a_2 fileRepoProvider;

  public UploadFileUseCase_Factory(a_2 contextProvider,
      a_2 fileRepoProvider) {
    this.contextProvider = contextProvider;
    this.fileRepoProvider = fileRepoProvider;
  }

  @Override
  public UploadFileUseCase get() {
    // Context is fetched before FileRepo, in argument order. Both come fresh from their own
    // sources on every call.
    return newInstance((Context) contextProvider.get(), (FileRepo) fileRepoProvider.get());
  }

  public static UploadFileUseCase_Factory create(a_2 contextProvider,
      a_2 fileRepoProvider) {
    return new UploadFileUseCase_Factory(contextProvider, fileRepoProvider);
  }

  /**
   * The parameter order must match the constructor: Context first, then FileRepo.
   */
  public static UploadFileUseCase newInstance(Context context, FileRepo fileRepo) {
    return new UploadFileUseCase(context, fileRepo);
  }
}
