package com.cyvino.app;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's own shadows of the tab container's framework classes never start a tab's
 * activity. These put the framework's real code back, so that the app runs in its host as on a
 * phone (listed in robolectric.properties).
 */
public class HostShadows {
	/** A child activity sees its real parent, as Attend and Setting need. */
	@Implements(Activity.class)
	public static class ActivityParent extends ShadowActivity {
		@RealObject
		Activity real;

		@Implementation
		protected Activity getParent() {
			return ReflectionHelpers.getField(real, "mParent");
		}
	}

	@Implements(TabActivity.class)
	public static class TabActivityHost extends ActivityParent {
	}

	@Implements(ActivityGroup.class)
	public static class ActivityGroupHost extends ActivityParent {
	}

	@Implements(TabHost.class)
	public static class TabHostHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecHost {
	}

	/** Lets LocalActivityManager start activities without the system context SDK 35 asks for. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SdkSandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
