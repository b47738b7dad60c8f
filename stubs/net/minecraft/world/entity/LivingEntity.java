// Stand-in for Minecraft 1.20.1: health, attributes, damage, death, effects, equipment, item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Holds health in synced data, clamped to the max-health attribute, and routes damage, death,
 * effects, equipment and item use through Forge events; unlike Minecraft with Forge, this stub
 * saves and loads only health and never posts LivingTickEvent.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float f_20885_;
    public float f_20886_;
    public float f_20883_;
    public int f_20916_;
    public int f_20919_;
    protected int f_20922_;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private LivingEntity lastHurtByMob;
    private int lastHurtByPlayerTime;
    private float lastHurt;
    private int invulnerableTime;
    protected boolean f_20890_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        m_21153_(m_21233_());
        f_20885_ = m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    @Override protected void m_8097_() { f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F); }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH_ID); }
    public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, m_21233_()))); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_5634_(float amount) { if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount); }
    public boolean m_21224_() { return m_21223_() <= 0.0F; }
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }
    @Override public boolean m_6087_() { return !m_213877_(); }

    /**
     * Unlike Minecraft, there is no shield blocking, knockback, totem rescue or damage type that
     * ignores the hurt cooldown.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) lastHurtByMob = living;
        if (attacker instanceof Player) lastHurtByPlayerTime = 100;
        f_19864_ = true;
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /**
     * Only the armor formula applies here, even to sources that bypass armor; Minecraft also
     * applies resistance, enchantment protection, absorption and Forge's hurt and damage events.
     */
    protected void m_6475_(DamageSource source, float amount) {
        float armor = (float) Math.floor(m_21133_(Attributes.f_22284_));
        float toughness = (float) m_21133_(Attributes.f_22285_);
        m_21153_(m_21223_() - amount * (1.0F - Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / (2.0F + toughness / 4.0F))) / 25.0F));
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        if (!m_9236_().f_46443_) {
            // Looting is always 0 here and nothing comes from a loot table or as experience,
            // unlike Minecraft.
            m_7472_(source, 0, lastHurtByPlayerTime > 0);
            m_5907_();
        }
        m_9236_().m_7605_(this, (byte) 3);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }
    protected void m_5907_() { }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public boolean m_6779_(LivingEntity target) { return !target.m_20147_() && target.m_6084_() && !target.m_5833_(); }

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY) return false;
        MobEffectInstance current = activeEffects.get(effect.m_19544_());
        if (current != null) return current.m_19558_(effect);
        activeEffects.put(effect.m_19544_(), effect);
        effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) effect.m_6386_(this, attributes, removed.m_19564_());
        return removed != null;
    }

    public boolean m_21219_() {
        if (m_9236_().f_46443_ || activeEffects.isEmpty()) return false;
        new ArrayList<>(activeEffects.keySet()).forEach(this::m_21195_);
        return true;
    }

    /**
     * Removes every effect, and only for one fixed item; Forge instead removes each effect whose
     * curative items match the stack.
     */
    public boolean curePotionEffects(ItemStack curative) {
        if (m_9236_().f_46443_ || !curative.m_150930_(Items.f_42455_)) return false;
        return m_21219_();
    }

    protected void m_21217_() {
        activeEffects.values().removeIf(effect -> !effect.m_19552_(this, () -> effect.m_19544_().m_6386_(this, attributes, effect.m_19564_())));
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    /**
     * Always RIGHT here; Minecraft leaves this abstract for subclasses.
     */
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        f_20935_ = stack;
        f_20936_ = stack.m_41779_();
        usedHand = hand;
    }

    public boolean m_6117_() { return !f_20935_.m_41619_(); }
    public ItemStack m_21211_() { return f_20935_; }
    public int m_21252_() { return m_6117_() ? f_20935_.m_41779_() - f_20936_ : 0; }

    public void m_5810_() {
        f_20935_ = ItemStack.f_41583_;
        f_20936_ = 0;
    }

    protected void m_142106_() {
        if (!m_6117_()) return;
        ItemStack held = m_21120_(usedHand);
        if (held.m_41720_() != f_20935_.m_41720_()) {
            m_5810_();
            return;
        }
        f_20935_ = held;
        LivingEntityUseItemEvent.Tick event = new LivingEntityUseItemEvent.Tick(this, f_20935_, f_20936_);
        f_20936_ = MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getDuration();
        if (f_20936_ > 0) f_20935_.m_41731_(m_9236_(), this, f_20936_);
        // Finishing skips Forge's Finish event and Minecraft's rule that items used on release
        // never finish by timeout.
        if (--f_20936_ == 0 && !m_9236_().f_46443_) {
            ItemStack result = f_20935_.m_41671_(m_9236_(), this);
            if (result != f_20935_) m_21008_(usedHand, result);
            m_5810_();
        }
    }

    public ItemStack m_5584_(Level level, ItemStack stack) {
        if (!(this instanceof Player player) || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return stack;
    }

    @Override public void m_5616_(float yaw) { f_20885_ = yaw; }
    protected float m_6431_(Pose pose, EntityDimensions size) { return size.f_20378_ * 0.85F; }
    @Override protected float m_6380_(Pose pose, EntityDimensions size) { return m_6431_(pose, size); }

    /**
     * The input is ignored and ground friction is fixed rather than read from the block below, so
     * entities only coast and fall, unlike Minecraft.
     */
    public void m_7023_(Vec3 input) {
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 motion = m_20184_();
        double friction = m_20096_() ? 0.546D : 0.91D;
        m_20334_(motion.f_82479_ * friction, (motion.f_82480_ - (m_20068_() ? 0.0D : 0.08D)) * 0.98D, motion.f_82481_ * friction);
    }

    public void m_8107_() { m_7023_(Vec3.f_82478_); }

    @Override
    public void m_6075_() {
        super.m_6075_();
        f_20886_ = f_20885_;
        if (f_20916_ > 0) f_20916_--;
        if (invulnerableTime > 0) invulnerableTime--;
        if (m_21224_() && ++f_20919_ >= 20 && !m_213877_()) m_142687_(RemovalReason.KILLED);
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        if (lastHurtByMob != null && !lastHurtByMob.m_6084_()) lastHurtByMob = null;
        if (!m_9236_().f_46443_) m_21217_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_142106_();
        if (!m_21224_()) m_8107_();
        f_20922_++;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
