/*
 * Holds the header cells of one exported CSV table, in column order.
 */
package export.csv

data class CSVTitleRow(val titles: List<String>)
