// Stand-in for the predict-on-device API's reply parameters; zzn is the number of results.
package com.google.android.gms.predictondevice;

public class ReplyParams {
    public int zzn;

    public ReplyParams(int numResults) {
        zzn = numResults;
    }
}
