/*
 * Runs one HTTP request off the UI thread through AsyncTask and reports its stages to annotated
 * methods of a target object through a CallbackDispatcher. The pre-execute callback runs first;
 * the background callback and the request run on the worker thread. A thrown exception goes to the
 * error callback and leaves the result null, and onPostExecute still passes that null to the
 * success callback. With a null target no callback runs and exceptions are dropped.
 */
package app.net.http;

import android.os.AsyncTask;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

/**
 *An {@link AsyncTask} that runs an {@link HttpClient}.
 */
public class AsyncHttpTask extends AsyncTask<Void,Void,String> {
	/**
	 * Each task owns a new HttpClient, so each builds its own OkHttpClient with the pin and
	 * timeouts.
	 */
	public final HttpClient httpClient = new HttpClient();
	public String url =null;
	public CallbackDispatcher<?> callbacks = null;
	public ArrayList<NameValuePair> params= null;



	public <T> AsyncHttpTask(String url,T target) {
		this.url= url;
		this.callbacks = (target == null) ? null : new CallbackDispatcher<>(target);
	}

	public <T> AsyncHttpTask(String url,T target,ArrayList<NameValuePair> params) {
		this.url= url;
		this.callbacks = (target == null) ? null : new CallbackDispatcher<>(target);
		this.params = params;
	}


	@Override
	public void onPreExecute() {
		if (null != this.callbacks) {
			this.callbacks.dispatchPreExecute();
		}
	}


   @Override
	public String doInBackground(Void... params) {
		String result = null;
	   if (null != this.callbacks) {
		   this.callbacks.dispatchBackground();
	   }

		// Non-null params, even empty, select the JSON POST, and an empty list sends {}. Null
		// params select getOkHttp.
		if(this.params!= null){

			try {
				result = this.httpClient.postOkHttpJson(this.url,this.params);
			} catch (Exception e) {
				if (null != this.callbacks) {
					e.printStackTrace();
					this.callbacks.dispatchError(e);
				}
			}
		}else{

			try {
				result = this.httpClient.getOkHttp(this.url);
			} catch (Exception e) {
				if (null != this.callbacks) {
					this.callbacks.dispatchError(e);
				}
			}


		}

		return  result;
	}


	
	@Override
	public void onPostExecute(String result) {

			if (null != this.callbacks) {
				this.callbacks.dispatchSuccess(result);
			}
	
	}
}
