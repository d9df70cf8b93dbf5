/*
 * Makes a real settings change through the app's SettingsUpdater against a test WorkManager, then
 * builds the upload worker by hand and runs it to completion. It checks that the stub server now
 * returns the changed value and that no change is left pending. The work database is closed after
 * each test, so the next initialization starts from nothing.
 */
package ai.sync.calls.menu.settings.domain

import ai.sync.calls.App
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

/** A setting changed through SettingsUpdater is sent to the server once by the upload worker it enqueues. */
@RunWith(RobolectricTestRunner::class)
class UploadSettingsWorkerTest {

    @get:Rule
    val stubServer = StubServerRule()

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun aChangedSettingReachesTheServer() {
        // Initialized before the change, since the change enqueues its upload through WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)
        val component = App.instance.appComponent
        component.userStorage.sessionId = "Bearer token-settings"
        // The value given to setCountryCode is later read back from the server settings as
        // assistantAvailableCategory.
        component.settingsUpdater.setCountryCode("work")

        val worker = TestListenableWorkerBuilder.from(App.instance, UploadSettingsWorker::class.java).build()
        // createWork is subscribed on io and awaited, so the upload has finished before the
        // checks.
        assertEquals(Result.success(), worker.createWork().subscribeOn(Schedulers.io()).blockingGet())

        assertEquals("work", component.localSettingsRepository.fetchServerSettings().blockingGet().assistantAvailableCategory)
        assertFalse(component.localSettingsRepository.isPendingChange())
    }
}
