/*
 * Defines a stationary turret mob that holds a casting wand in its main hand and a battery in its
 * chest slot, and exposes both as a two-slot container. Facing, target bits, owner and an enabled
 * switch live in synced entity data, are saved to and loaded from the entity tag, and decide who
 * may manage the turret. On each server tick it charges the wand from the vis network and picks a
 * target in focus range, preferring whoever last hurt it and otherwise the nearest. It then hands
 * that target to an AutocasterCombat that is created on first use. Changes to slots, target flags
 * or the enabled switch call resetCasting, so combat stops and the target is cleared.
 */
package jalbelio.autocaster;

import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.FocusTargeting;
import tc4revival.content.TCItems;
import tc4revival.content.VisCharging;
import tc4revival.content.VisNetwork;
import tc4revival.content.WandFocusItem;

import jalbelio.LegacyContent;
import jalbelio.foci.FutureFoci;

public class AutocasterEntity extends PathfinderMob implements Container, MenuProvider, OwnableEntity {
	/**
	 * Stores the facing as a Direction ordinal in one byte and decodes it again in facing().
	 */
	private static final EntityDataAccessor<Byte> FACE =
		SynchedEntityData.m_135353_(AutocasterEntity.class, EntityDataSerializers.f_135027_);
	/**
	 * Holds the target bit mask described above targets(); only the low four bits are kept.
	 */
	private static final EntityDataAccessor<Byte> TARGETS =
		SynchedEntityData.m_135353_(AutocasterEntity.class, EntityDataSerializers.f_135027_);
	private static final EntityDataAccessor<Optional<UUID>> OWNER =
		SynchedEntityData.m_135353_(AutocasterEntity.class, EntityDataSerializers.f_135041_);
	private static final EntityDataAccessor<Boolean> ENABLED =
		SynchedEntityData.m_135353_(AutocasterEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Created on the first tick that has a target and discarded when the entity is removed, so it
	 * may be null.
	 */
	private AutocasterCombat combat;

	public AutocasterEntity(EntityType<? extends AutocasterEntity> type, Level level) {
		super(type, level);
		m_21530_();
		m_20242_(true);
		f_21364_ = 6;
		// No-op look control; rotation is set explicitly
		f_21365_ = new LookControl(this) {
			@Override public void m_8128_() { }
		};
	}

	public static AttributeSupplier.Builder attributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, 50.0D)
			.m_22268_(Attributes.f_22284_, 4.0D).m_22268_(Attributes.f_22277_, 32.0D)
			.m_22268_(Attributes.f_22279_, 0.0D).m_22268_(Attributes.f_22278_, 1.0D);
	}

	/**
	 * Registers the synced defaults: facing UP, target mask 2 (only bit 1, monsters), no owner,
	 * and enabled.
	 */
	@Override protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(FACE, (byte) Direction.UP.ordinal());
		f_19804_.m_135372_(TARGETS, (byte) 2);
		f_19804_.m_135372_(OWNER, Optional.empty());
		f_19804_.m_135372_(ENABLED, true);
	}

	public Direction facing() { return Direction.m_122376_(f_19804_.m_135370_(FACE)); }
	public void setFacing(Direction face) { f_19804_.m_135381_(FACE, (byte) face.ordinal()); }
	@Override public UUID m_21805_() { return f_19804_.m_135370_(OWNER).orElse(null); }
	public void setOwnerUUID(UUID owner) { f_19804_.m_135381_(OWNER, Optional.ofNullable(owner)); }
	@Override public LivingEntity m_269323_() {
		return m_21805_() == null ? null : m_9236_().m_46003_(m_21805_());
	}
	/**
	 * The owner may always manage the turret; an unowned turret may be managed by anyone who
	 * passes the level-2 check on the player.
	 */
	public boolean canManage(Player player) {
		return m_6084_() && (player.m_20148_().equals(m_21805_())
			|| m_21805_() == null && player.m_20310_(2));
	}
	public int targetFlags() { return f_19804_.m_135370_(TARGETS) & 0x0F; }
	// Bits: 0 mobs, 1 monsters, 2 players, 3 also attack owned turrets and pets
	public boolean targets(int bit) { return (targetFlags() & 1 << bit) != 0; }
	/**
	 * The mask is cut to four bits, so 0x13 is stored as 0x03 (mobs and monsters); casting resets
	 * so a target chosen under the old flags is dropped.
	 */
	public void setTargetFlags(int flags) {
		f_19804_.m_135381_(TARGETS, (byte) (flags & 0x0F));
		resetCasting();
	}
	public boolean enabled() { return f_19804_.m_135370_(ENABLED); }
	public void setEnabled(boolean enabled) {
		f_19804_.m_135381_(ENABLED, enabled);
		resetCasting();
	}

	public ItemStack focus() { return WandFocusItem.attached(m_8020_(0)); }
	public double attackRange() { return AutocasterFoci.range(focus()); }

	/**
	 * Checks run in order: self and owner are always spared, and so are other turrets unless bit 3
	 * is set. Entities with the same non-null owner are spared unless bit 3 is set; the null guard
	 * stops two unowned entities from matching through Objects.equals(null, null). Entities
	 * AutocasterEffects ties to this turret are spared, and so is anything the owner treats as an
	 * ally unless bit 3 is set.
	 */
	public boolean protectedAlly(Entity other) {
		if (other == this || other.m_20148_().equals(m_21805_())) return true;
		if (other instanceof AutocasterEntity && !targets(3)) return true;
		if (other instanceof OwnableEntity owned && Objects.equals(owned.m_21805_(),
			m_21805_()) && m_21805_() != null) return !targets(3);
		if (AutocasterEffects.belongsTo(other, this)) return true;
		LivingEntity owner = m_269323_();
		return !targets(3) && owner != null && owner.m_7307_(other);
	}

	/**
	 * Routes the engine's ally test through protectedAlly, so the engine's notion of allies
	 * matches the targeting rules.
	 */
	@Override public boolean m_7307_(Entity other) { return protectedAlly(other); }

	/**
	 * Rejects allies and ineligible entities first. Players also need bit 2, must fail the ability
	 * flag checked here, and need a server that returns true from m_129799_. Enemy instances need
	 * bit 1 and other Mobs need bit 0; anything else is refused. With the default mask 2, an Enemy
	 * passes but a plain Mob does not.
	 */
	public boolean m_6779_(LivingEntity other) {
		if (other == null || !other.m_6084_() || other.m_5833_() || protectedAlly(other)
			|| other.m_20147_()) return false;
		if (other instanceof Player player) return targets(2) && !player.m_150110_().f_35937_
			&& m_20194_() != null && m_20194_().m_129799_();
		if (other instanceof Enemy) return targets(1);
		return other instanceof Mob && targets(0);
	}

	/**
	 * Compares squared distances to avoid a square root: with range 20, a target at squared
	 * distance 400 passes and one at 401 fails. A sight line from the turret to the target's eye
	 * position is also required.
	 */
	public boolean validTarget(LivingEntity target) {
		double range = attackRange();
		return target != null && m_6779_(target) && AutocasterFoci.suitable(focus(), target)
			&& m_20280_(target) <= range * range
			&& FocusTargeting.visible(this, target.m_146892_());
	}

	/**
	 * Velocity is zeroed and no-gravity is set again every tick, so the turret stays in place; the
	 * logic below runs only on the server side.
	 */
	@Override public void m_8119_() {
		super.m_8119_();
		m_20256_(Vec3.f_82478_);
		m_20242_(true);
		if (m_9236_().f_46443_ || !m_6084_()) return;
		if (f_19797_ % 40 == 0) m_5634_(1.0F);
		// The wand is charged from the vis network at the turret's own position even while the
		// turret is disabled or has no target.
		if (AutocasterFoci.acceptsWand(m_8020_(0))) VisCharging.charge(m_8020_(0),
			(aspect, amount) -> VisNetwork.drain(m_9236_(), m_20183_(), aspect, amount));
		// With the turret disabled, no usable wand, or a non-attacking focus, any current target
		// and combat are cleared and the tick ends.
		if (!enabled() || !AutocasterFoci.acceptsWand(m_8020_(0))
			|| !AutocasterFoci.offensive(focus())) {
			resetCasting();
			return;
		}
		// A target that has moved out of range, out of sight or out of eligibility is dropped
		// here, so the search below can run this same tick.
		if (!validTarget(m_5448_())) resetCasting();
		// The search runs only every 5 ticks. The last attacker wins if valid; otherwise the box
		// is inflated by the range on every side (20 blocks for range 20), and validTarget trims
		// the box corners to the sphere before the nearest entity is picked.
		if (m_5448_() == null && f_19797_ % 5 == 0) {
			LivingEntity retaliation = m_21188_();
			LivingEntity target = validTarget(retaliation) ? retaliation : m_9236_().m_6443_(
				LivingEntity.class, m_20191_().m_82400_(attackRange()), this::validTarget).stream()
				.min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
			m_6710_(target);
		}
		if (m_5448_() != null) {
			if (combat == null) combat = new AutocasterCombat(this);
			combat.tick(m_5448_());
		} else if (f_19797_ % 80 == 0) {
			m_146922_(m_146908_() + f_19796_.m_188501_() * 60.0F - 30.0F);
			m_5616_(m_146908_());
		}
	}

	/**
	 * Works before combat exists, which is why tick and the setters can call it unconditionally.
	 */
	public void resetCasting() {
		if (combat != null) combat.stop();
		m_6710_(null);
	}

	/**
	 * Both removal paths stop combat and drop the combat object, so an entity added back to a
	 * level starts with a fresh one.
	 */
	@Override public void m_142687_(RemovalReason reason) {
		resetCasting();
		combat = null;
		super.m_142687_(reason);
	}

	@Override public void onRemovedFromWorld() {
		resetCasting();
		combat = null;
		super.onRemovedFromWorld();
	}

	@Override protected float m_6431_(Pose pose, EntityDimensions size) { return 0.45F; }
	/**
	 * The empty movement overrides keep external pushes and travel from moving the turret.
	 */
	@Override public void m_6478_(MoverType type, Vec3 movement) { }
	@Override public void m_7023_(Vec3 movement) { }
	@Override public boolean m_6094_() { return false; }
	@Override public boolean m_6573_(Player player) { return false; }
	@Override public boolean m_6785_(double distance) { return false; }
	/**
	 * Only a manager gets a response. On the server, sneaking dismantles the turret: it drops the
	 * slots and a turret item that carries any custom name, then discards the entity. Otherwise
	 * the menu opens, with the entity id written into the buffer so the client menu can find this
	 * turret.
	 */
	@Override protected InteractionResult m_6071_(Player player, InteractionHand hand) {
		if (!canManage(player)) return InteractionResult.PASS;
		if (!m_9236_().f_46443_) {
			if (player.m_6144_()) {
				resetCasting();
				dropContents();
				ItemStack item = new ItemStack(Autocasters.ITEM.get());
				if (m_8077_()) item.m_41714_(m_7770_());
				m_5552_(item, 0.5F);
				m_146870_();
				m_5496_(FutureFoci.ZAP.get(), 1.0F, 1.0F);
			} else if (player instanceof ServerPlayer server) NetworkHooks.openScreen(
				server, this, buf -> buf.writeInt(m_19879_()));
		}
		return InteractionResult.m_19078_(m_9236_().f_46443_);
	}

	/**
	 * Uses m_8016_, which empties each equipment slot as it returns the stack, so every item
	 * leaves the turret once.
	 */
	private void dropContents() {
		for (int slot = 0; slot < m_6643_(); slot++) {
			ItemStack stack = m_8016_(slot);
			if (!stack.m_41619_()) m_19983_(stack);
		}
	}

	/**
	 * Death goes through dropContents, so the wand and battery drop and casting stops.
	 */
	@Override protected void m_5907_() {
		resetCasting();
		dropContents();
	}

	/**
	 * Each roll adds 0.15 per looting level; at looting 2 the brain drops with chance 0.5, the
	 * brass with 0.8, and each of the two plank rolls with 0.8. The planks are looked up by id,
	 * and the roll is skipped if that item is not registered.
	 */
	@Override protected void m_7472_(DamageSource source, int looting,
		boolean recentlyHit) {
		super.m_7472_(source, looting, recentlyHit);
		if (f_19796_.m_188501_() < 0.2F + looting * 0.15F) m_19998_(TCItems.ZOMBIE_BRAIN.get());
		if (f_19796_.m_188501_() < 0.5F + looting * 0.15F) m_19998_(LegacyContent.BRASS.get());
		for (int i = 0; i < 2; i++) {
			if (f_19796_.m_188501_() < 0.5F + looting * 0.15F) {
				Item plank = ForgeRegistries.ITEMS.getValue(new ResourceLocation(
					"thaumcraft:greatwood_planks"));
				if (plank != null) m_19998_(plank);
			}
		}
	}

	@Override public ItemStack m_142340_() {
		return new ItemStack(Autocasters.ITEM.get());
	}

	@Override public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
		return new AutocasterMenu(id, inventory, this);
	}

	@Override public Component m_5446_() { return super.m_5446_(); }

	/**
	 * Two slots, each limited to one item by the container's stack limit of 1.
	 */
	@Override public int m_6643_() { return 2; }

	@Override public int m_6893_() { return 1; }

	/**
	 * Slot 0 maps to the main hand (the wand); every other index maps to the chest, so callers
	 * bound-check before calling this.
	 */
	private EquipmentSlot equipment(int slot) {
		return slot == 0 ? EquipmentSlot.MAINHAND : EquipmentSlot.CHEST;
	}

	/**
	 * Out-of-range indexes return the shared empty stack instead of throwing.
	 */
	@Override public ItemStack m_8020_(int slot) {
		return slot >= 0 && slot < m_6643_() ? m_6844_(equipment(slot))
			: ItemStack.f_41583_;
	}

	@Override public boolean m_7983_() {
		return m_8020_(0).m_41619_() && m_8020_(1).m_41619_();
	}

	/**
	 * Does not check the item type; m_7013_ does that for the menu.
	 */
	@Override public void m_6836_(int slot, ItemStack stack) {
		if (slot < 0 || slot > 1) return;
		resetCasting();
		m_8061_(equipment(slot), stack);
		m_6596_();
	}

	/**
	 * Splits the live equipment stack in place, so the slot shrinks by the returned amount; a
	 * non-positive amount returns an empty stack.
	 */
	@Override public ItemStack m_7407_(int slot, int amount) {
		if (amount <= 0 || slot < 0 || slot > 1) return ItemStack.f_41583_;
		resetCasting();
		ItemStack result = m_8020_(slot).m_41620_(amount);
		m_6596_();
		return result;
	}

	@Override public ItemStack m_8016_(int slot) {
		if (slot < 0 || slot > 1) return ItemStack.f_41583_;
		resetCasting();
		ItemStack item = m_8020_(slot);
		m_8061_(equipment(slot), ItemStack.f_41583_);
		return item;
	}

	@Override public void m_6596_() { }
	/**
	 * The player must be a manager, be in the same level, and be within 8 blocks (64 is the
	 * squared distance).
	 */
	@Override public boolean m_6542_(Player player) {
		return canManage(player) && player.m_9236_() == m_9236_()
			&& player.m_20280_(this) <= 64.0;
	}

	/**
	 * Slot 0 takes wands, slot 1 takes batteries, and any other index takes nothing.
	 */
	@Override public boolean m_7013_(int slot, ItemStack stack) {
		return slot == 0 ? AutocasterFoci.acceptsWand(stack)
			: slot == 1 && AutocasterFoci.acceptsBattery(stack);
	}

	@Override public void m_6211_() {
		resetCasting();
		m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
	}

	/**
	 * The owner is written only when present, which matches the null default on load.
	 */
	@Override public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128344_("Facing", (byte) facing().ordinal());
		tag.m_128344_("Targets", (byte) targetFlags());
		tag.m_128379_("Enabled", enabled());
		if (m_21805_() != null) tag.m_128362_("Owner", m_21805_());
	}

	/**
	 * A missing Targets value falls back to 2 and a missing Enabled value to true; these setters
	 * also reset casting.
	 */
	@Override public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		setFacing(Direction.m_122376_(tag.m_128445_("Facing")));
		setTargetFlags(tag.m_128441_("Targets") ? tag.m_128445_("Targets") : 2);
		setEnabled(!tag.m_128441_("Enabled") || tag.m_128471_("Enabled"));
		setOwnerUUID(tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null);
	}

	@Override public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
