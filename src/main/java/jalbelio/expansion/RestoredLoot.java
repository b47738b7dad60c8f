/*
 * Adds extra pools to loot tables as they load: a rare earth pool for chosen ore blocks and a
 * curio pool for chosen chests and creatures. Both pools are gated on the restoration feature
 * group. A table can receive both, with the rare earth pool added first.
 */
package jalbelio.expansion;

import net.minecraft.advancements.critereon.EnchantmentPredicate;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.MinMaxBounds;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import jalbelio.FeatureLootCondition;
import jalbelio.FutureFeatures;

@Mod.EventBusSubscriber(modid = "jalbelio")
public final class RestoredLoot {
    @SubscribeEvent
    public static void loot(LootTableLoadEvent event) {
        String table = event.getName().toString();
        String kind = null;
        // The curio chance defaults to 0.06 unless a chest branch below raises it.
        float chance = 0.06F;
        float rare = rareEarthChance(table);
        // Rare earth drops only when the tool lacks the enchantment checked below.
        if (rare > 0F) event.getTable().addPool(LootPool.m_79043_().name("omniverse_rare_earth")
                .m_165133_(ConstantValue.m_165692_(1F))
                .m_79080_(() -> new FeatureLootCondition(FutureFeatures.Group.RESTORATION))
                .m_79080_(MatchTool.m_81997_(ItemPredicate.Builder.m_45068_().m_45071_(new EnchantmentPredicate(Enchantments.f_44985_, MinMaxBounds.Ints.m_55386_(1)))).m_81807_())
                .m_79080_(LootItemRandomChanceCondition.m_81927_(rare))
                .m_79076_(LootItem.m_79579_(RestoredContent.RARE_EARTH.get()))
                .m_79082_());
        // Maps a table name to a curio kind, so a desert pyramid chest gets "ancient" at 0.18 and
        // a stronghold library gets "knowledge" at 0.25.
        if (table.equals("thaumcraft:entities/wisp")) kind = "arcane";
        else if (table.equals("thaumcraft:entities/thaumic_slime")) kind = "preserved";
        else if (table.equals("minecraft:chests/desert_pyramid") || table.equals("minecraft:chests/jungle_temple")) {
            kind = "ancient";
            chance = 0.18F;
        } else if (table.equals("thaumcraft:entities/eldritch_guardian") || table.equals("thaumcraft:entities/eldritch_crab")) kind = "eldritch";
        else if (table.equals("minecraft:chests/stronghold_library")) {
            kind = "knowledge";
            chance = 0.25F;
        } else if (table.equals("thaumcraft:entities/taintacle") || table.equals("thaumcraft:entities/taint_swarm")) kind = "twisted";
        // Tables with no matching kind get only the rare earth pool, if any.
        if (kind == null) return;
        event.getTable().addPool(LootPool.m_79043_().name("omniverse_curio")
                .m_165133_(ConstantValue.m_165692_(1F))
                .m_79080_(() -> new FeatureLootCondition(FutureFeatures.Group.RESTORATION))
                .m_79080_(LootItemRandomChanceCondition.m_81927_(chance))
                .m_79076_(LootItem.m_79579_(RestoredContent.CURIOS.get(kind).get()))
                .m_79082_());
    }

    private static float rareEarthChance(String table) {
        // Quartz and amber ores from these two mods and their deepslate forms all use 0.05.
        if (table.equals("jalbelio:blocks/quartz_ore") || table.equals("jalbelio:blocks/deepslate_quartz_ore")
                || table.equals("thaumcraft:blocks/amber_ore") || table.equals("thaumcraft:blocks/deepslate_amber_ore")) return 0.05F;
        if (!table.startsWith("minecraft:blocks/")) return 0F;
        // Strips the vanilla prefix and any deepslate_ part, so
        // minecraft:blocks/deepslate_emerald_ore is scored as emerald_ore, giving 0.075.
        return switch (table.substring("minecraft:blocks/".length()).replace("deepslate_", "")) {
            case "diamond_ore" -> 0.05F;
            case "emerald_ore" -> 0.075F;
            case "lapis_ore", "redstone_ore", "nether_quartz_ore" -> 0.01F;
            case "coal_ore" -> 0.001F;
            default -> 0F;
        };
    }

    private RestoredLoot() {
    }
}
