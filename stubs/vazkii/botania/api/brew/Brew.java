// Stand-in for Botania: a brew (colour, mana cost, effects) for the botanical brewery.
package vazkii.botania.api.brew;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public class Brew {
    private final int color;
    private final int cost;
    private final List<MobEffectInstance> effects;
    private boolean bloodPendantInfusable = true;

    public Brew(int color, int cost, MobEffectInstance... effects) {
        this.color = color;
        this.cost = cost;
        this.effects = List.of(effects);
    }

    public Brew setNotBloodPendantInfusable() {
        bloodPendantInfusable = false;
        return this;
    }

    public int getColor() { return color; }
    public int getManaCost() { return cost; }
    public List<MobEffectInstance> getPotionEffects() { return effects; }
    public boolean canInfuseBloodPendant() { return bloodPendantInfusable; }
}
