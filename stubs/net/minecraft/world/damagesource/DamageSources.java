// Stand-in for Minecraft 1.20.1: damage sources of the vanilla damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraftforge.registries.ForgeRegistry;

public class DamageSources {
    private static final ResourceKey<DamageType> MAGIC = vanilla("magic", 0.0F);
    private static final ResourceKey<DamageType> INDIRECT_MAGIC = vanilla("indirect_magic", 0.0F);
    private static final ResourceKey<DamageType> ARROW = vanilla("arrow", 0.1F);
    private static final ResourceKey<DamageType> PLAYER_ATTACK = vanilla("player_attack", 0.1F);
    private static final ResourceKey<DamageType> EXPLOSION = vanilla("explosion", 0.1F);
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess registries) {
        types = registries.m_175515_(Registries.f_268580_);
    }

    private static ResourceKey<DamageType> vanilla(String name, float exhaustion) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
        ForgeRegistry.of(Registries.f_268580_).register(key.m_135782_(), new DamageType(name, exhaustion));
        return key;
    }

    private DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(types.m_246971_(key), direct, causing); }
    /**
     * Makes a new source on each call, where the game hands back one cached magic source.
     */
    public DamageSource m_269425_() { return source(MAGIC, null, null); }
    public DamageSource m_269104_(Entity direct, Entity causing) { return source(INDIRECT_MAGIC, direct, causing); }
    public DamageSource m_269418_(AbstractArrow arrow, Entity owner) { return source(ARROW, arrow, owner); }
    public DamageSource m_269075_(Player player) { return source(PLAYER_ATTACK, player, player); }
    /**
     * Always uses the explosion type; the game picks player_explosion when both entities are
     * given.
     */
    public DamageSource m_269093_(Entity direct, Entity causing) { return source(EXPLOSION, direct, causing); }
}
