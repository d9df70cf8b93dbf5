package ai.sync.fullreport.organization.entities.response

import java.io.Serializable

/**
 * A news item or mention in an enrichment ("news", "mentions"); nothing reads its fields.
 */
class DCNews : Serializable
