/* Stand-in for AndEngine's IEntity (GLES2 AnchorCenter), written from this game's calls. */
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);
}
