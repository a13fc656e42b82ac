// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.model.CoreGeoBone: plain, written for the Terminus host.
package software.bernie.geckolib.core.animatable.model;

/** A bone of a model: rotation in radians, position in model pixels, scale, pivot. */
public interface CoreGeoBone {
	float getRotX();

	float getRotY();

	float getRotZ();

	void setRotX(float rotation);

	void setRotY(float rotation);

	void setRotZ(float rotation);

	void setPosY(float position);

	void setScaleX(float scale);

	void setScaleY(float scale);

	void setScaleZ(float scale);
}
