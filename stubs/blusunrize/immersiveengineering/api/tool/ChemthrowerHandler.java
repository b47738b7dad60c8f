// Stand-in for Immersive Engineering: what a chemthrower's sprayed fluid does, chosen by fluid tag.
package blusunrize.immersiveengineering.api.tool;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.ForgeRegistries;

public final class ChemthrowerHandler {
    private static final Map<TagKey<Fluid>, ChemthrowerEffect> EFFECTS = new LinkedHashMap<>();

    private ChemthrowerHandler() {}

    public static void registerEffect(TagKey<Fluid> tag, ChemthrowerEffect effect) { EFFECTS.put(tag, effect); }

    public static ChemthrowerEffect getEffect(Fluid fluid) {
        for (var entry : EFFECTS.entrySet())
            if (ForgeRegistries.FLUIDS.tags().getTag(entry.getKey()).contains(fluid)) return entry.getValue();
        return null;
    }

    public abstract static class ChemthrowerEffect {
        public abstract void applyToEntity(LivingEntity target, Player thrower, ItemStack thrown, Fluid fluid);

        public abstract void applyToBlock(Level level, HitResult hit, Player thrower, ItemStack thrown, Fluid fluid);
    }

    public static class ChemthrowerEffect_Potion extends ChemthrowerEffect {
        private final DamageSource source;
        private final float damage;
        private final MobEffectInstance[] effects;

        public ChemthrowerEffect_Potion(DamageSource source, float damage, MobEffectInstance... effects) {
            this.source = source;
            this.damage = damage;
            this.effects = effects;
        }

        @Override
        public void applyToEntity(LivingEntity target, Player thrower, ItemStack thrown, Fluid fluid) {
            if (source != null && damage > 0) target.m_6469_(source, damage);
            for (MobEffectInstance effect : effects) target.m_7292_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_()));
        }

        @Override
        public void applyToBlock(Level level, HitResult hit, Player thrower, ItemStack thrown, Fluid fluid) {
        }
    }
}
