package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.bririvik.devilwar.GameActivity;
import com.bririvik.devilwar.googleplay.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: App runs in Robolectric, which plays the device (see Device), through its startup
 * timeline, and what the screen then shows is printed. Run with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Opens App and lets it run through its startup: splash, home page, bottom bar, dialogs. */
	public static App open() throws Exception {
		App app = Device.launch().get();
		Device.run(10000);
		// The product list comes from the publisher's server on a thread of its own.
		Device.await(() -> !app.lastResult.isEmpty());
		return app;
	}

	@Test
	public void start() throws Exception {
		App app = open();
		GameActivity game = app;
		System.out.println("== App after its startup ==");
		System.out.println("page: " + PageShadow.of(game.appView).page());
		ViewGroup bar = null;
		for (int i = 0; i < game.root.getChildCount(); i++) {
			View child = game.root.getChildAt(i);
			String name = child == game.appView ? "web view" : child instanceof FrameLayout ? "splash" : "bottom bar";
			if (name.equals("bottom bar")) {
				bar = (ViewGroup) child;
			}
			System.out.println(name + (child.getVisibility() == View.VISIBLE ? " (shown)" : " (hidden)"));
		}
		if (bar != null) {
			StringBuilder tabs = new StringBuilder("bottom bar tabs:");
			for (int i = 0; i < bar.getChildCount(); i++) {
				ToggleButton tab = (ToggleButton) bar.getChildAt(i);
				tabs.append(' ').append(tab.getText()).append(tab.isChecked() ? "[x]" : "[ ]");
			}
			System.out.println(tabs);
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				String text = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage() : dialog.getClass().getSimpleName();
				System.out.println("dialog: " + text);
			}
		}
		for (Activity activity : Device.activities) {
			System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : " (open)"));
		}
		System.out.println("product list: " + game.lastResult);
	}
}
