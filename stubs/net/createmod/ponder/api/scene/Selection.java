// Stand-in for Ponder: a box of positions in a scene.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;

public record Selection(BlockPos from, BlockPos to) { }
