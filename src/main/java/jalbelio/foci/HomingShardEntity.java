/*
 * Fires a slow homing projectile that steers toward a living target and damages it on contact. It
 * leaves the owner in a direction randomly spread up to 60° around the look direction. Every 20
 * ticks velocity is aimed at the target, and between those ticks it decays. The server tracks the
 * target by UUID, retargets persistent shards, and ends the shard after 300 ticks or when no
 * target is valid. The end is a burst broadcast as entity event 16, which clients turn into
 * visuals; clients also record a short position trail.
 */
package jalbelio.foci;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;

import jalbelio.foci.client.FocusVisuals;

public class HomingShardEntity extends Projectile implements IEntityAdditionalSpawnData {
    /**
     * Clamped to 0..100; damage is 1 + strength/2, so strength 4 deals 3.
     */
    private static final EntityDataAccessor<Float> STRENGTH = SynchedEntityData.m_135353_(HomingShardEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Target's network id for the client; the server resolves the target by targetUuid.
     */
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(HomingShardEntity.class, EntityDataSerializers.f_135028_);

    private UUID targetUuid;
    /**
     * Registry key of the target's entity type, used to pick a replacement of the same type.
     */
    private ResourceLocation targetType;
    private boolean persistent;
    private int age;
    /**
     * Client-only positions, newest first, kept to at most 6.
     */
    public final Deque<Vec3> trail = new ArrayDeque<>();

    public HomingShardEntity(EntityType<? extends HomingShardEntity> type, Level level) {
        super(type, level);
    }

    public HomingShardEntity(Level level, LivingEntity owner, LivingEntity target, float strength, boolean persistent) {
        this(FutureFoci.SHARD_ENTITY.get(), level);
        m_5602_(owner);
        setTarget(target);
        this.persistent = persistent;
        f_19804_.m_135381_(STRENGTH, Mth.m_14036_(strength, 0.0F, 100.0F));
        m_146884_(owner.m_146892_().m_82549_(owner.m_20154_().m_82490_(0.5D)));
        // The difference of two random floats lies between -1 and 1, giving up to ±60° of spread
        // on yaw and pitch.
        float yaw = (owner.m_146908_() + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 60.0F) * 0.017453292F;
        float pitch = (owner.m_146909_() + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 60.0F) * 0.017453292F;
        // Unit direction from yaw and pitch, scaled to speed 0.5.
        m_20334_(-Mth.m_14031_(yaw) * Mth.m_14089_(pitch) * 0.5D, -Mth.m_14031_(pitch) * 0.5D, Mth.m_14089_(yaw) * Mth.m_14089_(pitch) * 0.5D);
    }

    protected void m_8097_() {
        f_19804_.m_135372_(STRENGTH, 0.0F);
        f_19804_.m_135372_(TARGET, -1);
    }

    public float strength() {
        return f_19804_.m_135370_(STRENGTH);
    }

    public boolean persistent() {
        return persistent;
    }

    public LivingEntity target() {
        // Uses the UUID on the server when one is known, otherwise the synced id.
        Entity target = m_9236_() instanceof ServerLevel server && targetUuid != null
                ? server.m_8791_(targetUuid) : m_9236_().m_6815_(f_19804_.m_135370_(TARGET));
        return target instanceof LivingEntity living ? living : null;
    }

    /**
     * Stores UUID, type and network id so the server, the retarget search and clients can each
     * resolve the target.
     */
    public void setTarget(LivingEntity target) {
        targetUuid = target.m_20148_();
        targetType = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_());
        f_19804_.m_135381_(TARGET, target.m_19879_());
    }

    private boolean valid(LivingEntity target) {
        // Excludes the owner, so a shard never homes on whoever fired it.
        return target != null && target.m_6084_() && !target.m_5833_() && target != m_19749_();
    }

    @Override
    public void m_8119_() {
        if (m_9236_().f_46443_) {
            trail.addFirst(m_20182_());
            while (trail.size() > 6) trail.removeLast();
        }
        super.m_8119_();
        age++;
        LivingEntity target = target();

        if (!m_9236_().f_46443_) {
            // A persistent shard retargets the nearest entity of the same type when its target is lost
            if (persistent && (!valid(target) || m_20280_(target) > 1250.0D)) {
                ResourceLocation type = targetType;
                target = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(16.0D),
                        entity -> valid(entity) && BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).equals(type)
                                && m_20280_(entity) <= 256.0D).stream()
                        .min(Comparator.comparingDouble(this::m_20280_))
                        .orElse(null);
                if (target != null) setTarget(target);
            }

