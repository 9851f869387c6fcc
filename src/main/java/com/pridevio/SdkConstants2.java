/*
 * Holds SDK-wide names and versions as mutable static fields, so any code can change them at
 * runtime.
 */
package com.pridevio;

public class SdkConstants2 {

    public static String PUBLIC_KEY_FILE = "inland_public_key.pem";

    public static String GAME_ID_KEY = "XJ_GAME_ID";

    public static String ADID_KEY = "YL_ADID";

    public static String SDK_VERSION = "1.1.0";

    public static int initFlag = 0;

    public static String PROTOCOL_VERSION = "1.2";

}
