/*
 * Uploads an event report as a multipart HTTP POST on DialogTask's worker thread, with a progress
 * dialog shown meanwhile. The constructor stores the fields, and doInBackground calls post() and
 * keeps any exception it throws. onPostExecute then runs through the handler after the upload and
 * uses that exception to choose between an error toast and a success toast.
 */
package mk.ukim.finki.etnc.cuk.utils;

import android.content.Context;
import android.widget.Toast;

import mk.ukim.finki.etnc.cuk.R;
import mk.ukim.finki.etnc.tasks.DialogTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class PostFile extends DialogTask<Void> {
	
	String appId;
	String address;
	Double latitude;
	Double longitude;
	Double altitude;
	String type;
	String lang;
	String description;
	byte[] data;
	
	/**
	 * Holds the failure from the background upload, written on the worker thread and read in
	 * onPostExecute; null means post() returned normally.
	 */
	private Exception e = null;
	
	public PostFile(Context ctx,String appId,String address,Double latitude,Double longitude,Double altitude,String type,String lang,String description,byte[] data) {
		super(ctx, R.string.upload_dialog_title, R.string.upload_dialog_details);
		
		this.appId = appId;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.type = type;
		this.lang = lang;
		this.description = description;
		this.data = data;
	}
	
	public String post() throws Exception {
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		HttpPost httppost = new HttpPost("http://upload.example/Test.aspx");
		MultipartEntity mpEntity = new MultipartEntity();
		mpEntity.addPart("clientId",new StringBody(this.appId));
		mpEntity.addPart("address",new StringBody(this.address));
		// A null Double coordinate is sent as the text "null", because String.valueOf turns a null
		// object into that string.
		mpEntity.addPart("latitude",new StringBody(String.valueOf(this.latitude)));
		mpEntity.addPart("longitude",new StringBody(String.valueOf(this.longitude)));
		mpEntity.addPart("altitude",new StringBody(String.valueOf(this.altitude)));
		mpEntity.addPart("type",new StringBody(this.type));
		mpEntity.addPart("language",new StringBody(this.lang));
		mpEntity.addPart("description",new StringBody(this.description));
		// The image part is optional. When present, it is sent as a PNG named image.png together
		// with its byte length, so 2048 bytes gives an image-size part of "2048".
		if (this.data != null) {
			ContentBody cbFile = new ByteArrayBody(this.data, "image/png",
					"image.png");
			mpEntity.addPart("image", cbFile);
			mpEntity.addPart("image-size",new StringBody(String.valueOf(cbFile.getContentLength())));
		}

		httppost.setEntity(mpEntity);
		try {
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			String out = null;
			if (resEntity != null) {
				out = EntityUtils.toString(resEntity);
			}
			// The body has already been read into a string, and consuming the entity afterwards
			// releases the connection.
			if (resEntity != null) {
				resEntity.consumeContent();
			}
			// A refused or failed upload is an error, not a success.
			int status = response.getStatusLine().getStatusCode();
			// Any status outside 200–299, such as 404 or 500, throws even when a body was read,
			// and the finally block still shuts the client down.
			if (status < 200 || status >= 300) {
				throw new Exception("Upload answered " + status);
			}
			return out;
		} finally {
			// When HttpClient instance is no longer needed, even after an error,
			// shut down the connection manager to ensure
			// immediate deallocation of all system resources
			httpclient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The returned body is not used; only whether post() throws matters.
			post();
		} catch (Exception e) {
			e.printStackTrace();
			this.e = e;
		}
		return null;
	}

	@Override
	protected void onPostExecute() {
		super.onPostExecute();
		if (e != null) {
			Toast.makeText(ctx, "Some error occured", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(ctx, "Event successfully uploaded",
					Toast.LENGTH_LONG).show();
		}

	}
}
