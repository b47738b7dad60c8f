// Stand-in for Forge 47: item handler over a player inventory.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.entity.player.Inventory;

public class PlayerInvWrapper extends InvWrapper {
    public PlayerInvWrapper(Inventory inventory) {
        super(inventory);
    }
}
