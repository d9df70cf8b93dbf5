/*
 * Type for the view that receives the presenter's SMS dialogs.
 */
package app.di.members

import app.di.billing.SmsDialogs

interface SendSmsCallbacks : SmsDialogs
