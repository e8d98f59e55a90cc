package com.welrabex.freegame.stream.download.util;

import java.util.concurrent.TimeUnit;

public class ServiceHelper {

    /**
     * How long an extracted info stays in InfoCache: an hour for service 0 (the video site, whose
     * stream URLs stay valid for hours), five minutes for any other service.
     */
    public static long getCacheExpirationMillis(int serviceId) {
        // Gives 3,600,000 ms for id 0 and 300,000 ms for every other id, negative ids included.
        return serviceId == 0 ? TimeUnit.HOURS.toMillis(1) : TimeUnit.MINUTES.toMillis(5);
    }
}
