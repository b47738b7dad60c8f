// Stand-in for Curios: gives each living entity its curio inventory; a slot takes the items tagged for its type.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (entity == null) return LazyOptional.empty();
        // Any living entity gets one here; in Curios, only entities with curio slots.
        ICuriosItemHandler inventory = INVENTORIES.computeIfAbsent(entity, Inventory::new);
        return LazyOptional.of(() -> inventory);
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final LivingEntity wearer;
        private final Map<String, List<ItemStack>> slots = new LinkedHashMap<>();

        Inventory(LivingEntity wearer) { this.wearer = wearer; }

        @Override
        public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            if (!stack.m_41619_() && !stack.m_204117_(ItemTags.create(new ResourceLocation("curios", identifier)))
                    && !stack.m_204117_(ItemTags.create(new ResourceLocation("curios", "curio")))) return;
            // Unlike Curios, slots are made and padded on demand.
            List<ItemStack> stacks = slots.computeIfAbsent(identifier, id -> new ArrayList<>());
            while (stacks.size() <= index) stacks.add(ItemStack.f_41583_);
            stacks.set(index, stack);
        }

        @Override
        public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
            for (var entry : slots.entrySet()) {
                List<ItemStack> stacks = entry.getValue();
                for (int i = 0; i < stacks.size(); i++) {
                    ItemStack stack = stacks.get(i);
                    if (!stack.m_41619_() && filter.test(stack))
                        return Optional.of(new SlotResult(new SlotContext(entry.getKey(), wearer, i, false, true), stack));
                }
            }
            return Optional.empty();
        }
    }
}
