package ai.sync.fullreport.person_details.entities.responce

import java.io.Serializable

/**
 * A person's address in the enrichment ("address"); nothing reads its fields.
 */
class DCAddress : Serializable
