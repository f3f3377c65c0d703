// Stand-in for the Mobile Ads SDK's ad request builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class f {
	private final List<String> testDevices = new ArrayList<String>();

	public f b(String testDevice) {
		testDevices.add(testDevice);
		return this;
	}

	public d_2 a() {
		return new d_2(testDevices);
	}
}
