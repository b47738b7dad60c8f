// Stand-in for TC4 revival: mesh data of its models.
package tc4revival.client;

public final class ScannerMesh {
    public record Vertex(float x, float y, float z, float u, float v, float nx, float ny, float nz) {}

}
