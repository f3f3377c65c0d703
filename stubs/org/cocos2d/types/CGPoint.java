// Stand-in for cocos2d-android's CGPoint: a point with x in a and y in b.
package org.cocos2d.types;

public class CGPoint {
	public float a;
	public float b;

	public static CGPoint a(float x, float y) {
		CGPoint point = new CGPoint();
		point.a = x;
		point.b = y;
		return point;
	}
}
