/*
 * Turns the outcome of a network task into one call of the abstract onResult with data, error
 * message, status and error code. SoapWebTask hands raw SOAP reply text to parseResponse, which
 * extracts and reads the embedded JSON. ImageDownloadTask has already parsed its reply and uses
 * handleResult. NewsFetchTask uses handleRawResponse, which passes the text through as it is. In
 * parseResponse and handleRawResponse, a status other than 0 on entry means the text argument is
 * the task's error message.
 */
package com.dranonia.net.client;

import android.content.Context;

import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.dranonia.fabao.publics.util.LogUtil;

/**
 * Base class for callers of SoapWebTask, ImageDownloadTask and NewsFetchTask. Each path ends in
 * exactly one onResult call.
 */
public abstract  class JsonResponseCallback {
	/**
	 * Subclasses receive the data string, an error message, a status where 0 means success, and an
	 * error code. parseResponse and handleRawResponse use -2 for the code when the server gave
	 * none.
	 */
	public abstract void onResult(String requestString, String e_msg, int status, int e_code ); 

    public  void parseResponse(String requestString, int status, Context context,long startTime){
    	 		String e_msg = "",returnStr="";
    	        int e_code= -2;
    			 StringBuffer strbuf = new StringBuffer();
    	         if(status == 0){           
    	              LogUtil.warnMessage("AjaxJsonCallBack", "服务器响应成功");
    	              if(requestString!=null){            	  
    	                  // Fault replies are recognised by this substring only. They yield status
    	                  // -1 and the web-error text.
    	                  if(requestString.indexOf("SoapFault - faultcode:")<0){
    		              // The input must contain "{", "}", "out=" and ";" in that order, or
    		              // the reply is reported as an error.
    		              // Example: resp{out={"ask":0};} gives {out={"ask":0}; and then
    		              // {"ask":0}.
    		              String json;
    		              try {
    		                  json = requestString.substring(requestString.indexOf("{"),requestString.lastIndexOf("}"));
    		                  json = json.substring(json.indexOf("out=")+4,json.lastIndexOf(";"));               
    		              } catch (StringIndexOutOfBoundsException e) {
    		                  LogUtil.warnMessage("AjaxJsonCallBack", "解析异常=="+requestString);
    		                  onResult(returnStr, IMApplication.getContext().getString(R.string.fabao_web_error), -1,e_code);
    		                  return;
    		              }
    			          try {
    				 
    			              JSONObject object=new JSONObject(json);	
    			              if(!object.isNull("ask")){
    			              	  // ask overrides the status passed in, so a server-reported
    			              	  // failure reaches onResult with the server's own code.
    			              	  status = object.getInt("ask");
    			              }
    			              if(!object.isNull("resultCode")){
    			            	  returnStr = object.getString("resultCode"); 
    			              }
    			              // result is read after resultCode and so replaces it when both
    			              // exist.
    			              if(!object.isNull("result")){
    			            	  returnStr = object.getString("result"); 
    			              }
    			              if(!object.isNull("errorMessage")){
    			            	  e_msg = object.getString("errorMessage");   
    			              }
    			              if(!object.isNull("errorCode")){
    			            	 e_code = object.getInt("errorCode");
    			              }
    			              onResult(returnStr, e_msg, status,e_code);
    			
    			          } catch (JSONException e) {
    			        	  LogUtil.warnMessage("AjaxJsonCallBack", "解析异常=="+requestString);
    			        	  onResult(returnStr, IMApplication.getContext().getString(R.string.fabao_web_error), -1,e_code);
    			        }
    		         }else{
    		        	  strbuf.append("响应内容\r\n"+requestString+"\r\n");
    		        	  LogUtil.logCallerMethod(JsonResponseCallback.class, "错误返回"+requestString);		             
    		         
     		              e_msg = IMApplication.getContext().getString(R.string.fabao_web_error);	
     		              
     		              onResult(returnStr, e_msg, -1,e_code);
    	          }

    	          }
    	          }else{
    	        	  // A non-zero status skips parsing: the data is empty and the task's own
    	        	  // error text becomes the message.
    	        	  LogUtil.warnMessage("AjaxJsonCallBack", requestString);
    	        	  onResult(returnStr, requestString, status,e_code);
	          }
	}
    /**
     * Used by ImageDownloadTask, whose reply is already parsed. The first four arguments go to
     * onResult unchanged.
     */
    public void handleResult(String arg0, String arg1, int arg2,int arg3,long startTime) {
    	onResult(arg0,arg1,arg2,arg3);
    }
   
    /**
     * With status 0, a non-null text goes through unparsed with an empty message and error code
     * -2, and a null text yields the web-error message. With any other status, the text is passed
     * as both data and message.
     */
    public void handleRawResponse(String json,int status,Context context,int ccc,long startTime){
    			 StringBuffer strbuf = new StringBuffer();
    	         if(status == 0){           
    	              LogUtil.warnMessage("AjaxJsonCallBack", "服务器响应成功"+json);
    	              if(json!=null){            	  
    		              onResult(json, "", 0,-2);	
    	                  }else{
    	        	 LogUtil.warnMessage("AjaxJsonCallBack", json);
    	        	 onResult(json, IMApplication.getContext().getString(R.string.fabao_web_error), status,-2);
    	          }
    	          }else{
    	        	 LogUtil.warnMessage("AjaxJsonCallBack", json);
    	        	 onResult(json, json, status,-2);
	          }
	}
   
}
