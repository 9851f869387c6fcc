/*
 * Turns request parameters into an encrypted string. encodeParams copies the map into a
 * JSONObject. encrypt then RSA-encrypts the JSON text with a public key and Base64-encodes the
 * bytes. readAssetText supplies that key by reading a whole asset file into one string.
 */
package com.pridevio;

import com.pridevio.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiParamsCodec {
    public static String encodeParams(HashMap<String, Object> baseParams) {
        HashMap<String, Object> params;
        try {
            params = new HashMap<>();
            params.putAll(baseParams);
            JSONObject jsonObject = new JSONObject();
            // Key order in the JSON follows HashMap iteration, not the order in which the caller
            // inserted the keys.
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }

            LogUtil.d("params json:%s" + jsonObject.toString());
            return encrypt(jsonObject.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static String readAssetText(String fileName) {
        String data = "";
        try {
            // A null stream leaves the result as the empty string. An IOException becomes a
            // RuntimeException, which the catch in encrypt absorbs.
            InputStream in = AppUtils.openAssetStream(AppUtils2.getAppContext(), fileName);
            if (in != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                }
                outputStream.close();
                in.close();

                data = outputStream.toString();

            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return data;
    }

    public static String encrypt(String content) {
        String message = "";
        try {
            // The key file is read again on every call. Any failure here, in RSA or in Base64 is
            // caught below, and the method then returns an empty string instead of throwing.
            String mPublicKey = readAssetText(SdkConstants2.PUBLIC_KEY_FILE);
            byte[] encryptData = RsaUtils.encrypt(content.getBytes(), mPublicKey);
            //Base64加密
            message = Base64Util.encode(encryptData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}
