// Stand-in for Forge 47: hooks where Forge fires events or extends vanilla.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ForgeHooks {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE_ATTRIBUTES = new HashMap<>();
    /**
     * Only these six items burn here, and no FurnaceFuelBurnTimeEvent is posted, whereas Forge
     * uses the full vanilla fuel map and lets that event change the result.
     */
    private static final Map<String, Integer> VANILLA_BURNS = Map.of("minecraft:coal", 1600, "minecraft:charcoal", 1600,
            "minecraft:coal_block", 16000, "minecraft:blaze_rod", 2400, "minecraft:lava_bucket", 20000, "minecraft:stick", 100);

    private ForgeHooks() {
    }

    public static int getBurnTime(ItemStack stack, RecipeType<?> recipeType) {
        if (stack.m_41619_()) return 0;
        int own = stack.m_41720_().getBurnTime(stack, recipeType);
        if (own >= 0) return own;
        return VANILLA_BURNS.getOrDefault(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())), 0);
    }

    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributesView() { return FORGE_ATTRIBUTES; }

    /** Parses a data loot table; LootTableLoadEvent may change or cancel (empty table) a non-custom one. */
    public static LootTable loadLootTable(Gson gson, ResourceLocation name, JsonElement data, boolean custom) {
        LootTable table = gson.fromJson(data, LootTable.class);
        if (custom) return table;
        LootTableLoadEvent event = new LootTableLoadEvent(name, table);
        return MinecraftForge.EVENT_BUS.post(event) ? LootTable.f_79105_ : event.getTable();
    }

    public static PlayerInteractEvent.RightClickBlock onRightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    public static int onBlockBreakEvent(Level level, GameType gameType, ServerPlayer player, BlockPos pos) {
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player);
        event.setCanceled(player.m_5833_());
        // Gives 0 on success, whereas Forge returns the event's experience to drop, and only
        // spectators are pre-cancelled, without Forge's game-mode and held-item checks.
        return MinecraftForge.EVENT_BUS.post(event) ? -1 : 0;
    }

    public static void onLivingJump(LivingEntity entity) { MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(entity)); }
}
