// Stand-in for GregTech CEu: a GTCEu addon.
package com.gregtechceu.gtceu.api.addon;

import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate;

public interface IGTAddon {
    GTRegistrate getRegistrate();
    String addonModId();
    void initializeAddon();
}
