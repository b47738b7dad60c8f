// Stand-in for Minecraft 1.20.1: default attributes per living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeHooks;

/**
 * Only three entity types have defaults here, so any other type gets null unless Forge registered
 * it; Minecraft lists every living type.
 */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> VANILLA = Map.of(EntityType.f_20532_, Player.m_36340_().m_22265_(),
            EntityType.f_20557_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22279_, 0.2D).m_22265_(),
            EntityType.f_20510_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22279_, 0.25D).m_22265_());

    private DefaultAttributes() {
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        return ForgeHooks.getAttributesView().getOrDefault(type, VANILLA.get(type));
    }

    public static boolean m_22301_(EntityType<?> type) { return VANILLA.containsKey(type) || ForgeHooks.getAttributesView().containsKey(type); }
}
