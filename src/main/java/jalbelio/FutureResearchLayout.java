/*
 * Gives every research row in the Future research category a grid position, writing the result
 * into its displayColumn and displayRow. Rows are grouped by group(), linked by their parent and
 * sibling references, and each candidate layout is built in two stages: pack() stacks each group
 * as a compact block onto a skyline and orders nodes inside it to keep linked nodes close, then
 * space() stretches that tight grid to the sizes allowed by the density bounds and scores them.
 * apply() tries many packing widths and block shapes and keeps the lowest score.
 */
package jalbelio;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class FutureResearchLayout {
    /**
     * Nodes per cell that a stretched size in space() must fall between; TARGET_DENSITY is the
     * point the score pulls towards inside that band.
     */
    public static final double MIN_DENSITY = 0.14646464646464646, MAX_DENSITY = 0.20416666666666666;
    private static final double TARGET_DENSITY = 0.175;

    private FutureResearchLayout() {}

    public static void apply(JsonArray categories) {
        // Keyed by research key, so a key that appears twice keeps its last row, and iteration
        // order is fixed, which keeps every layout step deterministic.
        TreeMap<String, JsonObject> rows = new TreeMap<>();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            if (FutureResearch.CATEGORY.equals(category.get("key").getAsString()))
                for (JsonElement entry : category.getAsJsonArray("research")) {
                    JsonObject row = entry.getAsJsonObject();
                    rows.put(row.get("key").getAsString(), row);
                }
        }
        // With no rows in the category the JSON is left untouched.
        if (rows.isEmpty()) return;
        TreeMap<String, List<JsonObject>> grouped = new TreeMap<>();
        for (JsonObject row : rows.values()) grouped.computeIfAbsent(group(row), key -> new ArrayList<>()).add(row);
        // Larger groups come first, so the big blocks settle on the skyline before small ones fill
        // the gaps; equal sizes fall back to name order.
        List<Group> groups = grouped.entrySet().stream().map(entry -> new Group(entry.getKey(), entry.getValue()))
                .sorted(Comparator.comparingInt((Group group) -> -group.nodes.size()).thenComparing(Group::name)).toList();
        Map<String, Set<String>> edges = links(rows);
        Placement best = null;
        int nodes = rows.size();
        // For example, 10 nodes give side 4, so widths 2 to 8 are tried with three biases each, 21
        // candidates in all.
        int side = (int) Math.ceil(Math.sqrt(nodes));
        // Try several packing widths and group shapes, keeping the lowest-scoring spaced layout.
        for (int width = Math.max(2, side / 2); width <= Math.max(3, side * 2); width++)
            for (int bias = 0; bias < 3; bias++) {
                Placement candidate = space(pack(groups, edges, width, bias), edges);
                if (candidate != null && (best == null || candidate.score < best.score)) best = candidate;
            }
        // Reached only when space() returned null for every candidate, meaning no stretched size
        // met the density bounds.
        if (best == null) throw new IllegalStateException("Cannot lay out Future research: " + nodes);
        // Halving the largest coordinate moves the layout so its centre sits near zero: a largest
        // x of 9 gives a shift of 4 and columns -4 to 5.
        int shiftX = best.points.values().stream().mapToInt(Point::x).max().orElse(0) / 2;
        int shiftY = best.points.values().stream().mapToInt(Point::y).max().orElse(0) / 2;
        for (Map.Entry<String, JsonObject> entry : rows.entrySet()) {
            Point point = best.points.get(entry.getKey());
            // The row objects are the ones held inside categories, so the positions land in the
            // caller's JSON.
            entry.getValue().addProperty("displayColumn", point.x - shiftX);
            entry.getValue().addProperty("displayRow", point.y - shiftY);
        }
    }

    /**
     * An explicit future_layout_group wins; otherwise the first required entry names the group, so
     * rows that share a first requirement are packed together.
     */
    public static String group(JsonObject row) {
        if (row.has("future_layout_group")) return row.get("future_layout_group").getAsString();
        for (String field : List.of("omniverse_requires", "omniverse_requires_any"))
            if (row.has(field) && !row.getAsJsonArray(field).isEmpty()) return row.getAsJsonArray(field).get(0).getAsString();
        return "tc6";
    }

    private static Map<String, Set<String>> links(Map<String, JsonObject> rows) {
        TreeMap<String, Set<String>> edges = new TreeMap<>();
        // Every key gets a set, even an empty one, because pack() and cost() call edges.get
        // without a null check.
        rows.keySet().forEach(key -> edges.put(key, new TreeSet<>()));
        rows.forEach((key, row) -> {
            for (String field : List.of("parents", "parentsAny", "siblings")) {
                if (!row.has(field)) continue;
                for (JsonElement value : row.getAsJsonArray(field)) {
                    String target = value.getAsString();
                    // A parentMirrors entry swaps the referenced key for its mirror before the
                    // link is made.
                    if (row.has("parentMirrors") && row.getAsJsonObject("parentMirrors").has(target))
                        target = row.getAsJsonObject("parentMirrors").get(target).getAsString();
                    // Self-references and keys outside this category are dropped; each kept link
                    // is stored in both directions, so the graph is undirected.
                    if (!target.equals(key) && rows.containsKey(target)) {
                        edges.get(key).add(target);
                        edges.get(target).add(key);
                    }
                }
            }
        });
        return edges;
    }

    private static Map<String, Point> pack(List<Group> groups, Map<String, Set<String>> edges, int width, int bias) {
        TreeMap<String, Point> points = new TreeMap<>();
        int[] heights = new int[width];
        for (Group group : groups) {
            // Place the group's block at the lowest position of the skyline.
            int count = group.nodes.size(), cells = Math.min(width, Math.max(1, (int) Math.ceil(Math.sqrt(count)) + bias - 1));
            int rows = (count + cells - 1) / cells, x = 0, y = Integer.MAX_VALUE;
            // Picks the left edge whose tallest covered column is lowest; the strict comparison
            // keeps the leftmost on ties, and since cells never exceeds width at least one
            // position is checked.
            for (int cx = 0; cx + cells <= width; cx++) {
                int cy = 0;
                for (int i = cx; i < cx + cells; i++) cy = Math.max(cy, heights[i]);
                if (cy < y) { x = cx; y = cy; }
            }
            // The whole span is raised to the block's top, so later blocks never overlap this one
            // even where a column was lower.
            for (int i = x; i < x + cells; i++) heights[i] = y + rows;
            ArrayList<Point> slots = new ArrayList<>();
            for (int row = 0; row < rows; row++)
                for (int col = 0; col < cells; col++) slots.add(new Point(x + col, y + row));
            TreeSet<String> pending = new TreeSet<>();
            group.nodes.forEach(row -> pending.add(row.get("key").getAsString()));
            // Greedily place the most connected node next to its already placed neighbours.
            while (!pending.isEmpty()) {
                // Next node: the one with the most neighbours already placed (in this or earlier
                // groups), then the highest degree, then the name.
                String key = pending.stream().min(Comparator.comparingInt((String name) -> -(int) edges.get(name).stream()
                        .filter(points::containsKey).count()).thenComparingInt(name -> -edges.get(name).size())
                        .thenComparing(name -> name)).orElseThrow();
                List<Point> anchors = edges.get(key).stream().filter(points::containsKey).map(points::get).toList();
                Point center = new Point(x + (cells - 1) / 2, y + (rows - 1) / 2);
                // A linked node takes the free slot with the smallest summed distance to its
                // placed neighbours, which may lie in earlier blocks; an unlinked one takes the
                // slot nearest the block centre; ties go to the top row, then the left column.
                Point slot = slots.stream().min(Comparator.comparingDouble((Point point) -> anchors.isEmpty()
                        ? point.distance(center) : anchors.stream().mapToDouble(point::distance).sum())
                        .thenComparingInt(Point::y).thenComparingInt(Point::x)).orElseThrow();
                points.put(key, slot);
                slots.remove(slot);
                pending.remove(key);
            }
            // Swap pairs of linked nodes while that shortens their links.
            List<String> keys = group.nodes.stream().map(row -> row.get("key").getAsString()).toList();
            // At most four passes, stopping early once a full pass makes no swap.
            for (int pass = 0; pass < 4; pass++) {
                boolean moved = false;
                for (int i = 0; i < keys.size(); i++) for (int j = i + 1; j < keys.size(); j++) {
                    String first = keys.get(i), second = keys.get(j);
                    // Swapping two unlinked nodes cannot change any cost, so the pair is skipped.
                    if (edges.get(first).isEmpty() && edges.get(second).isEmpty()) continue;
                    double before = cost(first, points, edges) + cost(second, points, edges);
                    Point a = points.get(first), b = points.get(second);
                    points.put(first, b);
                    points.put(second, a);
                    // The small margin keeps swaps that only gain floating-point noise from
                    // counting as moves; otherwise the positions are swapped back.
                    if (cost(first, points, edges) + cost(second, points, edges) + 0.001 < before) moved = true;
                    else {
                        points.put(first, a);
                        points.put(second, b);
                    }
                }
                if (!moved) break;
            }
        }
        return points;
    }

    /**
     * Sum of squared distances to the neighbours that already have positions, so long links weigh
     * far more than short ones.
     */
    private static double cost(String key, Map<String, Point> points, Map<String, Set<String>> edges) {
        return edges.get(key).stream().filter(points::containsKey).mapToDouble(target -> {
            double distance = points.get(key).distance(points.get(target));
            return distance * distance;
        }).sum();
    }

    private static Placement space(Map<String, Point> coarse, Map<String, Set<String>> edges) {
        int minX = coarse.values().stream().mapToInt(Point::x).min().orElse(0);
        int minY = coarse.values().stream().mapToInt(Point::y).min().orElse(0);
        int cw = coarse.values().stream().mapToInt(Point::x).max().orElse(0) - minX;
        int ch = coarse.values().stream().mapToInt(Point::y).max().orElse(0) - minY;
        // A lone node needs no stretching and scores zero, which always beats any other candidate.
        if (coarse.size() == 1) return new Placement(coarse, 0d);
        Placement best = null;
        // Stretch the packed grid to sizes within the density bounds and score each.
        for (int width = Math.max(2, cw * 2); width <= Math.max(8, cw * 3 + 2); width++)
            for (int height = Math.max(2, ch * 2); height <= Math.max(8, ch * 3 + 2); height++) {
                // For example, 10 nodes on an 8 by 8 grid give 10 / 64 = 0.156, inside the bounds,
                // while 8 by 6 gives 0.208 and is skipped.
                double density = (double) coarse.size() / (width * height);
                if (density < MIN_DENSITY || density > MAX_DENSITY) continue;
                double edgeCost = 0d;
                // Links are stored in both directions, so each one adds its squared length twice,
                // divided by the node count.
                for (Map.Entry<String, Set<String>> edge : edges.entrySet()) for (String target : edge.getValue()) {
                    Point a = scale(coarse.get(edge.getKey()), minX, minY, cw, ch, width, height);
                    Point b = scale(coarse.get(target), minX, minY, cw, ch, width, height);
                    double distance = a.distance(b);
                    edgeCost += distance * distance / coarse.size();
                }
                // Besides link length, the score charges 3 per unit of log aspect ratio, so square
                // grids are preferred, and 80 per unit of distance from the target density.
                double score = edgeCost + Math.abs(Math.log((double) width / height)) * 3d + Math.abs(density - TARGET_DENSITY) * 80d;
                if (best == null || score < best.score) {
                    TreeMap<String, Point> points = new TreeMap<>();
                    for (Map.Entry<String, Point> point : coarse.entrySet())
                        points.put(point.getKey(), scale(point.getValue(), minX, minY, cw, ch, width, height));
                    best = new Placement(points, score);
                }
            }
        return best;
    }

    private static Point scale(Point point, int minX, int minY, int cw, int ch, int width, int height) {
        // Linear integer scaling of the packed box onto 0..width and 0..height: with cw 4 and
        // width 10, x 2 maps to 2 * 10 / 4 = 5. When every node shares one column (cw 0), x is
        // taken from y instead, so the nodes spread along a diagonal rather than piling up; ch 0
        // is handled the same way.
        return new Point(cw == 0 ? (point.y - minY) * width / Math.max(1, ch) : (point.x - minX) * width / cw,
                ch == 0 ? (point.x - minX) * height / Math.max(1, cw) : (point.y - minY) * height / ch);
    }

    private record Point(int x, int y) {
        double distance(Point other) { return Math.hypot(x - other.x, y - other.y); }
    }
    private record Group(String name, List<JsonObject> nodes) {}
    private record Placement(Map<String, Point> points, double score) {}
}
