package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.attach.FileRepo;

import s8.b_2;

public final class DownloadFileUseCase_Factory implements b_2 {
  private final a_2 fileRepoProvider;

  public DownloadFileUseCase_Factory(a_2 fileRepoProvider) {
    this.fileRepoProvider = fileRepoProvider;
  }

  @Override
  public DownloadFileUseCase get() {
    // Needs a FileRepo rather than a MessageRepo. A source of any other type fails this cast with
    // ClassCastException.
    return newInstance((FileRepo) fileRepoProvider.get());
  }

  public static DownloadFileUseCase_Factory create(a_2 fileRepoProvider) {
    return new DownloadFileUseCase_Factory(fileRepoProvider);
  }

  public static DownloadFileUseCase newInstance(FileRepo fileRepo) {
    return new DownloadFileUseCase(fileRepo);
  }
}
