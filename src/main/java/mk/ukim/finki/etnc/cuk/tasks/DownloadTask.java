/*
 * Runs a download on its own thread with a hook on each side. execute stores the arguments, binds
 * a Handler to the calling thread, runs onPreExecute there and starts the thread. run fetches the
 * URL, feeds the body to handleResult and then posts onPostExecute back through the Handler.
 */
package mk.ukim.finki.etnc.cuk.tasks;

import android.content.Context;
import android.os.Handler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public abstract class DownloadTask extends Thread {

	public final static String PREF_LAST_UPDATE = "lastUpdate";
	public final static String PREF_PREVIOUS_UPDATE = "previousUpdate";
	
	private Handler handler;
	private String[] params;
	
	public void execute(String... params){
		this.params = params;
		// new Handler() binds to the calling thread's Looper, so execute needs a thread that has
		// one, such as the main thread.
		handler = new Handler();
		onPreExecute();
		start();
	}
	
	@Override
	public void run() {
		doInBackground(params);
	}
	
	protected Context context;

	public DownloadTask(Context ctx) {
		context = ctx;
	}

	protected Void doInBackground(String... params) {
		// The first argument is the URL; calling execute with no arguments makes this throw on the
		// background thread.
		String url = params[0];
		processDownload(url);
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// This is posted whether or not the download succeeded, because processDownload
				// catches its own errors.
				onPostExecute(null);
			}
		});
		return null;
	}

	protected abstract void onPreExecute();
	
	protected abstract void onPostExecute(Void result);
	
	protected void processDownload(String url) {
		String CUKfeed = url;
		try {
			URL feedUrl;
			HttpURLConnection httpConnection;
			feedUrl = new URL(CUKfeed);

			URLConnection connection;
			connection = feedUrl.openConnection();

			httpConnection = (HttpURLConnection) connection;

			int responseCode = httpConnection.getResponseCode();
			// Any status other than 200 skips handleResult without raising an error.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = httpConnection.getInputStream();
				handleResult(in);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	protected abstract void handleResult(InputStream in) throws Exception;
}
