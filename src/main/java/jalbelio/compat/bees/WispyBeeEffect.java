/*
 * Forestry bee effect that counts server calls in slot 0 of its effect data and, once the count
 * passes 1800, runs one cycle. The counter is reset first, then a random roll picks between
 * playing an ambient wisp sound somewhere in the hive's territory and trying to spawn a wisp near
 * the housing. Every path returns the validated data, so Forestry stores the counter between
 * calls.
 */
package jalbelio.compat.bees;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.genetics.IEffectData;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.apiculture.genetics.effects.ThrottledBeeEffect;
import forestry.core.genetics.EffectData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.WispEntity;

import jalbelio.FutureFeatures;

public final class WispyBeeEffect implements IBeeEffect {
    @Override
    public boolean isDominant() {
        return false;
    }

    @Override
    public IEffectData validateStorage(IEffectData storage) {
        return storage instanceof EffectData data && data.getIntSize() >= 1
                ? data
                : new EffectData(1, 0);
    }

    @Override
    public IEffectData doEffect(IGenome genome, IEffectData storedData, IBeeHousing housing) {
        // With the feature group off, the incoming data is returned unvalidated and the counter
        // does not advance.
        if (!FutureFeatures.Group.FORESTRY_BEES.enabled()) {
            return storedData;
        }
        IEffectData data = validateStorage(storedData);
        Level level = housing.getWorldObj();
        // Client levels get the data back without counting, so only the server advances the
        // counter.
        if (!(level instanceof ServerLevel server)) {
            return data;
        }

        int progress = data.getInteger(0);
        // Calls made while the counter is 0 to 1799 only increment it, so the cycle runs on every
        // 1801st server call.
        if (progress < 1800) {
            data.setInteger(0, progress + 1);
            return data;
        }
        data.setInteger(0, 0);

        // A roll of 80 to 99 out of 0 to 99 (one cycle in five) takes the sound branch. No wisp
        // spawns on that cycle, even when the sound is skipped.
        if (level.f_46441_.m_188503_(100) > 79) {
            SoundEvent wispLiveSound = ForgeRegistries.SOUND_EVENTS.getValue(
                    new ResourceLocation("thaumcraft:wisplive"));
            // The sound plays only if it is registered and a second roll is under 35, so about 7
            // percent of cycles are audible (0.2 × 0.35).
            if (wispLiveSound != null && level.f_46441_.m_188503_(100) < 35) {
                Vec3i territory = genome.getActiveValue(BeeChromosomes.TERRITORY);
                BlockPos origin = housing.getCoordinates();
                // Each axis gets a uniform value in [-1, 1) scaled by the territory size. For
                // example, a territory x of 9 places x anywhere within 9 blocks either side of the
                // housing.
                double x = origin.m_123341_() + (level.f_46441_.m_188500_() * 2.0D - 1.0D) * territory.m_123341_();
                double y = origin.m_123342_() + (level.f_46441_.m_188500_() * 2.0D - 1.0D) * territory.m_123342_();
                double z = origin.m_123343_() + (level.f_46441_.m_188500_() * 2.0D - 1.0D) * territory.m_123343_();
                level.m_6263_(null, x, y, z, wispLiveSound, SoundSource.NEUTRAL, 0.5F,
                        1.0F + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.2F);
            }
            return data;
        }

        // On peaceful difficulty the cycle is lost, since the counter was already reset.
        if (level.m_46791_() == Difficulty.PEACEFUL) {
            return data;
        }

        AABB bounding = ThrottledBeeEffect.getBounding(housing, genome);
        // x and z are uniform across Forestry's effect bounding box, while y is the housing's own
        // height plus -1, 0 or 1.
        double x = bounding.f_82288_ + level.f_46441_.m_188500_() * bounding.m_82362_();
        double y = housing.getCoordinates().m_123342_() + level.f_46441_.m_188503_(3) - 1;
        double z = bounding.f_82290_ + level.f_46441_.m_188500_() * bounding.m_82385_();
        BlockPos position = BlockPos.m_274561_(x, y, z);
        // Gives up if the chosen block is not loaded, or if six or more wisps already sit within 8
        // blocks horizontally and 4 vertically of it. This caps local crowding.
        if (!level.m_46805_(position)
                || level.m_45976_(WispEntity.class, new AABB(position).m_82377_(8.0D, 4.0D, 8.0D)).size() >= 6) {
            return data;
        }

        EntityType<?> wispType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("thaumcraft", "wisp"));
        // The registered type must create a WispEntity, because the aspect tag set below exists
        // only on that class.
        if (wispType == null || !(wispType.m_20615_(level) instanceof WispEntity wisp)) {
            return data;
        }
        wisp.m_7678_(x, y, z, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        // The wisp must pass its spawn rules and obstruction check. Forge's finalize-spawn event
        // then runs and may cancel the spawn, which is checked before the wisp is added to the
        // level.
        if (wisp.m_5545_(level, MobSpawnType.MOB_SUMMONED) && wisp.m_6914_(level)) {
            ForgeEventFactory.onFinalizeSpawn(wisp, server, level.m_6436_(position),
                    MobSpawnType.MOB_SUMMONED, null, null);
            if (!wisp.isSpawnCancelled()) {
                List<Aspect> aspects = TCAspects.catalog().all();
                // An empty aspect catalog leaves the wisp without a tag, but it still spawns.
                if (!aspects.isEmpty()) {
                    wisp.setAspectTag(aspects.get(level.f_46441_.m_188503_(aspects.size())).tag());
                }
                level.m_7967_(wisp);
            }
        }
        return data;
    }
}
