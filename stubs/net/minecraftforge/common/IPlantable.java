// Stand-in for Forge 47: marks plant blocks.
package net.minecraftforge.common;

public interface IPlantable {
}
