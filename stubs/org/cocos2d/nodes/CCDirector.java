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

	public static CCDirector f() {
		return director;
	}

	public static CCDirector sharedDirector() {
		return f();
	}

	public void a(CCGLSurfaceView view) {
		this.view = view;
	}

	Context context() {
		return view.getContext();
	}

	/** The surface size in pixels; the display's while the view is not laid out. */
	public CGSize g() {
		CGSize size = new CGSize();
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			size.a = view.getWidth();
			size.b = view.getHeight();
		} else {
			DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
			size.a = metrics.widthPixels;
			size.b = metrics.heightPixels;
		}
		return size;
	}

	public void a(float interval) {
		this.interval = interval;
		startLoop();
	}

	public double e() {
		return interval;
	}

	public CCScene getRunningScene() {
		return scene;
	}

	public void a(CCScene scene) {
		this.scene = scene;
		scene.onEnter();
		startLoop();
	}

	public void b(CCScene scene) {
		this.scene.onExit();
		this.scene = scene;
		scene.onEnter();
	}

	public void l() {
		paused = true;
		stopLoop();
	}

	public void m() {
		paused = false;
		startLoop();
	}

	public void j() {
		stopLoop();
		if (scene != null) {
			scene.onExit();
		}
		scene = null;
	}

	/** A touch point on the view to GL coordinates, whose y runs up from the bottom. */
	public CGPoint a(CGPoint point) {
		return CGPoint.a(point.a, g().b - point.b);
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
