/*
 * Lists the two CSV dialects a CsvDocument can carry as its format.
 */
package export.csv

enum class CsvFormat {
    EXCEL,
    RFC4180,
}
