package com.norlelor.apps.basketball;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.norlelor.apps.basketball.settings.GameState;

import org.cocos2d.nodes.CCSprite;

public class BallContactListener implements ContactListener {

	@Override
	public void a(Contact arg0) {
		
		// Handles both orders of the contact's two sides. Whichever side carries a CCSprite, the
		// String tag on the other side picks the sound to stop.
		if ((arg0.a().b().f() instanceof CCSprite)) 
		{
			if(arg0.b().b().f() instanceof String)
			{
				String name = (String) arg0.b().b().f();
				
		            
		            
		            // Each surface maps to one sound id: ground 7, ring 3, wood 4. Other tags are
		            // ignored.
		            if (name.equals("ground"))
		            {
		            	
		            	GameState.soundManager.stopSound(7);
					}
		            else if (name.equals("ring"))
		            {
		            	
		            	GameState.soundManager.stopSound(3);
		            }
		            else if (name.equals("wood"))
		            {
		                
		            	GameState.soundManager.stopSound(4);
		            }
			}
	        
		}
		else if (arg0.b().b().f() instanceof CCSprite)
		{
			if(arg0.a().b().f() instanceof String)
			{
			 String name = (String) arg0.a().b().f();
			 
		            
		            
		            if (name.equals("ground"))
		            {
		            	
		            	GameState.soundManager.stopSound(7);
					}
		            else if (name.equals("ring"))
		            {
		            	
		            	GameState.soundManager.stopSound(3);
		            }
		            else if (name.equals("wood"))
		            {
		                
		            	GameState.soundManager.stopSound(4);
		            }
			}
		}

	}

	/**
	 * Left empty; these contact events need no handling.
	 */
	@Override
	public void a(Contact arg0, ContactImpulse arg1) {

	}

	@Override
	public void a(Contact arg0, Manifold arg1) {

	}

	@Override
	public void b(Contact arg0) {

	}

}
