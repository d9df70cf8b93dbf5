/*
 * Distinguishes creating a new card from editing an existing one.
 */
package app.businesscard.editstate

enum class EditMode {
    CREATE,
    EDIT
}
