// Stand-in for TC4 revival API: the block families infusion altars are built of.
package thaumcraft.api.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class InfusionAltarMaterials {
    public record Material(Supplier<? extends Block> matrix, Supplier<? extends Block> pedestal, Supplier<? extends Block> bricks,
            Supplier<? extends Block> stone, Supplier<? extends Block> pillar, Supplier<? extends Block> top) {}

    public static final Map<ResourceLocation, Material> MATERIALS = new LinkedHashMap<>();

    public static void register(ResourceLocation id, Material material) { MATERIALS.put(id, material); }
}
