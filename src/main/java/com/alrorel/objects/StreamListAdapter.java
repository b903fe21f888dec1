/*
 * Binds a list of Stream objects to rows built from one layout resource, reusing any row view the
 * list hands back. Each row's logo and text are set straight from its stream. The preview image is
 * fetched by a PreviewDownloader task, and the preview ImageView's tag ties the two together. The
 * tag is set to the preview URL before the task starts and is compared again when the task
 * finishes, so a reused row only ever shows the image it last asked for.
 */
package com.alrorel.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorel.layout.R;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Shows each Stream of the caller's list in a row inflated from the given layout: preview image,
 * source logo, channel name, game and viewers. The caller fills the list and notifies.
 */
public class StreamListAdapter extends ArrayAdapter<Stream> {

	/**
	 * Resource id of the row layout, inflated whenever the list has no recycled row to offer.
	 */
	private int layout;

	public StreamListAdapter(Context context, int layout, ArrayList<Stream> stream_arraylist) {
		super(context, layout, stream_arraylist);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is used as it is. A new one is inflated with attachToRoot false, so the
		// ListView adds it to the parent itself.
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(layout, parent, false);

		Stream stream = getItem(position);

		// The tag names the preview the row shows or waits for, so a row that is laid out again
		// does not fetch it twice, and a recycled row drops the image of the stream it showed.
		ImageView preview = (ImageView) row.findViewById(R.id.stream_preview);
		if (!stream.getPreviewURL().equals(preview.getTag())) {
			preview.setTag(stream.getPreviewURL());
			preview.setImageDrawable(null);
			// On the thread-pool executor several previews load at once instead of queueing one
			// after another on AsyncTask's serial default executor.
			new PreviewDownloader(preview).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stream.getPreviewURL());
		}

		((ImageView) row.findViewById(R.id.stream_provlogo)).setImageDrawable(stream.getTypeLogo());
		((TextView) row.findViewById(R.id.stream_username)).setText(stream.getUsername());
		((TextView) row.findViewById(R.id.stream_game)).setText(stream.getGame());
		((TextView) row.findViewById(R.id.stream_viewers)).setText(String.valueOf(stream.getViewers()));

		return row;
	}

	/**
	 * Fetches one preview image off the UI thread and shows it if the row still wants it.
	 */
	public class PreviewDownloader extends AsyncTask<String, Void, Bitmap> {

		private final ImageView preview;
		private String url;

		public PreviewDownloader(ImageView preview) {
			this.preview = preview;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			// Kept so that onPostExecute can compare it with the row's tag on the UI thread. It is
			// set before the request, so it is known even when the fetch fails.
			url = params[0];

			try {
				HttpClient client = new DefaultHttpClient();
				HttpResponse get_resp = client.execute(new HttpGet(url));

				return BitmapFactory.decodeStream(get_resp.getEntity().getContent());
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, whether in the request or in decoding, returns null. onPostExecute
				// ignores null, so the row stays blank.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// If the row was rebound to another stream while this task ran, its tag is now a
			// different URL. For example, the tag reads "p2" while this task fetched "p1", and the
			// late image is dropped.
			if (result != null && url.equals(preview.getTag()))
				preview.setImageBitmap(result);
		}
	}
}
