// Stand-in for Forge's net.minecraftforge.client.event.EntityRenderersEvent: plain, written for the Terminus host.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

/** Events about entity renderers. */
public class EntityRenderersEvent extends Event {
	/** Fired on the mod bus so mods give their entity types renderers. */
	public static class RegisterRenderers extends EntityRenderersEvent {
		public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
			EntityRenderers.m_174036_(entityType, provider); // register
		}
	}
}
