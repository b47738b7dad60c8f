// Stand-in for Forestry: where a kind of wild hive generates.
package forestry.api.apiculture.hives;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public interface IHiveDefinition {
    IHiveGen getHiveGen();
    BlockState getBlockState();
    boolean isGoodBiome(Holder<Biome> biome);
    boolean isGoodHumidity(HumidityType humidity);
    boolean isGoodTemperature(TemperatureType temperature);
    float getGenChance();
}
