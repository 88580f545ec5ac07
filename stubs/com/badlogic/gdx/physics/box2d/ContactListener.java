// Stand-in for libgdx's Box2D ContactListener (AndEngine's Box2D extension): told when fixtures start and stop touching.
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
	void beginContact(Contact contact);

	void endContact(Contact contact);
}
