package ai.sync.fullreport.organization.entities.response

import java.io.Serializable

/**
 * A video in an enrichment ("videos"); nothing reads its fields.
 */
class DCVideo : Serializable
