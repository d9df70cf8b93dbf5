/*
 * Declares no members and only names the after-call view model type for this page.
 */
package app.injection.provider

import app.aftercall3.AfterCallViewModel

interface JobTitleView : AfterCallViewModel
