/*
 * Hooks the mod into Immersive Engineering in two separate steps. register adds a Forge listener
 * that gives every alchemy furnace block entity an external-heater capability. Heat offered
 * through it is forwarded to the furnace's ExternalHeatReceiver method while the EXTERNAL_HEAT
 * group is enabled, and refused with 0 otherwise. setup registers chemthrower effects for three
 * fluid tags: one deals dissolve damage and two apply potion effects. Each does nothing while the
 * CHEMTHROWER group is off.
 */
package jalbelio.compat;

import blusunrize.immersiveengineering.api.tool.ChemthrowerHandler;
import blusunrize.immersiveengineering.api.tool.ExternalHeaterHandler;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

import tc4revival.content.AlchemyFurnaceBlockEntity;
import tc4revival.content.TCEffects;

import jalbelio.FutureFeatures;

/**
 * Registers the Chemthrower fluid effects and the Alchemical Furnace External Heater capability.
 */
public final class ImmersiveEngineeringCompat {
    private ImmersiveEngineeringCompat() {}

    public static void register() {
        // This is a generic listener filtered to BlockEntity, so attach sees each block entity as
        // its capabilities are gathered and picks out the furnaces itself.
        MinecraftForge.EVENT_BUS.addGenericListener(BlockEntity.class, ImmersiveEngineeringCompat::attach);
    }

    private static void attach(AttachCapabilitiesEvent<BlockEntity> event) {
        if (!(event.getObject() instanceof AlchemyFurnaceBlockEntity furnace)) {
            return;
        }
        // The handler is created lazily and reads the feature flag on each call. The cast requires
        // the furnace class to implement ExternalHeatReceiver. IE's redstone flag is passed as
        // ignoreInventory, and IE's default furnace energy cost is passed as the energy value.
        LazyOptional<ExternalHeaterHandler.IExternalHeatable> heat = LazyOptional.of(() -> (amount, redstone) ->
                FutureFeatures.Group.EXTERNAL_HEAT.enabled()
                        ? ((ExternalHeatReceiver) furnace).omniverse$heat(amount, ExternalHeaterHandler.defaultFurnaceEnergyCost, redstone)
                        : 0);
        event.addCapability(new ResourceLocation("jalbelio", "external_heater"),
                new ICapabilityProvider() {
                    @Override
                    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                        // Only the external-heater capability is exposed, and the side is ignored.
                        return cap == ExternalHeaterHandler.CAPABILITY ? heat.cast() : LazyOptional.empty();
                    }
                });
        // Invalidating together with the block entity's capabilities stops cached holders from
        // reaching a removed furnace.
        event.addListener(heat::invalidate);
    }

    /**
     * Calls get() on the Thaumcraft effect holders immediately, so those effects must already be
     * available when setup runs.
     */
    public static void setup() {
        ChemthrowerHandler.registerEffect(tag("liquid_death"), new ChemthrowerHandler.ChemthrowerEffect() {
            @Override
            public void applyToEntity(LivingEntity target, Player thrower,
                                      ItemStack thrown, Fluid fluid) {
                if (!target.m_9236_().f_46443_ && FutureFeatures.Group.CHEMTHROWER.enabled()) {
                    // The thaumcraft:dissolve damage type is looked up by key on each hit, and 4
                    // points of damage are credited to the thrower.
                    ResourceKey<DamageType> key = ResourceKey.m_135785_(
                            Registries.f_268580_, new ResourceLocation("thaumcraft", "dissolve"));
                    target.m_6469_(new DamageSource(
                            target.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(key), thrower), 4.0F);
                }
            }

            // Hitting blocks with this fluid has no effect.
            @Override
            public void applyToBlock(Level level, HitResult hit,
                                     Player thrower,
                                     ItemStack thrown, Fluid fluid) {
            }
        });
        // Applies warp ward for 100 ticks, five seconds. The override runs the base potion effect
        // only while the group is enabled.
        ChemthrowerHandler.registerEffect(tag("purifying_water"),
                new ChemthrowerHandler.ChemthrowerEffect_Potion(null, 0F,
                        new MobEffectInstance(TCEffects.WARP_WARD.get(), 100)) {
                    @Override
                    public void applyToEntity(LivingEntity target, Player thrower,
                                              ItemStack thrown, Fluid fluid) {
                        if (FutureFeatures.Group.CHEMTHROWER.enabled()) super.applyToEntity(target, thrower, thrown, fluid);
                    }
                });
        // Uses the same gating, with vis exhaust for 100 ticks.
        ChemthrowerHandler.registerEffect(tag("flux_goo"),
                new ChemthrowerHandler.ChemthrowerEffect_Potion(null, 0F,
                        new MobEffectInstance(TCEffects.VIS_EXHAUST.get(), 100)) {
                    @Override
                    public void applyToEntity(LivingEntity target, Player thrower,
                                              ItemStack thrown, Fluid fluid) {
                        if (FutureFeatures.Group.CHEMTHROWER.enabled()) super.applyToEntity(target, thrower, thrown, fluid);
                    }
                });
    }

    /**
     * Builds a fluid tag in the jalbelio namespace; for example, tag("flux_goo") is
     * jalbelio:flux_goo.
     */
    private static TagKey<Fluid> tag(String name) {
        return TagKey.m_203882_(Registries.f_256808_,
                new ResourceLocation("jalbelio", name));
    }
}
