package com.gartavia.callback;

/** 网络请求结果, 请求失败时为 null. */
public interface JuHeWebResult
{
	public void result(String res);
}
