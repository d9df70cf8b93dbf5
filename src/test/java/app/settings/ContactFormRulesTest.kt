/*
 * Sets the model's items directly and reads them back after each call, so each rule is checked on
 * a list built by hand. validate() only gives a verdict, while showValidationErrors() and
 * ensureTrailingEmptyFields() rewrite the items.
 */
package app.settings

import app.livedata.UnitLiveEvent
import app.settings.ContactForm.FormItem
import app.util2.PhoneFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The contact form's rules: what makes it valid, which groups get flagged, where empty fields stay. */
@RunWith(RobolectricTestRunner::class)
class ContactFormRulesTest {

    /**
     * Only the items matter here, so the ui state and reset are filled with an inert event and a
     * no-op.
     */
    private val form = object : ContactFormViewModel(PhoneFormatter(RuntimeEnvironment.getApplication())) {
        override val uiState = UnitLiveEvent()
        override fun reset() {}
    }

    @Test
    fun aPhoneOrAnEmailMakesTheFormValidAndEachEmptyGroupIsFlagged() {
        // A website alone is not enough: with the phone empty and no email the form is invalid,
        // and the empty phone gets flagged.
        form.items.value = listOf(FormItem.PhoneItem(""), FormItem.Separator, FormItem.WebsiteItem("example.org"))
        assertFalse(form.validate())
        form.showValidationErrors()
        assertTrue((form.items.value!![0] as FormItem.PhoneItem).showValidationError)

        // An email makes the form valid, yet the empty phone is still flagged while the filled
        // email is not.
        form.items.value = listOf(FormItem.PhoneItem(""), FormItem.Separator, FormItem.EmailItem("anna@example.org"))
        assertTrue(form.validate())
        form.showValidationErrors()
        assertTrue((form.items.value!![0] as FormItem.PhoneItem).showValidationError)
        assertFalse((form.items.value!![2] as FormItem.EmailItem).showValidationError)

        form.items.value = listOf(FormItem.PhoneItem("+1 202 555 0101"))
        assertTrue(form.validate())

        // Flagging keeps a hidden (protected) phone hidden.
        form.items.value = listOf(FormItem.PhoneItem("", isVisible = false), FormItem.Separator)
        form.showValidationErrors()
        assertFalse((form.items.value!![0] as FormItem.PhoneItem).isVisible)
    }

    @Test
    fun emptyFieldsInsideAGroupGoAndTheGroupEndsWithOneEmptyField() {
        val a = FormItem.PhoneItem("1"); val blank = FormItem.PhoneItem(""); val b = FormItem.PhoneItem("2")
        // Header and Footer carry an empty value. The blank phone at index 2 is dropped and one
        // new empty phone appears at index 4, after "2" and the header that follows it, so the
        // values read "1", "", "2", "", "", "", "".
        form.items.value = listOf(a, FormItem.Header, blank, FormItem.Header, b, FormItem.Header, FormItem.Footer)
        form.ensureTrailingEmptyFields()
        val items = form.items.value!!
        assertEquals(listOf("1", "", "2", "", "", "", ""), items.map { it.value })
        assertEquals(listOf(a, FormItem.Header, b, FormItem.Header), items.take(4))
        assertTrue(items[4] is FormItem.PhoneItem)
        assertEquals(FormItem.Footer, items.last())
    }
}
