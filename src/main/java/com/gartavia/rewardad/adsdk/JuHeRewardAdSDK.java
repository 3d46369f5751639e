/*
 * Entry point the game calls for reward video ads: it keeps the app context and current activity,
 * fetches ad config at startup and runs the show flow. Showing is a chain of steps: throttle,
 * create a signed order on the server, fetch the zone's config, then ask the plugin proxy to show
 * it. The listener is wrapped so show, load and click events are also posted to the server.
 * Failures reach the caller's listener through fail on the UI thread, which needs an activity from
 * initAdSDK or onCreate.
 */
package com.gartavia.rewardad.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.gartavia.callback.JHCommonCb;
import com.gartavia.callback.JuHeWebResult;
import com.gartavia.rewardad.adcallback.JuHeRewardAdSDKInitCallback;
import com.gartavia.rewardad.adcallback.JuHeRewardVedioAdListener;
import com.gartavia.rewardad.adproxy.JuHeRewardAdSDKProxy;
import com.gartavia.rewardad.adutils.JuHeRewardAdParams;
import com.gartavia.rewardad.adutils.JuHeRewardAdUtils;
import com.gartavia.tools.JuHeAppInfo;
import com.gartavia.tools.JuHeDeviceInfo;
import com.gartavia.utils.JuHeUtils;
import com.gartavia.utils.JuHeWebAction;
import com.gartavia.utils.JuHeWebParamsTools;
import com.gartavia.utils.JuHeXmlTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeRewardAdSDK
{
	public static JuHeRewardAdSDK sdk;

	/**
	 * Read by JuHeRewardAdSDKProxy.getInstance to find ad_config.xml, so it must be set before the
	 * proxy is first used.
	 */
	private Context context;
	
	private Activity activity;
	
	/**
	 * Starts at zero, so the first show always passes the throttle.
	 */
	private long lastShowTime;
	
	/**
	 * Holds the default zone once the startup config response arrives; it is used when a show
	 * request names no zone.
	 */
	private String juhe_rewardad_id = "";

	public static JuHeRewardAdSDK getInstance()
	{
		if (sdk == null) sdk = new JuHeRewardAdSDK();
		return sdk;
	}
	
	public Context getContext(){
		return this.context;
	}
	
	public void applicationOnCreate(final Context context){
		// Stored before anything reaches the proxy, because creating the proxy reads this context.
		this.context = context;
		String proxy_name = JuHeXmlTools.readXmlMsg(context,"ad_config.xml","Proxy_Name");
		Log.d("juhe_rewardad", "init proxy_name = "+proxy_name);
	    // Without Proxy_Name no request is sent, so no default zone is ever stored.
	    if(proxy_name == null)return;
		String package_id = JuHeAppInfo.instance().getPackageId(context);
		// Signed as md5 of "package_id=<id>&zone_id=<app secret>".
		String unsignStr = 
				"package_id="+package_id
				+"&zone_id="+JuHeAppInfo.instance().getAppSecret(context);
		String sign = JuHeUtils.md5(unsignStr);
		Map<String,String> map = new HashMap<String,String>(); 
		map.put("package_id", package_id);
		map.put("zone_id", "");
		map.put("sign", sign);
		String param = JuHeWebParamsTools.paramEncode(map);
		JuHeWebAction.getInstance().doGetAdConfigs(param,new JuHeWebResult(){
			public void result(String res) {
				// A null response is ignored, leaving no default zone and the plugin without its
				// startup config.
				if(res==null)return;
				JSONObject json;
				try {
					json = new JSONObject(res);
					if(json.optBoolean("success")){
						JuHeRewardAdSDKProxy.getInstance().applicationOnCreate(context, json.optJSONObject("config"));
						juhe_rewardad_id = json.optJSONObject("config").optString("juhe_zoneid");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void applicationOnTerminate(final Context context){
		JuHeRewardAdSDKProxy.getInstance().applicationOnTerminate(context);
	}
	
	public void applicationOnConfigurationChanged(Context context, Configuration newConfig){
		JuHeRewardAdSDKProxy.getInstance().applicationOnConfigurationChanged(context, newConfig);
	}
	
	public void applicationAttachBaseContext(final Context context){
		// Set here too, since attachBaseContext can run before applicationOnCreate and the proxy
		// reads this context when it is created.
		this.context = context;
		JuHeRewardAdSDKProxy.getInstance().applicationAttachBaseContext(context);
	}
	
	public void initAdSDK(Activity activity, final JuHeRewardAdSDKInitCallback ad_cb){
		this.activity = activity;
		this.context = activity;
		// The plugin's message is not passed on; the caller's callback always receives null.
		JuHeRewardAdSDKProxy.getInstance().doAdProxyInit(activity,new JHCommonCb(){
			public void onSuccess(String msg) {
				ad_cb.onSuccess(null);
			}
			public void onFail(String msg){
				ad_cb.onFail(null);
			}
		});
	}
	
	public void showRewardVedioAdSDK(final JuHeRewardAdParams adParams,final JuHeRewardVedioAdListener adListener){
		// Returns without calling the listener when no context has been stored yet.
		if(context==null)return;
		
		long currentShowTime = System.currentTimeMillis();
		// The check is inclusive: a request 3000 ms after the last passes no further, one 3001 ms
		// after proceeds. The time is stored before any request, so a show that later fails still
		// blocks the next 3 s.
		if(currentShowTime - lastShowTime <= 3000) {  
		    Toast.makeText(activity, "点击频率过高，请稍等", Toast.LENGTH_SHORT).show();
			return;  
		}
		lastShowTime = currentShowTime;  
		
		if(JuHeUtils.checkEmpty(adParams.getIv_zone_id())){
			// A blank zone falls back to the default from the startup config.
			adParams.setIv_zone_id(juhe_rewardad_id);
		}
		
		// Fields are joined in alphabetical key order and the app secret is appended straight
		// after the user_id value with no separator; the request map below must carry the same
		// values for the sign to match.
		String unsignStr = 
			"cp_order_id="+adParams.getOrder_id()
			+"&device="+JuHeDeviceInfo.instance().getImei(context)
			+"&device_name="+JuHeDeviceInfo.instance().getDeviceName()
			+"&ext_info1="+adParams.getExt_info1()
			+"&iv_zone_id="+adParams.getIv_zone_id()
			+"&package_id="+JuHeAppInfo.instance().getPackageId(activity)
			+"&reward_count="+adParams.getReward_count()
			+"&reward_id="+adParams.getReward_id()
			+"&reward_name="+adParams.getReward_name()
			+"&role_id="+adParams.getRole_id()
			+"&role_name="+adParams.getRole_name()
			+"&server_id="+adParams.getServer_id()
			+"&server_name="+adParams.getServer_name()
			+"&user_id="+adParams.getJuhe_userid()
			+JuHeAppInfo.instance().getAppSecret(context);
		String sign = JuHeUtils.md5(unsignStr);
		Map<String,String> map = new HashMap<String,String>(); 
		map.put("package_id", JuHeAppInfo.instance().getPackageId(activity));
		map.put("cp_order_id", adParams.getOrder_id());
		map.put("server_id", adParams.getServer_id());
		map.put("server_name", adParams.getServer_name());
		map.put("role_id", adParams.getRole_id());
		map.put("role_name", adParams.getRole_name());
		map.put("reward_id", adParams.getReward_id());
		map.put("reward_name", adParams.getReward_name());
		map.put("reward_count", adParams.getReward_count());
		map.put("user_id", adParams.getJuhe_userid());
		map.put("device", JuHeDeviceInfo.instance().getImei(context));
		map.put("device_name", JuHeDeviceInfo.instance().getDeviceName());
		map.put("iv_zone_id", adParams.getIv_zone_id());
		map.put("ext_info1", adParams.getExt_info1());
		map.put("sign", sign);
		String param = JuHeWebParamsTools.paramEncode(map);
		// Any exception in handling the reply, such as unparsable text or a missing data object,
		// ends in fail with the exception text.
		JuHeWebAction.getInstance().doAdCreateOrder(param, new JuHeWebResult() {
			public void result(String res) {
				try {
					JSONObject json = new JSONObject(res);
					if(json.optBoolean("success")){
						// The server order id is kept on adParams so the later ad action posts can
						// reference it.
						adParams.setJhad_order_id(json.optJSONObject("data").optString("order_id"));
						String package_id = JuHeAppInfo.instance().getPackageId(activity);
						// Signed as md5 of "package_id=<id>&zone_id=<zone>" followed directly by
						// the app secret.
						String unsignStr = 
								"package_id="+package_id
								+"&zone_id="+adParams.getIv_zone_id()
								+JuHeAppInfo.instance().getAppSecret(activity);
						String sign = JuHeUtils.md5(unsignStr);
						Map<String,String> map = new HashMap<String,String>(); 
						map.put("package_id", package_id);
						map.put("zone_id", adParams.getIv_zone_id());
						map.put("sign", sign);
						String param = JuHeWebParamsTools.paramEncode(map);
						JuHeWebAction.getInstance().doGetAdConfigs(param,new JuHeWebResult(){
							public void result(String res) {
								try {
									final JSONObject json = new JSONObject(res);
									if(json.optBoolean("success")){
										// The config is attached and the plugin called on the UI
										// thread.
										activity.runOnUiThread(new Runnable(){
											public void run() {
												adParams.setProxy_ad_config(json.optJSONObject("config"));
												// The wrapper posts the show, load and click events
												// with zone and order id before forwarding them;
												// reward, fail and close go straight to the caller's
												// listener.
												JuHeRewardAdSDKProxy.getInstance().showRewardVedioAdSDK(adParams, new JuHeRewardVedioAdListener(){
													public void onShow(){
														//广告曝光
														JuHeRewardAdUtils.postAdActions(activity,JuHeRewardAdUtils.JUHE_AD_ACTION_SHOW,adParams.getIv_zone_id(),adParams.getJhad_order_id());
														adListener.onShow();
													}
													public void onReward(JSONObject result){
														adListener.onReward(result);
													}
													public void onReady(){
														//广告加载
														JuHeRewardAdUtils.postAdActions(activity,JuHeRewardAdUtils.JUHE_AD_ACTION_LOAD,adParams.getIv_zone_id(),adParams.getJhad_order_id());
														adListener.onReady();
													}
													public void onFail(String code,String msg){
														adListener.onFail(code, msg);
													}
													public void onClose(){
														adListener.onClose();
													}
													public void onClicked()
													{
														//广告点击
														JuHeRewardAdUtils.postAdActions(activity,JuHeRewardAdUtils.JUHE_AD_ACTION_CLICK,adParams.getIv_zone_id(),adParams.getJhad_order_id());
														adListener.onClicked();
													}
												});
											}
										});
									}else fail(adListener, json.optString("msg"));
								} catch (Exception e) {
									e.printStackTrace();
									fail(adListener, String.valueOf(e));
								}
							}
						});
					}else fail(adListener, json.optString("msg"));
				} catch (Exception e) {
					e.printStackTrace();
					fail(adListener, String.valueOf(e));
				}
			}
		});
	}
	
	/**
	 * Delivers a failure with a null code on the UI thread; it needs the activity stored by
	 * initAdSDK or onCreate.
	 */
	private void fail(final JuHeRewardVedioAdListener adListener, final String msg){
		activity.runOnUiThread(new Runnable(){
			public void run() {
				adListener.onFail(null, msg);
			}
		});
	}
	
	public void onCreate(Activity activity){
		if(activity == null)return;
		// Only onCreate and initAdSDK replace the stored activity and context; the other lifecycle
		// methods leave them as they are.
		this.activity = activity;
		this.context = activity;
		activity.runOnUiThread(new Runnable(){
			public void run() {
				JuHeRewardAdSDKProxy.getInstance().onCreate(activity);
			}
		});
	}
	
	public void onDestroy(Activity activity)
	{
		if(activity == null)return;
		activity.runOnUiThread(new Runnable(){
			public void run() {
				JuHeRewardAdSDKProxy.getInstance().onDestroy(activity);
			}
		});
	}

	public void onPause(Activity activity)
	{
		if(activity == null)return;
		activity.runOnUiThread(new Runnable(){
			public void run() {
				JuHeRewardAdSDKProxy.getInstance().onPause(activity);
			}
		});
	}

	public void onResume(Activity activity)
	{
		if(activity == null)return;
		
		activity.runOnUiThread(new Runnable(){
			public void run() {
				JuHeRewardAdSDKProxy.getInstance().onResume(activity);
			}
		});
	}
	
	/**
	 * Returns the same field as getContext.
	 */
	public Context getCurrentContext(){
		return context;
	}
}
