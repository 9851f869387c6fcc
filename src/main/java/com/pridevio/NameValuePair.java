/*
 * Holds a name and an optional value; the two-argument constructor refuses a null name.
 */
package com.pridevio;

public class NameValuePair implements Cloneable {
    public String name;
    public String value;

    public NameValuePair() {
    }

    public NameValuePair(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("The Key can't be null");
        }
        this.name = name;
        this.value = value;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Names match ignoring case, values must match exactly with two nulls counted equal; e.g.
     * Key:a equals key:a but not Key:A.
     */
    public boolean equals(Object obj) {
        int i = 0;
        if ((obj instanceof NameValuePair)) {
            NameValuePair other = (NameValuePair) obj;
            if (this.name.equalsIgnoreCase(other.getName())) {
                i++;
            }
            if (this.value != null ?
                    this.value.equals(other.getValue())
                    : other.getValue() == null) {
                i++;
            }
        }
        return i == 2;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Formats as name:value, so a null value prints as name:null.
     */
    public String toString() {
        return this.name + ":" + this.value;
    }
}
