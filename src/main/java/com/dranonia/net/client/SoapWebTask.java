/*
 * Sends one SOAP call on a background thread and hands the raw reply text to
 * JsonResponseCallback.parseResponse on the UI thread. doInBackground takes the requestCode and
 * the action name as its two String parameters. callSoap returns either bodyIn as text or an error
 * text, and records the outcome in the shared status field that finishRequest later passes on. The
 * constructor can show a loading dialog, which finishRequest cancels before delivery.
 * setActive(false) skips the call if it happens before the work starts, and skips the callback if
 * it happens at any time before delivery.
 */
package com.dranonia.net.client;

import android.content.Context;
import android.os.AsyncTask;

import com.dranonia.net.app.AppState;
import com.dranonia.net.config.ApiConfig;
import com.dranonia.net.transport.TimedHttpTransport;
import com.dranonia.fabao.home.view.LoadingDialog;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class SoapWebTask extends AsyncTask {
	private JsonResponseCallback callback;
	private Context context;
	private boolean showDialog = true;
	private LoadingDialog dialog;
	private LoadingDialog.LoadingDialogBuilder dialogBuilder;
	private long startTime;
     private boolean active = true;
	/**
	 * 0 for a reply with a body and -1 for any failure in callSoap. It is written on the worker
	 * thread and read in finishRequest.
	 */
	int status = 0;
	@Override
	protected Object doInBackground(Object... params) {
		return runRequest((String) params[0], (String) params[1]);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String)result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((String[])values);
	}
	

	
	public SoapWebTask(JsonResponseCallback callback, Context context, boolean progress) {
		super();
	// Exceptions while setting up or showing the dialog are swallowed, so the task is still built.
	try {
		startTime = System.currentTimeMillis();
		this.showDialog = progress;
		this.callback =callback;
		this.context =context;
			if(showDialog){			
				dialogBuilder=new LoadingDialog.LoadingDialogBuilder(context);
				dialog = dialogBuilder.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCallback(this);
				if (!dialog.isShowing()) {
							dialog.show();
				}
				LogUtil.logCallerMethod(SoapWebTask.class, "显示对话框");
			}
		} catch (Exception e) {
		}
		
		
	}
	
	public void setActive(boolean active) {
		this.active = active;
	} 
	
	
	/**
	 * 调用soap接口
	 * @param str [0] 参数 [1] 接口名
	 * @return
	 */
	protected String runRequest(String... str) {
		
		String updateUrl = "";
		LogUtil.warnMessage("WebTask", "doInBackground");
		//判断提前关闭 
		if (active) {
			
			updateUrl=callSoap(str[0], str[1]);
		} else {
			LogUtil.validateNotEmpty("WebTask", "doInBackground runCancel == null context ==null"+active);
			

		}
		return updateUrl;

	}
	
	protected  void deliverResult(String requestString) {
		finishRequest(requestString);
	}
	

	/**
	 * Synchronized on the task instance. Any exception, including one thrown from the callback, is
	 * swallowed by the catch below.
	 */
	private  synchronized void finishRequest(String requestString) {
		try {
			LogUtil.warnMessage("WebTask", "onPostExecute");
			if (showDialog) {				
				
				// With showDialog on, a null context or dialog ends delivery here, before the
				// callback runs.
				if(context==null||dialog==null){
					return;
				}
				if (dialog.isShowing()) {
					dialog.cancel();
				}
					
			}
			if(!active){
				LogUtil.validateNotEmpty("WebTask", "onPostExecute runCancel "+active);
			}else{
				LogUtil.warnMessage("WebTask", "onPostExecute runCancel "+active);
				// status here is the transport outcome; parseResponse may replace it with the
				// server's ask value.
				callback.parseResponse(requestString, status, context,startTime);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPreExecute() {
		LogUtil.warnMessage("WebTask", "onPreExecute");
		
	}

	
	protected void reportProgress(String... values) {
		LogUtil.warnMessage("WebTask", "onProgressUpdate");
		
	}
	

	/**
	 * 调用soap
	 * @param str 参数  str1 接口名
	 * @return 返回
	 */
	protected String callSoap(String str,String str1) {
		String updateUrl = "";
		String urlStr = ApiConfig.serviceUrl + "/" + str1;
		
		SoapObject request = new SoapObject(
				"http://action.webservice.example", str1);
		//3.设置调用webservice的参数
		
		request.addProperty("requestCode", str);
		
		LogUtil.warnMessage("WebTask", "url===" + urlStr);

		// 4.设置SoapEnvelop 和版本号
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		
		envelope.bodyOut = request;

		// 设置是否调用.NET开发webservice
		envelope.dotNet = false;

		envelope.setOutputSoapObject(request);

		// 5.创建传输对象 设置连接超时
		TimedHttpTransport transport = new TimedHttpTransport(
				ApiConfig.serviceUrl,TimedHttpTransport.timeout);
		// The SSL setup runs on every call while AppState.sslEnabled is true, before the transport
		// connects.
		if (AppState.sslEnabled) {
			CustomCaTrustManager.installTrustedSsl(context);
		}
		try {
			// 6.调用webservice
			
			transport.call(urlStr, envelope);
			
		} catch (SocketTimeoutException e) {
			// This handler must stay before the IOException one, since SocketTimeoutException is
			// an IOException. Unlike the other branches, it reads the resource through the task's
			// own context, which must therefore be non-null.
			LogUtil.warnMessage("WebTask", "响应超时");
			 status = -1;
			return context.getString(R.string.fabao_web_timeout);
		} catch (IOException e) {
			// IO and XML errors do not return. Execution continues to bodyIn, and status is set
			// again depending on whether bodyIn is null.
			status = -1;
			LogUtil.warnMessage("WebTask", "io异常"); 
		} catch (XmlPullParserException e) {
			LogUtil.warnMessage("WebTask", "xml异常"); 
			status = -1;
		} catch (IllegalArgumentException e) {//拦截特殊字符抛出的异常
			LogUtil.warnMessage("WebTask", "特殊字符"); 
			status = -1;
			return IMApplication.getContext().getString(R.string.fabao_web_special);
		} catch (Exception e) {
			status = -1;
			return "请求失败";
			
		}
		// 7.解析返回参数

		
		Object result = envelope.bodyIn;
		if (result == null) {
			LogUtil.warnMessage("WebTask", "响应为空"); 
			status = -1;
			updateUrl = IMApplication.getContext().getString(R.string.fabao_web_error);
		} else {
			status = 0;
			
			LogUtil.warnMessage("WebTask", "响应成功"+result.toString());
			 // The whole SOAP body text is returned, and parseResponse later cuts the JSON out of
			 // it.
			 updateUrl = result.toString();
		}
		return updateUrl;

		

	}

}
