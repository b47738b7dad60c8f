// Stand-in for Minecraft 1.20.1: a player with inventory, abilities, menus, food and attacks.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * Routes equipment to the inventory and posts Forge's tick, interact, attack and break-speed
 * events, but combat, mining and eating are simpler than in Minecraft.
 */
public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final GameProfile gameProfile;
    private final List<Component> messages = new ArrayList<>();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;

    public Player(Level level, BlockPos pos, float yaw, GameProfile profile) {
        super(EntityType.f_20532_, level);
        gameProfile = profile;
        m_20084_(profile.getId());
        f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        f_36096_ = f_36095_;
        m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1, pos.m_123343_() + 0.5D, yaw, 0.0F);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D).m_22266_(Attributes.f_22283_);
    }

    public GameProfile m_36316_() { return gameProfile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }

    public void m_36399_(float exhaustion) {
        if (!abilities.f_35934_ && !m_9236_().f_46443_) foodData.m_38703_(exhaustion);
    }

    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }
    /**
     * An invulnerable player can never eat here, whereas Minecraft lets one always eat.
     */
    public boolean m_36391_(boolean ignoreHunger) { return !abilities.f_35934_ && (ignoreHunger || foodData.m_38721_()); }
    public boolean m_36326_() { return abilities.f_35938_; }
    /**
     * Ignores pos, face and stack, which Minecraft checks against the stack's adventure-mode tags.
     */
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) { return abilities.f_35938_; }

    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().m_41473_();
        if (food != null) foodData.m_38707_(food.m_38744_(), food.m_38745_());
        return super.m_5584_(level, stack);
    }

    public abstract boolean m_7500_();

    @Override
    public abstract boolean m_5833_();

    @Override public SoundSource m_5720_() { return SoundSource.PLAYERS; }
    /**
     * Stores messages for shownMessages, a method Minecraft lacks; Minecraft's Player shows
     * nothing itself.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public List<Component> shownMessages() { return messages; }
    public void m_36246_(Stat<?> stat) { m_6278_(stat, 1); }
    public void m_6278_(Stat<?> stat, int amount) { }

    /** Right-click on an entity: Forge's EntityInteract, the entity's own interaction, then the item's. */
    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        InteractionResult result = target.m_6096_(this, hand);
        if (result.m_19077_() || stack.m_41619_() || !(target instanceof LivingEntity living)) return result;
        ItemStack used = abilities.f_35937_ ? stack.m_41777_() : stack;
        InteractionResult fromItem = used.m_41647_(this, living, hand);
        if (fromItem.m_19077_() && stack.m_41619_()) m_21008_(hand, ItemStack.f_41583_);
        return fromItem;
    }

    /** Forge's mining speed: the held item's speed on the state, then PlayerEvent.BreakSpeed (cancelled: -1). */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        // No enchantment, effect, water or airborne changes reach the speed here, unlike Forge's
        // method.
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, m_21205_().m_41691_(state), pos);
        return MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getNewSpeed();
    }

    /**
     * Forge's HarvestCheck event is not posted here.
     */
    public boolean m_36298_(BlockState state) { return !state.m_60834_() || m_21205_().m_41735_(state); }

    public boolean m_36187_(Level level, BlockPos pos, GameType mode) {
        return mode == GameType.SPECTATOR || mode == GameType.ADVENTURE && !abilities.f_35938_;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /**
     * The ability blocks every source here; Minecraft lets sources that bypass invulnerability
     * through and also checks game rules.
     */
    @Override public boolean m_6673_(DamageSource source) { return super.m_6673_(source) || abilities.f_35934_; }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        // includeThrower is ignored and no random spread is added, unlike Minecraft.
        ItemEntity drop = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3D, m_20189_(), stack);
        drop.m_32010_(40);
        drop.m_20256_(m_20154_().m_82490_(0.3D));
        return m_9236_().m_7967_(drop) ? drop : null;
    }

    public float m_36403_(float partialTick) { return (float) Math.max(0.0D, Math.min(1.0D, (f_20922_ + partialTick) * m_21133_(Attributes.f_22283_) / 20.0D)); }

    public void m_5706_(Entity target) {
        // Unlike Minecraft, there are no critical hits, sweeps, knockback, enchantment damage or
        // exhaustion.
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        float strength = m_36403_(0.5F);
        float damage = (float) m_21133_(Attributes.f_22281_) * (0.2F + strength * strength * 0.8F);
        f_20922_ = 0;
        if (damage <= 0.0F) return;
        ItemStack weapon = m_21205_();
        if (target.m_6469_(m_269291_().m_269075_(this), damage) && target instanceof LivingEntity living && !weapon.m_41619_()) {
            weapon.m_41640_(living, this);
        }
    }

    public void m_6915_() { f_36096_ = f_36095_; }

    @Override
    public void m_8107_() {
        inventory.m_36068_();
        super.m_8107_();
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_36096_ != null && !f_36096_.m_6875_(this)) m_6915_();
        cooldowns.m_41518_();
        if (!m_9236_().f_46443_) foodData.m_38710_(this);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
