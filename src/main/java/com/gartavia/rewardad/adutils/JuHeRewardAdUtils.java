/*
 * Reports a rewarded-video ad event (load, show or click) to a web endpoint as an MD5-signed
 * request, ignoring the reply.
 */
package com.gartavia.rewardad.adutils;

import android.content.Context;

import com.gartavia.callback.JuHeWebResult;
import com.gartavia.tools.JuHeAppInfo;
import com.gartavia.utils.JuHeUtils;
import com.gartavia.utils.JuHeWebAction;
import com.gartavia.utils.JuHeWebParamsTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告工具类-激励视频
 */
public class JuHeRewardAdUtils {
    /**
     * 广告展示成功
     */
    public static String JUHE_AD_ACTION_SHOW = "show_succ";
    /**
     * 广告片源加载成功
     */
    public static String JUHE_AD_ACTION_LOAD = "request_succ";
    /**
     * 广告点击
     */
    public static String JUHE_AD_ACTION_CLICK = "click";

    /**
     * 广告行为请求
     *
     * @param jh_ad_id    广告id
     * @param jh_ad_order_id  广告行为的订单id
     * @param type        请求的类型 广告加载成功 request_succ，展示广告 show_succ，点击广告 click
     */
    public static void postAdActions(Context context, String type, String jh_ad_id, String jh_ad_order_id){
        String package_id = JuHeAppInfo.instance().getPackageId(context);
        // Keys are joined in alphabetical order and the app secret is appended right after the
        // zone id with no separator, e.g. order o1, package p, type click, zone z1 gives
        // "juhe_order_id=o1&package_id=p&type=click&zone_id=z1" plus the secret.
        String unsignStr = "juhe_order_id=" + jh_ad_order_id + "&package_id=" + package_id + "&type=" + type+ "&zone_id=" + jh_ad_id + JuHeAppInfo.instance().getAppSecret(context);
        String sign = JuHeUtils.md5(unsignStr);

        Map<String, String> map = new HashMap<>();
        map.put("package_id", package_id);
        map.put("zone_id", jh_ad_id);
        map.put("type", type);
        map.put("juhe_order_id", jh_ad_order_id);
        // The secret is sent only inside this hash, so these map keys and values must match the
        // signed string.
        map.put("sign", sign);

        String param = JuHeWebParamsTools.paramEncode(map);
        // The empty callback means a failed post is never reported to the caller.
        JuHeWebAction.getInstance().doPostAdActions(param, new JuHeWebResult() {
            @Override
            public void result(String result) {
            }
        });
    }
}
