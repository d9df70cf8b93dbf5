package ai.sync.fullreport.person_details.entities.responce

import java.io.Serializable

/**
 * A tweet in a person's enrichment ("tweets"); nothing reads its fields.
 */
class DCTweet : Serializable
