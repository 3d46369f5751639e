/*
 * Success-or-failure callback with a message, which adapter init receives as its result sink.
 */
package com.gartavia.callback;

public interface JHCommonCb
{
	public void onSuccess(String msg);

	public void onFail(String msg);
}
