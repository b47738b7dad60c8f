// Stand-in for GregTech CEu: fired on each mod bus when materials are registered.
package com.gregtechceu.gtceu.api.data.chemical.material.event;

import net.minecraftforge.eventbus.api.Event;

public class MaterialEvent extends Event {
}
