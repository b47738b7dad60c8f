// Stand-in for Forge 47: fluid type constants (a bucket holds 1000 mB).
package net.minecraftforge.fluids;

public class FluidType {
    public static final int BUCKET_VOLUME = 1000;
}
