/*
 * Room DAO whose single query deletes every row of business_card_assistant_disable_caller.
 */
package app.businesscard.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface DisabledCallerDao {

    @Query("DELETE FROM business_card_assistant_disable_caller")
    fun deleteAll()

}
