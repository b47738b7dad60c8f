/*
 * A Forestry bee effect that, on a server and behind a feature switch, counts calls in its effect
 * storage and acts after a per-kind delay. When the counter passes the delay it is reset, and the
 * effect then either swaps one random block inside the housing's range for another, or tries to
 * spawn a mob near the housing. The kind string, fixed at construction, selects the delay, the
 * entity, the spawn odds and the crowding limit. State between calls lives only in the first
 * integer of the storage that Forestry passes in and takes back.
 */
package jalbelio.compat.bees;

import com.mojang.authlib.GameProfile;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.genetics.IEffectData;
import forestry.api.genetics.IGenome;
import forestry.apiculture.genetics.effects.ThrottledBeeEffect;
import forestry.core.genetics.EffectData;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

import jalbelio.FutureFeatures;

public final class LegacyBeeEffect implements IBeeEffect {

    /**
     * Profile used for the fake player placing transmuted blocks when the housing reports no
     * owner.
     */
    private static final GameProfile OWNER =
            new GameProfile(UUID.fromString("2b9f5162-6099-4cee-b620-ec4278aab403"), "[MagicBees]");

    private final String kind;
    /**
     * Calls skipped between firings; because the counter must reach this value first, a kind fires
     * every delay + 1 calls, e.g. every 21st call for chicken.
     */
    private final int delay;

    /**
     * Any kind not listed throws, so only these eight strings are valid.
     */
    public LegacyBeeEffect(String kind) {
        this.kind = kind;
        this.delay = switch (kind) {
            case "batty" -> 300;
            case "ghastly" -> 2060;
            case "wolf" -> 650;
            case "brainy" -> 800;
            case "chicken" -> 20;
            case "cow" -> 640;
            case "pig" -> 350;
            case "transmuting" -> 200;
            default -> throw new IllegalArgumentException(kind);
        };
    }

    public boolean isDominant() {
        return Set.of("transmuting", "chicken", "cow", "pig").contains(kind);
    }

    @Override
    public IEffectData validateStorage(IEffectData storage) {
        // A storage without an integer slot, or of another class, is replaced by a fresh one whose
        // counter is 0, which restarts the wait.
        return storage instanceof EffectData data && data.getIntSize() >= 1 ? data : new EffectData(1, 0);
    }

    @Override
    public IEffectData doEffect(IGenome genome, IEffectData storage, IBeeHousing housing) {
        // With the feature off the storage goes back untouched and unvalidated.
        if (!FutureFeatures.Group.FORESTRY_BEES.enabled()) return storage;
        storage = validateStorage(storage);
        // Client-side calls neither count nor act.
        if (!(housing.getWorldObj() instanceof ServerLevel level)) return storage;
        int count = storage.getInteger(0);
        if (count < delay) {
            storage.setInteger(0, count + 1);
            return storage;
        }
        storage.setInteger(0, 0);
        AABB box = ThrottledBeeEffect.getBounding(housing, genome);
        if (kind.equals("transmuting")) {
            // Picks a uniform random point in the effect's bounding box.
            BlockPos position = BlockPos.m_274561_(
                    box.f_82288_ + level.f_46441_.m_188500_() * box.m_82362_(),
                    box.f_82289_ + level.f_46441_.m_188500_() * box.m_82376_(),
                    box.f_82290_ + level.f_46441_.m_188500_() * box.m_82385_());
            transmute(level, position, housing);
        } else spawn(level, box, housing, genome);
        return storage;
    }

