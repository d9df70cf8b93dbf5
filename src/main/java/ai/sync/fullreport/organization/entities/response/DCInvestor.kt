package ai.sync.fullreport.organization.entities.response

import java.io.Serializable

/**
 * An investor in a funding round ("investors"); nothing reads its fields.
 */
class DCInvestor : Serializable
