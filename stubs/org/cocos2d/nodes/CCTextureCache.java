// Stand-in for cocos2d-android's CCTextureCache: loads each image of assets/ once; a missing one is an error.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache cache = new CCTextureCache();

	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return cache;
	}

	public CCTexture2D addImage(String name) {
		CCTexture2D texture = textures.get(name);
		if (texture == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the image's size is decoded here, with no pixels, unlike cocos2d-android, whose
			// cache decodes the whole bitmap into a GL texture.
			options.inJustDecodeBounds = true;
			try (InputStream in = CCDirector.sharedDirector().context().getAssets().open(name)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				throw new IllegalArgumentException("No image " + name + " in assets", e);
			}
			texture = new CCTexture2D(options.outWidth, options.outHeight);
			textures.put(name, texture);
		}
		return texture;
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
