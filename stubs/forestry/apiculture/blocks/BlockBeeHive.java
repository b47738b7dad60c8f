// Stand-in for Forestry: a wild hive block of one bee species; it drops from its registered hive drops, not a loot table.
package forestry.apiculture.blocks;

import java.util.ArrayList;
import java.util.List;

import forestry.apiculture.genetics.Bee;
import forestry.apiculture.items.ItemBeeGE;
import forestry.apiimpl.ForestryApi;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

public abstract class BlockBeeHive extends BaseEntityBlock {
    public final ResourceLocation speciesId;

    protected BlockBeeHive(ResourceLocation speciesId) {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(2.5F, 2.5F));
        this.speciesId = speciesId;
    }

    /** A princess and a drone of the first of this hive's drops that its chance picks, with that drop's extra items. */
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        RandomSource random = params.m_287258_().f_46441_;
        for (ForestryApi.Hive hive : ForestryApi.HIVES.values()) {
            if (hive.definition.getBlockState().m_60734_() != this) continue;
            for (ForestryApi.Drop drop : hive.drops) {
                if (random.m_188500_() >= drop.chance() || !ForestryApi.SPECIES.containsKey(drop.species())) continue;
                Bee bee = new Bee(ForestryApi.SPECIES.get(drop.species()));
                List<ItemStack> drops = new ArrayList<>(List.of(ItemBeeGE.stack(bee, ItemBeeGE.Type.PRINCESS), ItemBeeGE.stack(bee, ItemBeeGE.Type.DRONE)));
                drops.addAll(drop.extras().get());
                return drops;
            }
        }
        return List.of();
    }
}
