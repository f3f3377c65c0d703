/*
 * Builds a dynamic, circular Box2D body for a ball sprite and links it back to that sprite through
 * user data. The body starts at the sprite's pixel position divided by 128, with the given
 * velocity. destroy removes the body from the world passed in.
 */
package com.norlelor.apps.basketball.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import com.norlelor.apps.basketball.util.ScreenScaler;

import org.cocos2d.nodes.CCSprite;

public class BallBody {
	
	public Body body = null;
	
	public BallBody(World world, CCSprite ball, Vector2 ww){
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyType.DynamicBody;
		// Sprite position in pixels converted to physics units
		ballBodyDef.position.set(ball.getPosition().x / 128 , ball.getPosition().y / 128);
		CircleShape circle = new CircleShape();
		circle.setRadius(ScreenScaler.scaleWidth(0.20f));
		
		this.body = world.createBody(ballBodyDef);
		this.body.setUserData(ball);
		this.body.setLinearVelocity(ww);
    	// Bullet mode turns on continuous collision against other dynamic bodies, so a fast ball
    	// does not pass through them between steps.
    	this.body.setBullet(true);
    	this.body.setAwake(true);
    	
		// The fixture is attached after the body exists, because createFixture needs the body.
		FixtureDef fixtures = new FixtureDef();
		fixtures.shape = circle;
		fixtures.density = 0.35f;
		fixtures.restitution = 0.75f;
		fixtures.friction = 0.3f;
		
		//Create our fixture and attach it to the body
		this.body.createFixture(fixtures);
	}
	
	public void destroy(World world){
		world.destroyBody(this.body);
	}
}
