/*
 * Converts contact details both ways between the remote payload form and the extended contact
 * model. In the payload, types are free strings and fields may be null; in the model, types are
 * enums and lists are non-null. Reading turns null lists into empty lists and null strings into
 * empty strings, while writing maps each enum back to a fixed string. The two directions are not
 * exact inverses, so a round trip can change a type string.
 */
package app.contacts.mapping

import app.contacts.remote.ContactDC
import app.contacts.remote.ContactPayload
import contact2.ContactExtendedData
import contacttype.AddressType
import contacttype.EventType
import contacttype.ContactPhoneType

object ContactPayloadMapper {
    /**
     * Events missing any of day, month or year are dropped by the filter before mapping, which is
     * why the later non-null assertions cannot throw; an event with a null type becomes a
     * CustomEvent with an empty label.
     */
    fun toContactModel(data: ContactPayload) =
        ContactExtendedData(
            phones = data.phones?.map { phone ->
                ContactExtendedData.Phone(
                    type = when (phone.type) {
                        "home" -> {
                            // Only the exact string home becomes a land line, since the match is
                            // case-sensitive.
                            ContactPhoneType.LAND_LINE
                        }

                        "home_fax" -> {
                            // Both fax strings collapse to one FAX value, so the home versus work
                            // distinction is lost here.
                            ContactPhoneType.FAX
                        }

                        "work_fax" -> {
                            ContactPhoneType.FAX
                        }

                        else -> {
                            // Any other string falls back to MOBILE, including mobile itself,
                            // unknown labels and a null type.
                            ContactPhoneType.MOBILE
                        }
                    },
                    phone = phone.phone ?: "",
                    normalizedPhoneNumber = phone.normalizedPhone ?: ""
                )
            } ?: emptyList(),
            emails = data.emails?.map { email ->
                ContactExtendedData.Email(
                    address = email.email ?: ""
                )
            } ?: emptyList(),
            urls = data.urls?.map { url ->
                ContactExtendedData.Url(
                    url = url.url ?: ""
                )
            } ?: emptyList(),
            address = data.addresses?.map { address ->
                ContactExtendedData.Address(
                    type = when (address.type) {
                        "home" -> AddressType.HOME
                        "work" -> AddressType.WORK
                        else -> AddressType.OTHER
                    },
                    address = address.fullAddress ?: ""
                )
            } ?: emptyList(),
            events = data.dates?.filter { date ->
                date.day != null && date.month != null && date.year != null
            }
                ?.map { event ->
                    ContactExtendedData.Event(
                        type = when (event.type) {
                            "birthday" -> EventType.Birthday
                            "anniversary" -> EventType.Anniversary
                            "other" -> EventType.OtherEvent
                            else -> EventType.CustomEvent(event.type.orEmpty())
                        },
                        day = event.day!!,
                        month = event.month!!,
                        year = event.year!!
                    )
                } ?: emptyList(),
        )

    /**
     * Every model list is mapped as it stands, so the payload built here never carries null lists,
     * even where the payload originally read had them.
     */
    fun toContactPayload(data: ContactExtendedData) =
        ContactPayload(
            phones = data.phones.map { phone ->
                ContactDC.Phone(
                    type = when (phone.type) {
                        ContactPhoneType.LAND_LINE -> "home"
                        ContactPhoneType.MOBILE -> "mobile"
                        // FAX is always written as work_fax, so a phone read with home_fax comes
                        // back as work_fax after a round trip.
                        ContactPhoneType.FAX -> "work_fax"
                    },
                    phone = phone.phone,
                    normalizedPhone = phone.normalizedPhoneNumber
                )
            },
            emails = data.emails.map { email ->
                ContactDC.Email(
                    email = email.address,
                )
            },
            urls = data.urls.map { url ->
                ContactDC.Url(
                    url = url.url,
                )
            },
            addresses = data.address.map { address ->
                ContactDC.Address(
                    type = when (address.type) {
                        AddressType.HOME -> "home"
                        AddressType.WORK -> "work"
                        // Unknown address strings that were read as OTHER are written back as
                        // other, not as their original text.
                        AddressType.OTHER -> "other"
                    },
                    fullAddress = address.address,
                )
            },
            dates = data.events.map { event ->
                ContactDC.Date(
                    type = when (event.type) {
                        EventType.Birthday -> "birthday"
                        EventType.Anniversary -> "anniversary"
                        // Because these when expressions have no else branch, adding a constant to
                        // the phone, address or event type sets requires a matching branch here.
                        EventType.OtherEvent -> "other"
                        is EventType.CustomEvent -> event.type.label
                    },
                    day = event.day,
                    month = event.month,
                    year = event.year,
                )
            }
        )
}
