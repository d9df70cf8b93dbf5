package ai.sync.fullreport.person_details.entities.responce

import java.io.Serializable

/**
 * An education entry in a person's enrichment ("educations"); nothing reads its fields.
 */
class DCEducation : Serializable
