// Stand-in for the attribution SDK's push-token record: c_2.a_2.c_3 is a token with the time it
// was taken, stored as "<millis>,<token>" under afUninstallToken (see af).
package com.appsflyer.internal;

public final class c_2 {
    public static final class a_2 {
        public static final class c_3 {
            final long time;
            public final String ɩ;

            public c_3(long time, String token) {
                this.time = time;
                this.ɩ = token;
            }

            /** Reads a stored token; none or an unreadable one is taken at time 0 with no token. */
            public static c_3 ι(String stored) {
                int comma = stored == null ? -1 : stored.indexOf(',');
                try {
                    return new c_3(Long.parseLong(stored.substring(0, comma)), stored.substring(comma + 1));
                } catch (RuntimeException e) {
                    return new c_3(0, null);
                }
            }

            /** Whether the other token was taken later than this one and differs from it. */
            public boolean ɩ(c_3 other) {
                return other.time > time && !other.ɩ.equals(ɩ);
            }

            @Override
            public String toString() {
                return time + "," + ɩ;
            }
        }
    }
}
