/*
 * Helpers for URL connections: readHeaders copies response headers into a HeaderList, and
 * applyHeaders sets a HeaderList as request properties. The inner DataUtfWriter writes strings to
 * a DataOutputStream in Java's modified UTF-8 form, without a length prefix. It first measures the
 * encoded length, rejects strings over 65535 bytes, then fills a buffer of exactly that size.
 */
package com.pridevio;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class ConnectionHeaders {

	public enum RequestMethod {
		GET,
		POST
	}

	/**
	 * As a non-static inner class, each instance needs an enclosing ConnectionHeaders object.
	 */
	public class DataUtfWriter {
		public DataOutputStream out;

		public DataUtfWriter(DataOutputStream out) {
			this.out = out;
		}

		public final long utfLength(String stringvalue) {
			int c, count = 0;
			int strlength = stringvalue.length();
			for (int i = 0; i < strlength; i++) {
				c = stringvalue.charAt(i);
				// Char 0 falls to the two-byte branch, as in modified UTF-8, and each half of a
				// surrogate pair counts as three bytes.
				if ((c >= 0x0001) && (c <= 0x007F)) {
					count++;
				} else if (c > 0x07FF) {
					count += 3;
				} else {
					count += 2;
				}
			}
			return count;
		}

		public final void writeUTF(String stringValue) throws UTFDataFormatException {

			long utflen = 0;
			utflen = utfLength(stringValue);
			if (utflen > 65535) {
				throw new UTFDataFormatException("UTFwrite");
			}
			writeUtfBytes(stringValue, utflen);
		}

		public void writeUtfBytes(String stringValue, long utflen) {
			int vlen = stringValue.length();
			int c, cPos;
			int count = 0;
			byte [] arrayBuffer = new byte[(int)utflen];
			for (cPos = 0; cPos < vlen; cPos++) {
				c = stringValue.charAt(cPos);
				if ((c >= 0x0001) && (c <= 0x007F)) {
					arrayBuffer[count++] = (byte) c;
				} else if (c > 0x07FF) {
					arrayBuffer[count++] =  (byte) (0xE0 | ((c >> 12) & 0x0F));
					arrayBuffer[count++] =  (byte) (0x80 | ((c >>  6) & 0x3F));
					arrayBuffer[count++] =  (byte) (0x80 | ((c) & 0x3F));
				} else {
					// Example: 'é' (0xE9) becomes 0xC3 (0xC0 | 0x03) followed by 0xA9 (0x80 |
					// 0x29).
					arrayBuffer[count++] =  (byte) (0xC0 | ((c >> 6) & 0x1F));
					arrayBuffer[count++] =  (byte) (0x80 | ((c ) & 0x3F));
				}
			}
			try {
				// Write errors are printed and not rethrown, so writeUTF returns normally even if
				// nothing was written.
				out.write(arrayBuffer, 0, count);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static HeaderList readHeaders(URLConnection conn) {
	    if (conn == null)
	        throw new IllegalArgumentException("Null URLConnection");
	    HeaderList headers = new HeaderList();
	    // Header field 0 has no key and holds the HTTP status line. Keys start at index 1, and the
	    // loop stops at the first null key.
	    headers.setStatusLine(conn.getHeaderField(0));
	    for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
	        headers.add(conn.getHeaderFieldKey(i), conn.getHeaderField(i));
	    }
	    return headers;
	}

	public static void applyHeaders(URLConnection conn, HeaderList headers) {
	    if (conn == null)
	        throw new IllegalArgumentException("Null URLConnection");
	    if (headers != null && !headers.isEmpty())
	        for (NameValuePair header : headers)
	            conn.setRequestProperty(header.getName(), header.getValue());
	}

	public static void applyHttpHeaders(HttpURLConnection conn,
										HeaderList headers) {
		if (conn == null)
			throw new IllegalArgumentException("Null URLConnection");
		if (headers != null && !headers.isEmpty()){
			for (NameValuePair header : headers){
			}
		}
	}
}
