// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.model.CoreGeoBone: plain, written for the Terminus host.
package software.bernie.geckolib.core.animatable.model;

/** A bone of a model: rotation in radians, position in model pixels, scale, pivot. */
public interface CoreGeoBone {
	String getName();

	CoreGeoBone getParent();

	float getRotX();

	float getRotY();

	float getRotZ();

	void setRotX(float rotation);

	void setRotY(float rotation);

	void setRotZ(float rotation);

	float getPosX();

	float getPosY();

	float getPosZ();

	void setPosX(float position);

	void setPosY(float position);

	void setPosZ(float position);

	float getScaleX();

	float getScaleY();

	float getScaleZ();

	void setScaleX(float scale);

	void setScaleY(float scale);

	void setScaleZ(float scale);

	float getPivotX();

	float getPivotY();

	float getPivotZ();
}
