/*
 * Maps positions and sizes laid out for an 800x480 design onto the real screen for cocos2d nodes,
 * and into physics units. updateScreenSize must run first: it fills the shared static fields
 * (screen size, halves, scale factors, design factors, portrait) that the other methods read, and
 * until then every factor stays at its starting value of 1. The sprite and label-atlas factories
 * build a node, place it through scalePosition, multiply its scale by the screen scale through
 * scaleNode, and add it to the parent at the given z order and optional tag. The many overloads
 * only fill in defaults (scale 1, tag -1) or unpack a CGPoint before reaching the full versions.
 */
package com.norlelor.apps.basketball.util;

import com.badlogic.gdx.math.Vector2;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A scaler for scaling node positions and contents according to screen
 * sizes.
 */
public class ScreenScaler {
    /**
     * Last size accepted by updateScreenSize; 0 until the first non-zero call, and compared
     * against so that a repeated size is skipped.
     */
    public static float screenWidth = 0;
    public static float screenHeight = 0;
    /**
     * Half of the accepted screen size, recomputed together with it.
     */
    public static float halfWidth = 0;
    public static float halfHeight = 0;
    /**
     * Multiplier from design units to screen pixels; updateScreenSize sets scaleX and scaleY to
     * the same value.
     */
    public static float scaleX = 1;
    public static float scaleY = 1;
    /**
     * 800 divided by the screen width, for the reverse direction: a 1600-wide screen gives 0.5.
     * designScaleY copies designScaleX.
     */
    public static float designScaleX = 1;
    public static float designScaleY = 1;
    /**
     * True when the last updateScreenSize call had width below height; set even when that size is
     * rejected.
     */
    public static boolean portrait = false;

    public static CCSprite lastSprite = null;
    public static CCLabel lastLabel = null;
    public static CCLabelAtlas lastAtlas = null;

    /**
     * Goes the reverse way of scalePoint: with a 1600-wide screen, x 400 becomes 200.
     */
    public static CGPoint scaleDesignPoint(final CGPoint in) {
        return CGPoint.ccp(in.x * designScaleX, in.y * designScaleY);
    }

    public static float scaleDesignWidth(final float width) {
        return width * designScaleX;
    }

    public static float scaleDesignHeight(final float height) {
        return height * designScaleY;
    }

    /**
     * Design width to screen pixels: with scaleX 2, 100 becomes 200.
     */
    public static float scaleWidth(final float width) {
        return width * scaleX;
    }

    public static float scaleHeight(final float height) {
        return height * scaleY;
    }

    public static CGPoint scalePoint(final CGPoint in) {
        return CGPoint.ccp(in.x * scaleX, in.y * scaleY);
    }

    public static CGPoint scalePosition(final float x, final float y) {
        return CGPoint.ccp(x * scaleX, y * scaleY);
    }

    /**
     * Origin and size are both scaled, x and width by scaleX, y and height by scaleY.
     */
    public static CGRect scaleRect(final float x, final float y, final float width, final float height) {
        return CGRect.make(scaleWidth(x), scaleHeight(y), scaleWidth(width), scaleHeight(height));
    }

    /**
     * A base scale of 1 leaves the sprite at exactly the screen scale.
     */
    public static CCSprite createSprite(final CCNode parent, final String image, final float x, final float y, final int z) {
        return createSprite(parent, image, x, y, z, 1.0f);
    }

    public static CCSprite createSprite(final CCNode parent, final String image, final float x, final float y, final int z, final float scale) {
        return createSprite(parent, image, x, y, z, scale, scale);
    }

    /**
     * The texture comes from the shared texture cache, so repeated images reuse one texture; the
     * given scale factors are multiplied by the screen scale, not applied on their own.
     */
    public static CCSprite createSprite(final CCNode parent, final String image, final float x, final float y, final int z, final float scaleX, final float scaleY) {
        CCSprite sprite = new CCSprite(CCTextureCache.sharedTextureCache().addImage(image));
        sprite.setPosition(scalePosition(x, y));
        scaleNode(sprite, scaleX, scaleY);
        parent.addChild(sprite, z);
        return sprite;
    }

    /**
     * Same steps as the overload above, but the child is added with a tag so it can be looked up
     * later.
     */
    public static CCSprite createSprite(final CCNode parent, final String image, final float x, final float y, final int z, final int tag, final float scaleX, final float scaleY) {
        CCSprite sprite = new CCSprite(CCTextureCache.sharedTextureCache().addImage(image));
        sprite.setPosition(scalePosition(x, y));
        scaleNode(sprite, scaleX, scaleY);
        parent.addChild(sprite, z, tag);
        return sprite;
    }

    /**
     * Passes the file name straight to the CCSprite constructor instead of fetching a texture
     * first, and always uses a base scale of 1.
     */
    public static CCSprite createFileSprite(final CCNode parent, final String image, final float x, final float y, final int z) {
        CCSprite sprite = new CCSprite(image);
        sprite.setPosition(scalePosition(x, y));
        scaleNode(sprite);
        parent.addChild(sprite, z);
        return sprite;
    }

    /**
     * The CGPoint overloads take design coordinates and pass x and y on unchanged.
     */
    public static CCSprite createSprite(final CCNode parent, final String image, final CGPoint position, final int z) {
        return createSprite(parent, image, position.x, position.y, z);
    }

    public static CCSprite createSprite(final CCNode parent, final String image, final CGPoint position, final int z, final float scale) {
        return createSprite(parent, image, position.x, position.y, z, scale);
    }

