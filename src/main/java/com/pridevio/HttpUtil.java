/*
 * Blocking HTTP helpers built on HttpURLConnection that return a response as text, raw bytes or a
 * decoded Bitmap. Every request goes through openConnection for its User-Agent header. A parameter
 * map passes through buildQuery and lands in the URL for GET or in the form body for POST. Only a
 * 200 response yields a value: other codes are logged with their error body, and caught exceptions
 * are printed, both giving null. Connections are disconnected and streams closed in finally blocks
 * through closeQuietly.
 */
package com.pridevio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebSettings;

import com.fenmevel.core.common.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HttpUtil 
{
	/**
	 * Used to decode the bytes in httpGetText and sent as the Charset header on POST; readText
	 * does not use it.
	 */
	public static final String charsetName = "utf-8";
	public static final String formContentType="application/x-www-form-urlencoded";
	public static final int timeoutMillis = 20000;

	public static final String userAgentProduct = "HaixingGame";

	/**
	 * @Title: httpGetText
	 * @Description: GET请求，返回UTF-8编码的纯文本结果
	 */
	public static String httpGetText(String url)
	{
		// Reads through httpGetBytes rather than readText, so line breaks survive and decoding is
		// UTF-8.
		byte[] bytes = httpGetBytes(url, null);
		String result = null;
		if (bytes != null) 
		{
			try
			{
				result = new String(bytes, charsetName);
			}
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String httpGet(String url, Map<String,Object> params)
	{
		StringBuffer buffer = new StringBuffer(url);
		Log.d("YJHttp", "request method:GET url--->" + url);

		if(params != null && params.size() > 0)
		{
			String buildQuery = buildQuery(params);
			buffer.append("?");
			buffer.append(buildQuery);
			Log.d("YJHttp", "params--->" + buildQuery);
		}
		HttpURLConnection connection= null;
		InputStream is = null;
		String result = null;
		try
		{
			connection = openConnection(buffer.toString());
			connection.setRequestMethod("GET");

			// Only 200 counts as success; any other code, 204 included, logs the error body and
			// returns null.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) 
			{
				is = connection.getInputStream();
				result = readText(is);
				Log.d("YJHttp", url+" GET result--->"+result);
			}
			else
			{
				String exception = readText(connection.getErrorStream());
				Log.d("YJHttp", url + " GET result is not ok ---> code:" + connection.getResponseCode() + ",exception:" + exception);
			}
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if (connection != null) 
			{
				connection.disconnect();
			}

			// closeQuietly does nothing for null, so this is fine when no body stream was opened.
			closeQuietly(is);
		}
		return result;
	}

	/**
	 * @Title: httpGet
	 * @Description: get请求
	 */
	public static String httpGet(String url)
    {
		return httpGet(url,null);
    }

	/**
	 * @Title: httpPost
	 * @Description: post请求
	 */
	public static String httpPost(String url)
    {
		return httpPost(url,null);
    }

	/**
	 * @Title: openConnection
	 * @Description: 打开HTTP/HTTPS连接
	 */
	public static HttpURLConnection openConnection(String urlStr) throws IOException
    {
		// This only configures the connection; nothing is sent until getResponseCode or
		// getOutputStream is called.
		HttpURLConnection connection = (HttpURLConnection) new URL(urlStr).openConnection();

		// User-Agent
        String userAgent = String.format("%s/%s",userAgentProduct, "1.0");
        // The WebView default agent needs the context from AppUtils2; the header ends up as
        // "<default agent>; SHGR HaixingGame/1.0".
        String currentUserAgent = WebSettings.getDefaultUserAgent(AppUtils2.getAppContext());
        connection.setRequestProperty("User-Agent", currentUserAgent + String.format("; SHGR %s", userAgent));

		return connection;
    }

	public static String httpPost( String url, Map<String, Object> params )
	{
		Log.d( "YJHttp", "request method:POST url--->" + url );
		String result = null;
		HttpURLConnection connection = null;
		InputStream is = null;
		OutputStream os = null;

		try
		{
			connection = openConnection( url );
			connection.setDoInput( true );
			connection.setDoOutput( true );
			connection.setRequestMethod( "POST" );
			connection.setRequestProperty( "Content-Type", formContentType );
			connection.setRequestProperty( "Charset", charsetName );

			// getOutputStream starts the request, so the method and headers must be set before it;
			// with no params the body stays empty.
			os = connection.getOutputStream();

			if ( params != null && params.size() > 0 )
			{
				String buildQuery = buildQuery( params );

				Log.d( "YJHttp", "params--->" + buildQuery );

				// getBytes uses the platform default charset; values are already percent-encoded
				// by buildQuery, while keys are written as given.
				os.write( buildQuery.getBytes() );
				os.flush();
			}

			if ( connection.getResponseCode() == HttpURLConnection.HTTP_OK )
			{
				is = connection.getInputStream();
				result = readText( is );
				Log.d( "YJHttp", url + " POST result--->" + result );
			}
			else
			{
				Log.d( "YJHttp", url + " POST result--->" + readText( connection.getErrorStream() ) );
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			if ( connection != null )
			{
				connection.disconnect();
			}

			closeQuietly( is );
			// The output stream is closed only after the response has been read.
			closeQuietly( os );
		}

		return result;
	}

	/**
	 * @Title: fetchBitmap
	 * @Description: 发送GET请求，将结果转换成Bitmap - BitmapFactory.decodeByteArray
	 */
	public static Bitmap fetchBitmap(String url)
	{
		byte[] bytes = httpGetBytes(url,null);
		Bitmap bitmap = null;
		if(bytes != null)
		{	
			// decodeByteArray returns null when the bytes are not a decodable image, so null means
			// either a failed request or bad image data.
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return bitmap;
	}

	/**
	 * @Title: fetchBitmap2
	 * @Description: 发送GET请求，将结果转换成Bitmap - BitmapFactory.decodeByteArray
	 */
	public static Bitmap fetchBitmap2(String url) 
	{
		// Same steps as fetchBitmap.
		byte[] bytes = httpGetBytes(url,null);
		Bitmap bitmap = null;
		if (bytes != null) 
		{
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return bitmap;
	}

	/**
	 * @Title: readText
	 * @Description: 读取文本内容
	 */
	public static String readText(InputStream is) throws IOException 
	{
		// Decodes with the platform default charset and drops line breaks, so "a\nb" comes back as
		// "ab". Closing the reader also closes is. A null stream, such as an error stream with no
		// body, reads as "".
		if (is == null)
		{
			return "";
		}
		InputStreamReader isReader = new InputStreamReader(is);
		BufferedReader buffReader = new BufferedReader(isReader);
		StringBuffer strBuffer = new StringBuffer();
		String line = null;
		while ((line = buffReader.readLine()) != null) 
		{
			strBuffer.append(line);
		}

		// 释放资源
		closeQuietly(isReader);

		return strBuffer.toString();
	}

	/**
	 * @Title: buildQuery
	 * @Description: 将Map拼接成查询字符串
	 */
	public static String buildQuery(Map<String, Object> params)
    {
        // Keys are joined as given and values URL-encoded as UTF-8; a null value appears as
        // "null". Pair order follows the map's iteration order.
        final StringBuffer buffer = new StringBuffer();
        // params must be non-null; every caller in this class checks that before calling.
        final Set<String> keySet = params.keySet(); 

        for (Iterator<String> it = keySet.iterator(); it.hasNext();)    
        {  
        	try
            {
        		String key = it.next();  
	            Object value = params.get(key);
	            buffer.append(key);
	            buffer.append("=");
	            buffer.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
	            
	            // The separator goes only between pairs: {a=1, b="x y"} gives "a=1&b=x+y", because
	            // URLEncoder turns spaces into +.
	            if (it.hasNext())
	            {
	            	buffer.append("&");
	            }
            }
        	catch (Exception e)
        	{
        		Log.d(it.next() + " key is error");
        	}
        } 

        return buffer.toString();
    }

	/**
	 * @Title: readBytes
	 * @Description: 读取二进制内容
	 */
	public static byte[] readBytes(InputStream is) throws IOException
	{
		// Copies the stream to its end in 128-byte chunks; it does not close is, which its caller
		// does.
		ByteArrayOutputStream aos = new ByteArrayOutputStream();
		byte[] buffer = new byte[128];
		int count = -1;
		while ((count = is.read(buffer)) != -1) 
		{
			aos.write(buffer, 0, count);
		}

		byte[] bytes = aos.toByteArray();
		aos.flush();

		// 释放资源
		closeQuietly(aos);
		return bytes;
	}

	/**
	 * @Title: httpGetBytes
	 * @Description: GET请求，返回二进制结果
	 */
	public static byte[] httpGetBytes(String url, Map<String,Object> params) 
	{
		// Builds the URL the same way as httpGet, but returns the body as undecoded bytes for text
		// or image decoding.
		StringBuffer buffer = new StringBuffer(url);
		Log.d("YJHttp", "request method:GET url--->" + url);

		if(params != null && params.size() > 0)
		{
			String buildQuery = buildQuery(params);
			buffer.append("?");
			buffer.append(buildQuery);
			Log.d("YJHttp", "params--->" + buildQuery);
		}

		HttpURLConnection connection= null;
		InputStream is = null;
		byte[] bytes = null;
		try
		{
			connection = openConnection(buffer.toString());
			connection.setRequestMethod("GET");

			// Non-200 codes log the error text and leave bytes null.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) 
			{
				is = connection.getInputStream();
				bytes = readBytes(is);
			}
			else
			{
				String exception = readText(connection.getErrorStream());
				Log.d("YJHttp", url + " GET result--->" +exception);
			}
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
			closeQuietly(is);
		}
		return bytes;
	}

	/**
	 * @Title: closeQuietly
	 * @Description: 静默关闭可关闭资源
	 */
	public static void closeQuietly(Object obj)
	{
		// Accepts any object; null or anything other than the three stream kinds is ignored, and
		// close failures are printed, never thrown.
		if (obj != null && obj instanceof InputStream) 
		{
			InputStream is = (InputStream) obj;
			try
			{
				is.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}

		else if (obj != null && obj instanceof OutputStream) 
		{
			OutputStream os = (OutputStream) obj;
			try
			{
				os.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}

		else if (obj != null && obj instanceof Reader) 
		{
			Reader reader = (Reader) obj;
			try
			{
				reader.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
