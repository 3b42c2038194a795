package com.bririvik.devilwar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void resources() throws Exception {
		assertEquals("Devil War", RuntimeEnvironment.getApplication().getString(StringIds.app_name));
		assertEquals("com.bririvik.devilwar.googleplay", RuntimeEnvironment.getApplication().getPackageName());
		publisher.PublisherServer.start();
		assertEquals("OK", com.belnenex.PictoUtils.fetchUrl("http://push.publisher.example/gcm/gcm.php?x=1", "UTF-8"));
	}
}
