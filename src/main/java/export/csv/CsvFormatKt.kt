/*
 * Maps each CsvFormat value to the matching Apache Commons CSV dialect constant.
 */
package export.csv

import org.apache.commons.csv.CSVFormat as CsvDialect

val CsvFormat.toCsvFormat: CsvDialect
    get() = when (this) {
        CsvFormat.EXCEL -> CsvDialect.EXCEL
        CsvFormat.RFC4180 -> CsvDialect.RFC4180
    }
