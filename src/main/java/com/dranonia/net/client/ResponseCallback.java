/*
 * Abstract callback with a typed result hook, onData, and a plain text hook, onText; the Context
 * constructor argument is not kept.
 */
package com.dranonia.net.client;

import android.content.Context;

public abstract class ResponseCallback<T>{
	
	public ResponseCallback(Context context) {
	}
	
	public ResponseCallback() {
	}
	
	public abstract void onData(int requestCode,int status,String errorMsg,T t);
	public abstract void onText(int requestCode,int status,String errorMsg,String text);
	
}
