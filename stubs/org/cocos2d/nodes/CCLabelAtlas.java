// Stand-in for cocos2d-android's CCLabelAtlas: a text node over a character map image (nothing is drawn).
package org.cocos2d.nodes;

public class CCLabelAtlas extends CCNode {
	private String text;
	private final int itemWidth;

	private CCLabelAtlas(String text, int itemWidth) {
		this.text = text;
		this.itemWidth = itemWidth;
	}

	public static CCLabelAtlas a(String text, String charMap, int itemWidth, int itemHeight, char startChar) {
		CCTextureCache.a().a(charMap);
		return new CCLabelAtlas(text, itemWidth);
	}

	public void a(String text) {
		this.text = text;
	}

	public String getString() {
		return text;
	}

	/** The width before scaling. */
	public float d() {
		return text.length() * itemWidth;
	}
}
