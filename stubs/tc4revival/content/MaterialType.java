// Stand-in for TC4 revival: the metal ingots.
package tc4revival.content;

public enum MaterialType {
    THAUMIUM, VOID
}
