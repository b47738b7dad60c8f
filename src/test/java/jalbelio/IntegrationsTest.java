/*
 * Checks each mod integration end to end on a live server level. Each test builds a small scene
 * from real blocks, items and block entities, drives it through the integrated mod's own API and
 * asserts the result. Most tests repeat a step inside Game.with(group, false, ...), which switches
 * one feature group off for the lambda only, to show that the integration goes quiet. They then
 * check again outside it, where the group is back to its earlier setting. Tests that place blocks
 * each use their own hundred-block band, so scenes never overlap, and all of them share LEVEL, LOG
 * and the tick helper.
 */
package jalbelio;

import static jalbelio.ItemGatesTest.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import blusunrize.immersiveengineering.api.tool.ChemthrowerHandler;
import blusunrize.immersiveengineering.api.tool.ExternalHeaterHandler;
import com.buuz135.industrial.block.agriculturehusbandry.tile.PlantFertilizerTile;
import com.buuz135.industrial.block.agriculturehusbandry.tile.PlantSowerTile;
import com.buuz135.industrial.block.core.tile.MobDuplicatorTile;
import com.buuz135.industrial.item.MobImprisonmentToolItem;
import com.buuz135.industrial.registry.IFRegistries;
import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialFlags;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import committee.nova.mods.avaritia.common.crafting.recipe.InfinityCatalystCraftRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.MissingMappingsEvent;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.SlotType;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.ManaPodBlock;
import tc4revival.content.ManaPodBlockEntity;
import tc4revival.content.PechEntity;
import tc4revival.content.RunicGear;
import tc4revival.content.TCArcane;
import tc4revival.content.TCEffects;
import tc4revival.content.TCItems;
import tc4revival.content.WarpingGear;
import tc4revival.research.KnowledgeSavedData;

import thaumcraft.api.IGoggles;
import thaumcraft.api.IScribeTools;
import thaumcraft.api.golems.GolemCropRegistry;

import jalbelio.FutureFeatures.Group;
import jalbelio.expansion.RestoredContent;

import vazkii.botania.api.BotaniaRegistries;
import vazkii.botania.common.block.block_entity.ManaPoolBlockEntity;
import vazkii.botania.common.item.equipment.armor.terrasteel.TerrasteelArmorItem;
import vazkii.botania.common.item.equipment.bauble.BaubleItem;

/** The integrations, each run with its mod present, in the world between x 7000 and 7999. */
class IntegrationsTest {
    /**
     * Shared server level, created through Game.level() when the class loads; every test here
     * places blocks into this one level and ticks it.
     */
    static final ServerLevel LEVEL = Game.level();
    /**
     * Default state of the greatwood log. It is passed as the state to each block entity built
     * directly below, and it is placed wherever a scene needs a real block.
     */
    static final BlockState LOG = TCArcane.GREATWOOD_LOG.get().m_49966_();

    static ResourceLocation id(String id) {
        return new ResourceLocation(id);
    }

    static Block block(String id) {
        return ForgeRegistries.BLOCKS.getValue(id(id));
    }

    /**
     * Runs one full server tick; the always-true supplier tells the tick it still has time for
     * every task.
     */
    static void tick() {
        LEVEL.m_8793_(() -> true);
    }

    // Avaritia
    @Test
    void catalystTakesThePearlWhileSwitchedOnAndGivesItBack() {
        // The recipe object is fetched once and used with the catalyst group both on and off, so
        // its match, remainders and ingredient count must follow the switch.
        var recipe = (InfinityCatalystCraftRecipe) LEVEL.m_7465_().m_44043_(id("avaritia:infinity_catalyst")).get();
        // Three inputs, the third being the addon's pearl; slot 2 is compared with the recipe's
        // remainders below.
        var grid = new SimpleContainer(new ItemStack(Items.f_42584_), new ItemStack(Items.f_42525_), item("extremely_primordial_pearl"));
        Game.with(Group.AVARITIA_CATALYST, true, () -> {
            Game.player("catalyst on"); // joining syncs the datapack
            assertTrue(recipe.m_5818_(grid, LEVEL));
            // The remainder at index 2 is the pearl's own item, so crafting hands the pearl back
            // instead of consuming it.
            assertSame(grid.m_8020_(2).m_41720_(), recipe.m_7457_(grid).get(2).m_41720_());
        });
        // A second join happens with the group off, and after it the same recipe reports only two
        // ingredients.
        Game.player("catalyst off");
        assertEquals(2, recipe.m_7527_().size());
    }

