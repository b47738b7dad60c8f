// Stand-in for TC4 revival: an .obj model split by groups.
package tc4revival.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public record GroupedObjMesh(Map<String, List<ScannerMesh.Vertex>> groups) {
    public static GroupedObjMesh read(Reader source) throws IOException {
        List<String> kinds = List.of("v", "vt", "vn");
        List<List<float[]>> data = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        Map<String, List<ScannerMesh.Vertex>> groups = new LinkedHashMap<>();
        List<ScannerMesh.Vertex> group = groups.computeIfAbsent("", name -> new ArrayList<>());
        BufferedReader reader = new BufferedReader(source);
        for (String line; (line = reader.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (kinds.contains(words[0])) {
                float[] values = new float[3];
                for (int i = 1; i < words.length && i <= 3; i++) values[i - 1] = Float.parseFloat(words[i]);
                data.get(kinds.indexOf(words[0])).add(values);
            }
            else if (words[0].equals("g") || words[0].equals("o")) group = groups.computeIfAbsent(words.length > 1 ? words[1] : "", name -> new ArrayList<>());
            else if (words[0].equals("f")) {
                List<ScannerMesh.Vertex> face = new ArrayList<>();
                for (int i = 1; i < words.length; i++) {
                    String[] ids = (words[i] + "//").split("/", -1);
                    float[][] parts = new float[3][];
                    for (int k = 0; k < 3; k++) parts[k] = ids[k].isEmpty() ? new float[3] : data.get(k).get(Integer.parseInt(ids[k]) - 1);
                    face.add(new ScannerMesh.Vertex(parts[0][0], parts[0][1], parts[0][2], parts[1][0], parts[1][1], parts[2][0], parts[2][1], parts[2][2]));
                }
                for (int k = 0; k < 4; k++) group.add(face.get(Math.min(k, face.size() - 1)));
            }
        }
        groups.values().removeIf(List::isEmpty);
        return new GroupedObjMesh(groups);
    }
}
