// Stand-in for obfuscated classes of the ML natural-language code: an event record (zzs) and its
// smart-reply blacklist update part (zzaj) with the number of regexes that failed.
package com.google.android.gms.internal.firebase_ml_naturallanguage;

public final class zzay {
    public static final class zzs {
        private zzaj blacklistUpdate;

        public static zzs zzax() {
            return new zzs();
        }

        public zzs zza(zzaj blacklistUpdate) {
            this.blacklistUpdate = blacklistUpdate;
            return this;
        }

        @Override
        public String toString() {
            return "{" + blacklistUpdate + "}";
        }
    }

    public static final class zzaj {
        private int failedRegexCount;

        public static zzaj zzcc() {
            return new zzaj();
        }

        public zzaj zzf(int failedRegexCount) {
            this.failedRegexCount = failedRegexCount;
            return this;
        }

        @Override
        public String toString() {
            return "failedRegexCount=" + failedRegexCount;
        }
    }
}
