/*
 * Fetches a bitmap for an ImageView on a new thread for each call and posts the result to the main
 * looper, because views may only be changed there. A failed fetch returns null and leaves the view
 * as it was.
 */
package jsonmsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import notification.AndroidAppRequestManager;

public class ImageLoader {

	Context context;
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread no matter which thread
	 * created the loader.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		this.context = context;
	}

	// Loads the image off the main thread and sets it on the view
	public void DisplayImage(final String url, final ImageView imageView) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = AndroidAppRequestManager.getBitmapFromURL(url);
				if (bitmap != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		}).start();
	}
}
