/*
 * Carries one registration flag, isReg, which defaults to 1 and is read-only.
 */
package com.pridevio.sdk.bean;

public class CurrencyDataBean {
    private int isReg = 1;

    public int getIsReg() {
        return this.isReg;
    }
}
