/*
 * Builds one static body tagged "wood". Its ten edge fixtures form a closed outline traced point
 * to point in pixel coordinates. Every edge shares density 0.4, restitution 0.3 and friction 0.3,
 * and each is set on the same shape just before it is created.
 */
package com.norlelor.apps.basketball.bodies;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import com.norlelor.apps.basketball.util.ScreenScaler;

public class WoodBody {

	public WoodBody(World world){
		   
  		//woodBodyDef
  		BodyDef woodBodyDef = new BodyDef();
  		woodBodyDef.position.set(0f, 0f);
  		Body woodBody = world.createBody(woodBodyDef);
  		woodBody.setUserData("wood");
  		
  		EdgeShape woodBox = new EdgeShape();
  		FixtureDef woodShapeDef = new FixtureDef();
  		
  		woodShapeDef.density = 0.4f;
  		woodShapeDef.restitution = 0.3f;
  		woodShapeDef.friction = 0.3f;
  		woodShapeDef.shape = woodBox;
  		
  		// The left side runs down from y 392.5 to 297.5, a span of 95 pixels.
  		woodBox.set(ScreenScaler.toPhysicsVector(55f, 392.5f), ScreenScaler.toPhysicsVector(55f, 297.5f));
  		woodBody.createFixture(woodShapeDef);
  
  		// This half-pixel edge joins the left side to the sloped run.
  		woodBox.set(ScreenScaler.toPhysicsVector(55f, 297.5f), ScreenScaler.toPhysicsVector(55.5f, 297.5f));
  		woodBody.createFixture(woodShapeDef);
  		
  		// These three edges climb from (55.5, 297.5) to (87, 326.5).
  		woodBox.set(ScreenScaler.toPhysicsVector(55.5f, 297.5f), ScreenScaler.toPhysicsVector(68f, 315.5f));
  		woodBody.createFixture(woodShapeDef);
  		
  		woodBox.set(ScreenScaler.toPhysicsVector(68f, 315.5f), ScreenScaler.toPhysicsVector(80f, 318.5f));
  		woodBody.createFixture(woodShapeDef);
  		
  		woodBox.set(ScreenScaler.toPhysicsVector(80f, 318.5f), ScreenScaler.toPhysicsVector(87f, 326.5f));
  		woodBody.createFixture(woodShapeDef);
  
  		woodBox.set(ScreenScaler.toPhysicsVector(87f, 326.5f), ScreenScaler.toPhysicsVector(87f, 332.5f));
  		woodBody.createFixture(woodShapeDef);
  		
  		woodBox.set(ScreenScaler.toPhysicsVector(87f, 332.5f), ScreenScaler.toPhysicsVector(73f, 332.5f));
  		woodBody.createFixture(woodShapeDef);
  		
  		woodBox.set(ScreenScaler.toPhysicsVector(73f, 332.5f), ScreenScaler.toPhysicsVector(73f, 412.5f));
  		woodBody.createFixture(woodShapeDef);
  		
  		woodBox.set(ScreenScaler.toPhysicsVector(73f, 412.5f), ScreenScaler.toPhysicsVector(63f, 412.5f));
  		woodBody.createFixture(woodShapeDef);
  		
  		// The last edge ends at (55, 392.5), where the first edge began, which closes the outline.
  		woodBox.set(ScreenScaler.toPhysicsVector(63f, 412.5f), ScreenScaler.toPhysicsVector(55f, 392.5f));
  		woodBody.createFixture(woodShapeDef);
	}   
}
