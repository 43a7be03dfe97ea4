/*
 * Builds DownloadFileUseCase instances for dependency injection, each bound to a FileRepo taken
 * from the provider given to the constructor.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.attach.FileRepo;

import dagger.internal.Factory;

public final class DownloadFileUseCase_Factory implements Factory {
  private final Provider fileRepoProvider;

  public DownloadFileUseCase_Factory(Provider fileRepoProvider) {
    this.fileRepoProvider = fileRepoProvider;
  }

  /**
   * The provider result is cast to FileRepo here; a value of any other type raises
   * ClassCastException.
   */
  @Override
  public DownloadFileUseCase get() {
    return newInstance((FileRepo) fileRepoProvider.get());
  }

  public static DownloadFileUseCase_Factory create(Provider fileRepoProvider) {
    return new DownloadFileUseCase_Factory(fileRepoProvider);
  }

  public static DownloadFileUseCase newInstance(FileRepo fileRepo) {
    return new DownloadFileUseCase(fileRepo);
  }
}
