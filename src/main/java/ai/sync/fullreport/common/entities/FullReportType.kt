package ai.sync.fullreport.common.entities

/**
 * Which report a screen shows; the analytics events carry it.
 */
enum class FullReportType {
    PERSON,
    ORGANIZATION
}
