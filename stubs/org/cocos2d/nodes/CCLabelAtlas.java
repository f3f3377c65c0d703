// Stand-in for cocos2d-android's CCLabelAtlas: a text node over a character map image (nothing is drawn).
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabelAtlas extends CCNode {
	private String text;
	private final int itemWidth, itemHeight;

	private CCLabelAtlas(String text, int itemWidth, int itemHeight) {
		this.text = text;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	public static CCLabelAtlas label(String text, String charMap, int itemWidth, int itemHeight, char startChar) {
		CCTextureCache.sharedTextureCache().addImage(charMap);
		return new CCLabelAtlas(text, itemWidth, itemHeight);
	}

	public void setString(String text) {
		this.text = text;
	}

	public String getString() {
		return text;
	}

	/** The size before scaling: one item per character. */
	public CGSize getContentSize() {
		CGSize size = new CGSize();
		size.width = text.length() * itemWidth;
		size.height = itemHeight;
		return size;
	}
}
