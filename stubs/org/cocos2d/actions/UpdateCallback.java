// Stand-in for cocos2d-android's UpdateCallback: a per-frame callback a node schedules.
package org.cocos2d.actions;

public interface UpdateCallback {
	void update(float dt);
}