    @Test
    void akashicRecordFillsPoolsAndIsUsedUpOutsideCreative() {
        var player = Game.player("akashic");
        var record = item("akashic_record");
        // Two records in one stack, so the final count shows how many of the uses consumed one.
        record.m_41764_(2);
        player.m_21008_(InteractionHand.MAIN_HAND, record);
        // Each run right-clicks the held record in the air through the player's game mode, as a
        // real use would.
        Runnable use = () -> player.f_8941_.m_6261_(player, LEVEL, record, InteractionHand.MAIN_HAND);
        use.run();
        // Sets the ability flag that this test treats as creative, so only the first use happens
        // outside it.
        player.m_150110_().f_35937_ = true;
        use.run();
        // The third use runs with Avaritia off. Of the three uses, only the first, outside
        // creative, spends a record, so 2 becomes 1.
        Game.with(Group.AVARITIA, false, use);
        assertEquals(1, record.m_41613_());
        var knowledge = KnowledgeSavedData.get(LEVEL.m_7654_()).snapshot(player.m_20148_()).get();
        // 1998 is what the two enabled uses put into each aspect pool together, and every aspect
        // in the catalog is checked, not just the primals.
        for (var aspect : TCAspects.catalog().all()) assertEquals(1998, knowledge.poolAmount(aspect));
    }

    @Test
    void infinityRodHoldsMoreAndRefillsWhileCarried() {
        var wand = new ItemStack(TCItems.CASTING_WAND.get());
        // The rod is chosen by this NBT string alone; nothing else is set on the wand.
        wand.m_41784_().m_128359_("rod", "thaumicomniverse:infinity");
        var item = (CastingWandItem) wand.m_41720_();
        // Slot 5 is an ordinary inventory slot, not the hand, so the refill must work while the
        // wand is merely carried.
        Game.player("infinite").m_150109_().m_6836_(5, wand);
        // A tick with Avaritia off leaves the first primal at 0, which shows that the refill comes
        // from the integration.
        Game.with(Group.AVARITIA, false, IntegrationsTest::tick);
        assertEquals(0, item.vis(wand, TCAspects.catalog().primals().get(0)));
        // One tick with the group on fills every primal to the full capacity of 999,999,900.
        tick();
        assertEquals(999_999_900, item.capacity(wand));
        for (var aspect : TCAspects.catalog().primals()) assertEquals(999_999_900, item.vis(wand, aspect));
    }

    // Botania
    @Test
    void manaInkwellFillsFromPoolsAndServesAsScribingTools() {
        var pos = new BlockPos(7100, 64, 0);
        // The pool is built directly with LOG as its state and bound to the level rather than
        // placed as a block, so it only ticks when serverTick is called by hand below.
        var pool = new ManaPoolBlockEntity(pos, LOG);
        pool.m_142339_(LEVEL);
        pool.receiveMana(10_000);
        // The inkwell is dropped as an item entity just above the pool's block at 7100, 64, 0,
        // where the pool picks up items lying in it.
        var drop = new ItemEntity(LEVEL, 7100.5, 64.2, 0.5, item("mana_inkwell"));
        LEVEL.m_7967_(drop);
        // Over ten manual ticks the pool falls from 10,000 to 2,500 mana and the inkwell gains 150
        // ink, so 7,500 mana buys 150 ink, 50 mana per point.
        for (int tick = 0; tick < 10; tick++) ManaPoolBlockEntity.serverTick(LEVEL, pos, LOG, pool);
        var inkwell = drop.m_32055_();
        var tools = (IScribeTools) inkwell.m_41720_();
        assertEquals(2500, pool.getCurrentMana());
        assertEquals(150, tools.getInk(inkwell));
        // With Botania off, the same filled stack reads as 0 ink, so the reading itself is gated
        // by the switch.
        Game.with(Group.BOTANIA, false, () -> assertEquals(0, tools.getInk(inkwell)));
    }

