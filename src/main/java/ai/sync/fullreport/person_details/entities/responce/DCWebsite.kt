package ai.sync.fullreport.person_details.entities.responce

import java.io.Serializable

/**
 * A website in a person's enrichment ("websites"); nothing reads its fields.
 */
class DCWebsite : Serializable
