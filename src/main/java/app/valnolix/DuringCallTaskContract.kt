/*
 * Joins the suggested-text view model contract with Clearable, so the task title view and view
 * model share one type.
 */
package app.valnolix

import app.calls.notes.SuggestedTextViewModel
import app.fullreport.di2.Clearable

interface DuringCallTaskContract : SuggestedTextViewModel, Clearable