            // Checked on the server only; non-persistent shards burst as soon as their target is
            // invalid.
            if (!valid(target) || age > 300) {
                burst();
                return;
            }
            f_19804_.m_135381_(TARGET, target.m_19879_());
        }
        HitResult hit = ProjectileUtil.m_278158_(this, entity -> m_5603_(entity));
        boolean hitSomething = hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit);
        if (hitSomething) m_6532_(hit);
        // Hitting an entity bursts the shard, so it must not move further.
        if (m_213877_()) return;

        // A block hit has already placed the shard just off the face.
        if (!hitSomething || !(hit instanceof BlockHitResult)) m_146884_(m_20182_().m_82549_(m_20184_()));
        // Age is incremented first, so steering happens at ages 20, 40 and so on. It is aimed at
        // 0.6 of the target's height with speed 0.85, then slows by ×0.8415 per tick: 0.715 one
        // tick later, about 0.03 after 19.
        if (age % 20 == 0 && valid(target)) {
            Vec3 desired = new Vec3(target.m_20185_() - m_20185_(), target.m_20186_() + target.m_20206_() * 0.6D - m_20186_(),
                    target.m_20189_() - m_20189_());
            m_20256_(desired.m_82541_().m_82490_(0.85D));
        } else {
            m_20256_(m_20184_().m_82490_(0.8415D));
        }
    }

    protected void m_5790_(EntityHitResult hit) {
        // Hit handling also runs on clients and for the owner; both return without damage.
        if (m_9236_().f_46443_ || hit.m_82443_() == m_19749_()) return;
        hit.m_82443_().m_6469_(m_269291_().m_269104_(this, m_19749_()), 1.0F + strength() * 0.5F);
        m_5496_(FutureFoci.ZAP.get(), 1.0F, 1.0F + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F);
        burst();
    }

    // Bounces off the block face, damping the velocity along the hit axis
    protected void m_8060_(BlockHitResult hit) {
        Vec3 motion = m_20184_();
        // Reverses and damps only the component along the hit face's axis: (0.3, 0, 0) against an
        // X face becomes (-0.24, 0, 0).
        m_20256_(switch (hit.m_82434_().m_122434_()) {
            case X -> motion.m_82542_(-0.8D, 1.0D, 1.0D);
            case Y -> motion.m_82542_(1.0D, -0.8D, 1.0D);
            case Z -> motion.m_82542_(1.0D, 1.0D, -0.8D);
        });
        // Offsets 0.015 along the face normal so the next raycast doesn't start inside the block.
        m_146884_(hit.m_82450_().m_82549_(Vec3.m_82528_(hit.m_82434_().m_122436_()).m_82490_(0.015D)));
        f_19812_ = true;
    }

    private void burst() {
        // Event 16 reaches clients, which play the burst visuals before the shard disappears.
        m_9236_().m_7605_(this, (byte) 16);
        m_146870_();
    }

    @Override
    public void m_7822_(byte event) {
        if (event == 16) {
            if (m_9236_().f_46443_) FocusVisuals.burst(this);
        } else super.m_7822_(event);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Strength", strength());
        tag.m_128379_("Persistent", persistent);
        tag.m_128405_("Age", age);
        // The synced network id is not saved; after loading, the server resolves the target from
        // this UUID.
        if (targetUuid != null) tag.m_128362_("Target", targetUuid);
        if (targetType != null) tag.m_128359_("TargetType", targetType.toString());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        float strength = tag.m_128457_("Strength");
        f_19804_.m_135381_(STRENGTH, Float.isFinite(strength) ? Mth.m_14036_(strength, 0.0F, 100.0F) : 0.0F);
        persistent = tag.m_128471_("Persistent");
        // Age is capped at 301, past the 300-tick limit, so a shard loaded with a larger age
        // bursts on its first tick.
        age = Mth.m_14045_(tag.m_128451_("Age"), 0, 301);
        targetUuid = tag.m_128403_("Target") ? tag.m_128342_("Target") : null;
        targetType = ResourceLocation.m_135820_(tag.m_128461_("TargetType"));
    }

    /**
     * Owner id (-1 for none), persistence and age go to the client; strength and target arrive as
     * synced data.
     */
    public void writeSpawnData(FriendlyByteBuf buffer) {
        buffer.writeInt(m_19749_() == null ? -1 : m_19749_().m_19879_());
        buffer.writeBoolean(persistent);
        buffer.writeInt(age);
    }

    public void readSpawnData(FriendlyByteBuf buffer) {
        // The client finds the owner by network id in its own level.
        m_5602_(m_9236_().m_6815_(buffer.readInt()));
        persistent = buffer.readBoolean();
        age = buffer.readInt();
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
