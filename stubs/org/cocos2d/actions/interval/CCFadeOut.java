// Stand-in for cocos2d-android's CCFadeOut: lowers a sprite's opacity to 0 over its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCAction {
	private CCFadeOut(float duration) {
		super(duration);
	}

	public static CCFadeOut action(float duration) {
		return new CCFadeOut(duration);
	}

	@Override
	protected void update(float t) {
		((CCSprite) target).setOpacity(Math.round(255 * (1 - t)));
	}
}
