// Stand-in for TC4 revival: its mob effects.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class TCEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(new ResourceLocation("mob_effect"), "thaumcraft");
    public static final RegistryObject<MobEffect> WARP_WARD = EFFECTS.register("warp_ward", () -> new Effect(MobEffectCategory.BENEFICIAL, 0xEDE7F2));
    public static final RegistryObject<MobEffect> VIS_EXHAUST = EFFECTS.register("vis_exhaust", () -> new Effect(MobEffectCategory.HARMFUL, 0x6A2C91));

    private static final class Effect extends MobEffect {
        Effect(MobEffectCategory category, int color) { super(category, color); }
    }
}
