// Stand-in for the predict-on-device API's options; the model name picks the model.
package com.google.android.gms.predictondevice;

public class SmartReplyOptions {
    private final String modelName;

    public SmartReplyOptions(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }
}
