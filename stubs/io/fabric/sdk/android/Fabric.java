// Stand-in for Fabric's start-up call: keeps the kits it was started with; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	public static Object[] kits;

	public static void with(Context context, Object... kits) {
		Fabric.kits = kits;
	}
}
