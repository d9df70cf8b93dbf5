package app.contacts.lookup

/**
 * The app's contact lookup by phone number, as LogoutUseCase receives it; ContactSearchRepository
 * is the one that the program makes.
 */
interface ContactLookup : PhoneLookupService
