// Stand-in for Magic Bees (mobees): the mod and its Forestry plugin, registering the species other mods breed from.
package magicbees;

import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IForestryPlugin;
import forestry.api.plugin.IGeneticRegistration;
import forestry.apiimpl.ForestryApi;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;

@Mod("mobees")
public final class MagicBees implements IForestryPlugin {
    public MagicBees() { ForestryApi.PLUGINS.add(this); }

    @Override public ResourceLocation id() { return new ResourceLocation("mobees", "bees"); }
    @Override public void registerGenetics(IGeneticRegistration genetics) { genetics.defineTaxon("apidae", "mobees"); }

    @Override
    public void registerApiculture(IApicultureRegistration apiculture) {
        for (String name : new String[] {"arcane", "mysterious", "unusual", "iron", "pupil", "studious", "erudite"}) {
            // Every species here shares one colour and gets no genome or products, unlike Magic
            // Bees, which gives each species its own.
            apiculture.registerSpecies(new ResourceLocation("mobees", "bee_" + name), "mobees", name, true, TextColor.m_131266_(0x8060C0));
        }
    }
}
