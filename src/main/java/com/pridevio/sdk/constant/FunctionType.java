/*
 * An enum with no constants, so no FunctionType value exists other than null.
 */
package com.pridevio.sdk.constant;

public enum FunctionType {
}
