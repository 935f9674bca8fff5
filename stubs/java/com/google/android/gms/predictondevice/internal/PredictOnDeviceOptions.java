// Stand-in for the predict-on-device API's request options.
package com.google.android.gms.predictondevice.internal;

import com.google.android.gms.predictondevice.SmartReplyOptions;

public class PredictOnDeviceOptions {
    private final SmartReplyOptions smartReplyOptions;

    public PredictOnDeviceOptions(SmartReplyOptions smartReplyOptions) {
        this.smartReplyOptions = smartReplyOptions;
    }

    public SmartReplyOptions getSmartReplyOptions() {
        return smartReplyOptions;
    }
}
