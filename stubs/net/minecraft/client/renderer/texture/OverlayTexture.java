// Stand-in for Minecraft 1.20.1: packing of the overlay coordinates (white flash and red hurt tint).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = pack(0, 10);

    private static int pack(int u, int v) { return u | v << 16; }

    /** u: white flash strength 0..1; hurt selects the red row. */
    public static int m_118090_(float u, boolean hurt) { return pack((int) (u * 15f), hurt ? 3 : 10); }
}
