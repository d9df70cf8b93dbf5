package app.settings

/**
 * Date(Birthday) item is complete only if it has positive values for **day**, **month** and **year**.
 */
fun ContactForm.FormItem.BirthdayItem.isComplete() = day > 0 && month > 0 && year > 0
