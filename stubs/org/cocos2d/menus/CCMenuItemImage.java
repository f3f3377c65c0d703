// Stand-in for cocos2d-android's CCMenuItemImage: a button image that calls target.selector(item) when tapped.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

/**
 * Unlike the library's menu item, which holds separate sprites, this stub is one sprite swapping
 * textures.
 */
public class CCMenuItemImage extends CCSprite {
	private final CCTexture2D normal, pressed;
	private final Object target;
	private final String selector;

	private CCMenuItemImage(String normal, String pressed, Object target, String selector) {
		super(normal);
		this.normal = getTexture();
		this.pressed = CCTextureCache.sharedTextureCache().addImage(pressed);
		this.target = target;
		this.selector = selector;
	}

	public static CCMenuItemImage item(String normal, String pressed, Object target, String selector) {
		return new CCMenuItemImage(normal, pressed, target, selector);
	}

	void press(boolean down) {
		setTexture(down ? pressed : normal);
	}

	void activate() {
		CCNode.perform(target, selector, this);
	}
}
