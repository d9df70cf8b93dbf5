package ai.sync.fullreport.person_details.entities.responce

import java.io.Serializable

/**
 * A job in a person's enrichment ("jobs"); nothing reads its fields.
 */
class DCJob : Serializable
