/*
 * Fetches the device OAID through the DeviceID library and caches it; getOAID returns the empty
 * string until the lookup completes.
 */
package com.quavalin.cs;

import android.content.Context;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

public class MsaInfo {

    private String _oaid="";
    public MsaInfo() {
    }

    public void init(Context context) {
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                _oaid=result;
            }

            @Override
            public void onOAIDGetError(Exception error) {

            }
        });
    }

    public String getOAID() {
        return _oaid;
    }
}
