// Stand-in for TC4 revival API: how an aspect is shown (icon texture and name).
package thaumcraft.api.aspects;

import net.minecraft.resources.ResourceLocation;

import tc4revival.aspect.Aspect;

public final class AspectViews {
    public record View(ResourceLocation texture, String displayName) {}

    public static View display(Aspect aspect) {
        return new View(new ResourceLocation("thaumcraft", "textures/aspects/" + aspect.tag() + ".png"), aspect.displayName());
    }
}
