/*
 * Checked exception with no extra state; it signals failure only by its type.
 */
package com.pridevio;

public class LoginException extends Exception {
}
