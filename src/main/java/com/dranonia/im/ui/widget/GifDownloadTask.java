package com.dranonia.im.ui.widget;

import android.os.AsyncTask;

import com.dranonia.im.ui.util.HashUtil;
import com.dranonia.im.util.ByteUtil;
import com.jakewharton.disklrucache.DiskLruCache;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

public class GifDownloadTask extends AsyncTask<String, Void, byte[]> {

	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected byte[] doInBackground(String... params) {
		return loadGifBytes(params);
	}

	/**
	 * Only params[0] is used. A null URL or any error, including OutOfMemoryError, yields null.
	 */
	protected byte[] loadGifBytes(String... params) {
		byte[] bytes = null;
		String gifUrl = params[0];

		if (gifUrl != null) {
			try {
				System.out.println("gifUrl : " + gifUrl);
				bytes = download(gifUrl);
			} catch (OutOfMemoryError e) {
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bytes;
	}

	private DiskLruCache disk;

	private static OkHttpClient sClient;

	/** The URL's hash in hex: DiskLruCache keys may only hold [a-z0-9_-]. */
	private static String cacheKey(String url) {
		return Long.toHexString(HashUtil.hash(url));
	}

	private FilterInputStream openDiskCache(String url) throws Exception {
		FilterInputStream in = null;
		// Opens a 2 MB DiskLruCache with app version 1 and two values per entry (the URL and the
		// bytes); reads use value index 1.
		disk = DiskLruCache.open(ByteUtil.getCacheDir(), 1, 2, 1024 * 1024 * 2);
		disk.flush();
		DiskLruCache.Snapshot snapshot;
		try {
			snapshot = disk.get(cacheKey(url));
			// A miss or IOException returns null, so download falls through to the network.
			if (snapshot == null) {
				return in;
			}
		} catch (IOException e) {
			return in;
		}
		in = new CachedSnapshotStream(this, snapshot.getInputStream(1), snapshot);
		return in;
	}

	public byte[] download(String url) throws Exception {
		OkHttpClient client = null;
		InputStream is = null;
		byte bytes[] = null;
		synchronized (GifDownloadTask.class) {
			if (sClient == null) {
				sClient = new OkHttpClient();
				// OkHttp keeps its own 2 MB response cache, in a folder of its own so the two journals
				// stay apart.
				sClient.setCache(new Cache(new File(ByteUtil.getCacheDir(), "http"), 1024 * 1024 * 2));
				sClient.setReadTimeout(30, java.util.concurrent.TimeUnit.SECONDS);
				sClient.setConnectTimeout(30, java.util.concurrent.TimeUnit.SECONDS);
			}
			client = sClient;
		}
		// 先从硬盘获取
		String key = cacheKey(url);
		FilterInputStream cacheStream = openDiskCache(url);
		if (cacheStream != null) {
			bytes = org.apache.commons.io.IOUtils.toByteArray(cacheStream);
			cacheStream.close();
		} else {
			try {
				// The URL is percent-decoded before parsing, so the decoded form is what gets
				// requested.
				url = java.net.URLDecoder.decode(url, "UTF-8");
				URL u = new URL(url);
				Request request = new Request.Builder().url(u).build();
				Response response = client.newCall(request).execute();
				is = response.body().byteStream();
				bytes = response.isSuccessful() ? org.apache.commons.io.IOUtils.toByteArray(is) : null;
				// A good answer is kept on disk for the next time: value 0 the URL, value 1 the
				// bytes.
				DiskLruCache.Editor editor = response.isSuccessful() ? disk.edit(key) : null;
				if (editor != null) {
					editor.set(0, url);
					OutputStream os = editor.newOutputStream(1);
					os.write(bytes);
					os.close();
					editor.commit();
				}
			} catch (MalformedURLException e) {
			} catch (OutOfMemoryError e) {
			} catch (UnsupportedEncodingException e1) {
			} catch (IOException e2) {
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e2) {
						// intentionally ignore
					}
				}
			}
		}
		if (disk != null) {
			disk.close();
		}
		return bytes;
	}
}
