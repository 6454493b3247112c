/*
 * Sends one image upload as a ksoap2 call on a background thread and hands the reply text to a
 * JsonResponseCallback. execute takes a base URL, a method name and an UploadImg; invokeSoap puts
 * the image fields into a JSON string in the requestCode property and posts it through
 * TimedHttpTransport. It returns the response body or an error message and sets resultCode to 0 or
 * -1. Both doInBackground and onPostExecute compare count with AppState.currentCount, so when a
 * newer request has changed the counter, the call is skipped or its result is dropped.
 */
package com.dranonia.net.client;

import android.content.Context;
import android.os.AsyncTask;

import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;
import com.dranonia.net.config.ApiConfig;
import com.dranonia.net.app.AppState;
import com.dranonia.net.transport.TimedHttpTransport;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述：自定义网络请求，支持https，支持超时处理，自定义Asynctask
 * 上传图片到网络
 */
public class WebUploadTask extends AsyncTask<Object, Object, Object> {

	private Context context;
	
	private JsonResponseCallback listener;
	
	private long startTime;
	
	private int resultCode=0;
	
	/**
	 * Sequence number this task belongs to, checked against the shared AppState.currentCount.
	 */
	private int count;
	
	public WebUploadTask(JsonResponseCallback listener,Context context,int count){
		this.context=context;
		this.listener=listener;
		this.count=count;
	}

	@Override
	protected Object doInBackground(Object... params) {
		LogUtil.warnMessage("WebUploadTask","doInBackground"+AppState.currentCount+"=== count"+count );
		if(AppState.currentCount==count){
			return invokeSoap(params[0], params[1], params[2]);
		}else{
			
			LogUtil.validateNotEmpty("WebUploadTask","取消====doInBackground"+AppState.currentCount+"=== count"+count );
			return  null;
		}
		
	}

	@Override
	protected void onPostExecute(Object result) {
		LogUtil.warnMessage("WebUploadTask","onPostExecute"+AppState.currentCount+"--- COUNT"+count );
		if(AppState.currentCount==count){
			// result is either the SOAP body text or a readable error message; resultCode is what
			// tells the listener which one it got.
			listener.parseResponse(result.toString(), resultCode,context,startTime);
		}else{
			LogUtil.validateNotEmpty("WebUploadTask","取消====onPostExecute"+AppState.currentCount+"=== count"+count );
		}
		
	}
	
	@Override
	protected void onPreExecute() {
		LogUtil.warnMessage("WebUploadTask","onPreExecute");
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		LogUtil.warnMessage("WebUploadTask","onProgressUpdate");
	}

	protected String invokeSoap(Object baseUrl, Object methodName, Object prop) {
		UploadImg uploadImg = (UploadImg)prop;
		// The method name is appended to ApiConfig.serviceUrl as a path segment, and this URL is
		// passed as the action to transport.call.
		String url_1 = ApiConfig.serviceUrl + "/" + methodName;
		LogUtil.warnMessage("WebUploadTask", "url===" +url_1);
		String SOAP_ACTION = "http://action.webservice.example";
		SoapObject rpc = new SoapObject(SOAP_ACTION, methodName.toString());
		String params = "{\"userToken\":\""+uploadImg.getUserToken() +"\",\"userUid\":\""+uploadImg.getUserUid() +"\",\"type\":\""+uploadImg.getType() +"\",\"fileLength\":\""+uploadImg.getFileLength() +"\",\"fileName\":\""+uploadImg.getFileName() +"\",\"content\":\""+uploadImg.getContent() +"\"}";
		rpc.addProperty("requestCode", new StringBuffer(params).toString());// 参数值
		// The log masks the token and records only the content length, not the image data.
		LogUtil.warnMessage("WebUploadTask","发送内容==="+new StringBuffer("{\"userToken\":\""+"***" +"\",\"userUid\":\""+uploadImg.getUserUid() +"\",\"type\":\""+uploadImg.getType() +"\",\"fileLength\":\""+uploadImg.getFileLength() +"\",\"fileName\":\""+uploadImg.getFileName() +"\",\"content\":\""+uploadImg.getContent().length() +"\"}").toString());
		
		// 100 is ksoap2's SoapEnvelope.VER10.
		int version = 100;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(version);
		envelope.bodyOut = rpc;
		envelope.dotNet = false;
		envelope.setOutputSoapObject(rpc);
		// 给传输对象设置时间超时
		TimedHttpTransport transport = new TimedHttpTransport(ApiConfig.serviceUrl, TimedHttpTransport.timeout);

		// Installing the CA changes the default socket factory for the whole process and is
		// repeated on every upload while SSL is enabled.
		if (AppState.sslEnabled) {
			CustomCaTrustManager.installTrustedSsl(context);
		}
		// Taken just before the call so the listener can measure the round trip.
		startTime = System.currentTimeMillis();
		Object response = null;
		try {
			transport.call(url_1, envelope);
		} catch (SocketTimeoutException e) {
			LogUtil.validateNotEmpty("WebUploadTask","响应超时");
			resultCode=-1;
			return context.getString(R.string.fabao_web_timeout);
		} catch (IOException e) {
			LogUtil.validateNotEmpty("WebUploadTask","io异常");
			resultCode=-1;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			LogUtil.validateNotEmpty("WebUploadTask","xml异常");
			resultCode=-1;
			e.printStackTrace();
		} catch (IllegalArgumentException e){
			LogUtil.warnMessage("WebUploadTask", "特殊字符");
			resultCode=-1;
			return IMApplication.getContext().getString(R.string.fabao_web_special);
		}catch (Exception e){
			LogUtil.warnMessage("WebUploadTask", "异常");
			resultCode=-1;
			return "请求失败";
		}
		
		
		response = envelope.bodyIn;
		if (response == null) {
			LogUtil.validateNotEmpty("WebUploadTask","响应为空");
			//网络请求虽然失败，但是也返回一个string，这个String可能不是json数据，不需要转成java对象
			resultCode=-1;
			return IMApplication.getContext().getString(R.string.fabao_web_error);
		}
		// Reset here because the same field may still hold -1 from an earlier path.
		resultCode=0;
		LogUtil.warnMessage("WebUploadTask","响应成功--"+response.toString());
		return response.toString();

	}




}
