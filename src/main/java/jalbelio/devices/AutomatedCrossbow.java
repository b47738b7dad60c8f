/*
 * An owned, stationary turret mob that aims at enemies and shoots arrows held in its main hand.
 * The main hand doubles as its single-slot container. Each server tick it heals slowly and reloads
 * from an upward-facing dispenser beneath when the hand is empty. It also drops an invalid target
 * and, every fifth tick, picks a revenge target or the nearest visible Enemy within 24 blocks. It
 * turns up to ten degrees per tick and fires once both angle errors are under ten degrees and the
 * cooldown has expired. Shots and reloads reach clients as entity events 62 and 61, which drive
 * client-only animation counters. The owner, or any permission-level-2 player when it is unowned,
 * may open its ammo menu or dismantle it with a casting wand.
 */
package jalbelio.devices;

import java.util.Comparator;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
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
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusTargeting;
import tc4revival.content.PrimalArrowItem;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;

import jalbelio.LegacyContent;

public class AutomatedCrossbow extends PathfinderMob implements Container, MenuProvider, OwnableEntity {
    /**
     * Owner UUID in synced entity data, empty when unowned; m_21805_ turns empty into null.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(AutomatedCrossbow.class, EntityDataSerializers.f_135041_);
    /**
     * Ticks until the next shot; held at 20 while there is no target, and set after a shot to 20
     * plus up to 40 more scaled by distance.
     */
    private int cooldown = 20;
    /**
     * Client-only animation countdowns, set by entity events 62 and 61 and decremented each client
     * tick.
     */
    private int shotTicks;
    private int loadTicks;

