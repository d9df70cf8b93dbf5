/*
 * Decides what to show after a call screen: either a request for the call-screening role or one of
 * two business-card promos. handleNavigation asks for the role when the required permissions are
 * granted but the role is not held. Otherwise it tries the first promo, and then the second. Each
 * promo is gated by AppFlags flags and a LimitCounter attempt. It then subscribes to
 * observeHasBusinessCard, navigates only when no card exists, and marks the promo shown either
 * way, with subscriptions owned by the caller's CompositeDisposable.
 */
package app.businesscard6

import app.businesscard.navigation.CallScreenNavigator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.navigation.ScreenKey
import logging.log
import permission.CallPermissions
import app.context.di.AppFlags
import rx.subscribeSafely
import app.limit.LimitCounter
import app.businesscard5.BusinessCardReader

class BusinessCardNavigationHandler(
    private val checkPermission: CallPermissions,
    private val settingsRepository: AppFlags,
    private val getBusinessCardUseCase: BusinessCardReader,
    private val showBusinessCardTrigger: LimitCounter,
    private val showBusinessCardSecondTimeTrigger: LimitCounter
) {

    private fun shouldShowBusinessCard(): Boolean {
        if (settingsRepository.boardBusinessCardPromoShown) {
            return false
        }
        if (settingsRepository.boardBusinessCardCreateShown) {
            return false
        }
        // Reached only when neither flag is set, so the counter is consulted only while this promo
        // is still eligible.
        return showBusinessCardTrigger.consumeAttempt(false)
    }

    private fun shouldShowBusinessCardSecondTime(): Boolean {
        if (settingsRepository.boardBusinessCardSecondPromoShown) {
            return false
        }
        // A created card suppresses both promos, checked before the counter so no attempt is
        // consumed.
        if (settingsRepository.boardBusinessCardCreateShown) {
            return false
        }
        return showBusinessCardSecondTimeTrigger.consumeAttempt(false)
    }

    private fun showBusinessCardIfNeeded(boardNavigation: CallScreenNavigator, disposable: CompositeDisposable) {
        if (shouldShowBusinessCard()) {
            getBusinessCardUseCase.observeHasBusinessCard()
                .subscribeSafely { hasBusinessCard ->
                    if (!hasBusinessCard) {
                        boardNavigation.showSettingsScreen()
                    }
                    // Set on every emission, with or without a card, so shouldShowBusinessCard
                    // returns false from then on.
                    settingsRepository.boardBusinessCardPromoShown = true
                }.addTo(disposable)
        } else if (shouldShowBusinessCardSecondTime()) {
            getBusinessCardUseCase.observeHasBusinessCard()
                .subscribeSafely { hasBusinessCard ->
                    if (!hasBusinessCard) {
                        boardNavigation.showIntroScreen()
                    }
                    settingsRepository.boardBusinessCardSecondPromoShown = true
                }.addTo(disposable)
        }

    }

    fun handleNavigation(boardNavigation: CallScreenNavigator, disposable: CompositeDisposable) {
        log(ScreenKey.NAVIGATION, { "showAdditionalScreenIfNeed" })
        // When required permissions are missing, the role is not requested and the promos are
        // tried instead.
        if (checkPermission.hasRequiredPermissions() && !checkPermission.isScreeningRoleSatisfied()) {
            log(ScreenKey.NAVIGATION, { "askCallerIdPermission" })
            boardNavigation.requestCallScreeningRole()
        } else {
            showBusinessCardIfNeeded(boardNavigation, disposable)
        }
    }
}
