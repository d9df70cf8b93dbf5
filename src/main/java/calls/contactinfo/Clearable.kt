/*
 * Narrows the shared Clearable contract into this package.
 */
package calls.contactinfo

interface Clearable : app.fullreport.di2.Clearable
