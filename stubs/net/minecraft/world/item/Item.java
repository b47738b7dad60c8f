// Stand-in for Minecraft 1.20.1 with Forge: an item type with its properties and the hooks items override.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;
    private final int maxDamage;
    private final FoodProperties food;
    private final Item craftingRemainingItem;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.food = properties.food;
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    public static Item m_41439_(Block block) { return BY_BLOCK.getOrDefault(block, Items.f_41852_); }

    @Override public Item m_5456_() { return this; }
    public int m_41459_() { return maxStackSize; }
    public int m_41462_() { return maxDamage; }
    public boolean m_41472_() { return food != null; }
    public FoodProperties m_41473_() { return food; }
    public int m_6473_() { return 0; }

    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!m_41472_()) return InteractionResultHolder.m_19098_(stack);
        // m_38747_ is always false in this stub, so a player who cannot eat never starts eating
        // here.
        if (!player.m_36391_(food.m_38747_())) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) { return m_41472_() ? user.m_5584_(level, stack) : stack; }
    public int m_8105_(ItemStack stack) { return m_41472_() ? food.m_38748_() ? 16 : 32 : 0; }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) { return false; }
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) { }
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remainingTicks) { }
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int remainingTicks) { }
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) { }
    public boolean m_6832_(ItemStack stack, ItemStack repair) { return false; }
    public float m_8102_(ItemStack stack, BlockState state) { return 1.0F; }
    public boolean m_8096_(BlockState state) { return false; }
    /**
     * Only the damage value counts here; Minecraft also requires the stack to be damageable, so an
     * unbreakable stack shows no bar there.
     */
    public boolean m_142522_(ItemStack stack) { return stack.m_41773_() > 0; }
    public int m_142158_(ItemStack stack) { return Math.round(13.0F - stack.m_41773_() * 13.0F / stack.m_41776_()); }
    public int m_142159_(ItemStack stack) { return java.awt.Color.HSBtoRGB(Math.max(0.0F, 1.0F - (float) stack.m_41773_() / stack.m_41776_()) / 3.0F, 1.0F, 1.0F) & 0xFFFFFF; }
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return m_7167_(slot); }
    public int getMaxStackSize(ItemStack stack) { return m_41459_(); }
    public boolean hasCraftingRemainingItem(ItemStack stack) { return craftingRemainingItem != null; }
    public ItemStack getCraftingRemainingItem(ItemStack stack) { return craftingRemainingItem == null ? ItemStack.f_41583_ : new ItemStack(craftingRemainingItem); }
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) { return null; }
    public int getEntityLifespan(ItemStack stack, Level level) { return 6000; }
    public int getBurnTime(ItemStack stack, RecipeType<?> recipeType) { return -1; }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) { }

    /**
     * Gives the full registry key here, where Minecraft gives only its path.
     */
    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties food;
        Item craftingRemainingItem;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41489_(FoodProperties food) { this.food = food; return this; }
        public Properties m_41487_(int size) { this.maxStackSize = size; return this; }
        public Properties m_41503_(int damage) { return maxDamage == 0 ? m_41499_(damage) : this; }
        public Properties m_41499_(int damage) { this.maxDamage = damage; this.maxStackSize = 1; return this; }
        public Properties m_41495_(Item remainder) { this.craftingRemainingItem = remainder; return this; }
        /**
         * Item never reads the rarity in this stub; Minecraft copies it to the item, where it
         * styles the name.
         */
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }
    }
}
