// Stand-in for Minecraft 1.20.1: the vanilla advancement triggers the mod fires.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.UsedTotemTrigger;

public final class CriteriaTriggers {
    public static final UsedTotemTrigger f_10551_ = new UsedTotemTrigger();

    private CriteriaTriggers() {
    }
}
