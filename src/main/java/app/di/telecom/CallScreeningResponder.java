/*
 * Hands a screening decision for the given call details to the service's respondToCall, the
 * Android CallScreeningService method that answers a screened call.
 */
package app.di.telecom;

import ai.sync.calls.callinterceptor.callscreeningservice.CallsAiCallScreeningService;

import android.telecom.Call;
import android.telecom.CallScreeningService;

public final class CallScreeningResponder {

    public static void respond(CallsAiCallScreeningService service, Call.Details callDetails,
            CallScreeningService.CallResponse response) {
        service.respondToCall(callDetails, response);
    }
}
