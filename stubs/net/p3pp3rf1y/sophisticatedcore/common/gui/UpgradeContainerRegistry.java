// Stand-in for Sophisticated Core: the menu part registered for each upgrade item.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class UpgradeContainerRegistry {
    private static final Map<ResourceLocation, UpgradeContainerType<?, ?>> TYPES = new HashMap<>();

    public static void register(ResourceLocation upgradeName, UpgradeContainerType<?, ?> type) { TYPES.put(upgradeName, type); }
    public static UpgradeContainerType<?, ?> get(ResourceLocation upgradeName) { return TYPES.get(upgradeName); }
}
