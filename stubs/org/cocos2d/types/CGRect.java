// Stand-in for cocos2d-android's CGRect: a rectangle from its bottom-left corner and a hit test.
package org.cocos2d.types;

public class CGRect {
	private float x, y, width, height;

	public void b(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static CGRect a(float x, float y, float width, float height) {
		CGRect rect = new CGRect();
		rect.b(x, y, width, height);
		return rect;
	}

	public static CGRect make(float x, float y, float width, float height) {
		return a(x, y, width, height);
	}

	public static boolean a(CGRect rect, CGPoint point) {
		return point.a >= rect.x && point.a < rect.x + rect.width
				&& point.b >= rect.y && point.b < rect.y + rect.height;
	}

	public static boolean containsPoint(CGRect rect, CGPoint point) {
		return a(rect, point);
	}
}
