package jalbelio.foci;

public final class BuilderLayout {
    /** Distance from the clicked block to the player along the face axis, capped at 16 plus 8 per enlarge rank, minus one. */
    public static int length(double blockCenterOnAxis, double playerCoordinate, int enlargeRank) {
        // NaN or infinite coordinates give an empty selection.
        if (!Double.isFinite(blockCenterOnAxis) || !Double.isFinite(playerCoordinate)) return 0;
        double distance = Math.abs(blockCenterOnAxis - playerCoordinate);
        int maxExtra = 8 * Math.max(0, Math.min(5, enlargeRank));
        // Example: 10.5 against 3.2 is 7.3, truncated to 7, minus one gives 6. At enlarge rank 5
        // the cap is 56, so at most 55 blocks.
        return Math.max(0, (int) Math.min(distance, 16.0D + maxExtra) - 1);
    }
    private BuilderLayout() {}
}
