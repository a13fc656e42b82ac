// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet: plain, written for the Terminus host.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

/** Bakes the model layers the stand-in knows: the player's humanoid body. */
public class EntityModelSet {

	public ModelPart m_171103_(ModelLayerLocation layer) { // bakeLayer
		if (layer.equals(ModelLayers.f_171162_)) {
			return humanoid();
		}
		throw new IllegalArgumentException("No model for layer " + layer);
	}

	/** A humanoid root: head with hat, body, two arms, two legs (one box each). */
	private static ModelPart humanoid() {
		Map<String, ModelPart> parts = new LinkedHashMap<>();
		for (String name : new String[] { "head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg" }) {
			parts.put(name, new ModelPart(1, Map.of()));
		}
		return new ModelPart(0, parts);
	}
}
