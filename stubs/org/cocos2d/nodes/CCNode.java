// Stand-in for cocos2d-android's CCNode: scene graph, transform, schedules and actions (nothing is drawn).
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCNode {
	private CCNode parent;
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private int z = 0;
	private int tag = -1;
	private CGPoint position = CGPoint.ccp(0, 0);
	private float scaleX = 1, scaleY = 1, rotation = 0;
	/** Content size; a node with one is placed by its centre, its children from its bottom-left corner. */
	protected float width = 0, height = 0;
	private boolean running = false;
	/** Held apart, as the engine does: unscheduling all selectors ends the one, stopping all actions the other. */
	private boolean schedulesPaused = false, actionsPaused = false;
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	private final ArrayList<UpdateCallback> updates = new ArrayList<UpdateCallback>();
	/** Selector name to {interval, time since its last call}. */
	private final LinkedHashMap<String, float[]> timers = new LinkedHashMap<String, float[]>();

	public void addChild(CCNode child) {
		addChild(child, child.z, child.tag);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(CCNode child, int z, int tag) {
		int at = children.size();
		while (at > 0 && children.get(at - 1).z > z) {
			at--;
		}
		child.z = z;
		child.tag = tag;
		child.parent = this;
		children.add(at, child);
		if (running) {
			child.onEnter();
		}
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (!children.remove(child)) {
			return;
		}
		if (child.running) {
			child.onExit();
		}
		if (cleanup) {
			child.cleanup();
		}
		child.parent = null;
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		CCNode child = getChildByTag(tag);
		if (child != null) {
			removeChild(child, cleanup);
		}
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	public void removeSelf() {
		if (parent != null) {
			parent.removeChild(this, true);
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children)) {
			removeChild(child, cleanup);
		}
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getParent() {
		return parent;
	}

	public void setPosition(CGPoint point) {
		position = CGPoint.ccp(point.x, point.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return position;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	/** The node's content box on the surface, in GL coordinates (scale applied, rotation ignored). */
	public CGRect worldBox() {
		float[] space = space();
		return CGRect.make(space[0], space[1], width * space[2], height * space[3]);
	}

	/** Where this node's own coordinate space lies on the surface: {x, y, scale x, scale y}. */
	private float[] space() {
		float[] outer = parent == null ? new float[] {0, 0, 1, 1} : parent.space();
		float sx = outer[2] * scaleX;
		float sy = outer[3] * scaleY;
		return new float[] {outer[0] + outer[2] * position.x - sx * width / 2,
				outer[1] + outer[3] * position.y - sy * height / 2, sx, sy};
	}

	public void runAction(CCAction action) {
		action.start(this);
		actions.add(action);
	}

	public void stopAllActions() {
		actions.clear();
		actionsPaused = false;
	}

	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] {interval, 0});
	}

	public void schedule(UpdateCallback callback) {
		if (!updates.contains(callback)) {
			updates.add(callback);
		}
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void unschedule(UpdateCallback callback) {
		updates.remove(callback);
	}

	public void unscheduleAllSelectors() {
		timers.clear();
		updates.clear();
		schedulesPaused = false;
	}

	public void pauseSchedulerAndActions() {
		schedulesPaused = actionsPaused = true;
	}

	public void resumeSchedulerAndActions() {
		schedulesPaused = actionsPaused = false;
	}

	/**
	 * Entering the stage leaves the pause flags as they are, so a node paused by
	 * pauseSchedulerAndActions stays paused, unlike cocos2d-android, whose onEnter resumes the
	 * node's schedules and actions.
	 */
	public void onEnter() {
		running = true;
		for (CCNode child : new ArrayList<CCNode>(children)) {
			child.onEnter();
		}
	}

	public void onExit() {
		running = false;
		for (CCNode child : new ArrayList<CCNode>(children)) {
			child.onExit();
		}
	}

	private void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode child : children) {
			child.cleanup();
		}
	}

	/** Adds this node and all below it, parents first. */
	void collect(List<CCNode> out) {
		out.add(this);
		for (CCNode child : new ArrayList<CCNode>(children)) {
			child.collect(out);
		}
	}

	/** One frame: due update callbacks, selectors and actions, while on stage and not paused. */
	void tick(float dt) {
		for (UpdateCallback callback : new ArrayList<UpdateCallback>(updates)) {
			if (live(schedulesPaused) && updates.contains(callback)) {
				callback.update(dt);
			}
		}
		for (String selector : new ArrayList<String>(timers.keySet())) {
			float[] timer = timers.get(selector);
			if (!live(schedulesPaused) || timer == null) {
				continue;
			}
			timer[1] += dt;
			if (timer[1] >= timer[0] - 1e-4f) {
				float elapsed = timer[1];
				timer[1] = 0;
				perform(this, selector, elapsed);
			}
		}
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (live(actionsPaused) && actions.contains(action)) {
				action.step(dt);
				if (action.isDone()) {
					actions.remove(action);
				}
			}
		}
	}

	private boolean live(boolean paused) {
		return running && !paused;
	}

	/** Calls the target's public method of that name taking these arguments (a selector). */
	public static void perform(Object target, String selector, Object... args) {
		try {
			for (Method method : target.getClass().getMethods()) {
				if (method.getName().equals(selector) && method.getParameterCount() == args.length) {
					method.invoke(target, args);
					return;
				}
			}
			throw new NoSuchMethodException(target.getClass().getName() + "." + selector);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
