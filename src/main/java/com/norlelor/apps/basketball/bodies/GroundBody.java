/*
 * Makes one static body tagged "ground" with four edge fixtures that form a closed box around the
 * play area. The bottom edge sits 70 pixels up, converted with toPhysicsScale. The box spans the
 * screen width and the screen height, both in units of 128 pixels.
 */
package com.norlelor.apps.basketball.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import com.norlelor.apps.basketball.util.ScreenScaler;

public class GroundBody {

	public GroundBody(World world) {
		float ptmRatio = 128f;
		// Screen size in physics units; for example, a 1280-pixel width gives 1280 / 128 = 10.
		float nFloat = ScreenScaler.screenWidth / ptmRatio;
		float nSubtract = ScreenScaler.screenHeight / ptmRatio;

		//groundBody
		BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(0f, 0f);
        // A BodyDef whose type is not set is static, so these walls never move.
        Body groundBody = world.createBody(groundBodyDef);
        groundBody.setUserData("ground");

		// The shape and definition are reused: each set call comes just before its createFixture,
		// so every fixture gets the edge set right above it.
		EdgeShape groundBox = new EdgeShape();
		FixtureDef boxShapeDef = new FixtureDef();

		Vector2 bl = new Vector2(0f, ScreenScaler.toPhysicsScale(70f));
		Vector2 tl = new Vector2(0f, ScreenScaler.toPhysicsScale(70f) + nSubtract);
		Vector2 tr = new Vector2(nFloat, ScreenScaler.toPhysicsScale(70f) + nSubtract);
		Vector2 br = new Vector2(nFloat, ScreenScaler.toPhysicsScale(70f));

		// bottom
		groundBox.set(bl, br);
		boxShapeDef.density = 0f;
		boxShapeDef.restitution = 0.3f;
		boxShapeDef.shape = groundBox;
		groundBody.createFixture(boxShapeDef);

		// top
		groundBox.set(tl, tr);
		boxShapeDef.density = 0f;
		boxShapeDef.restitution = 0.3f;
		boxShapeDef.shape = groundBox;
		groundBody.createFixture(boxShapeDef);

		// left
		groundBox.set(tl, bl);
		boxShapeDef.density = 0f;
		boxShapeDef.restitution = 0.3f;
		boxShapeDef.shape = groundBox;
		groundBody.createFixture(boxShapeDef);

		// right
		groundBox.set(tr, br);
		boxShapeDef.density = 0f;
		boxShapeDef.restitution = 0.3f;
		boxShapeDef.shape = groundBox;
		groundBody.createFixture(boxShapeDef);
	}
}
