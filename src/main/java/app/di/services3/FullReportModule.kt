/*
 * Dagger module that fixes FullReportType to PERSON for its graph and exposes a Context binding.
 */
package app.di.services3

import ai.sync.fullreport.common.entities.FullReportType
import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class FullReportModule {

    @Provides
    fun provideContext(context: Context): Context {
        return context
    }

    @Provides
    fun provideFullReportType(): FullReportType {
        return FullReportType.PERSON
    }

}
