// Stand-in for cocos2d-android's CGSize: a size with width in a and height in b.
package org.cocos2d.types;

public class CGSize {
	public float a;
	public float b;
}
