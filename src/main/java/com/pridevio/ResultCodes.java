/*
 * Interface fields are implicitly public static final, so these ints are compile-time constants
 * inlined into callers, and callers compiled against an old value keep it until recompiled.
 */
package com.pridevio;

/**
 * 全局返回码及状态常量定义
 */
public interface ResultCodes {

    int CODE_OK = 200;

    int STATE_FALSE = 0;

    int STATE_TRUE = 1;

    int STATE_2 = 2;

    int STATE_3 = 3;

    int STATE_UNLIMITED = -1;

    int CODE_PAY_SUCCESS = 100001;

    int CODE_FAILED_DEFAULT = -10000;

    int MAX_RETRY_COUNT = 5;

    int CODE_ERROR_GENERIC = -200;

    int CODE_ERROR_NETWORK = -201;

    int CODE_ERROR_SERVER = -202;

    int CODE_ERROR_203 = -203;

    int CODE_ERROR_204 = -204;

    int CODE_ERROR_205 = -205;

    int MODE_1 = 1;

    int MODE_2 = 2;

    int FLAG_TRUE = 1;
    int FLAG_FALSE = 0;

}
