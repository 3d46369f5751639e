/*
 * Mutable holder for one rewarded-video request. The game fills the order, role, server and reward
 * fields. JuHeRewardAdSDKTest expects the SDK to replace an empty iv_zone_id with the server's
 * default zone, to set jhad_order_id to the order id the server issues, and to attach the zone's
 * config as proxy_ad_config. The adapter later reads these fields to show the ad and build the
 * reward JSON, which echoes order_id, jhad_order_id, reward_id, reward_name and reward_count.
 */
package com.gartavia.rewardad.adutils;

import org.json.JSONObject;

/**
 * 激励视频参数; 字符串初始为 "", 使签名串与发送的值一致.
 */
public class JuHeRewardAdParams
{
	/**
	 * Every string defaults to "" so an unset field signs and sends as empty; the setters store
	 * whatever they get, null included.
	 */
	private String iv_zone_id = "", order_id = "", ext_info1 = "", reward_count = "", reward_id = "", reward_name = "";
	private String role_id = "", role_name = "", server_id = "", server_name = "", juhe_userid = "", jhad_order_id = "";
	/**
	 * The only field without a "" default: it stays null until setProxy_ad_config is called, and
	 * the adapter then sees no ad unit.
	 */
	private JSONObject proxy_ad_config;

	public String getIv_zone_id() { return iv_zone_id; }
	public void setIv_zone_id(String iv_zone_id) { this.iv_zone_id = iv_zone_id; }
	public String getOrder_id() { return order_id; }
	public void setOrder_id(String order_id) { this.order_id = order_id; }
	public String getExt_info1() { return ext_info1; }
	public void setExt_info1(String ext_info1) { this.ext_info1 = ext_info1; }
	public String getReward_count() { return reward_count; }
	public void setReward_count(String reward_count) { this.reward_count = reward_count; }
	public String getReward_id() { return reward_id; }
	public void setReward_id(String reward_id) { this.reward_id = reward_id; }
	public String getReward_name() { return reward_name; }
	public void setReward_name(String reward_name) { this.reward_name = reward_name; }
	public String getRole_id() { return role_id; }
	public void setRole_id(String role_id) { this.role_id = role_id; }
	public String getRole_name() { return role_name; }
	public void setRole_name(String role_name) { this.role_name = role_name; }
	public String getServer_id() { return server_id; }
	public void setServer_id(String server_id) { this.server_id = server_id; }
	public String getServer_name() { return server_name; }
	public void setServer_name(String server_name) { this.server_name = server_name; }
	public String getJuhe_userid() { return juhe_userid; }
	public void setJuhe_userid(String juhe_userid) { this.juhe_userid = juhe_userid; }
	public String getJhad_order_id() { return jhad_order_id; }
	public void setJhad_order_id(String jhad_order_id) { this.jhad_order_id = jhad_order_id; }
	public JSONObject getProxy_ad_config() { return proxy_ad_config; }
	public void setProxy_ad_config(JSONObject proxy_ad_config) { this.proxy_ad_config = proxy_ad_config; }
}
