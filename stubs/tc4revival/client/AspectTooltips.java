// Stand-in for TC4 revival: whether its aspect tooltips are on.
package tc4revival.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.IGoggles;

public final class AspectTooltips {
    public static boolean enabled() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return false;
        ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
        return head.m_41720_() instanceof IGoggles goggles && goggles.showIngamePopups(head, player);
    }
}
