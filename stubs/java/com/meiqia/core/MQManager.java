// Stand-in for the Meiqia customer-service SDK's MQManager (com.meiqia.core). The service is not
// rebuilt here, so there is nothing to close.
package com.meiqia.core;

import android.content.Context;

public class MQManager {

    private static final MQManager INSTANCE = new MQManager();

    public static MQManager getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Does nothing: no service runs.
     */
    public void closeMeiqiaService() {
    }
}
