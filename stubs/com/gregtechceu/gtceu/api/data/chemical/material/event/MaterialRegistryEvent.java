// Stand-in for GregTech CEu: fired on each mod bus when addons create their material registries.
package com.gregtechceu.gtceu.api.data.chemical.material.event;

import net.minecraftforge.eventbus.api.Event;

public class MaterialRegistryEvent extends Event {
}
