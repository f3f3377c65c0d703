// Stand-in for cocos2d-android's CGSize: a size.
package org.cocos2d.types;

public class CGSize {
	public float width;
	public float height;
}
