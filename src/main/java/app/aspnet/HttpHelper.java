/*
 * Sends HTTP requests that share form content-type, browser User-Agent and optional Cookie
 * headers. post writes the string values of a JSONObject as a form body and returns the response
 * text, whether success or error. It also records the first ASP.NET_SessionId cookie the server
 * sets while none is held, and every later request sends that cookie back. openStream returns a
 * raw response stream, and downloadJson saves the response to a cache file and opens it as a zip,
 * extracting it with a password when it is encrypted.
 */
package app.aspnet;

import android.content.Context;
import android.util.Log;

import com.selvedex.wacare.CommonUtility.CommonHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import java.net.HttpURLConnection;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import net.lingala.zip4j.ZipFile;
import java.nio.charset.StandardCharsets;

import app.family3.ErrorUtil;

public class HttpHelper {
    /**
     * Empty means no cookie; post fills it at most once, and it is sent with every request made
     * afterwards.
     */
    private String cookie;
    private Context context;

    public HttpHelper(Context context, String cookie) {
        this.cookie = cookie == null ||  cookie.length() <= 0
            ? ""
            : cookie;
        this.context = context;
    }

    /**
     * Only String values are written. Numbers, booleans and nested objects are skipped, and values
     * are percent-encoded. Example: {"a":"x+y","n":1} gives "a=x%2By". An empty object gives "".
     */
    private String toFormBody(JSONObject params) throws JSONException {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        Iterator<String> keys = params.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            if (params.get(key) instanceof String) {
                if(first) {
                    first = false;
                } else{
                    sb.append("&");
                }
                // Keys are written unencoded, so names such as ctl00$cph$txtId keep their "$"
                // characters.
                sb.append(key).append("=").append(android.net.Uri.encode(params.getString(key)));
            }
        }
        return sb.toString();
    }

    private void writeForm(OutputStream ouputStream, JSONObject params) throws IOException, JSONException {
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(ouputStream, StandardCharsets.UTF_8))) {
            writer.write(toFormBody(params));
            writer.flush();
            writer.close();
        }
    }

    /**
     * No body is written; the caller must close the returned stream, and the connection is not
     * disconnected here.
     */
    public InputStream openStream(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        if(!StringUtils.isEmpty(cookie)) conn.addRequestProperty( "Cookie", cookie);
        conn.addRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.132 Safari/537.36");
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn.getInputStream();

    }

    public String post(String url, JSONObject params) throws IOException, JSONException {
        String responseBody;

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        if(!StringUtils.isEmpty(cookie)) conn.addRequestProperty( "Cookie", cookie);
        conn.addRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.132 Safari/537.36");
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setInstanceFollowRedirects(true);

        BufferedReader in;
        StringBuilder responseBodySB = new StringBuilder();

        // Null params send no body, which is how callers fetch a page without submitting a form.
        if (params != null) {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            writer.write(toFormBody(params));
            writer.flush();
            writer.close();
        }
        // Reading the status sends the request; a 2xx reply is read from the input stream and
        // anything else from the error stream, which may be null.
        int responseCode = conn.getResponseCode();
        if (200 <= responseCode && responseCode <= 299) {
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));


            while((responseBody = in.readLine()) != null) responseBodySB.append(responseBody);
        } else {

            InputStream errorStream = conn.getErrorStream();
            in = errorStream == null ? null : new BufferedReader(new InputStreamReader(errorStream));

            while(in != null && (responseBody = in.readLine()) != null) responseBodySB.append(responseBody);
        }
        if (in != null) in.close();

        // Header names are case-insensitive: Android's map ignores case, the JVM's keeps the server's spelling.
        Map<String, List<String>> headerFields = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // The status line appears under a null key, which this map cannot hold, so it is skipped.
        conn.getHeaderFields().forEach((name, values) -> { if (name != null) headerFields.put(name, values); });
        List<String> cookiesHeader = headerFields.get("Set-Cookie");

        // Only the first ASP.NET session cookie is kept
        if(cookiesHeader != null)
        {
            for (String rawCookieHeader : cookiesHeader)
            {
                // The whole raw header is stored, attributes included; for example
                // "ASP.NET_SessionId=abc; path=/; HttpOnly" is later sent back unchanged as the
                // Cookie value.
                if (StringUtils.isEmpty(cookie) && rawCookieHeader.toString().contains("ASP.NET_SessionId")) cookie = rawCookieHeader;
            }
        }
        conn.disconnect();
        // Logs the full response body at verbose level.
        new CommonHelper().logMessage("===HttpHelper","getResponseBody: " + responseBodySB.toString(), Log.VERBOSE);
        return responseBodySB.toString();
    }

    public String getCookie() {
        return cookie;
    }

    public ZipFile downloadJson(String url, JSONObject params, String systemMessage) throws IOException, JSONException {
        HttpURLConnection conn;
        File file;
        FileOutputStream fileOutputStream = null;
        ZipFile zipFile = null;

        conn = (HttpURLConnection)new URL(url).openConnection();
        conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        if(!StringUtils.isEmpty(cookie)) conn.addRequestProperty( "Cookie", cookie);
        conn.addRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.132 Safari/537.36");
        conn.setDoOutput(true);
        conn.setDoInput(true);

        if (params != null) {
           writeForm(conn.getOutputStream(), params);
        }

        //json File
        file = new File(context.getCacheDir(), "JSON");


        try {
            fileOutputStream = new FileOutputStream(file);
            try (InputStream inputStream = conn.getInputStream()) {
                IOUtils.copy(inputStream, fileOutputStream);
            }
            zipFile = new ZipFile(file);
            zipFile.setCharset(StandardCharsets.UTF_8);

            // Encrypted archives are unlocked with the given password and extracted to the cache directory
            if (zipFile.isEncrypted()){
                // Extraction writes the files into the cache directory, while Crawler reads the
                // entries through the ZipFile itself.
                zipFile.setPassword(systemMessage.toCharArray());
                zipFile.extractAll(context.getCacheDir()+"/");
            }

        }catch (Exception ex) {
            // Failures are logged, not thrown: the result is null if the error came before the
            // ZipFile was built, and the partly set up ZipFile otherwise.
            ErrorUtil.logError(ex);
        } finally {
            if(fileOutputStream!=null){
                fileOutputStream.close();
            }


        }
        return zipFile;
    }

}
