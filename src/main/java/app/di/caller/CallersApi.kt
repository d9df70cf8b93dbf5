package app.di.caller

import io.reactivex.l_2
import io.reactivex.v_2

import mu.a_2
import mu.f_2
import mu.i_2
import mu.o_2
import mu.s_2

interface CallersApi {

    /**
     * The map keys are whatever the response uses. The Authorization value is supplied by the
     * caller on every request.
     */
    @o_2("callers")
    fun postCallers(@a_2 body: CallersRequestBody, @i_2("Authorization") authHeader: String): v_2<Map<String, CallerInfo>>

    /**
     * The phone_number argument fills the {phone_number} placeholder in the path.
     */
    @f_2("callers/{phone_number}")
    fun getCaller(@s_2("phone_number") phone_number: String, @i_2("Authorization") authHeader: String): l_2<CallerInfo>
}
