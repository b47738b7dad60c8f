// Stand-in for Tinkers' Construct: registers a mod's modifiers into the modifier registry.
package slimeknights.tconstruct.library.modifiers.util;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import slimeknights.tconstruct.library.modifiers.Modifier;

public record ModifierDeferredRegister(DeferredRegister<Modifier> register) {
    public static final ResourceKey<Registry<Modifier>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("tconstruct", "modifiers"));

    /**
     * Real modifiers live in Tinkers' ModifierManager, not a Forge registry.
     */
    public static ModifierDeferredRegister create(String modid) { return new ModifierDeferredRegister(DeferredRegister.create(REGISTRY, modid)); }
    public <T extends Modifier> RegistryObject<T> register(String name, Supplier<? extends T> modifier) { return register.register(name, modifier); }
    public void register(IEventBus bus) { register.register(bus); }
}
