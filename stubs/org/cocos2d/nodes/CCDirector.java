// Stand-in for cocos2d-android's CCDirector: runs the scene and its frame loop on the main looper (nothing is drawn).
package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.util.ArrayList;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector director = new CCDirector();

	private final Runnable frame = this::frame;
	private Handler handler;
	private CCGLSurfaceView view;
	private CCScene scene;
	private float interval = 1f / 60f;
	private boolean paused = false;
	private long start;
	private long frames;

	public static CCDirector sharedDirector() {
		return director;
	}

	public void attachInView(CCGLSurfaceView view) {
		this.view = view;
	}

	Context context() {
		return view.getContext();
	}

	/** The surface size in pixels; the display's while the view is not laid out. */
	public CGSize displaySize() {
		CGSize size = new CGSize();
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			size.width = view.getWidth();
			size.height = view.getHeight();
		} else {
			DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
			size.width = metrics.widthPixels;
			size.height = metrics.heightPixels;
		}
		return size;
	}

	public void setAnimationInterval(float interval) {
		this.interval = interval;
		startLoop();
	}

	public double getAnimationInterval() {
		return interval;
	}

	public CCScene getRunningScene() {
		return scene;
	}

	public void runWithScene(CCScene scene) {
		this.scene = scene;
		scene.onEnter();
		startLoop();
	}

	public void replaceScene(CCScene scene) {
		this.scene.onExit();
		this.scene = scene;
		scene.onEnter();
	}

	public void pause() {
		paused = true;
		stopLoop();
	}

	public void resume() {
		paused = false;
		startLoop();
	}

	public void end() {
		stopLoop();
		if (scene != null) {
			scene.onExit();
		}
		scene = null;
	}

	/** A touch point on the view to GL coordinates, whose y runs up from the bottom. */
	public CGPoint convertToGL(CGPoint point) {
		return CGPoint.ccp(point.x, displaySize().height - point.y);
	}

	private void stopLoop() {
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
	}

	private void startLoop() {
		stopLoop();
		if (scene != null && !paused) {
			handler = new Handler(Looper.getMainLooper());
			start = SystemClock.uptimeMillis();
			frames = 0;
			handler.postAtTime(frame, start + Math.round(interval * 1000));
		}
	}

	/** Frame n falls due n intervals after the start, so engine time keeps to the looper's clock. */
	private void frame() {
		frames++;
		ArrayList<CCNode> nodes = new ArrayList<CCNode>();
		((CCNode) scene).collect(nodes);
		for (CCNode node : nodes) {
			node.tick(interval);
		}
		if (scene != null && !paused) {
			handler.postAtTime(frame, start + Math.round((frames + 1) * interval * 1000));
		}
	}
}
