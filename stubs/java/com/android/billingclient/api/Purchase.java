// Stand-in for Google Play Billing 1.x's purchase record. The stand-in client never makes one; only a
// test may, to hand the app a completed purchase itself.
package com.android.billingclient.api;

public class Purchase {
    private final String originalJson;
    private final String signature;

    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }
}
