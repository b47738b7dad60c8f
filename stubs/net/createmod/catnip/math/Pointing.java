// Stand-in for Catnip (Ponder): pointer directions.
package net.createmod.catnip.math;

public enum Pointing { UP, DOWN, LEFT, RIGHT }
