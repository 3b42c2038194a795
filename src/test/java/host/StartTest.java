/*
 * Opens the app with Start.open and checks that the home page loads in the web view, which is the
 * root's first child, and that a visible bottom bar with six children follows it.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.bririvik.devilwar.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void appReachesTheHomePageWithTheBottomBarShown() throws Exception {
		GameActivity app = Start.open();
		assertEquals("file:///android_asset/www/index.html", PageShadow.of(app.appView).page());
		assertEquals(2, app.root.getChildCount());
		assertSame(app.appView, app.root.getChildAt(0));
		assertEquals(View.VISIBLE, app.root.getChildAt(1).getVisibility());
		assertEquals(6, ((android.view.ViewGroup) app.root.getChildAt(1)).getChildCount());
	}
}
