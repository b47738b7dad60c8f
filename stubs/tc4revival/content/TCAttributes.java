// Stand-in for TC4 revival: player attributes for the vis cost factor.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class TCAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(new ResourceLocation("attribute"), "thaumcraft");
    public static final RegistryObject<Attribute> VIS_COST = ATTRIBUTES.register("vis_cost", () -> new RangedAttribute("attribute.name.thaumcraft.vis_cost", 0, -1, 1));
    public static final RegistryObject<Attribute> WARP = ATTRIBUTES.register("warp", () -> new RangedAttribute("attribute.name.thaumcraft.warp", 0, 0, 1024));

}
