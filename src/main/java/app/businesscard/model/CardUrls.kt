package app.businesscard.model

import app.businesscard.editstate.buildPublicUrl
import app.businesscard2.BusinessCard

/** The address at which the card's page is shown. */
fun BusinessCard.publicUrl(): String = buildPublicUrl(slug)