    @Test
    void revealingHelmetsShowNodesAndCompleteArmorSets() {
        var player = Game.player("botanist");
        var helmet = item("terrasteel_revealing_helmet");
        // Fresh terrasteel armor fills all four armor slots first; then the revealing helmet
        // replaces the plain head piece, so the set check must count the helmet as part of the
        // set.
        for (var type : ArmorItem.Type.values()) player.m_8061_(type.m_266308_(), new ItemStack(new TerrasteelArmorItem(type, new Item.Properties())));
        player.m_8061_(EquipmentSlot.HEAD, helmet);
        var chest = (TerrasteelArmorItem) player.m_6844_(EquipmentSlot.CHEST).m_41720_();
        var goggles = (IGoggles) helmet.m_41720_();
        // With the group on, both checks must hold together; with it off, both must be false.
        assertTrue(chest.hasArmorSet(player) && goggles.showNodes(helmet, player));
        Game.with(Group.BOTANIA, false, () -> assertFalse(chest.hasArmorSet(player) || goggles.showNodes(helmet, player)));
    }

    @Test
    void warpWardBrewIsRegisteredAndBaublesAreRunic() {
        // Looked up in Botania's brew registry under the addon's id.
        var brew = ForgeRegistry.of(BotaniaRegistries.BREWS).getValue(id("jalbelio:warp_ward"));
        assertEquals(25_000, brew.getManaCost());
        assertSame(TCEffects.WARP_WARD.get(), brew.getPotionEffects().get(0).m_19544_());
        // A freshly built plain BaubleItem casts to RunicGear, so Botania's bauble class itself
        // carries the runic interface.
        var bauble = (RunicGear) new BaubleItem(new Item.Properties());
        // An empty stack is enough for the check.
        assertTrue(bauble.runicEnabled(ItemStack.f_41583_));
        Game.with(Group.BOTANIA, false, () -> assertFalse(bauble.runicEnabled(ItemStack.f_41583_)));
    }

