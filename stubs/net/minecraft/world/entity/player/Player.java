// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: plain, written for the Terminus host.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;

/**
 * A player: name, inventory, open menu, sleep counter. Creative and spectator players take no
 * damage (but falling out of the world); a dead player stays in the level until respawned.
 */
public abstract class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory = new Inventory(this);
	public final InventoryMenu f_36095_ = new InventoryMenu(); // inventoryMenu
	public AbstractContainerMenu f_36096_ = this.f_36095_; // containerMenu
	private int sleepCounter;

	/** The name stands for vanilla's GameProfile. */
	public Player(Level level, BlockPos pos, float yRot, String name) {
		super(EntityType.f_20532_, level);
		this.name = name;
		// The offline-mode UUID of the name, as vanilla gives a profile without an account.
		this.m_20084_(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
		this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
	}

	public static AttributeSupplier.Builder m_36340_() { // createAttributes
		return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
	}

	@Override
	public Component m_7755_() { // getName
		return Component.m_237113_(this.name);
	}

	public String m_6302_() { // getScoreboardName
		return this.name;
	}

	public Inventory m_150109_() { // getInventory
		return this.inventory;
	}

	public abstract boolean m_7500_(); // isCreative

	@Override
	public abstract boolean m_5833_(); // isSpectator

	@Override
	public float m_20192_() { // getEyeHeight
		return this.m_6047_() ? 1.27F : 1.62F;
	}

	@Override
	public double m_6049_() { // getMyRidingOffset
		return -0.35;
	}

	@Override
	public boolean m_6673_(DamageSource source) { // isInvulnerableTo
		if (super.m_6673_(source)) return true;
		// Vanilla also skips drowning, fall, fire and freeze damage by game rule; this stub does
		// not.
		return (this.m_7500_() || this.m_5833_()) && !source.m_276093_(DamageTypes.f_268724_);
	}

	/** Ticks as a living entity, counts sleep and closes a menu that is no longer valid. */
	@Override
	public void m_8119_() { // tick
		super.m_8119_();
		if (this.m_5803_()) {
			if (this.sleepCounter < 100) this.sleepCounter++;
		} else {
			// Vanilla keeps counting after waking and resets at 110; this stub resets at once.
			this.sleepCounter = 0;
		}
		if (!this.m_9236_().f_46443_ && this.f_36096_ != this.f_36095_ && !this.f_36096_.m_6875_(this)) this.m_6915_();
	}

	/** Spectators do not move by physics (they fly through blocks). */
	@Override
	public void m_7023_(net.minecraft.world.phys.Vec3 input) { // travel
		if (this.m_5833_()) return;
		super.m_7023_(input);
	}

	/** Counts the death time; the player stays in the level until the host respawns it. */
	@Override
	protected void m_6153_() { // tickDeath
		this.f_20919_++;
	}

	/** Closes the open menu, back to the player's own. */
	public void m_6915_() { // closeContainer
		this.f_36096_.m_6877_(this);
		this.f_36096_ = this.f_36095_;
	}

	public boolean m_36318_() { // isSleepingLongEnough
		return this.m_5803_() && this.sleepCounter >= 100;
	}
}
