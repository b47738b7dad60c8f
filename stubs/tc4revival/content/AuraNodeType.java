// Stand-in for TC4 revival: the kinds of aura node, saved by ordinal.
package tc4revival.content;

public enum AuraNodeType {
    NORMAL, UNSTABLE, DARK, TAINTED, HUNGRY, PURE;

    public static AuraNodeType fromId(int id) { return id >= 0 && id < values().length ? values()[id] : NORMAL; }
}
