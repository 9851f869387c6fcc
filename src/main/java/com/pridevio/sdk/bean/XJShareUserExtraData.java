/*
 * An empty data class passed to the share calls; it carries no fields.
 */
package com.pridevio.sdk.bean;

public class XJShareUserExtraData {
}
