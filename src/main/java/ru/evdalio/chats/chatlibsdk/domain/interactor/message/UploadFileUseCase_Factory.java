/*
 * Builds UploadFileUseCase objects for dependency injection from two providers, an Android Context
 * and a FileRepo. Both are resolved when get runs and passed to the constructor in that order.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import javax.inject.Provider;

import android.content.Context;

import ru.evdalio.chats.chatlibsdk.data.repository.attach.FileRepo;

import dagger.internal.Factory;

public final class UploadFileUseCase_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider fileRepoProvider;

  public UploadFileUseCase_Factory(Provider contextProvider,
      Provider fileRepoProvider) {
    this.contextProvider = contextProvider;
    this.fileRepoProvider = fileRepoProvider;
  }

  @Override
  public UploadFileUseCase get() {
    // Context is resolved before FileRepo, and each cast fails with ClassCastException if its
    // provider yields another type.
    return newInstance((Context) contextProvider.get(), (FileRepo) fileRepoProvider.get());
  }

  /**
   * Argument order must match the constructor: context first, then file repository.
   */
  public static UploadFileUseCase_Factory create(Provider contextProvider,
      Provider fileRepoProvider) {
    return new UploadFileUseCase_Factory(contextProvider, fileRepoProvider);
  }

  public static UploadFileUseCase newInstance(Context context, FileRepo fileRepo) {
    return new UploadFileUseCase(context, fileRepo);
  }
}
