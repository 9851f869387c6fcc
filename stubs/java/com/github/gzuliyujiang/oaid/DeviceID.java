// Replacement for the OAID library, which is not served. Plain Android has no OAID provider, so
// every lookup answers with an error, as the library does on a device without one.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
