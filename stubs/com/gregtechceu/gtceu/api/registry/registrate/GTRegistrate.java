// Stand-in for GregTech CEu: an addon's registrate (its mod id and the mod bus it listens on).
package com.gregtechceu.gtceu.api.registry.registrate;

import net.minecraftforge.eventbus.api.IEventBus;

public class GTRegistrate {
    private final String modid;
    private IEventBus modEventBus;

    private GTRegistrate(String modid) { this.modid = modid; }
    public static GTRegistrate create(String modid) { return new GTRegistrate(modid); }
    public String getModid() { return modid; }
    public IEventBus getModEventBus() { return modEventBus; }
    /**
     * Only stores the bus here; Registrate's registerEventListeners also subscribes its listeners
     * to it.
     */
    public void registerEventListeners(IEventBus bus) { modEventBus = bus; }
}