    private void spawn(ServerLevel level, AABB box, IBeeHousing housing, IGenome genome) {
        // Spawn odds out of 100: the roll below is 0 to 99, so 100 always proceeds, 40 proceeds on
        // 41 rolls and 10 on 11 rolls.
        int chance = kind.equals("ghastly") ? 10 : kind.equals("wolf") ? 40 : 100;
        if (level.f_46441_.m_188503_(100) > chance) {
            // A failed roll plays an ambient sound at the housing 35% of the time instead.
            if (level.f_46441_.m_188503_(100) < 35) {
                level.m_5594_(null, housing.getCoordinates(), kind.equals("ghastly") ?
                        SoundEvents.f_11919_ : SoundEvents.f_12622_, SoundSource.NEUTRAL, 0.5F,
                        1F + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * .2F);
            }
            return;
        }
        // The default covers wolf and batty; batty is replaced below.
        String entity = switch (kind) {
            case "ghastly" -> "minecraft:ghast";
            case "brainy" -> "thaumcraft:brainy_zombie";
            case "chicken", "cow", "pig" -> "minecraft:" + kind;
            default -> "minecraft:wolf";
        };
        Player target = null;
        // Brainy targets the first player in range who is not a spectator, not in creative and
        // wears fewer than 4 protective apiarist pieces; without such a player nothing spawns.
        if (kind.equals("brainy")) {
            target = ThrottledBeeEffect.getEntitiesInRange(genome, housing, Player.class).stream()
                    .filter(player -> !player.m_5833_() && !player.m_7500_()
                            && (BeeManager.armorApiaristHelper == null ||
                            BeeManager.armorApiaristHelper.wearsItems(player, this, true) < 4))
                    .findFirst().orElse(null);
            if (target == null) return;
        }
        // Batty picks the fire variant when any non-spectator player in range lacks full
        // protection, and a plain bat otherwise.
        if (kind.equals("batty")) {
            boolean visible = ThrottledBeeEffect.getEntitiesInRange(genome, housing, Player.class).stream()
                    .anyMatch(player -> !player.m_5833_() && (BeeManager.armorApiaristHelper == null ||
                            BeeManager.armorApiaristHelper.wearsItems(player, this, true) < 4));
            entity = visible ? "thaumcraft:firebat" : "minecraft:bat";
        }
        // Hostile results are suppressed on peaceful difficulty.
        if ((entity.endsWith(":ghast") || entity.endsWith(":firebat") || kind.equals("brainy")) &&
                level.m_46791_() == Difficulty.PEACEFUL) return;
        double x = box.f_82288_ + level.f_46441_.m_188500_() * box.m_82362_();
        // Height is the housing's own level plus -1, 0 or +1, while x and z range over the whole
        // box.
        double y = housing.getCoordinates().m_123342_() + level.f_46441_.m_188503_(3) - 1;
        double z = box.f_82290_ + level.f_46441_.m_188500_() * box.m_82385_();
        BlockPos position = BlockPos.m_274561_(x, y, z);
        if (!level.m_46805_(position)) return;
        ResourceLocation id = new ResourceLocation(entity);
        // Unknown ids, such as entities from mods that are not installed, end the attempt here, as
        // do types that do not create a Mob.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.containsKey(id) ? ForgeRegistries.ENTITY_TYPES.getValue(id) : null;
        if (type == null || !(type.m_20615_(level) instanceof Mob mob)) return;
        // Crowding cap per kind; batty falls to the default of 6.
        int limit = switch (kind) { case "ghastly" -> 1; case "wolf", "brainy" -> 2; case "cow" -> 3;
            case "pig" -> 4; case "chicken" -> 20; default -> 6; };
        // Counts mobs of the same class within 8 blocks horizontally and 4 vertically of the spawn
        // point.
        if (level.m_45976_(mob.getClass(), new AABB(position).m_82377_(8, 4, 8)).size() >= limit) return;
        mob.m_7678_(x, y, z, level.f_46441_.m_188501_() * 360F, 0);
        // Normal spawn rules and obstruction checks must pass before the finalize-spawn event
        // runs.
        if (!mob.m_5545_(level, MobSpawnType.MOB_SUMMONED) || !mob.m_6914_(level)) return;
        ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(position), MobSpawnType.MOB_SUMMONED, null, null);
        // The target is set only after the mob is added to the level, and only for brainy.
        if (!mob.isSpawnCancelled() && level.m_7967_(mob) && target != null) mob.m_6710_(target);
    }

    private static void transmute(ServerLevel level, BlockPos position, IBeeHousing housing) {
        // Positions that are unloaded or hold a block entity are left alone.
        if (!level.m_46805_(position) || level.m_7702_(position) != null) return;
        BlockState state = level.m_8055_(position);
        Holder<Biome> biome = level.m_204166_(position);
        ArrayList<Block> targets = new ArrayList<>();
        if (state.m_60713_(Blocks.f_49992_) && (biome.m_203656_(TagKey.m_203882_(
                Registries.f_256952_, new ResourceLocation("forge:is_sandy"))) || biome.m_203565_(Biomes.f_48203_))) targets.add(Blocks.f_50062_);
        if (state.m_204336_(BlockTags.f_13106_)) add(targets, "botania:livingwood_log");
        if (state.m_204336_(TagKey.m_203882_(Registries.f_256747_,
                new ResourceLocation("forge:stone")))) add(targets, "botania:livingrock");
        if (state.m_204336_(TagKey.m_203882_(Registries.f_256747_,
                new ResourceLocation("botania:livingwood_logs"))) || ForgeRegistries.BLOCKS.getKey(state.m_60734_())
                .equals(new ResourceLocation("botania:livingwood_log"))) add(targets, "botania:dreamwood_log");
        if (state.m_60713_(Blocks.f_50069_) || state.m_60713_(Blocks.f_50652_)) {
            // Quarried stone additionally needs the position-based climate check on the biome to
            // return false.
            if (biome.m_203656_(BiomeTags.f_207611_) && !biome.m_203334_().m_198904_(position)) add(targets, "railcraft:quarried_stone");
            if (biome.m_203656_(BiomeTags.f_207603_)) add(targets, "railcraft:abyssal_stone");
        }
        // Removes the current block so the swap always changes something.
        targets.removeIf(block -> block == state.m_60734_());
        if (targets.isEmpty()) return;
        // Protection checks run as the housing owner, falling back to the fixed profile.
        FakePlayer placer = FakePlayerFactory.get(level, housing.getOwner() == null ? OWNER : housing.getOwner());
        if (!level.m_7966_(placer, position)) return;
        // The snapshot is taken before the change so that a cancelled place event can restore the
        // old state.
        BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, position);
        BlockState replacement = targets.get(level.f_46441_.m_188503_(targets.size())).m_49966_();
        // Flag 3 updates neighbours and notifies clients; a refused set stops before any event
        // fires.
        if (!level.m_7731_(position, replacement, 3)) return;
        // Undo the change when the placement event is cancelled.
        if (ForgeEventFactory.onBlockPlace(placer, snapshot, Direction.UP)) snapshot.restore(true, false);
    }

    private static Block block(String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
    }

    private static void add(ArrayList<Block> values, String id) {
        Block block = block(id);
        // Skips ids that resolve to nothing or to the fallback block, so absent mods add no
        // candidates.
        if (block != null && block != Blocks.f_50016_) values.add(block);
    }
}
