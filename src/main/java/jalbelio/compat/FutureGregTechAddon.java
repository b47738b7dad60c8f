/*
 * Declares a GregTech addon for the jalbelio mod id and gives GregTech one shared registrate; the
 * addon's initialisation step does nothing.
 */
package jalbelio.compat;

import com.gregtechceu.gtceu.api.addon.GTAddon;
import com.gregtechceu.gtceu.api.addon.IGTAddon;
import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate;

@GTAddon
public final class FutureGregTechAddon implements IGTAddon {
    public static final GTRegistrate REGISTRATE = GTRegistrate.create("jalbelio");

    @Override public GTRegistrate getRegistrate() { return REGISTRATE; }
    @Override public String addonModId() { return "jalbelio"; }
    @Override public void initializeAddon() {}
}
