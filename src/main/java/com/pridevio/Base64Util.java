/*
 * Encodes byte arrays to standard padded Base64 text and decodes such text back, using a 128-entry
 * decode table and a 64-entry encode table built once in the static initializer. encode takes the
 * input three bytes at a time and pads the final partial group. decode first strips whitespace in
 * place, decodes every full group, then handles a last group that may end in one or two pad
 * characters. Null input returns null from both methods, and malformed text returns null from
 * decode.
 */
package com.pridevio;

final public class Base64Util {
    static final public char PAD_CHAR = '=';

    static final public boolean CHUNKED = false;

    /**
     * Maps an ASCII code to its 6-bit value 0–63, or -1 for characters outside the alphabet. It
     * has only 128 entries, so a char must be checked against ASCII_LIMIT before indexing, as
     * isBase64Char does.
     */
    static final public byte[] DECODE_TABLE;

    /**
     * The inverse of DECODE_TABLE: 0–25 give 'A'–'Z', 26–51 give 'a'–'z', 52–61 give '0'–'9', 62
     * gives '+' and 63 gives '/'.
     */
    static final public char[] ENCODE_TABLE;

    static public final int ASCII_LIMIT = 128;

    /**
     * As an int, -128 has bit 7 and every higher bit set, so b & SIGNED_HIGH_BIT is non-zero
     * exactly when a byte is negative.
     */
    static public final int SIGNED_HIGH_BIT = -128;

    static public final int GROUP_SIZE = 64;

    static public final int BYTE_BITS = 8;

    static public final int BITS_PER_GROUP = 24;

    static public final int NIBBLE_BITS = 16;

    static public final int HALF_BYTE_BITS = 4;