    public static CCSprite createSprite(final CCNode parent, final String image, final CGPoint position, final int z, final float scaleX, final float scaleY) {
        return createSprite(parent, image, position.x, position.y, z, scaleX, scaleY);
    }

    public static CCSprite createSprite(final CCNode parent, final String image, final CGPoint position, final int z, final int tag, final float scaleX, final float scaleY) {
        return createSprite(parent, image, position.x, position.y, z, tag, scaleX, scaleY);
    }

    public static CCSprite createFileSprite(final CCNode parent, final String image, final CGPoint position, final int z) {
        return createFileSprite(parent, image, position.x, position.y, z);
    }

    /**
     * Screen-scales the point, then divides by 128: with scaleX 2, x 64 gives 1.0.
     */
    public static Vector2 toPhysicsVector(final float x, final float y) {
        return new Vector2(x * scaleX / 128.0f, y * scaleY / 128.0f);
    }

    public static void scaleNode(final CCNode node) {
        scaleNode(node, 1.0f);
    }

    public static void scaleNode(final CCNode node, final float scale) {
        scaleNode(node, scale, scale);
    }

    /**
     * Sets the node's scale outright instead of multiplying its current scale, so calling it twice
     * doesn't compound.
     */
    public static void scaleNode(final CCNode node, final float scaleX, final float scaleY) {
        node.setScaleX(scaleX * ScreenScaler.scaleX);
        node.setScaleY(scaleY * ScreenScaler.scaleY);
    }

    /**
     * Label-atlas overloads: tag -1 means no tag, and the scale defaults to 1.
     */
    public static CCLabelAtlas createLabelAtlas(final CCNode parent, final String fixed, final String atlas, final int width, int height, char ascii,
                                                float x, float y, int z, boolean center) {
        return createLabelAtlas(parent, fixed, atlas, width, height, ascii, x, y, z, 1.0f, center);
    }

    public static CCLabelAtlas createLabelAtlas(final CCNode parent, final String fixed, final String atlas, final int width, int height, char ascii,
                                                float x, float y, int z, float scale, boolean center) {
        return createLabelAtlas(parent, fixed, atlas, width, height, ascii, x, y, z, -1, scale, scale, center);
    }

    public static CCLabelAtlas createLabelAtlas(final CCNode parent, final String fixed, final String atlas, final int width, int height, char ascii,
                                                float x, float y, int z, float scaleX, float scaleY, boolean center) {
        return createLabelAtlas(parent, fixed, atlas, width, height, ascii, x, y, z, -1, scaleX, scaleY, center);
    }

    public static CCLabelAtlas createLabelAtlas(final CCNode parent, final String fixed, final String atlas, final int width, int height, char ascii,
                                                CGPoint position, int z, float scaleX, float scaleY, boolean center) {
        return createLabelAtlas(parent, fixed, atlas, width, height, ascii, position.x, position.y, z, -1, scaleX, scaleY, center);
    }

    /**
     * Builds the label from the fixed text and an atlas of width by height cells whose first cell
     * is the character ascii. A tag of -1 adds the label without a tag, so -1 can't serve as a
     * real tag here.
     */
    public static CCLabelAtlas createLabelAtlas(final CCNode parent, final String fixed, final String atlas, final int width, int height, char ascii,
                                                float x, float y, int z, int tag, float scaleX, float scaleY, boolean center) {
        CCLabelAtlas label	= CCLabelAtlas.label(fixed, atlas, width, height, ascii);
        scaleNode(label, scaleX, scaleY);
        if (tag == -1) {
            parent.addChild(label, z);
        } else {
            parent.addChild(label, z, tag);
        }
        // Runs after scaleNode and addChild. When not centered, x is shifted left by its content width
        // times the caller's scaleX before screen scaling.
        if (center) {
            label.setPosition(scalePosition(x, y));
        } else {
            // Example: x 400, content width 50, caller scaleX 2 gives design x 300, which is then
            // screen-scaled.
            label.setPosition(scalePosition(x - label.getContentSize().width * scaleX, y));
        }
        return label;
    }

    /**
     * Returns a sprite at the screen scale that is neither positioned nor added to a parent; the
     * caller must do both.
     */
    public static CCSprite createSprite(final CCNode parent, final String image) {
        CCSprite sprite = new CCSprite(CCTextureCache.sharedTextureCache().addImage(image));
        scaleNode(sprite);
        return sprite;
    }

    // Takes in mainscreen scale co-ordinates
    public static float toPhysicsScale(final float scale) {
        // Uses scaleY for the single value: with scaleY 1.5, 256 becomes 3.0.
        return (scale * scaleY) / 128.0f;
    }

    /**
     * Returns true only when both sides are non-zero and the size differs from the stored one, so
     * callers can relayout on a real change. A zero side leaves every field except portrait
     * untouched.
     */
    public static boolean updateScreenSize(float width, float height) {
        if (width < height) portrait = true;
        else portrait = false;
        if (width != 0 && height != 0 && (screenWidth != width || screenHeight != height)) {
            screenWidth = width;
            screenHeight = height;
            halfWidth = screenWidth / 2;
            halfHeight = screenHeight / 2;

            // Scale from the 800x480 design size by width or by height, depending on the aspect ratio
            if (screenHeight / screenWidth >= 0.6) {
                scaleY = scaleX = screenWidth / 800.0f;
                designScaleX = 800.0f / screenWidth;
                designScaleY = designScaleX;
            } else {
                scaleY = scaleX = screenHeight / 480.0f;
                designScaleX = 800.0f / screenWidth;
                designScaleY = designScaleX;
            }
            return true;
        }
        return false;
    }
}
