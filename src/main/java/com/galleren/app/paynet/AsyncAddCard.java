/*
 * Places an order request off the UI thread and, when the reply has a usable third field, opens
 * the Initialize payment screen with that reply. doInBackground sends an HttpTask through a new
 * TaskExecutor, then polls the shared UmsGlobalInfo.netResult every 200 ms until it is set.
 * onPostExecute clears that shared field and reads the pipe-separated reply.
 */
package com.galleren.app.paynet;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanvilio.umspay.activity.Initialize;

public class AsyncAddCard extends AsyncTask<Integer, Integer, String> {
    @Override
    protected void onPreExecute() {
        // 显示进度相关操作
    	Utilss.showProgressDialog();
    }

    @Override
    protected String doInBackground(Integer... params) {
    	String netResult = null;
    	String url="https://203.0.113.10:8602/umspaysh/infControlor!testOrderProd.ac";
    	String data = "";
    	HttpTask httpTask = Utilss.getHttpTask(url, data);
		UmsGlobalInfo.taskExecutor = new TaskExecutor(Utilss.activity);
    	UmsGlobalInfo.currentHttpTask = httpTask;
    	UmsGlobalInfo.taskExecutor.execute(httpTask);
    	int i = 0;
		// Returns null at once if currentHttpTask has been cleared; otherwise gives up once i
		// passes 100, after 101 sleeps of 200 ms, about 20 s.
		while ( UmsGlobalInfo.netResult==null  ) {
			if(UmsGlobalInfo.currentHttpTask == null )
			{
				UmsGlobalInfo.currentHttpTask = null ;
				return netResult;
			}
			else
			{
				if(i > 100 )
				{
					break;
				}
			}
			i++;
			try {
				Thread.sleep(200);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(UmsGlobalInfo.netResult != null) 
		{
			netResult = UmsGlobalInfo.netResult;
		}
        return netResult;
    }
    @Override
    protected void onPostExecute(String result) {
    	// Cleared first so the next run does not pick up this reply.
    	UmsGlobalInfo.netResult=null;
    	// 进度条相关处理
    	
    	Utilss.closeProgressDialog();
    	
    	if(result!=null){
    		// Split on a literal pipe, e.g. "a|b|T1" gives fields[2] = "T1"; fewer than three
    		// fields or an empty third one shows the empty TransId toast.
    		String [] fields = result.split("\\|");
    		if(fields.length < 3||fields[2].equals("")||fields[2]==null){
				Toast.makeText(Utilss.activity, "TransId为空", Toast.LENGTH_LONG).show();	
    		}else{
    			Intent in=new Intent(Utilss.activity,
        				Initialize.class);
        		// The whole raw reply is passed on, not just the third field.
        		in.putExtra("xml", result);
        		in.putExtra("istest", "0");
        		Utilss.activity.startActivityForResult(in, 0);
    			
    		}
    		
    	}else{
    		Toast.makeText(Utilss.activity, "下单失败！~~~~", Toast.LENGTH_LONG).show();
    	}
        
    		
    }
}
