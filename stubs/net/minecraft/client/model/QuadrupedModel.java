// Stand-in for Minecraft's net.minecraft.client.model.QuadrupedModel: plain, written for the Terminus host.
package net.minecraft.client.model;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** A four-legged animal body (pig, cow, sheep): head, body, four legs, one box each. */
public class QuadrupedModel<T extends Entity> extends AgeableListModel<T> {
	protected final ModelPart f_103492_ = new ModelPart(1, Map.of()); // head
	protected final ModelPart f_103493_ = new ModelPart(1, Map.of()); // body
	protected final ModelPart f_170852_ = new ModelPart(1, Map.of()); // rightHindLeg
	protected final ModelPart f_170853_ = new ModelPart(1, Map.of()); // leftHindLeg
	protected final ModelPart f_170854_ = new ModelPart(1, Map.of()); // rightFrontLeg
	protected final ModelPart f_170855_ = new ModelPart(1, Map.of()); // leftFrontLeg

	@Override
	protected Iterable<ModelPart> m_5607_() { // headParts
		return List.of(f_103492_);
	}

	@Override
	protected Iterable<ModelPart> m_5608_() { // bodyParts
		return List.of(f_103493_, f_170852_, f_170853_, f_170854_, f_170855_);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) { // setupAnim
		f_103492_.f_104203_ = headPitch * ((float) Math.PI / 180F);
		f_103492_.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
	}
}
