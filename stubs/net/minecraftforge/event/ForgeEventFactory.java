// Stand-in for Forge 47: posts block place, projectile impact and spawn events.
package net.minecraftforge.event;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.level.BlockEvent;

public final class ForgeEventFactory {
    private ForgeEventFactory() {
    }

    private static BlockState against(BlockSnapshot snapshot, Direction direction) {
        return snapshot.getLevel().m_8055_(snapshot.getPos().m_121945_(direction.m_122424_()));
    }

    public static boolean onBlockPlace(Entity entity, BlockSnapshot blockSnapshot, Direction direction) {
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(blockSnapshot, against(blockSnapshot, direction), entity));
    }

    public static boolean onMultiBlockPlace(Entity entity, List<BlockSnapshot> blockSnapshots, Direction direction) {
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityMultiPlaceEvent(blockSnapshots, against(blockSnapshots.get(0), direction), entity));
    }

    public static SpawnGroupData onFinalizeSpawn(Mob mob, ServerLevel level, DifficultyInstance difficulty, MobSpawnType spawnType,
            SpawnGroupData spawnData, CompoundTag spawnTag) {
        // No MobSpawnEvent.FinalizeSpawn is posted here, so listeners cannot change or cancel the
        // spawn as they can in Forge.
        return mob.m_6518_(level, difficulty, spawnType, spawnData, spawnTag);
    }

    public static boolean onProjectileImpact(Projectile projectile, HitResult ray) {
        return MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(projectile, ray));
    }
}
