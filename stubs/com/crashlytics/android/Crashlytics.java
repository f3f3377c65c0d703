// Stand-in for Crashlytics' kit, handed to Fabric at start-up; it collects nothing.
package com.crashlytics.android;

public class Crashlytics {
}