    public AutomatedCrossbow(EntityType<? extends AutomatedCrossbow> type, Level level) {
        super(type, level);
        m_21530_();
        f_21364_ = 5;
        m_274367_(0.0F);
        // Rotation is steered manually in the tick method.
        f_21365_ = new LookControl(this) {
            @Override
            public void m_8128_() {
            }
        };
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 0.9);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the owner slot with an empty default so reads before any owner is set return
        // empty.
        f_19804_.m_135372_(OWNER, Optional.empty());
    }

    @Override
    public UUID m_21805_() {
        return f_19804_.m_135370_(OWNER).orElse(null);
    }

    public void setOwnerUUID(UUID id) {
        f_19804_.m_135381_(OWNER, Optional.ofNullable(id));
    }

    @Override
    public LivingEntity m_269323_() {
        // Looked up among players of the current level only, so an owner in another level or
        // offline yields null.
        return m_21805_() == null ? null : m_9236_().m_46003_(m_21805_());
    }

    /**
     * Requires the crossbow alive and either the owner's UUID, or no owner and a player with
     * permission level 2; an owned crossbow ignores other operators.
     */
    public boolean canManage(Player player) {
        return m_6084_() && (player.m_20148_().equals(m_21805_())
                || m_21805_() == null && player.m_20310_(2));
    }

    /**
     * Only ArrowItem stacks count as ammo, for the slot check, reloading and firing alike.
     */
    public static boolean accepts(ItemStack stack) {
        return stack.m_41720_() instanceof ArrowItem;
    }

    @Override
    public boolean m_7307_(Entity other) {
        // Itself, its owner, any entity sharing its owner and anyone the owner is allied with
        // count as allies before the default team check, which keeps them off the target list.
        if (other == this || other.m_20148_().equals(m_21805_())) return true;
        if (other instanceof OwnableEntity owned && m_21805_() != null
                && m_21805_().equals(owned.m_21805_())) return true;
        LivingEntity owner = m_269323_();
        return owner != null && owner.m_7307_(other) || super.m_7307_(other);
    }

    @Override
    public Team m_5647_() {
        LivingEntity owner = m_269323_();
        // Adopts the owner's team while the owner is in this level, otherwise the entity's own.
        return owner == null ? super.m_5647_() : owner.m_5647_();
    }

    public boolean m_6779_(LivingEntity target) {
        // A target must be alive, not a spectator, not invulnerable and not an ally; players also
        // need the creative ability flag off and a server with PvP enabled.
        return target != null && target.m_6084_() && !target.m_5833_() && !target.m_20147_()
                && !m_7307_(target) && (!(target instanceof Player player)
                || !player.m_150110_().f_35937_ && m_20194_() != null
                && m_20194_().m_129799_());
    }

    private boolean validTarget(LivingEntity target) {
        // 576 is 24 squared, matching the 24-block search radius; sight is checked toward the
        // target's eye position.
        return m_6779_(target) && m_20280_(target) <= 576.0
                && FocusTargeting.visible(this, target.m_146892_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Clients only run down the animation counters; all targeting and firing happens on the
        // server.
        if (m_9236_().f_46443_) {
            if (shotTicks > 0) shotTicks--;
            if (loadTicks > 0) loadTicks--;
            return;
        }
        if (!m_6084_()) return;
        // Heals one point every 80 ticks.
        if (f_19797_ % 80 == 0) m_5634_(1.0F);
        // An empty hand retries reloading every tick until ammo arrives.
        if (m_21205_().m_41619_()) reload();
        // Clears a target that dies, leaves 24 blocks or drops out of sight; a null target also
        // fails and stays null.
        if (!validTarget(m_5448_())) m_6710_(null);
        // Search only every fifth tick: the last attacker wins if still valid, otherwise the Enemy
        // with the smallest squared distance inside the 24-block inflated box.
        if (m_5448_() == null && f_19797_ % 5 == 0) {
            LivingEntity revenge = m_21188_();
            m_6710_(validTarget(revenge) ? revenge : m_9236_().m_6443_(LivingEntity.class,
                    m_20191_().m_82400_(24.0), e -> e instanceof Enemy && validTarget(e)).stream()
                    .min(Comparator.comparingDouble(this::m_20280_)).orElse(null));
        }
        if (m_5448_() != null) {
            Vec3 aim = m_5448_().m_146892_().m_82546_(m_146892_());
            // Converts atan2(z, x) to degrees and subtracts 90; a target straight along +z gives
            // 90 minus 90, yaw 0.
            float yaw = (float) (Mth.m_14136_(aim.f_82481_, aim.f_82479_) * 57.2957763671875) - 90.0F;
            // Negative atan2 of height over horizontal distance; a target rising 1 block over 1
            // horizontally gives pitch -45.
            float pitch = (float) (-Mth.m_14136_(aim.f_82480_, Math.sqrt(aim.f_82479_ * aim.f_82479_ + aim.f_82481_ * aim.f_82481_))
                    * 57.2957763671875);
            // Head yaw and pitch each move at most 10 degrees per tick, and the body yaw copies
            // the result.
            m_5616_(Mth.m_14148_(f_20885_, yaw, 10.0F));
            m_146922_(f_20885_);
            m_146926_(Mth.m_14148_(m_146909_(), pitch, 10.0F));
            f_20883_ = m_146908_();
            // The cooldown runs only while a target exists; firing also needs arrows and both
            // angle errors under 10 degrees, the yaw error wrapped into -180 to 180.
            if (--cooldown <= 0 && accepts(m_21205_())
                    && Math.abs(Mth.m_14177_(yaw - f_20885_)) < 10.0F
                    && Math.abs(pitch - m_146909_()) < 10.0F) {
                shoot(m_5448_());
                // Delay grows with distance: 20 ticks point blank, 40 at 12 blocks, 60 at 24
                // blocks or more.
                cooldown = 20 + Mth.m_14143_(40.0F * Math.min(1.0F, m_20270_(m_5448_()) / 24.0F));
            }
        } else {
            // A freshly found target therefore waits 20 ticks before the first shot.
            cooldown = 20;
        }
    }

    private void reload() {
        BlockPos below = m_20183_().m_7495_();
        if (!m_9236_().m_46805_(below)) return;
        BlockState state = m_9236_().m_8055_(below);
        // Only a dispenser directly below, facing up and with a dispenser block entity, can feed
        // the crossbow.
        if (!(state.m_60734_() instanceof DispenserBlock)
                || state.m_61143_(DispenserBlock.f_52659_) != Direction.UP
                || !(m_9236_().m_7702_(below) instanceof DispenserBlockEntity source)) return;
        for (int slot = 0; slot < source.m_6643_(); slot++) {
            if (!accepts(source.m_8020_(slot))) continue;
            // Takes up to 64 items from the first arrow slot into the empty hand; a slot of 16
            // arrows is emptied entirely.
            m_6836_(0, source.m_7407_(slot,
                    Math.min(64, source.m_8020_(slot).m_41613_())));
            source.m_6596_();
            // Event 61 starts the client load animation.
            m_9236_().m_7605_(this, (byte) 61);
            m_5496_(SoundEvents.f_11841_, 1.0F, 1.0F);
            return;
        }
    }

    private void shoot(LivingEntity target) {
        ItemStack ammo = m_21205_();
        if (!(ammo.m_41720_() instanceof ArrowItem item)) return;
        // The arrow is built from a one-item copy, so the held stack shrinks only after a
        // successful spawn.
        AbstractArrow arrow = item.m_6394_(m_9236_(), ammo.m_255036_(1), this);
        // Distance over 24 clamped to 0.1 to 1; 12 blocks gives 0.5.
        float range = Mth.m_14036_(m_20270_(target) / 24.0F, 0.1F, 1.0F);
        // Launches 0.35 blocks ahead of the eye along the look direction.
        Vec3 origin = m_146892_().m_82549_(m_20154_().m_82490_(0.35));
        arrow.m_146884_(origin);
        // Aim higher for distant targets to compensate for the arrow's drop.
        Vec3 aim = target.m_146892_().m_82546_(origin).m_82520_(0.0, range * range * 4.0F, 0.0);
        // Base damage 3.0 for primal arrows or 2.5 otherwise, plus up to 2 by range and a small
        // Gaussian spread; a normal arrow at 12 blocks averages 3.5.
        arrow.m_36781_((item instanceof PrimalArrowItem ? 3.0 : 2.5)
                + range * 2.0F + f_19796_.m_188583_() * 0.25);
        // Velocity 1.6; primal arrows scatter with inaccuracy 1.0, others with 2.0.
        arrow.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, 1.6F, item instanceof PrimalArrowItem ? 1.0F : 2.0F);
        arrow.f_36705_ = AbstractArrow.Pickup.ALLOWED;
        // Stores the owner UUID under CrossbowSafety.OWNER in the arrow's persistent data.
        if (m_21805_() != null) arrow.getPersistentData().m_128362_(CrossbowSafety.OWNER, m_21805_());
        // If the level rejects the arrow, no ammo is used and no sound or event follows.
        if (!m_9236_().m_7967_(arrow)) return;
        ammo.m_41774_(1);
        if (ammo.m_41619_()) m_6836_(0, ItemStack.f_41583_);
        // Pitch is 1 divided by a random 0.8 to 1.2.
        m_5496_(SoundEvents.f_11687_, 1.0F, 1.0F / (f_19796_.m_188501_() * 0.4F + 0.8F));
        m_9236_().m_7605_(this, (byte) 62);
    }

    @Override
    public void m_7822_(byte id) {
        // 62 starts the six-tick shot animation and 61 the ten-tick load animation; other ids go
        // to the base handler.
        if (id == 62) shotTicks = 6;
        else if (id == 61) loadTicks = 10;
        else super.m_7822_(id);
    }

    public float shotProgress(float partial) {
        // Ramps from 0 to 1 across the six ticks after a shot; 4 ticks left at partial 0.5 gives
        // 2.5 / 6, about 0.42.
        return shotTicks == 0 ? 0.0F : Mth.m_14036_((6 - shotTicks + partial) / 6.0F, 0.0F, 1.0F);
    }

    public float loadProgress(float partial) {
        // Same ramp over ten ticks for reloading; 0 whenever the counter is idle.
        return loadTicks == 0 ? 0.0F : Mth.m_14036_((10 - loadTicks + partial) / 10.0F, 0.0F, 1.0F);
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions size) {
        // Eye height sits at 66% of the entity's height.
        return size.f_20378_ * 0.66F;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public void m_6478_(MoverType type, Vec3 movement) {
        // Horizontal motion is cut to a fifth and vertical motion kept, so pushes barely shift it
        // while it still falls.
        super.m_6478_(type, new Vec3(movement.f_82479_ / 5.0, movement.f_82480_, movement.f_82481_ / 5.0));
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Players who cannot manage it get PASS, leaving the interaction to other handlers.
        if (!canManage(player)) return InteractionResult.PASS;
        if (!m_9236_().f_46443_) {
            // A casting wand dismantles it: ammo drops first, then the crossbow item carrying any
            // custom name, then the entity is removed.
            if (player.m_21120_(hand).m_41720_() instanceof CastingWandItem) {
                dropAmmo();
                ItemStack item = new ItemStack(Devices.CROSSBOW_ITEM.get());
                if (m_8077_()) item.m_41714_(m_7770_());
                m_5552_(item, 0.5F);
                m_146870_();
                m_5496_(TCSounds.ZAP.get(), 1.0F, 1.0F);
            } else if (player instanceof ServerPlayer server) {
                // The entity's numeric id goes into the open-screen buffer for the client-side
                // menu.
                NetworkHooks.openScreen(server, this,
                        buf -> buf.writeInt(m_19879_()));
            }
        }
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    private void dropAmmo() {
        ItemStack ammo = m_8016_(0);
        if (!ammo.m_41619_()) m_19983_(ammo);
    }

    @Override
    protected void m_5907_() {
        // Drops the held ammo through dropAmmo in place of the default behaviour.
        dropAmmo();
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean hit) {
        super.m_7472_(source, looting, hit);
        // Each drop chance gains 0.15 per looting level; looting 2 gives brain 0.5, brass 0.8, and
        // each of two plank rolls 0.8.
        if (f_19796_.m_188501_() < 0.2F + looting * 0.15F) m_19998_(TCItems.ZOMBIE_BRAIN.get());
        if (f_19796_.m_188501_() < 0.5F + looting * 0.15F) m_19998_(LegacyContent.BRASS.get());
        // Planks are looked up by registry name, and both plank rolls are skipped when that item
        // is absent.
        Item planks = ForgeRegistries.ITEMS.getValue(new ResourceLocation("thaumcraft:greatwood_planks"));
        for (int i = 0; i < 2; i++) if (planks != null && f_19796_.m_188501_() < 0.5F + looting * 0.15F)
            m_19998_(planks);
    }

    @Override
    public ItemStack m_142340_() {
        return new ItemStack(Devices.CROSSBOW_ITEM.get());
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new CrossbowMenu(id, inventory, this);
    }

    @Override
    public Component m_5446_() {
        return super.m_5446_();
    }

    @Override
    public int m_6643_() {
        // One slot, index 0, backed by the main hand; other indexes read empty and ignore writes.
        return 1;
    }

    @Override
    public boolean m_7983_() {
        return m_21205_().m_41619_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot == 0 ? m_21205_() : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot == 0) m_8061_(EquipmentSlot.MAINHAND, stack);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // Splits off at most amount from the hand stack; zero or negative amounts remove nothing.
        return slot == 0 && amount > 0 ? m_21205_().m_41620_(amount) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack item = m_8020_(slot);
        // Returns the held stack and leaves the hand empty.
        if (slot == 0) m_6836_(0, ItemStack.f_41583_);
        return item;
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        // Valid only while the player can still manage it, shares its level and stays within 8
        // blocks (64 squared).
        return canManage(player) && player.m_9236_() == m_9236_() && player.m_20280_(this) <= 64.0;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return slot == 0 && accepts(stack);
    }

    @Override
    public void m_6211_() {
        m_6836_(0, ItemStack.f_41583_);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (m_21805_() != null) tag.m_128362_("Owner", m_21805_());
        // Saved never below zero; loading clamps to 0..60, the longest post-shot delay.
        tag.m_128405_("FireCooldown", Math.max(0, cooldown));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing Owner tag leaves the crossbow unowned.
        setOwnerUUID(tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null);
        cooldown = Mth.m_14045_(tag.m_128451_("FireCooldown"), 0, 60);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
