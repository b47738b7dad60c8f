package jalbelio.compat;

/** Receiver of heat from an external heater. */
public interface ExternalHeatReceiver {
    /**
     * The furnace heater capability casts the furnace to this type.
     */
    int omniverse$heat(int amount, int energy, boolean ignoreInventory);
}
