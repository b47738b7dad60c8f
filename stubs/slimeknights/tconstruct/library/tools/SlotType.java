// Stand-in for Tinkers' Construct: a kind of modifier slot.
package slimeknights.tconstruct.library.tools;

public record SlotType(String getName) {
    public static final SlotType UPGRADE = new SlotType("upgrades");
}
