// Stand-in for TrueTime (com.instacart.library.truetime), which no registry here serves: network
// time from an NTP server. No time server is reached from here and nothing starts a sync, so it is
// never initialized; now() then gives the device clock.
package com.instacart.library.truetime;

import java.util.Date;

public class TrueTime {
    public static boolean isInitialized() {
        return false;
    }

    public static Date now() {
        return new Date();
    }
}
