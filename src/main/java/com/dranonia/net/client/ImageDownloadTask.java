/*
 * Downloads one file through a SOAP call on a background thread and hands a JSON summary to a
 * JsonResponseCallback. fetchImage sends the call with the requestCode. parseImageResponse then
 * cuts the server's JSON out of the reply text, decodes the Base64 content it carries and writes
 * it under the PathManager directory for subDir. The fields status, errorMessage and errorCode are
 * filled on the worker thread and read in onPostExecute, which passes them with the result string
 * to handleResult. download skips the request, and onPostExecute skips the callback, whenever
 * active and AppState.requestsEnabled are not both true at that moment.
 */
package com.dranonia.net.client;

import android.os.AsyncTask;
import android.util.Base64;

import com.dranonia.net.app.AppState;
import com.dranonia.net.config.ApiConfig;
import com.dranonia.net.transport.TimedHttpTransport;
import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class ImageDownloadTask extends AsyncTask<Object, Object, Object> {
	private JsonResponseCallback callback  ;
	private boolean active = true;
	/**
	 * Starts at 0 and becomes -1 on any failure. parseImageResponse may replace it with the
	 * server's ask value, and the final value goes to handleResult.
	 */
	private int status = 0;
	private String subDir;
	/**
	 * resultData holds result, or resultCode when result is absent. errorMessage stays empty
	 * unless the reply carries errorMessage.
	 */
	private String resultData="",errorMessage="";
	/**
	 * Taken when the task object is built, not when it starts running, and passed unchanged to
	 * handleResult.
	 */
	private long startTime = System.currentTimeMillis();
	 /**
	  * Stays 0 unless the reply carries errorCode.
	  */
	 private int errorCode ;
	@Override
	protected Object doInBackground(Object... params) {
		return download(params);
	}
	 public ImageDownloadTask(JsonResponseCallback callback, boolean active, String subDir) {
		 this.subDir= subDir;
		  this.callback =callback;	
		
	}

	/**
	 * 调用网络接口
	 */
	protected String download(Object... params) {
		
		String updateUrl = "";
		LogUtil.warnMessage("WebDownTask", "doInBackground");
		if (active&&AppState.requestsEnabled) {
			// params must hold at least three entries: the requestCode, the action name and an
			// UploadImg. TaskManager.downloadImage passes them in that order.
			updateUrl=fetchImage(params[0], params[1], params[2]);
		} else {
			LogUtil.validateNotEmpty("WebDownTask", "doInBackground runCancel == null context ==null 取消发送"+active);
			

		}
		return updateUrl;

	}
	

	@Override
	protected void onPostExecute(Object result) {
		LogUtil.warnMessage("WebDownTask", "onPostExecute");
			
			if (active&&AppState.requestsEnabled) {
			LogUtil.warnMessage("WebDownTask", "onPostExecute runCancel "+active);
			// On a SOAP fault, result is the web-error text while status can still be 0, because
			// parseImageResponse leaves the 0 set by fetchImage in place.
			callback.handleResult(result.toString(),errorMessage,status, errorCode,startTime);
		}else{
			LogUtil.validateNotEmpty("WebDownTask", "onPostExecute runCancel 取消发送"+active);
		}
		
	}

	@Override
	protected void onPreExecute() {
		LogUtil.warnMessage("WebDownTask", "onPreExecute");
		
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		LogUtil.warnMessage("WebDownTask", "onProgressUpdate");
		
	}
	
	
	protected String fetchImage(Object requestCode, Object actionName,Object upload) {
		UploadImg imguppath=(UploadImg)upload;
		String updateUrl = "";
		// urlStr becomes the first argument of transport.call, while the transport itself is built
		// on ApiConfig.serviceUrl alone. For example, an action getImg gives serviceUrl +
		// "/getImg".
		String urlStr = ApiConfig.serviceUrl + "/" + actionName;
		
		SoapObject request = new SoapObject(
				"http://action.webservice.example", actionName.toString());
		//3.设置调用webservice的参数
		
		request.addProperty("requestCode",requestCode);
		
		LogUtil.warnMessage("WebDownTask", "url===" + urlStr);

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
		try {
			// 6.调用webservice
			
			transport.call(urlStr, envelope);
			
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is an IOException, so this handler must stay before the
			// IOException one to return the timeout text.
			LogUtil.validateNotEmpty("WebDownTask", "响应超时");
			 status = -1;
			return IMApplication.getContext().getString(R.string.fabao_web_timeout);
		} catch (IOException e) {
		    // IO and XML parse errors only log and set status -1. They do not return, so execution
		    // continues to read envelope.bodyIn.
		    LogUtil.validateNotEmpty("WebDownTask", "io异常"); 
			status = -1;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			status = -1;
			LogUtil.validateNotEmpty("WebDownTask", "xml异常"); 
			e.printStackTrace();
		} catch (IllegalArgumentException e) {//拦截特殊字符抛出的异常
			LogUtil.warnMessage("WebDownTask", "特殊字符"); 
			status = -1;
			return IMApplication.getContext().getString(R.string.fabao_web_special);
		} catch (Exception e) {
			LogUtil.warnMessage("WebDownTask", "异常"); 
			status = -1;
			return "请求失败";
			
		}
		// 7.解析返回参数
		
		Object result = envelope.bodyIn;
		if (result == null) {
			LogUtil.validateNotEmpty("WebDownTask", "响应为空"); 
			status = -1;
			updateUrl = IMApplication.getContext().getString(R.string.fabao_web_error);
		} else {
			// A non-null body sets status 0 before parsing, and parseImageResponse may then change
			// it.
			status = 0;
			
			LogUtil.warnMessage("WebDownTask", "响应成功"+result.toString());
			// subDir must not be null here, since toString is called on it.
			updateUrl = parseImageResponse(result.toString(),imguppath,subDir.toString());
			
		}
		return updateUrl;

		

	}
	
	/**
	 * Returns a JSON string with eCode, msg and status, plus fileLength and filePath when the file
	 * was written. On a fault or a parse failure it returns a plain error text instead.
	 */
	private String parseImageResponse(String requestString,UploadImg p1,String sub) {

		String returnStr;
		
		
		try {
			// A reply containing the text SoapFault - faultcode: is not parsed. It returns the
			// web-error text and leaves status unchanged.
			if(requestString.indexOf("SoapFault - faultcode:")<0){
				// The JSON is cut from the first { up to the last } (exclusive), then from just
				// after out= up to the last ;. A missing {, } or ; makes substring throw
				// StringIndexOutOfBoundsException, which is caught below. A missing out= makes
				// indexOf return -1, so the cut starts at index 3.
				String json = requestString.substring(requestString.indexOf("{"),requestString.lastIndexOf("}"));
				json = json.substring(json.indexOf("out=")+4,json.lastIndexOf(";"));          
		              JSONObject object=new JSONObject(json);	
		              if(!object.isNull("ask")){
		            	  // ask, when present, replaces the status set by fetchImage. Only 0 leads
		            	  // on to writing the file.
		            	  status = object.getInt("ask");
		              }
		              if(!object.isNull("resultCode")){
		            	  resultData = object.getString("resultCode"); 
		              }
		              // result is read after resultCode, so it wins when both are present.
		              if(!object.isNull("result")){
		            	  resultData = object.getString("result"); 
		              }
		              if(!object.isNull("errorMessage")){
		            	  errorMessage = object.getString("errorMessage");  
		              }
		              if(!object.isNull("errorCode")){
		            	  errorCode = object.getInt("errorCode");
		              }
		              
		              JSONObject reo=new JSONObject();
		              reo.put("eCode", errorCode);
		              reo.put("msg", errorMessage);
		              reo.put("status", status);
		              if(status == 0){
		            	  UploadImg p =new UploadImg();
		            	  p.setFilename(p1.getFileName());
		            	  String str="",fileLength="";
		            		 // A bad inner JSON or a missing content is handled as a parse
		            		 // failure by the outer catch.
		            		 try {
		      					// resultData must itself be a JSON object text holding content,
		      					// the Base64 file body. fileLength is optional and is only copied
		      					// into the summary.
		      					JSONObject o = new JSONObject(resultData);
		      					if (!o.isNull("content")) {
		      						 str = o.getString("content");
		      						
		      					} else {
		      						throw new JSONException("content");
		      					}
		      					if (!o.isNull("fileLength")) {
		      						 fileLength = o.getString("fileLength");
		      					   p.setFileLength(fileLength);
		      					} 
		      					
		      				} catch (JSONException e) {
		      					e.printStackTrace();
		      					throw e;
		      				}
		      				LogUtil.logCallerMethod(ImageDownloadTask.class, "本次获取大小=="+str.length()+"===服务器文件大小"+fileLength);
		      				byte[] bytes = Base64.decode(str.getBytes(),
		      						Base64.DEFAULT);

		      			// The target is the order directory for sub joined with the UploadImg file
		      			// name. The catch below rebuilds the same path to remove it.
		      			String	LocalFilaPath =PathManager.getInstance().getOrderFilePath(sub);
		      				File dirFile = new File(LocalFilaPath + File.separator
		      						+ p1.getFileName());
		      			String	 path =FileUtils.writeBytesToFile(bytes,
		      						dirFile, true);
		      				LogUtil.logCallerMethod(ImageDownloadTask.class, path+"==="+dirFile.getAbsolutePath());
		      				LogUtil.logCallerMethod(ImageDownloadTask.class,"本地文件大小=="+dirFile.length()+"=-------------="+"服务器文件大小"+p.getFileLength());
		      				
		      				// fileLength is the server's reported figure, not measured from the
		      				// written file.
		      				reo.put("fileLength", p.getFileLength());
		      				reo.put("filePath", dirFile.getAbsolutePath());
		      				
		              }
		              returnStr = reo.toString();
			}else{

				returnStr = IMApplication.getContext().getString(R.string.fabao_web_error);
			       
	
			}
	          } catch (JSONException | StringIndexOutOfBoundsException e) {
				// Any parse failure sets status -1 and deletes whatever regular file sits at the
				// target path, including one left by an earlier download of the same name.
				status=-1;
				
				String	LocalFilaPath =PathManager.getInstance().getOrderFilePath(sub);
				File dirFile = new File(LocalFilaPath + File.separator
						+ p1.getFileName());
				try {
					if (dirFile.exists() && dirFile.isFile()) {
						dirFile.delete();
					}
				} catch (Exception e2) {
					LogUtil.validateNotEmpty("WebDownTask", "删除失败");
				}
				returnStr = "解析异常";
				e.printStackTrace();
				LogUtil.validateNotEmpty("WebDownTask", "解析异常=="+requestString);
			}

	          return returnStr;
	}
	
}
