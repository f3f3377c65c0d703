// Stand-in for cocos2d-android's CCAnimation: a named list of frames.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.opengl.CCTexture2D;

public class CCAnimation {
	private final ArrayList<CCTexture2D> frames = new ArrayList<CCTexture2D>();

	/**
	 * Drops the name, which cocos2d-android's CCAnimation keeps.
	 */
	public static CCAnimation animation(String name) {
		return new CCAnimation();
	}

	public void addFrame(CCTexture2D frame) {
		frames.add(frame);
	}

	public List<CCTexture2D> frames() {
		return frames;
	}
}
