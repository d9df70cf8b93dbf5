package export.csv

/**
 * A representation of the contents of an imported Csv file
 */
data class CSVDocument(
    val format: CsvFormat,
    val titleRow: CsvTitleRow,
    val contactsRows: List<CSVContactRow>,
)
