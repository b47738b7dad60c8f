// Stand-in for GregTech CEu: suppliers that compute their value once.
package com.gregtechceu.gtceu.utils.memoization;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

public final class GTMemoizer {
    public static <T extends Block> Supplier<T> memoizeBlockSupplier(Supplier<T> supplier) {
        Object[] value = new Object[1];
        return () -> {
            if (value[0] == null) value[0] = supplier.get();
            @SuppressWarnings("unchecked") T block = (T) value[0];
            return block;
        };
    }
}
