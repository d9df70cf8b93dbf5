package app.settings

/**
 * Keeps form items whose value text is non-empty; whitespace-only text passes.
 */
internal object HasNonEmptyKey : (ContactForm.FormItem) -> Boolean {
    override fun invoke(p1: ContactForm.FormItem): Boolean = p1.value.isNotEmpty()
}
