/*
 * Module for OpeningHoursActivity that adds nothing to ActivityHelperBase.
 */
package app.injector.openinghours

import ai.sync.calls.businesscard.feature.openinghours.OpeningHoursActivity
import app.ui.ActivityHelperBase

class OpeningHoursActivityModule : ActivityHelperBase<OpeningHoursActivity>() {

}
