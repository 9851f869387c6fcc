/*
 * Every overload reaches the four-argument request. That method opens the connection through
 * HttpUtil, adds the token header when there is a token, writes the body for POST and reads the
 * reply. The overloads that take no method use POST, and the two-argument one sends no token. All
 * work runs on the calling thread, and the connection and stream are closed in finally, so each
 * call stands alone.
 */
package com.pridevio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Blocking HTTP for the request classes. A POST sends the body as a form, a GET sends it as the
 * query. The reply comes back as an HttpResult: code is the HTTP status (-1 when the request
 * failed), body the body text.
 */
public class YJHttpClient {

    public enum RequestMethod {
        GET,
        POST
    }

    public HttpResult request(String url, String body) {
        return request(url, body, "");
    }

    public HttpResult request(String url, String body, String token) {
        return request(url, body, token, RequestMethod.POST);
    }

    public HttpResult postRequest(String url, String body, String token) {
        return request(url, body, token, RequestMethod.POST);
    }

    public HttpResult request(String url, String body, String token, RequestMethod method) {
        HttpResult result = new HttpResult();
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            // For GET the body is appended after "?" as it is, so it must already be a query
            // string. For POST the URL is used unchanged.
            connection = HttpUtil.openConnection(method == RequestMethod.GET ? url + "?" + body : url);
            connection.setRequestMethod(method.name());
            // A null or empty token sends no token header.
            if (token != null && token.length() > 0) {
                connection.setRequestProperty("token", token);
            }
            if (method == RequestMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", HttpUtil.formContentType);
                connection.setRequestProperty("Charset", HttpUtil.charsetName);
                OutputStream os = connection.getOutputStream();
                // getBytes with no argument uses the platform default charset.
                os.write(body.getBytes());
                os.close();
            }
            // A status of 400 or above is read from the error stream and a lower one from the
            // input stream. A null stream leaves the body empty.
            result.code = connection.getResponseCode();
            is = result.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            result.body = is == null ? "" : HttpUtil.readText(is);
        } catch (IOException e) {
            e.printStackTrace();
            // Code becomes -1 even if a status had already been read before the IOException.
            result.code = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            HttpUtil.closeQuietly(is);
        }
        return result;
    }
}
