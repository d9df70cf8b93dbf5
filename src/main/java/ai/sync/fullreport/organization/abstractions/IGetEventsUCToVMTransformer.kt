package ai.sync.fullreport.organization.abstractions

/**
 * Turns the events use case's results into the organisation report's view models; the app's
 * modules supply none.
 */
interface IGetEventsUCToVMTransformer
