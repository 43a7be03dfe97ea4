/*
 * Downloads an attachment by file id through FileRepo.download, passing the name along, and
 * returns the resulting java.io.File as an Answer.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import javax.inject.Inject
import java.io.File
import ru.evdalio.chats.chatlibsdk.data.repository.attach.FileRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf

class DownloadFileUseCase @Inject constructor(private val fileRepo: FileRepo) {
    suspend operator fun invoke(fileId: Int, name: String): Answer<File> = answerOf { fileRepo.download(fileId, name) }
}
