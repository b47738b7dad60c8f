// Stand-in for Botania: keys of Botania's own registries.
package vazkii.botania.api;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import vazkii.botania.api.brew.Brew;

public final class BotaniaRegistries {
    public static final ResourceKey<Registry<Brew>> BREWS = ResourceKey.m_135788_(new ResourceLocation("botania", "brews"));

    private BotaniaRegistries() {}
}
