/*
 * Starts the network tasks of this package on one shared thread pool. getInstance creates the
 * singleton and the pool on first use. The Context from that first call is kept and later ones are
 * ignored. Each method builds a fresh task with the caller's callback and starts it with
 * executeOnExecutor, which must be called on the UI thread.
 */
package com.dranonia.net.client;

import android.content.Context;
import android.text.TextUtils;

import com.dranonia.fabao.home.entity.UploadImg;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskManager {
	 
	
	private  Context context;
	private  boolean showDialog; 
    private  static TaskManager instance;
    private  static Executor executor;
    
    public static TaskManager getInstance(Context context){
    	 if (instance==null) {
    		 instance=new TaskManager(context);
		 }
		 if (executor==null) {
			 // With an unbounded LinkedBlockingQueue the pool does not grow past its 20 core
			 // threads, so at most 20 tasks run at once and later ones wait in the queue.
			 executor=new ThreadPoolExecutor(20, 50, 10, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>());
		 }
    	 
		return instance;
    }
    
    private TaskManager(Context context){
        this.context = context;
    }
    

	

	public  <K> TaskManager executeWebWithDialog(String actionName,
			String requestCode, JsonResponseCallback caller, boolean showDialog,Context topActivity) {
		// showDialog is a field shared by all callers, and each call overwrites it before building
		// its task.
		this.showDialog = showDialog;
		 SoapWebTask task =	new SoapWebTask(caller, topActivity, this.showDialog);
		 // The order requestCode, actionName matches params[0] and params[1] in
		 // SoapWebTask.doInBackground.
		 task.executeOnExecutor(executor, requestCode,actionName);
		
		
		return null;
	}
 
	
	  public <K> TaskManager executeWeb(String actionName, String requestCode,
			JsonResponseCallback caller,Context topActivity) {
			this.showDialog = true;		
		  SoapWebTask task =	new SoapWebTask(caller, topActivity, this.showDialog);
		  	task.executeOnExecutor(executor, requestCode,actionName);
		return null;
	}
	  
	  public <K> TaskManager downloadImage(String actionName, String requestCode,
			  JsonResponseCallback caller,boolean showDialog,
			  UploadImg upImg,String subDir,Context topActivity) {
		  ImageDownloadTask task =	new ImageDownloadTask(caller, showDialog,subDir);
		  task.executeOnExecutor(executor, requestCode,actionName,upImg);
		return null;
	}
	  
	public <K> TaskManager fetchNews(JsonResponseCallback caller,boolean showDialog,Context topActivity,String url) {
		this.showDialog = showDialog;
		// topActivity, not the stored Context, hosts the loading dialog.
		NewsFetchTask task = new NewsFetchTask(caller, topActivity, this.showDialog,url);
		// NewsFetchTask reads its URL from the constructor, so this empty array carries nothing.
		task.executeOnExecutor(executor, new String[0]);
		return null;
	}
	
	public <K> TaskManager uploadImage(String actionName, String requestCode,
			UploadImg upImg,JsonResponseCallback caller,Context topActivity) {
		String uploadFlag = "0";
		// An empty or null isUpload is set to "0" on the UploadImg itself. Otherwise it must parse
		// as an int, or parseInt throws NumberFormatException; for example, "1" gives 1.
		if(TextUtils.isEmpty(upImg.isUpload)){
			upImg.isUpload = uploadFlag;
		}else{
			uploadFlag = upImg.isUpload;
		}
		WebUploadTask task = null;
		 // This task gets the Context kept by getInstance, not topActivity.
		 task = new WebUploadTask(caller, context,Integer.parseInt(uploadFlag));
		 task.executeOnExecutor(executor, requestCode,actionName,upImg);
		
		return null;
	}

}
