/*
 * Starts activities the way a device would. launch finds the launcher activity through the package
 * manager, and startNext takes the intent the app last handed to the host, such as after a click.
 * Both end in start, which loads the class the intent names and runs it through setup. The start
 * test prints what the launcher activity shows.
 */
package com.alrorel.layout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: resolves the launcher activity (MAIN/LAUNCHER) from the manifest and launches it
 * in Robolectric, the Android host here. `mvn test -Dtest=LaunchApp` runs it and prints the screen;
 * the tests start the app through launch().
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Takes the first matching activity; if no activity declares the launcher category, get(0)
		// throws IndexOutOfBoundsException.
		ActivityInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
		// The explicit class name is needed because start loads the class from the intent's
		// component.
		return start(main.setClassName(launcher.packageName, launcher.name));
	}

	/** Starts the activity that the app last asked the host for, with the intent it gave. */
	public static Activity startNext() throws Exception {
		// The next started activity is null when the app has asked for nothing, and start then
		// throws on getComponent.
		return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, resume and makes the activity visible, so its views are laid
		// out when the tests read them.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity landing = launch();
		ViewPager pager = (ViewPager) landing.findViewById(R.id.pager);
		// The colour is printed below as eight hex digits, alpha first.
		int strip = ((ColorDrawable) landing.findViewById(R.id.pager_title_strip).getBackground()).getColor();
		StringBuilder pages = new StringBuilder();
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
			pages.append(i == 0 ? "" : " | ").append(pager.getAdapter().getPageTitle(i));
		System.out.printf("%s started: title strip #%08X, pages %s, showing %s%n", landing.getClass().getSimpleName(),
				strip, pages, pager.getAdapter().getPageTitle(pager.getCurrentItem()));
	}
}
