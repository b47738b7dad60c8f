// Stand-in for Minecraft 1.20.1: a look control (no look target is ever set here).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class LookControl {
    public LookControl(Mob mob) {
    }

    public void m_8128_() {
    }
}
