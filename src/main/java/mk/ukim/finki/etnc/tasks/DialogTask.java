/*
 * Runs doInBackground on a separate Thread between a progress dialog shown before it and dismissed
 * after it, and posts the completion step back through a Handler. execute() must be called on a
 * thread with a Looper, because it shows the dialog and creates the Handler there. Subclasses that
 * override the pre or post hooks must call super, or an IllegalStateException is thrown.
 */
package mk.ukim.finki.etnc.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import mk.ukim.finki.etnc.cuk.R;

public abstract class DialogTask<T> extends Thread{
	
	private Handler handler;
	
	private ProgressDialog loadingDialog;
	
	private boolean preExecuted = false;
	
	private boolean postExecuted = false;
	
	private int titleId = R.string.loading;
	
	private int descriptionId = R.string.loading_markers;
	
	protected Context ctx;
	
	private T[] params;
	
	public DialogTask(Context ctx,int titleId,int descriptionId) {
		this.ctx = ctx;
		this.titleId = titleId;
		this.descriptionId = descriptionId;
	}
	
	@Override
	public void run() {
		executeInBackground(params);
	}
	
	protected abstract Void doInBackground(T... params);
	
	protected void onPreExecute() {
		preExecuted = true;
		createDialog();
		loadingDialog.show();
	}
	
	protected Void executeInBackground(T... params) {
		doInBackground(params);
		handler.post(new Runnable() {
			@Override
			public void run() {
				onPostExecute();
				// This check runs on the Handler's thread, so the exception is thrown there rather
				// than on the worker.
				if (!postExecuted) {
					throw new IllegalStateException(
							"No super.onPostExecute() call in the onPostExecute() method!");
				}
			}
		});
		return null;
	}
	
	protected void onPostExecute() {
		postExecuted = true;
		dismiss();
	}
	
	public void execute(T... params) {
		this.params = params;
		onPreExecute();
		if (!preExecuted) {
			throw new IllegalStateException(
					"No super.onPreExecute() call in the onPreExecute() method!");
		}
		// The Handler binds to the calling thread's Looper, which is where onPostExecute later
		// runs.
		handler = new Handler();
		start();
	}
	
	private void createDialog() {
		loadingDialog = new ProgressDialog(ctx);
		loadingDialog.setTitle(ctx.getResources().getString(titleId));
		loadingDialog.setMessage(ctx.getResources().getString(
				descriptionId));
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
	}
	
	public void dismiss() { 
		if (loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

	public void setDescriptionId(int descriptionId) {
		this.descriptionId = descriptionId;
	}
	

}
