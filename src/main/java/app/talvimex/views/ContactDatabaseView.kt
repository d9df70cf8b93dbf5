/*
 * Registers a Room database view that selects every column of the contact table.
 */
package app.talvimex.views

import androidx.room.DatabaseView

@DatabaseView("SELECT * from contact")
class ContactDatabaseView
