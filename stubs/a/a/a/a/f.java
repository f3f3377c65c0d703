// Stand-in for Fabric's start-up call: keeps the kits it was started with; nothing is reported anywhere.
package a.a.a.a;

import android.content.Context;

public class f {
	public static Object[] kits;

	public static void a(Context context, Object... kits) {
		f.kits = kits;
	}
}
