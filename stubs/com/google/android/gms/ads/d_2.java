// Stand-in for the Mobile Ads SDK's ad request: the test devices it names.
package com.google.android.gms.ads;

import java.util.List;

public class d_2 {
	/** The emulator's test-device id. */
	public static final String a = "B3EEABB8EE11C2BE770B684D95219ECB";

	public final List<String> testDevices;

	d_2(List<String> testDevices) {
		this.testDevices = testDevices;
	}
}
