// Stand-in for Minecraft 1.20.1: the pig, a passive mob (breeding and saddles are not modelled).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Pig extends PathfinderMob {
    public Pig(EntityType<? extends Pig> type, Level level) { super(type, level); }
}
