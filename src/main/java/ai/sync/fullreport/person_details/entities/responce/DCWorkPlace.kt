package ai.sync.fullreport.person_details.entities.responce

import java.io.Serializable

/**
 * A person's workplace in the enrichment ("workplace"); nothing reads its fields.
 */
class DCWorkPlace : Serializable
