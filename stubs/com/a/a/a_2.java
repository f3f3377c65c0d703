// Stand-in for Crashlytics' kit, handed to Fabric at start-up; it collects nothing.
package com.a.a;

public class a_2 {
}
