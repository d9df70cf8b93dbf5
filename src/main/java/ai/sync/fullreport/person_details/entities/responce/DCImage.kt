package ai.sync.fullreport.person_details.entities.responce

import java.io.Serializable

/**
 * An image in a person's enrichment ("images"); nothing reads its fields.
 */
class DCImage : Serializable
