// Stand-in for Minecraft 1.20.1 with Forge: a stack of one item with a count, NBT and capabilities.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack extends CapabilityProvider<ItemStack> {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        super(ItemStack.class);
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        if (this.item != null) gatherCapabilities(this.item.initCapabilities(this, null));
    }

    public static ItemStack m_41712_(CompoundTag saved) {
        // An id that does not parse throws out of here, while Minecraft returns the empty stack;
        // saved Forge capability data is not restored either.
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id"))), saved.m_128445_("Count"));
        if (saved.m_128425_("tag", 10)) stack.tag = saved.m_128469_("tag").m_6426_();
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag saved) {
        saved.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        saved.m_128344_("Count", (byte) count);
        if (tag != null) saved.m_128365_("tag", tag.m_6426_());
        return saved;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41769_(int amount) { count += amount; }
    public void m_41774_(int amount) { count -= amount; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public boolean m_204117_(TagKey<Item> tag) { return ForgeRegistries.ITEMS.tags().getTag(tag).contains(m_41720_()); }
    /**
     * Always true here, where Minecraft checks the item's required features against the set.
     */
    public boolean m_246617_(FeatureFlagSet enabled) { return true; }
    public int m_41741_() { return m_41720_().getMaxStackSize(this); }
    public boolean m_41753_() { return m_41741_() > 1 && m_41773_() == 0; }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        // The copy gets fresh capabilities here, while Forge carries the serialized capability
        // data over into it.
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public ItemStack m_255036_(int count) {
        ItemStack copy = m_41777_();
        if (!copy.m_41619_()) copy.count = count;
        return copy;
    }

    public ItemStack m_41620_(int amount) {
        ItemStack part = m_255036_(Math.min(amount, m_41613_()));
        m_41774_(part.m_41613_());
        return part;
    }

    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128431_().isEmpty(); }
    public CompoundTag m_41783_() { return tag; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public int m_41776_() { return m_41720_().m_41462_(); }
    public boolean m_41768_() { return m_41776_() > 0 && (tag == null || !tag.m_128471_("Unbreakable")); }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    public <T extends LivingEntity> void m_41622_(int amount, T user, Consumer<T> onBroken) {
        // No Unbreaking reduction and no Forge damage hook apply here, so every point of the
        // amount is added.
        if (user.m_9236_().f_46443_ || user instanceof Player player && player.m_150110_().f_35937_ || !m_41768_()) return;
        m_41721_(m_41773_() + amount);
        if (m_41773_() < m_41776_()) return;
        onBroken.accept(user);
        m_41774_(1);
        m_41721_(0);
    }

    public boolean m_41788_() { return tag != null && tag.m_128469_("display").m_128425_("Name", 8); }
    /**
     * The stored name is shown as plain text here, where Minecraft parses it as a JSON text
     * component.
     */
    public Component m_41786_() { return m_41788_() ? Component.m_237113_(tag.m_128469_("display").m_128461_("Name")) : m_41720_().m_7626_(this); }

    public ItemStack m_41714_(Component name) {
        CompoundTag display = m_41784_().m_128469_("display");
        // Writes plain text where Minecraft writes the component as JSON.
        display.m_128359_("Name", name.getString());
        tag.m_128365_("display", display);
        return this;
    }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // Modifiers stored in the stack's AttributeModifiers tag are ignored here, while Forge
        // uses them in place of the item's.
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, m_41720_().getAttributeModifiers(slot, this));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    public InteractionResult m_41661_(UseOnContext context) { return m_41720_().m_6225_(context); }
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) { return m_41720_().m_7203_(level, player, hand); }
    public InteractionResult m_41647_(Player player, LivingEntity target, InteractionHand hand) { return m_41720_().m_6880_(this, player, target, hand); }
    public void m_41640_(LivingEntity target, Player attacker) { m_41720_().m_7579_(this, target, attacker); }
    public void m_41686_(Level level, BlockState state, BlockPos pos, Player miner) { m_41720_().m_6813_(this, level, state, pos, miner); }
    public void m_41666_(Level level, Entity holder, int slot, boolean selected) { m_41720_().m_6883_(this, level, holder, slot, selected); }
    public float m_41691_(BlockState state) { return m_41720_().m_8102_(this, state); }

    public boolean m_41735_(BlockState state) { return m_41720_().m_8096_(state); }
    public int m_41779_() { return m_41720_().m_8105_(this); }
    public void m_41731_(Level level, LivingEntity user, int remainingTicks) { m_41720_().m_5929_(level, user, this, remainingTicks); }
    public ItemStack m_41671_(Level level, LivingEntity user) { return m_41720_().m_5922_(this, level, user); }
    public void m_41674_(Level level, LivingEntity user, int remainingTicks) { m_41720_().m_5551_(this, level, user, remainingTicks); }
    public boolean hasCraftingRemainingItem() { return m_41720_().hasCraftingRemainingItem(this); }
    public ItemStack getCraftingRemainingItem() { return m_41720_().getCraftingRemainingItem(this); }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()); }
    /**
     * Capabilities are not compared here, unlike Forge, which also requires them to be compatible.
     */
    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()) && (a.m_41619_() || Objects.equals(a.tag, b.tag)); }
    public static boolean m_41728_(ItemStack a, ItemStack b) { return a.m_41613_() == b.m_41613_() && m_150942_(a, b); }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
