// Stand-in for TC4 revival: aspect amounts saved as {key, amount} lists.
package tc4revival.aspect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public final class AspectNbt {
    public record Read(AspectAmounts amounts) {}
    public static Read read(CompoundTag tag, AspectCatalog catalog) { return read(tag, "Aspects", catalog); }

    public static Read read(CompoundTag tag, String key, AspectCatalog catalog) {
        AspectAmounts amounts = new AspectAmounts();
        for (Tag raw : tag.m_128437_(key, 10)) {
            CompoundTag entry = (CompoundTag) raw;
            catalog.find(entry.m_128461_("key")).ifPresent(aspect -> amounts.add(aspect, entry.m_128451_("amount")));
        }
        return new Read(amounts);
    }

    public static void write(CompoundTag tag, AspectAmounts amounts) { write(tag, "Aspects", amounts); }

    public static void write(CompoundTag tag, String key, AspectAmounts amounts) {
        ListTag list = new ListTag();
        for (Aspect aspect : amounts.aspects()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("key", aspect.tag());
            entry.m_128405_("amount", amounts.amount(aspect));
            list.add(entry);
        }
        tag.m_128365_(key, list);
    }
}
