/*
 * Fires a hook-like projectile from a player and, once it hits something, pulls that player toward
 * it. While flying it moves with drag and gravity and times out after a potency-based number of
 * ticks. After a hit, each server tick adds velocity toward the grapple to its owner until a
 * release rule fires. A static per-level map of owner UUID to grapple UUID keeps one active
 * grapple per owner: replacePrevious registers a grapple and discards the older one, and removal
 * unregisters it. Pulling and sticky flags and the owner's network id are synced data, so clients
 * can read them.
 */
package jalbelio.foci;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.content.ElementalSwordCombat;

public class GrappleEntity extends Projectile implements IEntityAdditionalSpawnData {
    /**
     * Synced keys whose defaults come from m_8097_; OWNER holds the owner's network id (-1 for
     * none) so m_19749_ can still find the owner when the superclass reference is null.
     */
    private static final EntityDataAccessor<Boolean> PULLING = SynchedEntityData.m_135353_(GrappleEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> STICKY = SynchedEntityData.m_135353_(GrappleEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(GrappleEntity.class, EntityDataSerializers.f_135028_);
    // Per level: owner UUID -> UUID of that owner's current grapple
    private static final Map<ServerLevel, Map<UUID, UUID>> ACTIVE = new WeakHashMap<>();

    /**
     * Clamped to 0..100; sets the flight lifetime of 10 + potency*5 ticks, so potency 2 gives up
     * to 20 ticks before the grapple is discarded unless it is pulling.
     */
    private float potency;
    private int age;
    /**
     * Consecutive pulling ticks whose distance bucket did not change; a non-sticky grapple is
     * discarded once this passes 20.
     */
    private int stalled;
    private int previousDistance;
    /**
     * False until the first pulling tick, which adds a one-time extra 0.4 of upward velocity to
     * the owner.
     */
    private boolean boosted;
    /**
     * Set by replacePrevious so the server tick registers the grapple at most once.
     */
    private boolean registered;
    /**
     * Block position of a block hit; an entity hit leaves it null, which skips the anchor check in
     * the tick.
     */
    private BlockPos anchor;
    /**
     * Client-side value that grows by 0.02 per tick in flight and is multiplied by 0.66 per tick
     * while pulling.
     */
    public float amplitude;

    public GrappleEntity(EntityType<? extends GrappleEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Sets the owner both directly and through the synced OWNER id, then launches along the
     * player's look vector at speed 3 with no spread.
     */
    public GrappleEntity(Level level, Player player, InteractionHand hand, float potency, boolean sticky) {
        this(FutureFoci.GRAPPLE_ENTITY.get(), level);
        m_5602_(player);
        f_19804_.m_135381_(OWNER, player.m_19879_());
        f_19804_.m_135381_(STICKY, sticky);
        this.potency = Mth.m_14036_(potency, 0.0F, 100.0F);

        // Degrees to radians (π/180).
        float yaw = player.m_146908_() * 0.017453292F;
        // The main hand uses the player's main arm, the off hand the opposite arm; the spawn point
        // sits 0.16 sideways toward that arm's side, 0.1 below m_20188_.
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.m_5737_() : player.m_5737_().m_20828_();
        float sideOffset = arm == HumanoidArm.RIGHT ? -0.16F : 0.16F;
        m_6034_(player.m_20185_() + Mth.m_14089_(yaw) * sideOffset, player.m_20188_() - 0.1D, player.m_20189_() + Mth.m_14031_(yaw) * sideOffset);
        Vec3 look = player.m_20154_();
        m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3.0F, 0.0F);
    }

    protected void m_8097_() {
        f_19804_.m_135372_(PULLING, false);
        f_19804_.m_135372_(STICKY, false);
        f_19804_.m_135372_(OWNER, -1);
    }

    @Override
    public Entity m_19749_() {
        Entity owner = super.m_19749_();
        // Falls back to the synced id when the superclass has no owner reference.
        return owner != null ? owner : m_9236_().m_6815_(f_19804_.m_135370_(OWNER));
    }

    public boolean pulling() {
        return f_19804_.m_135370_(PULLING);
    }

    public boolean sticky() {
        return f_19804_.m_135370_(STICKY);
    }

    // Registers this grapple as the owner's active one and discards any earlier grapple
    public void replacePrevious() {
        // Needs a server level and a resolvable owner; put returns the UUID this owner had
        // registered before.
        if (!(m_9236_() instanceof ServerLevel server) || m_19749_() == null) return;
        UUID previous = ACTIVE.computeIfAbsent(server, ignored -> new HashMap<>()).put(m_19749_().m_20148_(), m_20148_());

        // Reloading from NBT calls this again with the same UUID, which must not discard the
        // grapple itself.
        if (previous != null && !previous.equals(m_20148_())) {
            Entity old = server.m_8791_(previous);
            if (old instanceof GrappleEntity) old.m_146870_();
        }
        registered = true;
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (m_9236_() instanceof ServerLevel server && m_19749_() != null) {
            Map<UUID, UUID> active = ACTIVE.get(server);

            if (active != null) {
                // The two-argument remove only deletes the entry if it still maps to this grapple,
                // so discarding an old grapple cannot unregister its replacement.
                active.remove(m_19749_().m_20148_(), m_20148_());
            }
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        age++;
        Entity owner = m_19749_();

        // Server discard rules: owner not a living entity, dead, in another level, m_6144_ or
        // m_5833_ true, or still flying past its lifetime (potency 0 allows 10 ticks).
        if (!m_9236_().f_46443_ && (!(owner instanceof LivingEntity living) || !living.m_6084_() || owner.m_9236_() != m_9236_()
                || owner.m_6144_() || owner.m_5833_() || !pulling() && age > 10.0F + potency * 5.0F)) {
            m_146870_();
            return;
        }

        // Refreshes the synced owner id each tick and registers lazily, which covers grapples
        // loaded before their owner could be found.
        if (!m_9236_().f_46443_ && owner != null) {
            f_19804_.m_135381_(OWNER, owner.m_19879_());
            if (!registered) replacePrevious();
        }

        if (!pulling()) {
            HitResult hit = ProjectileUtil.m_278158_(this, entity -> m_5603_(entity));
            // Impact is handled only when onProjectileImpact returns false.
            if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) m_6532_(hit);
            // Rechecked because a hit sets PULLING; a grapple that just hit stays at the hit point
            // instead of moving on. In flight, velocity decays by 0.99 and drops 0.03 per tick.
            if (!pulling()) {
                m_146884_(m_20182_().m_82549_(m_20184_()));
                m_20256_(m_20184_().m_82490_(0.99D).m_82520_(0.0D, -0.03D, 0.0D));
            }
        }

        if (pulling() && owner != null && !m_9236_().f_46443_) {
            // Releases when the anchor's position fails m_46805_ or its block no longer has a
            // collision shape.
            if (anchor != null && (!m_9236_().m_46805_(anchor)
                    || m_9236_().m_8055_(anchor).m_60812_(m_9236_(), anchor).m_83281_())) {
                m_146870_();
                return;
            }
            double distance = m_20270_(owner);

            // Sticky grapples skip both release rules and only end by the other discard
            // conditions.
            if (!sticky() && (distance < 2.0D || stalled > 20)) {
                m_146870_();
                return;
            }
            owner.f_19789_ = 0.0F;
            // Non-sticky pull has length distance/(5*distance) = 0.2. A sticky grapple within 8
            // blocks divides by distance*(8-distance) instead: at 4 blocks the pull is 4/(16*5) =
            // 0.05, at 7 blocks 7/35 = 0.2. The 1e-6 guard avoids dividing by zero when both
            // positions coincide.
            double pullDistance = sticky() && distance < 8.0D ? distance * (8.0D - distance) : distance;
            Vec3 pull = pullDistance > 1.0E-6D ? m_20182_().m_82546_(owner.m_20182_()).m_82490_(1.0D / (pullDistance * 5.0D)) : Vec3.f_82478_;
            // 0.0625 is 0.25 squared, so any pull longer than 0.25 is scaled down to 0.25.
            if (pull.m_82556_() > 0.0625D) pull = pull.m_82541_().m_82490_(0.25D);
            owner.m_20256_(owner.m_20184_().m_82549_(pull).m_82520_(0.0D, 0.033D + (boosted ? 0.0D : 0.4D), 0.0D));
            boosted = true;
            owner.f_19812_ = true;

            // Players also get an explicit motion packet so their client applies the new velocity.
            if (owner instanceof ServerPlayer player) {
                ElementalSwordCombat.resetFloating(player);
                player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
            }
            // Counts ticks in which the distance bucket has not changed
            int estimate = (int) (distance / 2.0D);
            stalled = estimate == previousDistance ? stalled + 1 : 0;
            previousDistance = estimate;
        }

        if (m_9236_().f_46443_) amplitude = pulling() ? amplitude * 0.66F : amplitude + 0.02F;
    }

    @Override
    protected void m_6532_(HitResult hit) {
        // Stops at the hit point, and the PULLING flag switches the tick from flight to pulling.
        m_146884_(hit.m_82450_());
        m_20256_(Vec3.f_82478_);
        f_19804_.m_135381_(PULLING, true);
        f_19812_ = true;
        if (hit instanceof BlockHitResult blockHit) anchor = blockHit.m_82425_().m_7949_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Owner and registration are not written; after loading, replacePrevious runs again, and
        // if the owner can't be found yet the tick registers later.
        super.m_7380_(tag);
        tag.m_128350_("Potency", potency);
        tag.m_128379_("Sticky", sticky());
        tag.m_128379_("Pulling", pulling());
        tag.m_128405_("Age", age);
        tag.m_128379_("Boost", boosted);
        if (anchor != null) tag.m_128356_("Anchor", anchor.m_121878_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        float loaded = tag.m_128457_("Potency");
        // Non-finite or out-of-range potency and negative age from the tag are sanitised rather
        // than trusted.
        potency = Float.isFinite(loaded) ? Mth.m_14036_(loaded, 0.0F, 100.0F) : 0.0F;
        f_19804_.m_135381_(STICKY, tag.m_128471_("Sticky"));
        f_19804_.m_135381_(PULLING, tag.m_128471_("Pulling"));
        age = Math.max(0, tag.m_128451_("Age"));
        boosted = tag.m_128471_("Boost");
        anchor = tag.m_128441_("Anchor") ? BlockPos.m_122022_(tag.m_128454_("Anchor")) : null;
        replacePrevious();
    }

    /**
     * Only potency travels in the spawn data; sticky, pulling and owner reach the client as synced
     * data.
     */
    public void writeSpawnData(FriendlyByteBuf buffer) {
        buffer.writeFloat(potency);
    }

    public void readSpawnData(FriendlyByteBuf buffer) {
        potency = buffer.readFloat();
    }

    /**
     * The NetworkHooks spawn packet carries writeSpawnData's bytes to readSpawnData on the client.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
