// Stand-in for cocos2d-android's CCGLSurfaceView: a plain view (nothing is drawn) passing its touches to the running scene.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCGLSurfaceView extends View {
	/** The menu holding the current touch, if one claimed it. */
	private CCLayer claimed;

	public CCGLSurfaceView(Context context) {
		super(context);
	}

	/**
	 * Menus first, the topmost first: one claims a touch that starts on its item. Otherwise the
	 * touch-enabled layers get it, the topmost first, until one returns true.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (CCDirector.sharedDirector().getRunningScene() == null) {
			return true;
		}
		int action = event.getActionMasked();
		ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
		collect(CCDirector.sharedDirector().getRunningScene(), layers);
		if (action == MotionEvent.ACTION_DOWN) {
			claimed = null;
			for (CCLayer layer : layers) {
				if (layer instanceof CCMenu && layer.ccTouchesBegan(event)) {
					claimed = layer;
					return true;
				}
			}
		}
		if (claimed != null) {
			CCLayer menu = claimed;
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				claimed = null;
			}
			deliver(menu, action, event);
			return true;
		}
		for (CCLayer layer : layers) {
			if (!(layer instanceof CCMenu) && deliver(layer, action, event)) {
				break;
			}
		}
		return true;
	}

	private static boolean deliver(CCLayer layer, int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			return layer.ccTouchesBegan(event);
		case MotionEvent.ACTION_MOVE:
			return layer.ccTouchesMoved(event);
		case MotionEvent.ACTION_UP:
			return layer.ccTouchesEnded(event);
		case MotionEvent.ACTION_CANCEL:
			return layer.ccTouchesCancelled(event);
		default:
			return false;
		}
	}

	/** The touch-enabled layers at and below node, children (drawn above) before their parent. */
	private static void collect(CCNode node, List<CCLayer> out) {
		List<CCNode> children = node.getChildren();
		for (int i = children.size() - 1; i >= 0; i--) {
			collect(children.get(i), out);
		}
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
			out.add((CCLayer) node);
		}
	}
}
