// Stand-in for Minecraft 1.20.1: an entity with position, motion, rotation, box, synched data, saving.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public boolean f_19812_;
    public boolean f_19864_;
    public float f_19789_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public float f_19859_;
    public float f_19860_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private boolean onGround;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private Component customName;
    private CompoundTag persistentData;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        dimensions = type.m_20680_();
        f_19804_ = new SynchedEntityData(this);
        m_6034_(0.0D, 0.0D, 0.0D);
        // No EntityConstructing event is posted and no capabilities are gathered in this stub,
        // unlike Forge's Entity constructor.
        m_8097_();
        eyeHeight = m_6380_(Pose.STANDING, dimensions);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void m_284535_(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public RandomSource m_217043_() { return f_19796_; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = m_142242_();
    }

    public final void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    protected AABB m_142242_() {
        double half = dimensions.f_20377_ / 2.0D;
        return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half, m_20185_() + half, m_20186_() + dimensions.f_20378_, m_20189_() + half);
    }

    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_()); }

    public final Vec3 m_20318_(float partialTick) {
        return new Vec3(f_19854_ + (m_20185_() - f_19854_) * partialTick, f_19855_ + (m_20186_() - f_19855_) * partialTick,
                f_19856_ + (m_20189_() - f_19856_) * partialTick);
    }

    public AABB m_20191_() { return bb; }
    public float m_20206_() { return dimensions.f_20378_; }
    protected float m_6380_(Pose pose, EntityDimensions size) { return size.f_20378_ * 0.85F; }
    public double m_20188_() { return position.f_82480_ + eyeHeight; }
    public final Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }
    public double m_20280_(Entity other) { return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_()); }
    public double m_20238_(Vec3 pos) { return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x;
        double dy = m_20186_() - y;
        double dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }
    public float m_146908_() { return yRot; }
    public void m_146922_(float yaw) { if (Float.isFinite(yaw)) yRot = yaw; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float pitch) { if (Float.isFinite(pitch)) xRot = pitch; }
    public Direction m_6350_() { return Direction.m_122364_(yRot); }
    public void m_5616_(float yaw) { }
    public Vec3 m_20154_() {
        double x = Math.toRadians(xRot);
        double y = Math.toRadians(-yRot);
        return new Vec3(Math.sin(y) * Math.cos(x), -Math.sin(x), Math.cos(y) * Math.cos(x));
    }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_6034_(x, y, z);
        m_146922_(yaw);
        m_146926_(pitch);
        m_146867_();
    }

    public void m_146867_() {
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean m_20096_() { return onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    /** Moves; only the ground stops it (the top of the first block with a collision shape below). */
    public void m_6478_(MoverType mover, Vec3 movement) {
        double dy = movement.f_82480_;
        for (int y = (int) Math.floor(m_20186_()) - 1; dy < 0.0D && y >= Math.floor(m_20186_() + dy); y--) {
            BlockPos below = BlockPos.m_274561_(m_20185_() + movement.f_82479_, y, m_20189_() + movement.f_82481_);
            if (level.m_46805_(below) && !level.m_8055_(below).m_60812_(level, below).m_83281_()) dy = Math.min(0.0D, y + 1 - m_20186_());
        }
        onGround = dy != movement.f_82480_;
        f_19789_ = onGround ? 0.0F : f_19789_ - (float) Math.min(0.0D, dy);
        if (onGround) deltaMovement = new Vec3(deltaMovement.f_82479_, 0.0D, deltaMovement.f_82481_);
        m_6034_(m_20185_() + movement.f_82479_, m_20186_() + dy, m_20189_() + movement.f_82481_);
    }

    public void m_8119_() { m_6075_(); }
    /**
     * The fixed -128 matches only a level whose minimum build height is -64. Minecraft uses that
     * minimum minus 64, and its base tick also handles fire, water and portals.
     */
    public void m_6075_() { if (m_20186_() < -128.0D) m_146870_(); }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public void m_274367_(float height) { } // step-up is not modelled
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean sneaking) { shiftKeyDown = sneaking; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_5833_() { return false; }
    public boolean m_20147_() { return false; } // invulnerability is not modelled
    public boolean m_6087_() { return false; }
    public boolean m_5825_() { return false; } // fire is not modelled
    /**
     * This method and the next never report water or lava contact in this stub, while Minecraft
     * tracks fluid contact each tick.
     */
    public boolean m_20072_() { return false; }
    public boolean m_20077_() { return false; }
    public boolean m_6094_() { return false; }

    public boolean m_20159_() { return false; } // riding is not modelled
    public boolean m_20310_(int level) { return false; }
    /**
     * No team is ever found in this stub, while Minecraft looks the entity up on the level's
     * scoreboard, so alliances never hold here.
     */
    public Team m_5647_() { return null; }

    public boolean m_7307_(Entity other) {
        Team team = m_5647_();
        return team != null && team.m_83536_(other.m_5647_());
    }

    /**
     * Only the first reason is recorded in this stub. Minecraft also notifies the level callback,
     * which takes the entity out of the level's storage.
     */
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public boolean m_213877_() { return removalReason != null; }
    public boolean m_6084_() { return !m_213877_(); }
    public void onRemovedFromWorld() { }
    public DamageSources m_269291_() { return level.m_269111_(); }
    /**
     * Only a removed entity is immune in this stub, while Minecraft also checks the invulnerable
     * flag and fire immunity.
     */
    public boolean m_6673_(DamageSource source) { return m_213877_(); }

    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6673_(source)) f_19864_ = true;
        return false;
    }

    public void m_7822_(byte event) { }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    public Packet<ClientGamePacketListener> m_5654_() { return null; }
    public ItemStack m_142340_() { return null; }
    public boolean m_8077_() { return customName != null; }
    public Component m_7770_() { return customName; }
    public void m_6593_(Component name) { customName = name; }
    public Component m_5446_() { return customName != null ? customName : type.m_20676_(); }
    public ItemEntity m_19998_(ItemLike item) { return m_19983_(new ItemStack(item)); }
    public ItemEntity m_19983_(ItemStack stack) { return m_5552_(stack, 0.0F); }

    public ItemEntity m_5552_(ItemStack stack, float offsetY) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity drop = new ItemEntity(level, m_20185_(), m_20186_() + offsetY, m_20189_(), stack);
        drop.m_32010_(10);
        // Null comes back if the level rejects the drop, and Forge's captureDrops list is not
        // consulted. Forge's Entity returns the item entity either way.
        return level.m_7967_(drop) ? drop : null;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Position, motion and rotation are saved as separate PosX through Pitch keys in this
        // stub. Minecraft writes Pos, Motion and Rotation lists, so a tag from one does not load
        // in the other.
        tag.m_128347_("PosX", m_20185_());
        tag.m_128347_("PosY", m_20186_());
        tag.m_128347_("PosZ", m_20189_());
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_6034_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
        m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        m_146922_(tag.m_128457_("Yaw"));
        m_146926_(tag.m_128457_("Pitch"));
        m_146867_();
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        customName = tag.m_128441_("CustomName") ? Component.m_237113_(tag.m_128461_("CustomName")) : null;
        persistentData = tag.m_128441_("ForgeData") ? tag.m_128469_("ForgeData") : null;
        m_7378_(tag);
    }

    public enum RemovalReason {
        /**
         * Minecraft also has UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER and CHANGED_DIMENSION, which
         * this stub does not define.
         */
        KILLED, DISCARDED
    }
}
