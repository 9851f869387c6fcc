/*
 * Turns an object into ObjectOutputStream bytes and then Base64 text, so it can be kept in string
 * storage, and deserialize reverses both steps.
 */
package com.pridevio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores an object as text with Java serialization (Base64), so a map read back keeps the types of
 * its values. Both methods give null when the conversion fails.
 */
public class ObjectSerializer {

    public static String serialize(Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // The object and everything it references must be Serializable; otherwise the write
            // throws and serialize returns null.
            oos.writeObject(object);
            // close flushes the stream's buffered bytes into bos, so toByteArray must come after
            // it or the text would be cut short.
            oos.close();
            return Base64Util.encode(bos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object deserialize(String text) {
        // null and empty text return null without trying to decode.
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            // Text that is not valid Base64, is not a serialized stream, or names a class that
            // cannot be found ends in the catch and gives null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64Util.decode(text)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
