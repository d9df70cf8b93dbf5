package app.auth

/**
 * Handed to contact2.ContactRepositoryImpl (through contact2.SessionFactory) as its
 * whatsUpRepository; no caller reads a member of it.
 */
class ReportFormatter