    // EvilCraft
    @Test
    void veinedScribingToolsTakeOnlyBlood() {
        var tools = item("veined_scribing_tools");
        var tank = tools.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).orElse(null);
        var blood = new FluidStack(ForgeRegistries.FLUIDS.getValue(id("evilcraft:blood")), 1000);
        // Water is refused outright.
        assertEquals(0, tank.fill(new FluidStack(Fluids.f_76193_, 1000), FluidAction.EXECUTE));
        // With EvilCraft off, even blood is refused, so the tank is still empty before the real
        // fill below.
        Game.with(Group.EVILCRAFT, false, () -> assertEquals(0, tank.fill(blood, FluidAction.EXECUTE)));
        // 1000 mB of blood reads as 100 ink, and setting the ink to 99 leaves 990 mB, so one ink
        // point is 10 mB of blood.
        tank.fill(blood, FluidAction.EXECUTE);
        var ink = (IScribeTools) tools.m_41720_();
        assertEquals(100, ink.getInk(tools));
        ink.setInk(tools, 99);
        assertEquals(990, tank.getFluidInTank(0).getAmount());
    }

    @Test
    void lootBagsGainDarkGemsAndRareOnesGarmonbozia() {
        // Two thousand rolls per bag make it near certain that rare drops show up. Bag items_0
        // must give dark gems but no garmonbozia, and items_2 must give garmonbozia.
        var common = roll("items_0");
        assertTrue(common.contains("evilcraft:dark_gem") && !common.contains("evilcraft:garmonbozia"));
        assertTrue(roll("items_2").contains("evilcraft:garmonbozia"));
        // With EvilCraft off, items_1 yields ender pearls and nothing else, so none of the added
        // items appear.
        Game.with(Group.EVILCRAFT, false, () -> assertEquals(Set.of("minecraft:ender_pearl"), roll("items_1")));
    }

    /**
     * Collects the registry id of every item dropped over 2000 rolls of one Thaumcraft bag table,
     * loaded through Game.LOADER. The result is a set, so only presence counts, not frequency.
     */
    Set<String> roll(String bag) {
        var found = new HashSet<String>();
        for (int roll = 0; roll < 2000; roll++)
            for (ItemStack stack : Game.LOADER.lootTable(id("thaumcraft:bags/" + bag)).m_287195_(new LootParams.Builder(LEVEL).m_287235_()))
                found.add(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        return found;
    }

    // Immersive Engineering
    @Test
    void externalHeaterStokesTheFurnaceUpTo200() {
        var pos = new BlockPos(7300, 64, 0);
        LEVEL.m_46597_(pos, block("thaumcraft:alchemical_furnace").m_49966_());
        // Reads the capability from the furnace's block entity. In doHeatTick the first argument
        // is the energy on offer, the second is the redstone signal, and the result is the energy
        // taken.
        var heater = LEVEL.m_7702_(pos).getCapability(ExternalHeaterHandler.CAPABILITY, null).orElse(null);
        // Without redstone, the heater takes nothing.
        assertEquals(0, heater.doHeatTick(1000, false));
        Game.with(Group.EXTERNAL_HEAT, false, () -> assertEquals(0, heater.doHeatTick(1000, true)));
        // With redstone it takes 32 of the 1000 offered, and 16 when only 20 are offered.
        assertEquals(32, heater.doHeatTick(1000, true));
        assertEquals(16, heater.doHeatTick(20, true));
        // burn starts at 6, which is 32/8 + 16/8 from the two calls above, using the same
        // divide-by-8 as the loop.
        int burn = 6;
        // Sixty more ticks at a steady 32 would add 240 and reach 246. Ending at exactly 200
        // therefore means the heater takes less, and then nothing, as the total nears 200.
        for (int tick = 0; tick < 60; tick++) burn += heater.doHeatTick(1000, true) / 8;
        assertEquals(200, burn);
    }

    @Test
    void chemthrowerFluidsDissolveWardAndExhaust() {
        ServerPlayer thrower = Game.player("chemist"), target = Game.player("sprayed"), spared = Game.player("spared");
        // The spared player is sprayed while the group is off and must stay at full health with no
        // warp ward.
        Game.with(Group.CHEMTHROWER, false, () -> spray(thrower, spared));
        assertTrue(spared.m_21223_() == spared.m_21233_() && spared.m_21124_(TCEffects.WARP_WARD.get()) == null);
        spray(thrower, target);
        // The three fluids together cost exactly 4 health and leave both warp ward and vis exhaust
        // on the target.
        assertEquals(target.m_21233_() - 4, target.m_21223_());
        assertTrue(target.m_21124_(TCEffects.WARP_WARD.get()) != null && target.m_21124_(TCEffects.VIS_EXHAUST.get()) != null);
    }

    // IE's chemthrower shots hitting an entity
    void spray(ServerPlayer thrower, ServerPlayer target) {
        // Applies each fluid's registered chemthrower effect straight to the target, with no
        // projectile. getEffect must return an effect for all three fluids, or the call throws.
        for (String name : new String[] {"liquid_death", "purifying_fluid", "flux_goo"}) {
            var fluid = ForgeRegistries.FLUIDS.getValue(id("thaumcraft:" + name));
            ChemthrowerHandler.getEffect(fluid).applyToEntity(target, thrower, ItemStack.f_41583_, fluid);
        }
    }

    // Industrial Foregoing
    BlockState pod(int age) {
        // Mana pod state at the given AGE; below, age 5 is treated as ripe and ages 3 and 4 as
        // unripe.
        return TCArcane.MANA_POD.get().m_49966_().m_61124_(ManaPodBlock.AGE, age);
    }

    @Test
    void gathererHarvestsRipeManaPodsAndThaumcraftPlants() {
        // The addon's plant-recollectable entry, looked up in Industrial Foregoing's own registry.
        var plants = ForgeRegistry.of(IFRegistries.PLANT_RECOLLECTABLES_REGISTRY_KEY).getValue(id("jalbelio:magical_plants"));
        BlockPos ripe = new BlockPos(7400, 64, 0), leaf = ripe.m_7918_(1, 0, 0);
        LEVEL.m_46597_(ripe, pod(5));
        LEVEL.m_46597_(leaf, block("thaumcraft:shimmerleaf").m_49966_());
        // Age 4 is refused, one short of ripe. The state passed in decides this, not the age-5
        // block that already stands at that position.
        assertFalse(plants.canBeHarvested(LEVEL, ripe, pod(4)));
        for (BlockPos pos : new BlockPos[] {ripe, leaf}) {
            var state = LEVEL.m_8055_(pos);
            // Each harvest returns the block's own item first and leaves air behind.
            assertSame(state.m_60734_().m_5456_(), plants.doHarvestOperation(LEVEL, pos, state).get(0).m_41720_());
            assertTrue(LEVEL.m_46859_(pos));
        }
    }

    @Test
    void fertilizerGrowsMagicalSaplingsAndUnripeManaPods() {
        // Built directly and bound to the level, with energy and 5 fertilizer items; each tick
        // works on whatever block the tile points at during that tick.
        var fertilizer = new PlantFertilizerTile(new BlockPos(7410, 64, 0), LOG);
        fertilizer.m_142339_(LEVEL);
        fertilizer.receiveEnergy(10_000);
        fertilizer.fertilizer.insertItem(0, new ItemStack(Items.f_42525_, 5), false);
        var sapling = fertilizer.getPointedBlockPos();
        LEVEL.m_46597_(sapling, block("thaumcraft:greatwood_sapling").m_49966_());
        fertilizer.tick();
        // The pointed position is read again after the first tick, so the pod goes wherever the
        // tile points next.
        var pod = fertilizer.getPointedBlockPos();
        LEVEL.m_46597_(pod, pod(3));
        fertilizer.tick();
        // One tick turns the greatwood sapling straight into a greatwood log and the next ages the
        // pod from 3 to 4. Each tick costs one fertilizer item, so 5 becomes 3.
        assertSame(TCArcane.GREATWOOD_LOG.get(), LEVEL.m_8055_(sapling).m_60734_());
        assertEquals(pod(4), LEVEL.m_8055_(pod));
        assertEquals(3, fertilizer.fertilizer.getStackInSlot(0).m_41613_());
    }

    @Test
    void sowerPlantsManaBeansAsPodsOfTheirAspect() {
        var sower = new PlantSowerTile(new BlockPos(7420, 64, 0), LOG);
        sower.m_142339_(LEVEL);
        sower.receiveEnergy(1000);
        var pos = sower.getPointedBlockPos();
        // A greatwood log goes above the target spot before sowing, and the pod is expected to
        // appear under it.
        LEVEL.m_46597_(pos.m_7494_(), LOG);
        // Two beans tagged with one unit of the third primal aspect; the planted pod must take on
        // that aspect.
        var aspect = TCAspects.catalog().primals().get(2);
        var beans = new ItemStack(TCItems.MANA_BEAN.get(), 2);
        AspectNbt.write(beans.m_41784_(), new AspectAmounts().add(aspect, 1));
        sower.getInput().getInventory().insertItem(0, beans, false);
        sower.tick();
        assertSame(aspect, ((ManaPodBlockEntity) LEVEL.m_7702_(pos)).aspect());
        // One bean is used and one is left.
        assertEquals(1, sower.getInput().getInventory().getStackInSlot(0).m_41613_());
    }

    @Test
    void duplicatedPechsStartWithAnEmptyPack() {
        var pech = TCArcane.PECH.get().m_20615_(LEVEL);
        // One entry in the pech's loot list, so the captured data has something to carry.
        pech.loot.add(new CompoundTag());
        var tool = new ItemStack(new MobImprisonmentToolItem());
        var player = Game.player("rancher");
        player.m_21008_(InteractionHand.MAIN_HAND, tool);
        // The player uses the imprisonment tool on the pech, which stores the pech in the tool's
        // NBT.
        player.m_36157_(pech, InteractionHand.MAIN_HAND);
        var duplicator = new MobDuplicatorTile(new BlockPos(7430, 64, 0), LOG);
        duplicator.m_142339_(LEVEL);
        duplicator.receiveEnergy(1000);
        // The same filled tool goes into the duplicator's input.
        duplicator.input.insertItem(0, tool, false);
        var copy = duplicator.getPointedBlockPos();
        duplicator.tick();
        // The tool's stored Loot list, read as compound tags (type 10), still holds its one entry,
        // while the pech spawned at the pointed position starts with none.
        assertEquals(List.of(1, 0), List.of(tool.m_41783_().m_128469_("data").m_128437_("Loot", 10).size(),
                LEVEL.m_45976_(PechEntity.class, new AABB(copy)).get(0).loot.size()));
    }

    // Pam's
    @Test
    void golemsHarvestRipeCropsAndReplantWithSeedsNearby() {
        var tomato = (CropBlock) block("pamhc2crops:tomatocrop");
        var pos = new BlockPos(7500, 64, 0);
        LEVEL.m_46597_(pos, tomato.m_52289_(6));
        // Age 6 is not ripe, so nothing is harvested.
        assertFalse(GolemCropRegistry.harvest(LEVEL, pos, true));
        // Two rounds: the first with no loose items nearby, the second with the one tomato item
        // dropped next to the crop at the end of round 0.
        for (int round = 0; round < 2; round++) {
            LEVEL.m_46597_(pos, tomato.m_52289_(7));
            assertTrue(GolemCropRegistry.harvest(LEVEL, pos, true));
            // The crop is replanted at age 0. The item entities within 2 blocks number the same as
            // round: none after the first harvest and only the hand-dropped tomato after the
            // second.
            assertEquals(tomato.m_52289_(0), LEVEL.m_8055_(pos));
            assertEquals(round, LEVEL.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(2.0D)).size());
            LEVEL.m_7967_(new ItemEntity(LEVEL, 7501.5, 64, 0.5, new ItemStack(ForgeRegistries.ITEMS.getValue(id("pamhc2crops:tomatoitem")))));
        }
    }

    // Tinkers' Construct
    ToolStack tool(int materials, int level) {
        // A plain vanilla stack that gets a TAG_MATERIALS list of materials empty tags. The stack
        // is wrapped as a ToolStack, and the thaumic modifier is added at the given level.
        var stack = new ItemStack(Items.f_42390_);
        var list = new ListTag();
        for (int i = 0; i < materials; i++) list.add(new CompoundTag());
        stack.m_41784_().m_128365_(ToolStack.TAG_MATERIALS, list);
        var tool = ToolStack.from(stack);
        tool.addModifier(new ModifierId("jalbelio:thaumic"), level);
        return tool;
    }

    @Test
    void thaumicModifierGrantsSlotsAndToolsFollowTheSwitch() {
        // off is built while Tinkers is switched off; Game.with hands back the supplier's result.
        ToolStack built = tool(2, 1), off = Game.with(Group.TINKERS, false, () -> tool(2, 1));
        // With the group on, the tool built while on and the tool built while off both have 1 free
        // upgrade slot, and three materials at level 3 give 2.
        assertEquals(List.of(1, 1, 2), List.of(built.getFreeSlots(SlotType.UPGRADE), off.getFreeSlots(SlotType.UPGRADE), tool(3, 3).getFreeSlots(SlotType.UPGRADE)));
        // Switching off afterwards drops both existing tools to 0, so the slots follow the current
        // switch and are not fixed when the tool is built.
        Game.with(Group.TINKERS, false, () -> assertEquals(0, built.getFreeSlots(SlotType.UPGRADE) + off.getFreeSlots(SlotType.UPGRADE)));
    }

    // GregTech CEu
    @Test
    void addonRegistersBrassAndRemapsLegacyIds() {
        var brass = GTCEuAPI.materialManager.getMaterial(id("jalbelio:alchemical_brass"));
        // The material must generate both an ingot and a gear.
        assertTrue(brass.hasIngot() && brass.hasFlag(MaterialFlags.GENERATE_GEAR));
        // The ingot prefix ignores brass, and its first ignored entry is the addon's own brass
        // item rather than a generated ingot.
        assertSame(LegacyContent.BRASS.get(), TagPrefix.ingot.getIgnored(brass)[0].m_5456_());
        // A missing-mappings event for the old GregTech nugget id.
        var event = new MissingMappingsEvent(ForgeRegistries.ITEMS, List.of(id("gtceu:alchemical_brass_nugget")));
        MinecraftForge.EVENT_BUS.post(event); // as on loading an old world
        // The addon's handler remaps that id to the restored brass nugget.
        assertSame(RestoredContent.BRASS_NUGGET.get(), event.getAllMappings().get(0).getTarget());
    }

    // Railcraft
    @Test
    void voidCrowbarMendsWhileCarriedAndCarriesWarp() {
        var player = Game.player("railwayman");
        ItemStack bar = item("void_crowbar"), plain = item("thaumium_crowbar");
        // Both crowbars start 10 points damaged.
        bar.m_41721_(10);
        plain.m_41721_(10);
        // Slots 3 and 4 are plain inventory slots, so any repair has to happen while the crowbar
        // is merely carried.
        player.m_150109_().m_6836_(3, bar);
        player.m_150109_().m_6836_(4, plain);
        // Forty ticks repair the void crowbar by 2, down to 8 damage, and leave the thaumium one
        // at 10. Only the void crowbar gives 1 warp.
        for (int tick = 0; tick < 40; tick++) tick();
        assertEquals(List.of(8, 10), List.of(bar.m_41773_(), plain.m_41773_()));
        assertEquals(List.of(1, 0), List.of(((WarpingGear) bar.m_41720_()).warp(bar, player), ((WarpingGear) plain.m_41720_()).warp(plain, player)));
    }
}
