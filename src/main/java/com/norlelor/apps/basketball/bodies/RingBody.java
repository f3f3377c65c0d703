/*
 * Builds one static body tagged "ring" from two groups of edges given in pixel coordinates. The
 * rim is a closed 18 by 5 pixel rectangle, from x 83 to 101 and y 323.5 to 328.5, with restitution
 * 0.6 and friction 0.5. The backboard is a small triangle plus a vertical post, with restitution
 * 1.
 */
package com.norlelor.apps.basketball.bodies;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import com.norlelor.apps.basketball.util.ScreenScaler;

public class RingBody {

	public RingBody(World world){
		   
  		//ringBodyDef
  		BodyDef ringBodyDef = new BodyDef();
  		ringBodyDef.position.set(0f, 0f);
  		Body ringBody = world.createBody(ringBodyDef);
  		ringBody.setUserData("ring");
  		
  		EdgeShape ringBox = new EdgeShape();
  		FixtureDef ringShapeDef = new FixtureDef();
  		ringShapeDef.density = 0.8f;
  		ringShapeDef.restitution = 0.6f;
  		ringShapeDef.friction = 0.5f;
  		ringShapeDef.shape = ringBox;
  
  		//Ring
  		ringBox.set(ScreenScaler.toPhysicsVector(83f, 328.5f), ScreenScaler.toPhysicsVector(83f, 323.5f));
  		ringBody.createFixture(ringShapeDef);
  		
  		ringBox.set(ScreenScaler.toPhysicsVector(83f, 323.5f), ScreenScaler.toPhysicsVector(101f, 323.5f));
  		ringBody.createFixture(ringShapeDef);
  
  		ringBox.set(ScreenScaler.toPhysicsVector(101f, 323.5f), ScreenScaler.toPhysicsVector(101f, 328.5f));
  		ringBody.createFixture(ringShapeDef);
  		
  		ringBox.set(ScreenScaler.toPhysicsVector(101f, 328.5f), ScreenScaler.toPhysicsVector(83f, 328.5f));
  		ringBody.createFixture(ringShapeDef);

  		//backboard
  		EdgeShape groundBox = new EdgeShape();
  		FixtureDef boxShapeDef = new FixtureDef();
  		boxShapeDef.density = 0f;
  		boxShapeDef.restitution = 1f;
  		boxShapeDef.shape = groundBox;
  		
  		// These three edges form a triangle through (172.5, 332.5), (170, 324.5) and (175, 324.5).
  		groundBox.set(ScreenScaler.toPhysicsVector(172.5f, 332.5f), ScreenScaler.toPhysicsVector(170f, 324.5f));
  		ringBody.createFixture(boxShapeDef);
  		
  		groundBox.set(ScreenScaler.toPhysicsVector(170f, 324.5f), ScreenScaler.toPhysicsVector(175f, 324.5f));
  		ringBody.createFixture(boxShapeDef);
  		
  		groundBox.set(ScreenScaler.toPhysicsVector(175f, 324.5f), ScreenScaler.toPhysicsVector(172.5f, 332.5f));
  		ringBody.createFixture(boxShapeDef);
  
  		// The post drops from y 324.5 to 285, which is 39.5 pixels below the triangle's base.
  		groundBox.set(ScreenScaler.toPhysicsVector(175f, 324.5f), ScreenScaler.toPhysicsVector(175f, 285f));
  		ringBody.createFixture(boxShapeDef);
	}   
}
