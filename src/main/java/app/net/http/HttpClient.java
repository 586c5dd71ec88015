/*
 * Performs GET and JSON POST requests and returns the response body as a string. Every method
 * first rewrites its URL through resolve, which swaps in a base address from a system property
 * when one is set. The HttpURLConnection methods catch everything and return null or an empty
 * string. The two OkHttp methods throw instead, which lets AsyncHttpTask route failures to its
 * error callback.
 */
package app.net.http;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getText and postJson use HttpURLConnection; postOkHttpJson and getOkHttp use the shared OkHttp
 * client with the certificate pin. Every request sends the header msisdn: default.
 */
public class HttpClient {
	public static final String TAG = HttpClient.class.getCanonicalName();

	/**
	 * The OkHttp client copies these values when an HttpClient is constructed, so later changes
	 * reach only newer instances and the HttpURLConnection methods, which read them on each call.
	 */
	public static int readTimeoutMs = 500;
	public static int connectTimeoutMs = 1000;

	/**
	 * Set by postJson only on a 200 response; it keeps the last such body.
	 */
	public StringBuffer responseBuffer;
	/**
	 * OkHttp rejects a connection to the listed host unless its certificate chain has a matching
	 * public-key hash; other hosts are not pinned.
	 */
	public CertificatePinner certificatePinner = new CertificatePinner.Builder()
			.add("api-client.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
			.build();
	public OkHttpClient client = new OkHttpClient().newBuilder()
			.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
			.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
			.certificatePinner(certificatePinner)
			.build();


	
	public HttpClient(){

	}

	/** System property with the server base address (e.g. http://127.0.0.1:8080); unset keeps the code's addresses. */
	public static final String SERVER_PROPERTY = "hometalk.server";

	/** Puts the configured base in place of url's scheme and host; relative paths resolve against it. */
	public static String resolve(String url) {
		String base = System.getProperty(SERVER_PROPERTY);
		if (base == null || base.isEmpty() || url == null) {
			return url;
		}
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return base + (url.startsWith("/") ? url : "/" + url);
		}
		int path = url.indexOf('/', scheme + 3);
		return base + (path < 0 ? "/" : url.substring(path));
	}


	public String getText(String url) {
		try {
			StringBuffer buffer = new StringBuffer();
			URL getUrl = new URL(resolve(url));
			HttpURLConnection urlConnection = (HttpURLConnection) getUrl.openConnection();
			BufferedReader reader ;
			try {
				urlConnection = (HttpURLConnection) getUrl.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setRequestProperty("msisdn", "default");
				urlConnection.setReadTimeout(readTimeoutMs  );
				urlConnection.setConnectTimeout(connectTimeoutMs  );

				// Any status other than 200 throws into the inner catch, so the method then
				// returns an empty string rather than null.
				int responseCode = urlConnection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					String line;
					while ((line = reader.readLine()) != null) {
						// readLine strips line endings, so a multi-line body comes back joined
						// without newlines.
						buffer.append(line);
					}

					reader.close();


				} else {
					throw new IOException("get failed with error code " + responseCode);
				}

			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}

			}
			return buffer.toString();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Null comes back only when the URL is malformed or the first openConnection throws.
		return null;
	}
	public String postJson(String url, ArrayList<NameValuePair> params) {
		JSONObject requestParams;
		DataOutputStream wr;
		BufferedReader reader ;

		try {
			URL postUrl = new URL(resolve(url));
			HttpURLConnection urlConnection = (HttpURLConnection) postUrl.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setRequestProperty("Accept", "application/json");
			urlConnection.setRequestProperty("msisdn", "default");
			urlConnection.setReadTimeout(readTimeoutMs  );
			urlConnection.setConnectTimeout(connectTimeoutMs  );
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			requestParams = new JSONObject();
			// iterate over params
			for (int i = 0; i < params.size(); i++) {
				// put replaces an earlier value, so a repeated name keeps its last value; a null
				// params list lands in the catch and returns null.
				requestParams.put(params.get(i).getName(), params.get(i).getValue());
			}

			Log.i("JSON", requestParams.toString());

			wr = new DataOutputStream(urlConnection.getOutputStream());
			wr.writeBytes(requestParams.toString());
			wr.flush();
			wr.close();


			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

				reader = new BufferedReader( new InputStreamReader(urlConnection.getInputStream()));
				responseBuffer = new StringBuffer("");
				// Only the first line of the body is read and returned.
				String chunk= reader.readLine();
				if(chunk!=null){
					responseBuffer.append(chunk);
				}

				reader.close();

				return	responseBuffer.toString();
			}else {
				// A non-200 status disconnects and falls through to return null.
				urlConnection.disconnect();
			}



		}catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}



	public String postOkHttpJson(String url,ArrayList<NameValuePair> params) throws Exception{

		MediaType JSON = MediaType.parse("application/json");
		String response="";

		JSONObject json = new JSONObject();
		// A pair that put rejects with JSONException is logged and left out, and the request is
		// still sent.
		for (int i = 0; i < params.size(); i++) {
			try {
				json.put(params.get(i).getName(), params.get(i).getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		RequestBody body = RequestBody.create(JSON, json.toString());

		Request request = new Request.Builder()
				.url(resolve(url))
				.post(body)
				.header("Accept", "application/json")
				.header("Content-Type", "application/json")
				.header("msisdn", "default")

				.build();

		// execute throws only for transport failures such as a timeout or pin mismatch; an HTTP
		// error status still returns, and its body is passed back like a success.
		okhttp3.Response gotResponse = client.newCall(request).execute();
		response = gotResponse.body().string();

		return response;
	}

	public String getOkHttp(String url) throws Exception {
		String response="";

		Request request = new Request.Builder()
				.url(resolve(url))
				.header("msisdn", "default")
				.build();

		Call call = client.newCall(request);

		try {
			// As in postOkHttpJson, the body is returned whatever the status code.
			okhttp3.Response gotResponse = call.execute();

			response = gotResponse.body().string();


		} catch (IOException ioe) {

			// An IOException is logged and, like other exceptions, propagates to the caller.
			ioe.printStackTrace();
			throw ioe;
		}


		return response;
	}


}
