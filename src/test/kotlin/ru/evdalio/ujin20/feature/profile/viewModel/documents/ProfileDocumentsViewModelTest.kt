/*
 * Lists a user's documents through ProfileDocumentsViewModel and opens one. The first open
 * downloads the stored bytes and emits OpenDocument. The second open still works after the
 * server's files are cleared, so it is served from the view model's storage. The document
 * coroutine and the loader are invoked directly in runBlocking's scope, and their results are read
 * right after.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.documents

import androidx.test.core.app.ApplicationProvider
import auth.AuthFixture
import docjobs.ProfileDocumentsLoader
import documentloading.LoadDocumentsCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStore

@RunWith(RobolectricTestRunner::class)
class ProfileDocumentsViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    @Test
    fun listsTheDocumentsAndOpensOneDownloadedOnce() = runBlocking {
        val store = app.server.store
        store.addAccount("anna", "secret1")
        app.auth.login("anna", "secret1")
        val anna = store.users.first { it.login == "anna" }
        // The stored file holds the three bytes 1, 2 and 3, which the opened file must match.
        val file = BackendStore.StoredFile(store.newId(), anna.id, "lease.pdf", "file", 3, "files/1", byteArrayOf(1, 2, 3))
        store.files += file
        store.documents += BackendStore.Document(store.newId(), anna.id, "Lease", file.id.toString(), "lease", 0)

        val vm = ProfileDocumentsViewModel(ApplicationProvider.getApplicationContext(), app.profile)
        LoadDocumentsCoroutine(vm, null)(this)
        val doc = vm.state.value.documentsItems.single()
        assertEquals("Lease", doc.info.title)

        // The first argument passes whether the document id is already in the view model's
        // storage.
        ProfileDocumentsLoader(doc.id in vm.storage.ids, vm, doc.id, doc.info.title, doc.info.file.url, null)(this)
        assertEquals(listOf<Byte>(1, 2, 3), (vm.eventDispatcher.events.replayCache.single() as OpenDocument).file.readBytes().toList())
        // With the server's files removed, the second open can succeed only from local storage.
        store.files.clear()
        ProfileDocumentsLoader(doc.id in vm.storage.ids, vm, doc.id, doc.info.title, doc.info.file.url, null)(this)
        assertEquals(true, vm.eventDispatcher.events.replayCache.single() is OpenDocument)
    }
}
