// Stand-in for TC4 revival: the crystal shards.
package tc4revival.content;

public enum ShardType {
    AIR("air", 0xFFFF7E), FIRE("fire", 0xFF5A01), WATER("water", 0x3CD4FC), EARTH("earth", 0x56C000),
    ORDER("order", 0xD5D4EC), ENTROPY("entropy", 0x404040), BALANCED("balanced", 0xFFFFFF);

    private final String material;
    private final int tint;

    ShardType(String material, int tint) {
        this.material = material;
        this.tint = tint;
    }

    public int metadata() { return ordinal(); }
    public String material() { return material; }
    public int tint() { return tint; }
    public String id() { return "thaumcraft:" + material + "_shard"; }
}
