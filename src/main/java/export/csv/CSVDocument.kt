package export.csv

/**
 * A representation of the contents of an imported Csv file
 */
data class CsvDocument(
    val format: CsvFormat,
    val titleRow: CSVTitleRow,
    val contactsRows: List<CsvContactRow>,
)
