// Stand-in for the predict-on-device API's reply type; the native predictor builds these.
package com.google.android.gms.predictondevice;

public class SmartReply {
}
