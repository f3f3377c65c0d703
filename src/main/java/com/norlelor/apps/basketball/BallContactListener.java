/*
 * Box2D contact listener that plays a sound effect when a body whose user data is a CCSprite
 * touches a body tagged with a String. Only beginContact acts; the other three callbacks are
 * empty. Sounds go through the shared GameState.soundManager, which must be set before any contact
 * occurs.
 */
package com.norlelor.apps.basketball;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.norlelor.apps.basketball.settings.GameState;

import org.cocos2d.nodes.CCSprite;

public class BallContactListener implements ContactListener {

	@Override
	public void beginContact(Contact contact) {
		
		// Handles both orders of the contact's two sides. Whichever side carries a CCSprite, the
		// String tag on the other side picks the sound to play.
		if ((contact.getFixtureA().getBody().getUserData() instanceof CCSprite)) 
		{
			// When both sides carry a CCSprite, this branch is taken and nothing plays, because
			// B's user data is not a String.
			if(contact.getFixtureB().getBody().getUserData() instanceof String)
			{
				String name = (String) contact.getFixtureB().getBody().getUserData();
				
		            
		            
		            // Tags other than ground, ring and wood play nothing, and equals is
		            // case-sensitive, so "Ground" is silent.
		            if (name.equals("ground"))
		            {
		            	
		            	GameState.soundManager.playEffect(7);
					}
		            else if (name.equals("ring"))
		            {
		            	
		            	GameState.soundManager.playEffect(3);
		            }
		            else if (name.equals("wood"))
		            {
		                
		            	GameState.soundManager.playEffect(4);
		            }
			}
	        
		}
		else if (contact.getFixtureB().getBody().getUserData() instanceof CCSprite)
		{
			// Reached only when A's user data is not a CCSprite; it mirrors the branch above with
			// the sides swapped.
			if(contact.getFixtureA().getBody().getUserData() instanceof String)
			{
			 String name = (String) contact.getFixtureA().getBody().getUserData();
			 
		            
		            
		            if (name.equals("ground"))
		            {
		            	
		            	GameState.soundManager.playEffect(7);
					}
		            else if (name.equals("ring"))
		            {
		            	
		            	GameState.soundManager.playEffect(3);
		            }
		            else if (name.equals("wood"))
		            {
		                
		            	GameState.soundManager.playEffect(4);
		            }
			}
		}

	}

	/**
	 * Later contact phases are ignored, so a sound plays when a touch begins, not on every step
	 * while the bodies stay in contact.
	 */
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void endContact(Contact contact) {

	}

}
