// Stand-in for MoPub's ad error codes; the stand-in ads only ever report NO_FILL.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
