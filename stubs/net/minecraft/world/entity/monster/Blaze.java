// Stand-in for Minecraft 1.20.1: the blaze.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Adds nothing to PathfinderMob here, unlike Minecraft's blaze.
 */
public class Blaze extends PathfinderMob implements Enemy {
    public Blaze(EntityType<? extends Blaze> type, Level level) {
        super(type, level);
    }
}
