// Stand-in for cocos2d-android's CCScaleBy: multiplies a node's scale over its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleBy extends CCAction {
	private final float byX, byY;
	private float startX, startY;

	private CCScaleBy(float duration, float byX, float byY) {
		super(duration);
		this.byX = byX;
		this.byY = byY;
	}

	public static CCScaleBy action(float duration, float scale) {
		return action(duration, scale, scale);
	}

	public static CCScaleBy action(float duration, float scaleX, float scaleY) {
		return new CCScaleBy(duration, scaleX, scaleY);
	}

	/** The reverse: scales by the inverse over the same duration. */
	public CCScaleBy reverse() {
		return action(duration, 1 / byX, 1 / byY);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		startX = node.getScaleX();
		startY = node.getScaleY();
	}

	@Override
	protected void update(float t) {
		target.setScaleX(startX * (1 + (byX - 1) * t));
		target.setScaleY(startY * (1 + (byY - 1) * t));
	}
}
