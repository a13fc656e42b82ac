/*
 * Registers client-only hooks on the mod event bus: a screen for the Void Terminal menu,
 * sprite-set providers for five particle types, and a renderer for each of eight entity types.
 * Every handler resolves its types through ModRegistry suppliers with get(), so those entries must
 * already be registered when these events fire. Three particle types share the MurkParticle
 * provider class and differ only in the Recipe each one is given.
 */
package net.mcreator.terminus;

import net.mcreator.terminus.client.CaveHeadRenderer;
import net.mcreator.terminus.client.EyeFlyRenderer;
import net.mcreator.terminus.client.EyeRenderer;
import net.mcreator.terminus.client.FogArmRenderer;
import net.mcreator.terminus.client.FogParticle;
import net.mcreator.terminus.client.MurkParticle;
import net.mcreator.terminus.client.PaleFigureRenderer;
import net.mcreator.terminus.client.ShroudParticle;
import net.mcreator.terminus.client.TossedSkullRenderer;
import net.mcreator.terminus.client.VixArmRenderer;
import net.mcreator.terminus.client.VixiosRenderer;
import net.mcreator.terminus.screen.VoidTerminalScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

// Client-only setup: menu screens, particle providers and entity renderers.
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The screen binding is queued with enqueueWork so it runs on the main thread after setup
        // rather than inside the event handler; the factory builds a new VoidTerminalScreen from
        // the menu, player inventory and title each time the menu opens.
        event.enqueueWork(() -> MenuScreens.m_96206_(
                ModRegistry.VOID_TERMINAL_MENU.get(),
                (menu, inv, title) -> new VoidTerminalScreen(menu, inv, title)));
    }

    @SubscribeEvent
    public static void onRegisterParticles(RegisterParticleProvidersEvent event) {
        // Fog and shroud providers take only the sprite set, so their constructors are passed
        // directly as references.
        event.registerSpriteSet(ModRegistry.FOG_PUFF.get(), FogParticle.Provider::new);
        event.registerSpriteSet(ModRegistry.CAVE_SHROUD.get(), ShroudParticle.Provider::new);
        // Freylands murk, one tuned recipe per particle type.
        event.registerSpriteSet(ModRegistry.ASH.get(), sprites -> new MurkParticle.Provider(sprites,
                new MurkParticle.Recipe(0.16f, 0.15f, 0.15f, 0.55f, 0.9f, 30, -0.35f, 0.030)));
        // Recipe arguments are positional, so their order has to match the Recipe constructor;
        // each lambda builds its own Recipe for the provider it creates.
        event.registerSpriteSet(ModRegistry.MOTE.get(), sprites -> new MurkParticle.Provider(sprites,
                new MurkParticle.Recipe(0.93f, 0.88f, 0.97f, 0.34f, 0.35f, 120, -0.02f, 0.006)));
        event.registerSpriteSet(ModRegistry.EMBER.get(), sprites -> new MurkParticle.Provider(sprites,
                new MurkParticle.Recipe(0.85f, 0.35f, 0.9f, 0.9f, 0.5f, 40, -0.20f, 0.020)));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each registration pairs an entity type with a renderer constructor that receives the
        // renderer context; an entity type left out here has no renderer on the client.
        event.registerEntityRenderer(ModRegistry.CAVE_HEAD.get(), CaveHeadRenderer::new);
        event.registerEntityRenderer(ModRegistry.VIX_ARM.get(), VixArmRenderer::new);
        event.registerEntityRenderer(ModRegistry.FOG_ARM.get(), FogArmRenderer::new);
        event.registerEntityRenderer(ModRegistry.VIXIOS.get(), VixiosRenderer::new);
        event.registerEntityRenderer(ModRegistry.EYE.get(), EyeRenderer::new);
        event.registerEntityRenderer(ModRegistry.EYE_FLY.get(), EyeFlyRenderer::new);
        event.registerEntityRenderer(ModRegistry.PALE_FIGURE.get(), PaleFigureRenderer::new);
        event.registerEntityRenderer(ModRegistry.TOSSED_SKULL.get(), TossedSkullRenderer::new);
    }
}
