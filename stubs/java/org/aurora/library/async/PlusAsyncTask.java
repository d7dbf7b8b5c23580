// Stand-in for the outside library org.aurora.library (background task helper).
package org.aurora.library.async;

import android.os.AsyncTask;

/**
 * Runs {@link #doInBackground} on AsyncTask's thread pool, with {@link #onPreExecute} before it on
 * the calling thread and {@link #onPostExecute} after it on the main thread.
 */
public abstract class PlusAsyncTask {

	/** Runs on a worker thread; a thrown exception becomes the error of onPostExecute. */
	public abstract Object doInBackground(Object... params);

	/** Runs on the calling thread before the work starts. */
	public void onPreExecute() {
	}

	/**
	 * Runs on the main thread with the result, or with a null result and the exception's message
	 * (its toString when it has none) when doInBackground threw; error is null on success.
	 */
	public void onPostExecute(Object result, String error) {
	}

	/** Starts the task; call it from the main thread. */
	@SuppressWarnings("deprecation")
	public void execute(Object... params) {
		new Runner().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	@SuppressWarnings("deprecation")
	private class Runner extends AsyncTask<Object, Void, Object> {

		private String mError;

		@Override
		protected void onPreExecute() {
			PlusAsyncTask.this.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				return PlusAsyncTask.this.doInBackground(params);
			} catch (Exception e) {
				mError = e.getMessage() != null ? e.getMessage() : e.toString();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			PlusAsyncTask.this.onPostExecute(result, mError);
		}
	}
}
