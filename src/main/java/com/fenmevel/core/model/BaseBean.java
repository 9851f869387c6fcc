/*
 * Generic reply wrapper; it has getters only, so its fields keep Java defaults (0 and nulls)
 * unless they are filled by other means.
 */
package com.fenmevel.core.model;

import java.io.Serializable;

/**
 * The server's reply: code 200 is success, msg the text shown otherwise, result the data.
 */
public class BaseBean<T> implements Serializable {
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

}
