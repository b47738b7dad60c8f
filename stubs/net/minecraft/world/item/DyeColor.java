// Stand-in for Minecraft 1.20.1: the sixteen dye colours with their names and map colours.
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.world.level.material.MapColor;

public enum DyeColor {
    WHITE(8, 0xFFFFFF), ORANGE(15, 0xD87F33), MAGENTA(16, 0xB24CD8), LIGHT_BLUE(17, 0x6699D8),
    YELLOW(18, 0xE5E533), LIME(19, 0x7FCC19), PINK(20, 0xF27FA5), GRAY(21, 0x4C4C4C),
    LIGHT_GRAY(22, 0x999999), CYAN(23, 0x4C7F99), PURPLE(24, 0x7F3FB2), BLUE(25, 0x334CB2),
    BROWN(26, 0x664C33), GREEN(27, 0x667F33), RED(28, 0x993333), BLACK(29, 0x191919);

    private final MapColor mapColor;

    DyeColor(int mapColorId, int mapColor) {
        this.mapColor = new MapColor(mapColorId, mapColor);
    }

    public String m_41065_() { return name().toLowerCase(Locale.ROOT); }
    public MapColor m_284406_() { return mapColor; }
}
