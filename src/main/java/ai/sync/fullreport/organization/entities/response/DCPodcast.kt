package ai.sync.fullreport.organization.entities.response

import java.io.Serializable

/**
 * A podcast in an enrichment ("podcasts"); nothing reads its fields.
 */
class DCPodcast : Serializable
