// Stand-in for GregTech CEu: its API entry points.
package com.gregtechceu.gtceu.api;

import com.gregtechceu.gtceu.api.data.chemical.material.registry.MaterialRegistryManager;

public final class GTCEuAPI {
    public static final MaterialRegistryManager materialManager = new MaterialRegistryManager();

    private GTCEuAPI() {}
}
