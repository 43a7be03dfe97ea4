package app.guestpasses

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import api.requests.ApiSettings
import app.guestpass.GuestPassRepository
import app.guestpass.actions.CreateGuestPassAction
import app.guestpass.actions.LoadGuestPassesAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreatePhoneContactsViewModel
import session.UserSession
import stubs.backend.BackendServer

/** The phone book as the contacts provider gives it: id, name, number rows. */
class PhoneBook : ContentProvider() {
    /**
     * Returning true marks the provider as started.
     */
    override fun onCreate() = true
    /**
     * Uri, selection, arguments and sort order are ignored. Rows are sorted by name, and each
     * requested column is copied by its position in COLUMNS. A projection is therefore required
     * and may name only those three columns. Sorted, the rows come out as Anna Ivanova, No Number,
     * Petr Sidorov.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        MatrixCursor(projection).apply {
            rows.sortedBy { it[1] as String }.forEach { row -> addRow(projection!!.map { row[COLUMNS.indexOf(it)] }) }
        }
    /**
     * The write methods do nothing; the test only reads.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * This order fixes each row's layout: id, then name, then number.
         */
        val COLUMNS = listOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
        /**
         * The rows are deliberately out of name order, and the third has no number, so both the
         * sorting and the dropping are exercised.
         */
        val rows = listOf(arrayOf<Any?>(2L, "Petr Sidorov", "+7 900 000-00-02"), arrayOf<Any?>(1L, "Anna Ivanova", "+7 900 000-00-01"), arrayOf<Any?>(3L, "No Number", null))
    }
}

@RunWith(RobolectricTestRunner::class)
class PhoneContactsTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = server.stop()

    @Test
    fun guestChosenFromThePhoneBookGetsAPass() = runBlocking {
        // Without this the resolver would find no provider for ContactsContract.AUTHORITY.
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        val contacts = GuestPassesCreatePhoneContactsViewModel(RuntimeEnvironment.getApplication().contentResolver)
        loadPhoneContacts(contacts)
        // "No Number" is absent, so contacts without a number are left out of the list.
        assertEquals(listOf("Anna Ivanova", "Petr Sidorov"), contacts.uiState.value.items.map { it.fullName })
        // Matching ignores separators. Petr's number gives the digits 79000000002, which contain
        // 0002, while Anna's ends in 0001, so only Petr remains.
        contacts.search("0002")
        val guest = contacts.uiState.value.items.single()
        contacts.select(guest)

        val s = server.openSession("resident")
        val repo = GuestPassRepository(UserSession(s.token, s.sessionId, s.userId, s.companyId))
        // Splitting on a space gives exactly two parts for these names.
        val (first, last) = contacts.uiState.value.selected!!.fullName.split(" ")
        CreateGuestPassAction(repo, 1000L, 2000L, first, last, guest.phoneNumber, "").execute()
        val pass = LoadGuestPassesAction(repo, true, 1, 10).execute().data!!.single()
        // The phone reaches the backend unchanged, spaces and dash included.
        assertEquals(listOf("Petr", "Sidorov", "+7 900 000-00-02"), listOf(pass.firstName, pass.lastName, pass.phone))
    }
}
