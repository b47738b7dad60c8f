// Stand-in for Ponder: the colours of scene overlays.
package net.createmod.ponder.api;

public enum PonderPalette { WHITE, BLUE, RED, INPUT, OUTPUT }
