/*
 * Launches the app the way a device launcher would and prints each screen's view tree to standard
 * output, with no assertions. It starts the server, builds the manifest's launch activity, lets
 * the splash's 2 seconds pass, then builds the AppActivity that the splash started.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.server.DalmeZaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the game as a device does: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Started first so any server calls made during start-up get answers; the finally block
		// stops it even when a build throws.
		DalmeZaServer server = DalmeZaServer.start(DeviceUtil.getDalmeZaServer(context));
		try {
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// The class comes from the launch intent, so whichever activity the manifest marks as
			// the launcher is the one started.
			Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class), launch).setup().get();
			show(splash);
			// Advances the main looper's clock by 2 seconds, so the splash's delayed handover runs
			// before the next page is built.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			System.out.println("Splash handed over, finishing: " + splash.isFinishing());
			show(Robolectric.buildActivity(AppActivity.class, shadowOf(splash).getNextStartedActivity())
					.setup().get());
		} finally {
			server.stop();
		}
	}

	static void show(Activity activity) {
		System.out.println("On screen: " + activity.getClass().getName()
				+ (activity.isFinishing() ? " (finishing)" : ""));
		print(activity.findViewById(android.R.id.content), "  ");
	}

	/**
	 * Prints depth first, indenting two more spaces per level: each view's simple class name, its
	 * quoted text for TextViews, and a plain-colour background as eight hex digits, e.g. opaque
	 * white 0xFFFFFFFF prints "#ffffffff".
	 */
	static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName()
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
				+ (view.getBackground() instanceof ColorDrawable ? String.format(" background #%08x",
						((ColorDrawable) view.getBackground()).getColor()) : ""));
		// The `instanceof` check is part of the loop condition, so a view that is not a group
		// prints no children.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
