package com.gartavia;

import static org.junit.Assert.*;

import android.content.Context;

import com.gartavia.utils.JuHeXmlTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JuHeRewardAdSDKTest
{
	@Test
	public void readXmlMsgGivesTextOrNull()
	{
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("Stub", JuHeXmlTools.readXmlMsg(app, "ad_config.xml", "Proxy_Name"));
		assertNull(JuHeXmlTools.readXmlMsg(app, "ad_config.xml", "No_Such_Key"));
		assertNull(JuHeXmlTools.readXmlMsg(app, "no_such.xml", "Proxy_Name"));
		assertNull(JuHeXmlTools.readXmlMsg(null, "ad_config.xml", "Proxy_Name"));
	}
}
