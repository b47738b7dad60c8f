// Stand-in for Forge 47: add attributes to entity types.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistry;

public class EntityAttributeModificationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    public EntityAttributeModificationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) {
        this.map = map;
    }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        AttributeSupplier old = DefaultAttributes.m_22297_(type);
        AttributeSupplier.Builder builder = AttributeSupplier.m_22244_();
        if (old != null) {
            for (Attribute known : ForgeRegistry.<Attribute>of(ResourceKey.m_135788_(new ResourceLocation("attribute")))) {
                if (old.m_22258_(known)) builder.m_22268_(known, old.m_22247_(known));
            }
        }
        map.put(type, builder.m_22268_(attribute, attribute.m_22082_()).m_22265_());
    }
}
