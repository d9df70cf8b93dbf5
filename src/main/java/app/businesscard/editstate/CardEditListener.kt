/*
 * Declares a callback interface for a card editor presenter: change tracking through setChanged,
 * notifyChanged and setOnChange, start, stop and reset hooks, and setters for title, company,
 * search text, address and opening hours.
 */
package app.businesscard.editstate

import ai.sync.calls.businesscard.data.DayOfWeek
import app.schedule.model.SelectableTimes
import java.util.EnumMap

interface CardEditListener {
    fun setChanged(changed: String? = null)
    fun notifyChanged()
    fun setOnChange(onChangeState: (String) -> Unit)

    fun clear()
    fun setTitle(title: String)
    fun onStart()
    fun onStop()
    fun setCompanyName(companyName: String)
    fun setSearchText(text: String?)
    fun fetchAddress(query: String?, callback: (String) -> Unit)
    fun setAddress(address: String?)
    fun setOpeningHours(openingHours: EnumMap<DayOfWeek, SelectableTimes>)
    fun reset()
}
