/*
 * Stops players from using items whose feature group is switched off. Each interaction, attack,
 * mining and block-break handler cancels its event when disabled says so for the stack involved,
 * and the attribute handler removes that stack's modifiers instead. disabled covers casting wands
 * fitted with the blood cap while EVILCRAFT is off, and items under the "jalbelio" registry
 * namespace that FutureFeatures maps to a group that is not enabled.
 */
package jalbelio;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.CastingWandItem;

@Mod.EventBusSubscriber(modid = "jalbelio")
public final class FeatureItemGates {
    public static boolean disabled(ItemStack stack) {
        // When m_41619_ is true the stack is never treated as disabled, so those events always
        // pass.
        if (stack.m_41619_()) {
            return false;
        }
        // The wand check runs first because a wand's own registry key need not belong to any
        // feature group.
        if (stack.m_41720_() instanceof CastingWandItem wand
                && wand.cap(stack).tag.equals("thaumicomniverse:blood")
                && !FutureFeatures.Group.EVILCRAFT.enabled()) {
            return true;
        }
        var id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Items with no key, another namespace or no owning group give false; for example, a
        // "jalbelio" item that Ownership maps to BOTANIA gives true only while BOTANIA is off.
        return id != null && id.m_135827_().equals("jalbelio")
                && FutureFeatures.ownsItem(id.m_135815_())
                && !FutureFeatures.itemEnabled(id.m_135815_());
    }

    @SubscribeEvent
    public static void useItem(PlayerInteractEvent.RightClickItem event) {
        if (disabled(event.getItemStack())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void useBlock(PlayerInteractEvent.RightClickBlock event) {
        if (disabled(event.getItemStack())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void useEntity(PlayerInteractEvent.EntityInteract event) {
        if (disabled(event.getItemStack())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void attack(AttackEntityEvent event) {
        if (disabled(event.getEntity().m_21205_())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void mine(PlayerEvent.BreakSpeed event) {
        // Cancelling BreakSpeed means the disabled stack makes no mining progress, and breakBlock
        // below also blocks the break itself.
        if (disabled(event.getEntity().m_21205_())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void breakBlock(BlockEvent.BreakEvent event) {
        if (disabled(event.getPlayer().m_21205_())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void attributes(ItemAttributeModifierEvent event) {
        if (disabled(event.getItemStack())) {
            // The stack stays where it is but contributes no attribute modifiers while its group
            // is off.
            event.clearModifiers();
        }
    }
}
