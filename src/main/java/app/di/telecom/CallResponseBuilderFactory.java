/*
 * Returns a new, unconfigured CallScreeningService.CallResponse.Builder on each call.
 */
package app.di.telecom;

import android.telecom.CallScreeningService;

public final class CallResponseBuilderFactory {
    public static CallScreeningService.CallResponse.Builder newCallResponseBuilder() {
        return new CallScreeningService.CallResponse.Builder();
    }
}
