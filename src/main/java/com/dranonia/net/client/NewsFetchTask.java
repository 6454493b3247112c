/*
 * Fetches the first line of an HTTP GET response on a background thread and delivers it to
 * JsonResponseCallback.handleRawResponse. The URL is fixed at construction, so the execute
 * parameters are ignored. readFirstLine returns either that line or one of two error resource
 * texts, and deliverResult maps null or those texts to status -1. The constructor builds the
 * loading dialog and shows it at once when progress is true, so it has to run on the UI thread,
 * and deliverResult dismisses it.
 */
package com.dranonia.net.client;

import android.content.Context;
import android.os.AsyncTask;

import com.dranonia.fabao.home.view.LoadingDialog;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import com.dranonia.net.transport.TimedHttpTransport;

public class NewsFetchTask extends AsyncTask {
	  private LoadingDialog dialog;
	  private LoadingDialog.LoadingDialogBuilder loadingBuilder;
	  private JsonResponseCallback callback;
	  private Context context;
	  private String url;
	  /**
	   * Set when the task is built and passed unchanged to handleRawResponse.
	   */
	  private long startTime = System.currentTimeMillis();

	  private boolean showProgress = true;
	@Override
	protected Object doInBackground(Object... params) {
		return loadNews();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String)result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((String[])values);
	}
	
	public NewsFetchTask(JsonResponseCallback callback, Context context,
			boolean progress,String url) {
		this.showProgress = progress;
		loadingBuilder = new LoadingDialog.LoadingDialogBuilder(context);
		// The dialog is created even when progress is false; only show and dismiss depend on the
		// flag.
		dialog = loadingBuilder.create();
		this.callback = callback;
		this.context = context;
		if (showProgress) {
			dialog.show(); 
		}
		this.url  =url;
	}

	/**
	 * 调用网络接口
	 */
	protected String loadNews(String... params) {
				
		LogUtil.warnMessage("WebNewTask", "doInBackground");		
		
			return fetchFromUrl(url);
		
	}
	

	protected void deliverResult(String updateUrl) {
		LogUtil.warnMessage("WebNewTask", "onPostExecute");
		if (showProgress) {
			dialog.dismiss();
		}			 
		
		int status;
		// A first line that equals either error text also counts as a failure. An empty body gives
		// null from readLine and therefore status -1.
		if (updateUrl == null||updateUrl.equals(IMApplication.getContext().getString(R.string.fabao_new_error))||updateUrl.equals(IMApplication.getContext().getString(R.string.fabao_web_timeout))) {

			status = -1;
		}else {
			status = 0;
		}
		callback.handleRawResponse(updateUrl, status, context,1,startTime);
	}

	@Override
	protected void onPreExecute() {
		LogUtil.warnMessage("WebNewTask", "onPreExecute");
		
	}

	
	protected void updateProgress(String... values) {
		LogUtil.warnMessage("WebNewTask", "onProgressUpdate");
		
	}
	

	protected String fetchFromUrl(String urlStr) {
		
		
		return readFirstLine(urlStr);
		
		
	}
	
	
	 
	public String readFirstLine(String url) {
		String return_str = "";
		// 打开一个apache的http请求
		// 尝试连接到指定的页面
		BasicHttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = TimedHttpTransport.timeout;
		// The connect timeout and the read timeout both use the same TimedHttpTransport.timeout
		// value.
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = TimedHttpTransport.timeout;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		// A fresh client is made on each call, and the finally block shuts down its connection
		// manager on every path.
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpGet request = new HttpGet(url);

		// 执行http请求，并得到返回数据
		try {
			HttpResponse response = httpClient.execute(request);

			// Only status 200 is read; any other code gives the news-error text.
			if (response.getStatusLine().getStatusCode() == 200) {
				// 获取目的地址返回的实体
				HttpEntity entity = response.getEntity();

				// 使用BufferedReader读取第一行并返回
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(entity.getContent()));
				// Only the first line is returned, so the rest of a multi-line body is dropped.
				return_str = reader.readLine();

			} else {
				return_str = IMApplication.getContext().getString(R.string.fabao_new_error);
				LogUtil.validateNotEmpty("WebNewTask", "请求新闻失败 STATUS = "+response.getStatusLine().getStatusCode());
			}
		} catch (ConnectTimeoutException e) {
			
			// Only a connect timeout maps to the timeout text. A read timeout throws a different
			// exception type and falls to the generic catch, which gives the news-error text.
			return_str = IMApplication.getContext().getString(R.string.fabao_web_timeout);
		} catch (Exception e) {
			
			return_str = IMApplication.getContext().getString(R.string.fabao_new_error);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return return_str;
	}

	 
}
