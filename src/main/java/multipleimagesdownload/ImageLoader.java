/*
 * Shows remote images in ImageViews without blocking the UI thread. DisplayImage records which url
 * each view wants and sets a bitmap already in memory at once. Otherwise it queues a task on a
 * shared pool of five threads, which reads the file from disk or downloads it first, then decodes
 * it, caches it in memory and posts it to the main thread. There the bitmap is set only if the
 * view still wants that url. clearCache empties both the memory and disk caches.
 */
package multipleimagesdownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images from URLs into ImageViews off the UI thread, with a memory cache and a disk cache
 * (files named by url.hashCode() in the app's cache folder).
 */
public class ImageLoader {

	// Shared by every loader; daemon threads, so a pending download never keeps the process alive
	private static final ExecutorService executorService = Executors
			.newFixedThreadPool(5, new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "ImageLoader");
					t.setDaemon(true);
					return t;
				}
			});

	/**
	 * The memory budget is an eighth of the heap limit in bytes, so a 256 MB limit allows 32 MB of
	 * bitmaps, and the least recently used are dropped first.
	 */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			// Counts bytes to match that budget; a 640 by 640 ARGB bitmap has 2560 row bytes,
			// giving 1,638,400 bytes.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};
	// The latest url asked for each view, so a recycled view only gets its own image
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Registering before the lookup means that an earlier download still pending for this view
		// is ignored when it lands.
		String previous = imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// The old picture is cleared only when the view switches url, so a repeated request keeps
		// it visible while loading.
		if (previous != null && !previous.equals(url)) {
			imageView.setImageDrawable(null);
		}
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				if (bitmap == null) {
					return;
				}
				memoryCache.put(url, bitmap);
				handler.post(new Runnable() {
					public void run() {
						// If the view was given another url meanwhile, this bitmap is not set,
						// though it stays in the memory cache.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	public void clearCache() {
		memoryCache.evictAll();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	private Bitmap getBitmap(String url) {
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		if (!f.exists()) {
			File tmp = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url)
						.openConnection();
				InputStream in = conn.getInputStream();
				cacheDir.mkdirs();
				// The download goes to a temporary file that is renamed only once complete, so a
				// failed transfer never leaves a partial file under the url's name; on failure the
				// temporary file is deleted.
				tmp = File.createTempFile("img", null, cacheDir);
				OutputStream out = new FileOutputStream(tmp);
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				conn.disconnect();
				tmp.renameTo(f);
			} catch (Exception e) {
				e.printStackTrace();
				if (tmp != null) {
					tmp.delete();
				}
				return null;
			}
		}
		// The file is decoded at full size, and bytes that do not decode give null, which the task
		// treats as nothing to show.
		return BitmapFactory.decodeFile(f.getPath());
	}
}
