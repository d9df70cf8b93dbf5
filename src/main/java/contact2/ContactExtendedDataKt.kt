/*
 * Compares contact data while disregarding each phone's address-book flag. It resets the flag to
 * false on both sides and then relies on data-class equality, so phone order still matters.
 */
package contact2

fun ContactExtendedData.equalsIgnoringAddressBookFlag(data: ContactExtendedData): Boolean {
    return this.withAddressBookNumber(false) == data.withAddressBookNumber(false)
}

fun ContactExtendedData.withAddressBookNumber(isAddressBookNumber: Boolean): ContactExtendedData {
    return this.copy(phones = phones.map { it.copy(isAddressBookNumber = isAddressBookNumber) })
}

/**
 * Top-level form of the extension, with its own JVM name so Java can pass both values as
 * arguments.
 */
@JvmName("equalsIgnoringAddressBookFlagOf")
fun equalsIgnoringAddressBookFlag(data: ContactExtendedData, other: ContactExtendedData): Boolean = data.equalsIgnoringAddressBookFlag(other)
