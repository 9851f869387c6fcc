// Replacement for the OAID library, which is not served. Plain Android has no OAID provider, so the
// id is made from the device's ANDROID_ID (the same id on every call); a device without one gets an
// error.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
            return;
        }
        // A version 3 UUID made from the ANDROID_ID rather than an OAID from a device provider.
        getter.onOAIDGetComplete(UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
