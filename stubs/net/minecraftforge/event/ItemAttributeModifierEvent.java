// Stand-in for Forge 47: edit a stack's attribute modifiers.
package net.minecraftforge.event;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final Multimap<Attribute, AttributeModifier> modifiers;

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slotType, Multimap<Attribute, AttributeModifier> modifiers) {
        this.stack = stack;
        this.modifiers = LinkedHashMultimap.create(modifiers);
    }

    /**
     * Returns the mutable copy, whereas Forge returns an unmodifiable view and edits go through
     * addModifier and removeModifier.
     */
    public Multimap<Attribute, AttributeModifier> getModifiers() { return modifiers; }

    public void clearModifiers() { modifiers.clear(); }

    public ItemStack getItemStack() { return stack; }
}
