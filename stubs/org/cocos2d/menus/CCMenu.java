// Stand-in for cocos2d-android's CCMenu: a touch layer holding items; a touch that starts on an item is the menu's.
package org.cocos2d.menus;

import android.view.MotionEvent;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	private CCMenuItemImage selected;

	private CCMenu(CCMenuItemImage[] items) {
		for (CCMenuItemImage item : items) {
			addChild(item);
		}
		setIsTouchEnabled(true);
	}

	public static CCMenu menu(CCMenuItemImage... items) {
		return new CCMenu(items);
	}

	/** Claims the touch when it starts on an item. */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		select(itemAt(event));
		return selected != null;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		select(itemAt(event));
		return true;
	}

	/** A touch lifted on an item activates it. */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItemImage item = selected;
		select(null);
		if (item != null) {
			item.activate();
		}
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		select(null);
		return true;
	}

	private void select(CCMenuItemImage item) {
		if (selected != null) {
			selected.press(false);
		}
		selected = item;
		if (item != null) {
			item.press(true);
		}
	}

	private CCMenuItemImage itemAt(MotionEvent event) {
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		List<CCNode> items = getChildren();
		for (int i = items.size() - 1; i >= 0; i--) {
			if (CGRect.containsPoint(items.get(i).worldBox(), point)) {
				return (CCMenuItemImage) items.get(i);
			}
		}
		return null;
	}
}
