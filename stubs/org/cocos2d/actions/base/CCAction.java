// Stand-in for cocos2d-android's CCAction: a change run on a node over a duration, stepped by the frame loop.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected final float duration;
	protected CCNode target;
	private float elapsed;

	protected CCAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode node) {
		target = node;
		elapsed = 0;
	}

	public void step(float dt) {
		elapsed += dt;
		update(isDone() ? 1 : elapsed / duration);
	}

	public boolean isDone() {
		return elapsed >= duration - 1e-4f;
	}

	/** Applies the action at progress t, from 0 to 1. */
	protected abstract void update(float t);
}
