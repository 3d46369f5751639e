/*
 * Forwards the SDK's application and activity callbacks to an optional ad plugin loaded by
 * reflection. The first getInstance call reads Proxy_Name from ad_config.xml through
 * JuHeRewardAdSDK's stored context, so that context must be set before then. Application-level
 * calls do nothing without a plugin, while init and show report failure to their callbacks. Init
 * and activity-level calls run the plugin on the UI thread.
 */
package com.gartavia.rewardad.adproxy;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.gartavia.callback.JHCommonCb;
import com.gartavia.rewardad.adcallback.JuHeRewardVedioAdListener;
import com.gartavia.rewardad.adsdk.JuHeRewardAdSDK;
import com.gartavia.rewardad.adutils.JuHeRewardAdParams;
import com.gartavia.utils.JuHeXmlTools;

import org.json.JSONObject;

public class JuHeRewardAdSDKProxy
{
	/**
	 * Static, so one plugin serves the process; it stays null when Proxy_Name is missing or the
	 * class cannot be found or instantiated.
	 */
	private static IProxy iProxy;
	
	public static JuHeRewardAdSDKProxy proxy;
	
	/**
	 * Set only by doAdProxyInit and onCreate; showRewardVedioAdSDK needs it both for its check and
	 * to reach the UI thread.
	 */
	private Activity activity;
	
	public static JuHeRewardAdSDKProxy getInstance()
	{
		if (proxy == null)
		{
			// The singleton is assigned before the plugin lookup, so the lookup runs once and a
			// failure is not retried later.
			proxy = new JuHeRewardAdSDKProxy();
			Context mContext = JuHeRewardAdSDK.getInstance().getContext();
			String proxy_name = JuHeXmlTools.readXmlMsg(mContext,"ad_config.xml","Proxy_Name");
			Log.d("juhe_rewardad", "proxy_name = "+proxy_name);
			try{
			    if(proxy_name == null)
			    {
				    Class.forName("com.gartavia.rewardad.adproxy.JuHeRewardAdSDKProxy");
				    iProxy = null;
			    }else
			    {
			    	// The name is built from the config value: Proxy_Name "Foo" loads
			    	// com.gartavia.rewardad.adproxy.JuHeRewardAdSDKProxy_Foo, which must implement
			    	// IProxy and have an accessible no-argument constructor.
			    	Class<?> proxyClass = Class.forName("com.gartavia.rewardad.adproxy.JuHeRewardAdSDKProxy_" + proxy_name);
			    	try
			    	{
				        iProxy = (IProxy) proxyClass.newInstance();
				    }catch (InstantiationException e){
				        e.printStackTrace();
				    }catch (IllegalAccessException e){
				        e.printStackTrace();
				    }catch (IllegalArgumentException e){
				    	e.printStackTrace();
				    }
			    }
			}catch (ClassNotFoundException e){
				e.printStackTrace();
				Log.d("juhe_rewardad", "没有视频激励插件");
	        }
		}
		return proxy;
	}
	
	public void applicationOnCreate(Context context, JSONObject data){
		if(iProxy == null)return;
		iProxy.applicationOnCreate(context, data);
	}
	
	public void applicationOnTerminate(Context context){
		if(iProxy == null)return;
		iProxy.applicationOnTerminate(context);
	}
	
	public void applicationOnConfigurationChanged(Context context, Configuration newConfig){
		if(iProxy == null)return;
		iProxy.applicationOnConfigurationChanged(context, newConfig);
	}
	
	public void applicationAttachBaseContext(Context context){
		if(iProxy == null)return;
		iProxy.applicationAttachBaseContext(context);
	}
	
	public void doAdProxyInit(Activity activity,final JHCommonCb icb){
		// Without a plugin or an activity the callback fails at once on the calling thread with a
		// null message.
		if(iProxy == null || activity == null){icb.onFail(null);return;}
		this.activity = activity;
		activity.runOnUiThread(new Runnable(){
			public void run() {
				iProxy.doAdProxyInit(activity,icb);
			}
		});
	}
	
	public void showRewardVedioAdSDK(final JuHeRewardAdParams adParams,final JuHeRewardVedioAdListener adListener){
		// Fails with "no ad proxy" if no plugin loaded or neither doAdProxyInit nor onCreate has
		// supplied an activity.
		if(iProxy == null || activity == null){adListener.onFail(null, "no ad proxy");return;}
		activity.runOnUiThread(new Runnable(){
			public void run() {
				iProxy.showRewardVedioAdSDK(adParams, adListener);
			}
		});
	}
	
	public void onCreate(Activity activity)
	{
		if(iProxy == null)return;
		if(activity == null)return;
		this.activity = activity;
		activity.runOnUiThread(new Runnable(){
			public void run() {
				iProxy.onCreate(activity);
			}
		});
	}
	
	/**
	 * Unlike onCreate, this and onPause and onResume leave the stored activity unchanged.
	 */
	public void onDestroy(Activity activity)
	{
		if(iProxy == null)return;
		if(activity == null)return;
		activity.runOnUiThread(new Runnable(){
			public void run() {
				iProxy.onDestroy(activity);
			}
		});
	}

	public void onPause(Activity activity)
	{
		if(iProxy == null)return;
		if(activity == null)return;
		activity.runOnUiThread(new Runnable(){
			public void run() {
				iProxy.onPause(activity);
			}
		});
	}

	public void onResume(Activity activity)
	{
		if(iProxy == null)return;
		if(activity == null)return;
		activity.runOnUiThread(new Runnable(){
			public void run() {
				iProxy.onResume(activity);
			}
		});
	}
}
