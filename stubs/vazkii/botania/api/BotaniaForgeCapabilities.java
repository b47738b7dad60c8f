// Stand-in for Botania: the Forge capabilities Botania looks up on stacks.
package vazkii.botania.api;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import vazkii.botania.api.mana.ManaItem;

public final class BotaniaForgeCapabilities {
    public static final Capability<ManaItem> MANA_ITEM = CapabilityManager.get(new CapabilityToken<>() {});

    private BotaniaForgeCapabilities() {}
}
