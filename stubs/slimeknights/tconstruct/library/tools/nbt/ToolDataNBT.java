// Stand-in for Tinkers' Construct: writable modifier data of a tool, kept in a CompoundTag.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.function.BiFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import slimeknights.tconstruct.library.tools.SlotType;

public record ToolDataNBT(CompoundTag getData) implements IModDataView {
    @Override public <T> T get(ResourceLocation key, BiFunction<CompoundTag, String, T> extractor) { return extractor.apply(getData, key.toString()); }
    @Override public boolean contains(ResourceLocation key) { return getData.m_128441_(key.toString()); }
    @Override public boolean contains(ResourceLocation key, int type) { return getData.m_128425_(key.toString(), type); }
    @Override public int getSlots(SlotType type) { return getData.m_128469_("slots").m_128451_(type.getName()); }
    public void putInt(ResourceLocation key, int value) { getData.m_128405_(key.toString(), value); }

    public void addSlots(SlotType type, int count) {
        CompoundTag slots = getData.m_128469_("slots");
        slots.m_128405_(type.getName(), slots.m_128451_(type.getName()) + count);
        getData.m_128365_("slots", slots);
    }
}
