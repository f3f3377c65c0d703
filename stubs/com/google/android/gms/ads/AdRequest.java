// Stand-in for the Mobile Ads SDK's ad request and its builder: the test devices it names.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	/** The emulator's test-device id. */
	public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

	public final List<String> testDevices;

	AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static class Builder {
		private final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String testDevice) {
			testDevices.add(testDevice);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(testDevices);
		}
	}
}
