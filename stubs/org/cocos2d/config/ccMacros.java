// Stand-in for cocos2d-android's ccMacros: the angle conversion the scenes use.
package org.cocos2d.config;

public class ccMacros {
	public static float b(float radians) {
		return (float) Math.toDegrees(radians);
	}
}
