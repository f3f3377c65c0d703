// Stand-in for cocos2d-android's CGRect: a rectangle from its bottom-left corner and a hit test.
package org.cocos2d.types;

public class CGRect {
	private float x, y, width, height;

	public void set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static CGRect make(float x, float y, float width, float height) {
		CGRect rect = new CGRect();
		rect.set(x, y, width, height);
		return rect;
	}

	public static boolean containsPoint(CGRect rect, CGPoint point) {
		return point.x >= rect.x && point.x < rect.x + rect.width
				&& point.y >= rect.y && point.y < rect.y + rect.height;
	}
}
