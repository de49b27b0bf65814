// Stand-in for the OneSignal push SDK's email setter: keeps the email it is given.
package com.onesignal;

public final class pa {
    static String email;

    private pa() {}

    public static void f(String email) {
        pa.email = email;
    }
}
