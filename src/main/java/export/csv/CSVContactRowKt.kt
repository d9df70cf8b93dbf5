package export.csv

/**
 * Build a list of Strings from the CSVContactRow properties, in column order
 */
fun CsvContactRow.toStringList(): List<String> =
    listOf(
        firstName.orEmpty(),
        middleName.orEmpty(),
        lastName.orEmpty(),
        webPage.orEmpty(),
        notes.orEmpty(),
        email.orEmpty(),
        email2.orEmpty(),
        email3.orEmpty(),
        homePhone.orEmpty(),
        homePhone2.orEmpty(),
        mobilePhone.orEmpty(),
        homeFax.orEmpty(),
        homeAddress.orEmpty(),
        jobTitle.orEmpty(),
        businessAddress.orEmpty(),
        otherPhone.orEmpty(),
        otherAddress.orEmpty(),
        categories.orEmpty()
    ) +
            // NOTE: optional custom fields follow
            (customFieldValues?.map { it.orEmpty() } ?: emptyList())
