// Stand-in for cocos2d-android's CCSprite: a node showing a texture, with an opacity.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private int opacity = 255;

	public CCSprite(CCTexture2D texture) {
		setTexture(texture);
	}

	public CCSprite(String file) {
		this(CCTextureCache.sharedTextureCache().addImage(file));
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
		width = texture.getWidth();
		height = texture.getHeight();
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public void setOpacity(int opacity) {
		// Only stores the value, unlike cocos2d-android, where a sprite's opacity changes how it
		// is drawn.
		this.opacity = opacity;
	}
}