    static {

        int i;

        // Every entry starts at -1, so any character not assigned below, including '=', counts as
        // outside the alphabet.
        final byte fillByte = (byte) -1;

        DECODE_TABLE = new byte[ASCII_LIMIT];

        for (i = 0; i < ASCII_LIMIT; i++) {
            DECODE_TABLE[i] = fillByte;
        }

        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        ENCODE_TABLE = new char[GROUP_SIZE];

        int j = 0;

        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    public static boolean isWhitespaceChar(char c) {

        // Space, CR, LF and tab are the only characters removeWhitespace drops before decoding.
        return (c == 0x20 || c == 0xD || c == 0xA || c == 0x9);
    }

    public static boolean isPadChar(char c) {

        return (c == PAD_CHAR);
    }

    public static boolean isBase64Char(char c) {

        // The range test runs first, so a char of 128 or above never indexes the table.
        return (c < ASCII_LIMIT && DECODE_TABLE[c] != -1);
    }

    public static String encode(byte[] buf) {

        if (buf == null) {
            return null;
        }

        // The length is counted in bits. Each full 24-bit group yields four chars, and an 8- or
        // 16-bit remainder yields one more padded group; e.g. 4 bytes = 32 bits gives 1*4 + 4 = 8
        // chars.
        int size = buf.length;
        size *= BYTE_BITS;

        if (size == 0) {
            return "";
        } else {
            int charCount = (size / BITS_PER_GROUP) * 4;

            if ((size % BITS_PER_GROUP) != 0) {
                charCount += 4;
            }

            char[] ac = new char[charCount];
            int bufIndex = 0;
            int charIndex = 0;

            for (int i = size / BITS_PER_GROUP; i > 0; i--) {
                byte b0 = buf[bufIndex++];
                byte b1 = buf[bufIndex++];
                byte b2 = buf[bufIndex++];
                byte byte1 = (byte) (b1 & 0xf);
                byte byte0 = (byte) (b0 & 0x3);
                // A right shift sign-extends a negative byte, and the XOR clears the copied sign
                // bits; e.g. 0x80 (-128) >> 2 is 0xFFFFFFE0, and ^0xc0 leaves 0x20 = 32 once cast
                // to byte. b01 and b21 use the same trick with masks matching their shifts.
                byte tmp = (byte) ((b0 & SIGNED_HIGH_BIT) != 0 ?
                        (b0 >> 2) ^ 0xc0 :
                        (b0 >> 2));
                byte b01 = (byte) ((b1 & SIGNED_HIGH_BIT) != 0 ?
                        (b1 >> 4) ^ 0xf0 :
                        (b1 >> 4));

                byte b21 = (byte) ((b2 & SIGNED_HIGH_BIT) != 0 ?
                        (b2 >> 6) ^ 0xfc :
                        (b2 >> 6));

                ac[charIndex++] = ENCODE_TABLE[tmp];
                // The second char takes b0's low two bits as its top bits plus b1's high nibble.
                // The third takes b1's low nibble plus b2's top two bits. The fourth takes b2's
                // low six bits.
                ac[charIndex++] = ENCODE_TABLE[(b01 | (byte0 << 4))];
                ac[charIndex++] = ENCODE_TABLE[((byte1 << 2) | b21)];
                ac[charIndex++] = ENCODE_TABLE[(b2 & 0x3f)];
            }

            // An 8-bit remainder pads two chars and a 16-bit remainder pads one; e.g. {0x4D, 0x61}
            // has no full group and gives 'T' (77>>2=19), 'W' (6|1<<4=22), 'E' (1<<2=4) and '=',
            // i.e. "TWE=".
            switch (size % BITS_PER_GROUP) {

                case BYTE_BITS: {
                    byte b0 = buf[bufIndex++];
                    byte byte0 = (byte) (b0 & 3);
                    byte tmp = (byte) ((b0 & SIGNED_HIGH_BIT) != 0 ?
                            (b0 >> 2) ^ 0xc0 :
                            (b0 >> 2));
                    ac[charIndex++] = ENCODE_TABLE[tmp];
                    ac[charIndex++] = ENCODE_TABLE[(byte0 << 4)];
                    ac[charIndex++] = PAD_CHAR;
                    ac[charIndex++] = PAD_CHAR;
                    break;
                }

                case NIBBLE_BITS: {
                    byte b0 = buf[bufIndex++];
                    byte b1 = buf[bufIndex++];
                    byte byte1 = (byte) (b1 & 0xf);
                    byte byte0 = (byte) (b0 & 3);
                    byte tmp = (byte) ((b0 & SIGNED_HIGH_BIT) != 0 ?
                            (b0 >> 2) ^ 0xc0 :
                            (b0 >> 2));
                    byte b01 = (byte) ((b1 & SIGNED_HIGH_BIT) != 0 ?
                            (b1 >> 4) ^ 0xf0 :
                            (b1 >> 4));

                    ac[charIndex++] = ENCODE_TABLE[tmp];
                    ac[charIndex++] = ENCODE_TABLE[(b01 | (byte0 << 4))];
                    ac[charIndex++] = ENCODE_TABLE[(byte1 << 2)];
                    ac[charIndex++] = PAD_CHAR;
                    break;
                }
            }

            return new String(ac);
        }
    }

    public static byte[] decode(String chars) {
        if (chars == null) {
            return null;
        }

        char[] ac = chars.toCharArray();

        // Whitespace is compacted out in place, so only the first size chars of ac are meaningful
        // afterwards.
        int size = removeWhitespace(ac);

        // Text whose stripped length is not a multiple of 4, such as unpadded or truncated input,
        // is rejected.
        if (size % 4 != 0) {
            return null;
        }

        int groups = size / 4;

        // Empty or whitespace-only input decodes to an empty array rather than null.
        if (groups == 0) {
            return new byte[0];
        }

        // Sized for full groups. A padded last group needs fewer bytes and is handled by copying
        // into a shorter array below.
        byte[] bytes = new byte[groups * 3];

        int outIndex = 0;
        int inIndex = 0;

        // Every group except the last must be four alphabet chars, so a '=' before the final group
        // makes decode return null.
        for (int i = 0; i < groups - 1; i++) {

            char c0 = ac[inIndex++];
            char c1 = ac[inIndex++];
            char c2 = ac[inIndex++];
            char c3 = ac[inIndex++];

            if (!isBase64Char(c0) || !isBase64Char(c1) ||
                    !isBase64Char(c2) || !isBase64Char(c3)) {

                return null;
            } else {

                byte b0 = DECODE_TABLE[c0];
                byte b1 = DECODE_TABLE[c1];
                byte b2 = DECODE_TABLE[c2];
                byte b3 = DECODE_TABLE[c3];

                // Three bytes are rebuilt from four 6-bit values: b0's six bits plus b1's top two,
                // then b1's low four plus b2's top four, then b2's low two plus b3's six.
                bytes[outIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
                bytes[outIndex++] = (byte) (((b1 & 0xf) << 4) | ((b2 >>
                        2) & 0xf));
                bytes[outIndex++] = (byte) (b3 | (b2 << 6));
            }
        }

        char c0 = ac[inIndex++];
        char c1 = ac[inIndex++];

        if (!isBase64Char(c0) || !isBase64Char(c1)) {
            return null;
        }

        byte b0 = DECODE_TABLE[c0];
        byte b1 = DECODE_TABLE[c1];

        char c2 = ac[inIndex++];
        char c3 = ac[inIndex++];

        // Only the last group may be padded. "==" yields one byte and "x=" yields two; a pad
        // followed by a data char returns null.
        if (!isBase64Char(c2) || !isBase64Char(c3)) {

            if (isPadChar(c2) && isPadChar(c3)) {
                // With "==", the second char's low four bits carry no data and must be zero,
                // otherwise the text is rejected.
                if ((b1 & 0xf) != 0)
                    return null;
                byte[] tmp = new byte[(groups - 1) * 3 + 1];
                System.arraycopy(bytes, 0, tmp, 0, (groups - 1) * 3);

                tmp[outIndex] = (byte) ((b0 << 2) | (b1 >> 4));
                return tmp;
            } else if (isBase64Char(c2) && isPadChar(c3)) {
                byte b2 = DECODE_TABLE[c2];
                // "TWE=" takes this path: b0=19, b1=22, b2=4 (4&3 is 0) give (19<<2)|(22>>4)=77
                // and (6<<4)|(4>>2)=97, i.e. {0x4D, 0x61}.
                if ((b2 & 3) != 0)
                    return null;
                byte[] tmp = new byte[(groups - 1) * 3 + 2];
                System.arraycopy(bytes, 0, tmp, 0, (groups - 1) * 3);
                tmp[outIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
                tmp[outIndex] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) &
                        0xf));
                return tmp;
            } else {

                return null;
            }
        } else {

            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];

            bytes[outIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
            bytes[outIndex++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) &
                    0xf));
            bytes[outIndex++] = (byte) (b3 | (b2 << 6));
        }

        return bytes;
    }

    /**
     * Shifts non-whitespace chars to the front of ac and returns their count. Chars past that
     * count are left as they were, and a null array counts as 0.
     */
    public static int removeWhitespace(char[] ac) {

        if (ac == null) {
            return 0;
        }

        int newSize = 0;

        int len = ac.length;

        for (int i = 0; i < len; i++) {

            if (!isWhitespaceChar(ac[i])) {
                ac[newSize++] = ac[i];
            }
        }
        return newSize;
    }
}
