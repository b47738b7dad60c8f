// Stand-in for Tinkers' Construct: read access to a tool's modifier data (values by id, slot counts).
package slimeknights.tconstruct.library.tools.nbt;

import java.util.function.BiFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import slimeknights.tconstruct.library.tools.SlotType;

public interface IModDataView {
    IModDataView EMPTY = new ToolDataNBT(new CompoundTag());

    <T> T get(ResourceLocation key, BiFunction<CompoundTag, String, T> extractor);
    boolean contains(ResourceLocation key);
    boolean contains(ResourceLocation key, int type);
    int getSlots(SlotType type);
    default int getInt(ResourceLocation key) { return get(key, CompoundTag::m_128451_); }
}
