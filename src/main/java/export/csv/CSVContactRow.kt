package export.csv

/**
 * A representation of one contact row in a CSVDocument
 */
data class CsvContactRow(
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val webPage: String? = null,
    val notes: String? = null,
    val email: String? = null,
    val email2: String? = null,
    val email3: String? = null,
    val homePhone: String? = null,
    val homePhone2: String? = null,
    val mobilePhone: String? = null,
    val homeFax: String? = null,
    val homeAddress: String? = null,
    val jobTitle: String? = null,
    val businessAddress: String? = null,
    val otherPhone: String? = null,
    val otherAddress: String? = null,
    val categories: String? = null,
    val customFieldValues: List<String?>? = null,
)
