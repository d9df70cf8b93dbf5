/*
 * Supplies no auth state delegate; the provider always returns null.
 */
package app.fullreport.di

import ai.sync.fullreport.person_details.abstractions.IAuthStateDelegate

class AuthStateModule {
    fun provideAuthStateDelegate(): IAuthStateDelegate? {
        return null
    }
}
