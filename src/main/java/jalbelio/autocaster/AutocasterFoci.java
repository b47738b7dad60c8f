/*
 * Holds static rules, keyed on each focus's registry id string, that decide whether a focus
 * attacks, how far it reaches and which entities it suits. It also checks which stacks fit the
 * wand and battery slots, and whether an energy focus has IC2 power. offensive gates both range
 * and suitable, so a focus that cannot attack gets range 0 and suits no target.
 */
package jalbelio.autocaster;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

public final class AutocasterFoci {
	/**
	 * Item tag listing the foci that count as attacking, used for every focus without its own
	 * rule.
	 */
	public static final TagKey<Item> ATTACK = ItemTags.create(
		new ResourceLocation("jalbelio:autocaster_attack_foci"));

	public static String id(ItemStack focus) {
		return ForgeRegistries.ITEMS.getKey(focus.m_41720_()).toString();
	}

	/**
	 * Finds the FocusUpgrade whose key equals the given id and returns that upgrade's level on the
	 * focus. It returns 0 for non-focus items and for keys with no match.
	 */
	private static int upgrade(ItemStack focus, String id) {
		if (!(focus.m_41720_() instanceof WandFocusItem item)) return 0;
		for (FocusUpgrade upgrade : FocusUpgrade.values())
			if (upgrade.key.equals(id)) return item.upgradeLevel(focus, upgrade.id);
		return 0;
	}

	/**
	 * The experience focus attacks only with the decomposing upgrade; every other focus attacks if
	 * it carries the ATTACK tag.
	 */
	public static boolean offensive(ItemStack focus) {
		if (!(focus.m_41720_() instanceof WandFocusItem)) return false;
		return switch (id(focus)) {
			case "thaumicbases:focus_experience" -> upgrade(focus, "thaumicbases:decomposing") > 0;
			default -> focus.m_204117_(ATTACK);
		};
	}

	/**
	 * The fire focus reaches 10, or 20 with the fireball upgrade; an attacking focus not listed
	 * here reaches 20.
	 */
	public static double range(ItemStack focus) {
		if (!offensive(focus)) return 0.0D;
		return switch (id(focus)) {
			case "thaumcraft:focus_fire" -> ((WandFocusItem) focus.m_41720_())
				.upgradeLevel(focus, FocusUpgrade.FIREBALL.id) > 0 ? 20.0D : 10.0D;
			case "taintedmagic:focus_shockwave" -> 6.0D;
			case "taintedmagic:focus_mage_mace" -> 3.0D;
			case "thaumicbases:focus_experience" -> 1.2D;
			case "thaumichorizons:focus_disintegration", "thaumichorizons:focus_liquefaction" -> 9.0D;
			case "jalbelio:focus_shard", "taintedmagic:focus_vis_shard",
				"taintedmagic:focus_taint_swarm", "thaumcraft:focus_hellbat" -> 32.0D;
			default -> 20.0D;
		};
	}

	public static boolean suitable(ItemStack focus, LivingEntity target) {
		if (!offensive(focus)) return false;
		return switch (id(focus)) {
			// For the fire focus, targets for which m_5825_ returns true are skipped.
			case "thaumcraft:focus_fire" -> !target.m_5825_();
			case "thaumichorizons:focus_disintegration" -> target instanceof Mob;
			case "thaumichorizons:focus_liquefaction" -> target instanceof Mob && !target.m_5825_();
			// The experience focus never targets players, the ender dragon, the wither, or entity
			// types in either boss tag.
			case "thaumicbases:focus_experience" -> !(target instanceof Player)
				&& !(target instanceof EnderDragon) && !(target instanceof WitherBoss)
				&& !target.m_6095_().m_204039_(TagKey.m_203882_(
					Registries.f_256939_,
					new ResourceLocation("forge:bosses")))
				&& !target.m_6095_().m_204039_(TagKey.m_203882_(
					Registries.f_256939_,
					new ResourceLocation("thaumicbases:decomposition_blacklist")));
			// Without the refreeze upgrade, the cooling focus targets only blazes.
			case "thaumicconcilium:cooling_focus" -> upgrade(focus, "thaumicconcilium:refreeze") > 0
				|| target instanceof Blaze;
			default -> true;
		};
	}

	/**
	 * Sceptres are refused even though they are casting wands.
	 */
	public static boolean acceptsWand(ItemStack stack) {
		return stack.m_41720_() instanceof CastingWandItem wand && !wand.isSceptre(stack);
	}

	/**
	 * The ic2 check comes first, so Power, which refers to IC2 types, is not used when IC2 is not
	 * loaded.
	 */
	public static boolean acceptsBattery(ItemStack stack) {
		return ModList.get().isLoaded("ic2") && Power.accepts(stack);
	}

	/**
	 * Only the energy ball focus needs a charged battery; every other focus passes this check.
	 */
	public static boolean hasPower(ItemStack focus, ItemStack battery) {
		return !id(focus).equals("emt:energy_ball_focus")
			|| acceptsBattery(battery) && Power.available(battery);
	}

	private static class Power {
		static boolean accepts(ItemStack stack) {
			return !stack.m_41619_() && stack.m_41720_() instanceof IElectricItem;
		}

		static boolean available(ItemStack stack) {
			// Asks the IC2 manager for a 5120-unit discharge at tier 4 with the last flag set, and
			// passes only if the full 5120 is reported back.
			return ElectricItem.manager.discharge(stack, 5120.0D, 4, true, false, true) >= 5120.0D;
		}
	}

	private AutocasterFoci() { }
}
