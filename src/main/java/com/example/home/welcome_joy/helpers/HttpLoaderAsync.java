/*
 * Runs one HTTP GET, or a POST with a JSON body, off the UI thread and hands the response text and
 * an error message back on the UI thread. The constructor prepares a progress dialog and reads the
 * token. onPreExecute shows the dialog. doInBackground asks openHttpConnection for a stream and
 * reads it into httpResponseMessage. onPostExecute dismisses the dialog and calls handleResponse,
 * which callers override to use the result. Failures never escape as exceptions: they become
 * user-facing strings in errMsg, which stays empty only when the server answered 200 and the body
 * was read fully.
 */
package com.example.home.welcome_joy.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpLoaderAsync extends AsyncTask<String, Integer, String> {

	/**
	 * CONSTANTS
	 */
	private static final int READ_TIMEOUT = 60 * 1000;
	/**
	 * Both timeouts are in milliseconds: 60 * 1000 = 60000, one minute for connecting here and for
	 * each read above.
	 */
	private static final int REQUEST_TIMEOUT = 60 * 1000;

	private ProgressDialog mProgressDialog;
	private Context context;
	private String url;
	/**
	 * Filled once in the constructor and sent as the bearer token on every request this task
	 * makes.
	 */
	private String tokenID = "";
	/**
	 * Written verbatim as the request body, but only when isPost is true; GET requests ignore it.
	 */
	private String jsonObject = "";
	private boolean isShowProgress = true;
	/**
	 * Public so the owner can read it after the task ends; the empty string means no failure was
	 * recorded.
	 */
	public String errMsg = "";
	/**
	 * Accumulates the response body chunk by chunk; cleared at the start of doInBackground.
	 */
	public StringBuffer httpResponseMessage = new StringBuffer();
	private boolean isPost = false;

	/**
	 * Builds the dialog here, with cancelling turned off, so onPreExecute only has to show it.
	 */
	public HttpLoaderAsync(Context ctx, String url, boolean isPost,
			String jsonObject, boolean isShowProgress) {
		this.context = ctx;
		this.url = url;
		this.isPost = isPost;
		this.jsonObject = jsonObject;
		this.isShowProgress = isShowProgress;

		Log.i("", "HttpLoaderAsync context: " + context);
		Log.i("", "HttpLoaderAsync url: " + url);
		Log.i("", "HttpLoaderAsync isPost: " + isPost);
		Log.i("", "HttpLoaderAsync isShowProgress: " + isShowProgress);

		mProgressDialog = new ProgressDialog(ctx);
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);

		// The token is read at construction, so a token stored after this point is not picked up
		// by this task.
		tokenID = Utils.getToken(ctx);
		Log.i("", "HttpLoaderAsync onCreate tokenID present: "
				+ (tokenID != null && tokenID.length() > 0));
	}

	@Override
	protected void onPreExecute() {

		// Shows the dialog only when the caller asked for it and it is not already visible.
		if ((mProgressDialog != null) && (!mProgressDialog.isShowing())
				&& (isShowProgress)) {
			mProgressDialog.show();
		}

	}

	@Override
	protected String doInBackground(String... params) {
		Log.i("", "HttpLoaderAsync doInBackground");

		StringBuffer errMsgConnection = new StringBuffer();
		InputStream in;

		try {
			httpResponseMessage.delete(0, httpResponseMessage.length());

			Log.i("", "HttpLoaderAsync doInBackground Requesting the url: "
					+ url);

			// Each read pulls at most 2000 chars; a 4500-char body needs at least three reads, the
			// last returning at most 500.
			int BUFFER_SIZE = 2000;
			in = openHttpConnection(url, errMsgConnection);

			// Success is judged by the error buffer staying empty rather than by checking the
			// stream for null.
			if (errMsgConnection.length() == 0) {
				InputStreamReader isr = new InputStreamReader(in);
				int charRead;
				char[] inputBuffer = new char[BUFFER_SIZE];
				// read returns -1 at end of stream, which ends the loop.
				while ((charRead = isr.read(inputBuffer)) > 0) {
					// ---convert the chars to a String---
					String readString = String.copyValueOf(inputBuffer, 0,
							charRead);
					httpResponseMessage.append(readString);
					inputBuffer = new char[BUFFER_SIZE];
				}
				in.close();
				isr.close();
			} else {
				// Copies the message openHttpConnection appended, so handleResponse receives it.
				errMsg = errMsgConnection.toString();
			}
		} catch (Exception e) {
			// Any exception while reading replaces errMsg with the generic message; text already
			// appended stays in httpResponseMessage.
			errMsg = "There seems to be a connection problem. Try back shortly!";
		}

		// onPostExecute ignores this return value and reads the errMsg field, which holds the same
		// string.
		return errMsg;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

		Log.i("", "HttpLoaderAsync onProgressUpdate mProgressDialog : "
				+ values[0]);
	}

	@Override
	protected void onPostExecute(String result) {

		// Checking isShowing also covers the case where isShowProgress kept the dialog hidden.
		if ((mProgressDialog != null) && (mProgressDialog.isShowing())) {
			mProgressDialog.dismiss();
		}

		Log.i("", "HttpLoaderAsync onPostExecute errMsg: " + errMsg);

		// Runs on the UI thread; on failure the body is empty unless a read failed partway.
		handleResponse(httpResponseMessage.toString(), errMsg);

	}

	/**
	 * Empty hook for callers to override; despite its name, the first parameter is the body text,
	 * not a stream.
	 */
	protected void handleResponse(String inputStream, String errMsg) {

	};

	/**
	 * Returns the response stream only for status 200; otherwise returns null and appends one
	 * message to errMsg.
	 */
	private InputStream openHttpConnection(String urlStr, StringBuffer errMsg) {
		InputStream in = null;
		int resCode = -1;

		try {
			URL url = new URL(urlStr);
			URLConnection urlConn = url.openConnection();

			// A URL with a non-HTTP scheme such as file: gives another connection type and is
			// rejected here.
			if (!(urlConn instanceof HttpURLConnection)) {
				errMsg.append("URL is not an Http URL");
			} else {

				HttpURLConnection httpConn = (HttpURLConnection) urlConn;

				httpConn.setAllowUserInteraction(false);
				httpConn.setConnectTimeout(REQUEST_TIMEOUT);
				httpConn.setReadTimeout(READ_TIMEOUT);
				httpConn.setInstanceFollowRedirects(true);
				httpConn.setRequestProperty("Content-Type", "application/json");
				httpConn.setRequestProperty("Auth", "application/json");
				httpConn.setRequestProperty("Authorization", "Bearer "+tokenID);

				// getOutputStream opens the connection itself, which is why only the GET branch
				// calls connect.
				if (isPost) {
					httpConn.setDoOutput(true);
					httpConn.setDoInput(true);
					httpConn.setRequestMethod("POST");
					OutputStreamWriter wr = new OutputStreamWriter(
							httpConn.getOutputStream());

					// A null jsonObject throws here, and the catch below turns it into the generic
					// connection message.
					wr.write(jsonObject.toString());
					wr.flush();
				} else {
					httpConn.setRequestMethod("GET");
					httpConn.connect();
				}

				// For POST, asking for the status is what completes the exchange and reads the
				// reply headers.
				resCode = httpConn.getResponseCode();
				Log.i("", "HttpLoaderAsync openHttpConnection resCode" + resCode);

				// Only exactly 200 counts as success, so a 201 or 204 reply is reported as an
				// invalid request.
				if (resCode == HttpURLConnection.HTTP_OK) {
					in = httpConn.getInputStream();
				} else {
					errMsg.append("Invalid request to the Server, please check the URL requested...");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errMsg.append("There seems to be a connection problem. Try back shortly!");
		}
		return in;
	}

}
