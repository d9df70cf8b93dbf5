/*
 * Drives EditCardViewModel, taken from the application component, against a stub server after
 * signing in to workspace w1. The view model's live values fill asynchronously, so every read goes
 * through waitFor, and openEditor calls the lifecycle hooks that a screen would. One test covers a
 * new card and how its phone rows grow as one is filled. The other stores a card through
 * businessCardSaver first and expects it to open in edit mode.
 */
package app.businesscard.editstate

import ai.sync.calls.App
import ai.sync.calls.businesscard.data.Mode
import ai.sync.calls.businesscard.data.PhoneType
import ai.sync.calls.businesscard.feature.edit.EditItem
import app.auth.model.Profile
import app.businesscard2.BusinessCard
import app.businesscard2.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServerRule
import testing.idleUntil

/** The card editor's form: a new card and a stored one, as the component makes the view model. */
@RunWith(RobolectricTestRunner::class)
class EditCardViewModelTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val component get() = (RuntimeEnvironment.getApplication() as App).appComponent

    private fun <T : Any> waitFor(read: () -> T?): T {
        var found: T? = null
        // The value that ends the wait is captured inside the lambda, so that value is returned
        // without calling read again.
        idleUntil { read()?.also { found = it } != null }
        // If the wait ends with nothing read, the test fails with an AssertionError instead of
        // going on with a null.
        return found ?: throw AssertionError("timed out")
    }

    /** A signed-in user in workspace w1, whose email gives a new card its slug. */
    private fun signIn() {
        component.userStorage.sessionId = "token-card"
        component.workspacePreferences.setWorkspaceId("w1")
        component.userStorage.setProfile(Profile("u1", "ann@example.com", "Ann Lee", false, 1, 1, null, null, null, null))
    }

    private fun openEditor(): EditCardViewModel = component.editCardViewModel().apply {
        // Calls onViewCreated with null and then onResume, in that order.
        onViewCreated(null)
        onResume()
    }

    @Test
    fun aNewCardShowsTheFormAndKeepsOneBlankPhoneRowUnderTheFilledOnes() {
        signIn()
        val viewModel = openEditor()

        val rows = waitFor { viewModel.list.value }
        assertEquals(EditMode.CREATE, waitFor { viewModel.editMode.value }.first)
        val phoneRow = rows.indexOfFirst { it is EditItem.Phone }
        // The first phone row is expected at the index held by viewState.version.
        assertEquals(viewModel.viewState.version, phoneRow)
        assertEquals(1, rows.count { it is EditItem.Phone })

        // Filling the only phone row is expected to add a second phone row, and the wait below is
        // for that count of two.
        viewModel.onPhoneValueChanged("+15550100", phoneRow)
        val after = waitFor { viewModel.list.value?.takeIf { list -> list.count { it is EditItem.Phone } == 2 } }
        assertEquals("+15550100", (after[phoneRow] as EditItem.Phone).value)
        // The new blank row is expected two places below the filled one.
        assertNull((after[phoneRow + 2] as EditItem.Phone).value)
    }

    @Test
    fun aStoredCardOpensInEditModeWithItsFields() {
        signIn()
        val card = BusinessCard(
            uuid = "card-1", workspaceId = "w1", token = null, mode = Mode.PREVIEW, logoUri = null, backgroundUri = null,
            slug = "ann-lee", fullName = "Ann Lee", businessName = "Lee Plumbing", jobTitle = "Owner", businessDescription = null,
            address = null, openingHours = null, phones = listOf(Phone(PhoneType.Mobile, "+15550100")), email = "ann@example.com",
            websites = emptyList(), socialNetworks = emptyList(), smsMessage = null, language = "en", themeColor = null,
            createdAt = 1, updatedAt = 2, isShowWhatsApp = true,
        )
        // blockingGet makes sure the card is stored before the editor opens.
        component.businessCardSaver.syncCard(card).blockingGet()

        val viewModel = openEditor()

        // The stored card's PREVIEW mode is expected to come paired with EditMode.EDIT.
        assertEquals(EditMode.EDIT to Mode.PREVIEW, waitFor { viewModel.editMode.value })
        // The wait is for the row that carries the card's full name, not for just any list.
        val rows = waitFor { viewModel.list.value?.takeIf { list -> list.any { it == EditItem.FullName("Ann Lee") } } }
        // The third row is expected to be the public URL built from the card's slug, with the flag
        // set to true.
        assertEquals(EditItem.PersonCardUrl(buildPublicUrl("ann-lee"), true), rows[2])
        // The stored phone is expected at the same version index that the first phone row uses for
        // a new card.
        assertEquals("+15550100", (rows[viewModel.viewState.version] as EditItem.Phone).value)
    }
}
