package host;

import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * The device's web view, as Robolectric's, that also keeps every URL loaded into it: the pages and
 * the JavaScript statements sent to them, in order. Like the device's, it warns of a page loaded
 * from a thread other than the main one.
 */
@Implements(WebView.class)
public class PageShadow extends ShadowWebView {

	public final List<String> loaded = new ArrayList<String>();

	public static PageShadow of(WebView view) {
		return (PageShadow) Shadow.extract(view);
	}

	@Implementation
	@Override
	protected void loadUrl(String url) {
		loaded.add(url);
		super.loadUrl(url);
	}

	@Implementation
	@Override
	protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			Log.w("WebView", "A WebView method was called on thread '" + Thread.currentThread().getName()
					+ "'. All WebView methods must be called on the same thread.");
		}
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	/** The page shown: the last URL loaded that is not a JavaScript statement. */
	public String page() {
		for (int i = loaded.size() - 1; i >= 0; i--) {
			if (!loaded.get(i).startsWith("javascript:")) {
				return loaded.get(i);
			}
		}
		return null;
	}
}
