package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import geometry.Vector32;

/** Rows and blocks of a scan table (ImageStack reads them): cells by column name, a row as text, a block's vector. */
class ScanRowsTest {
    private static SceneNode table() {
        SceneNode node = new SceneNode();
        node.title = "scan";
        node.names.add("size");
        node.names.add("x");
        node.names.add("y");
        return node;
    }

    @Test
    void rowReadsCellsByNameAndPrintsItself() {
        Row row = new Row(table());
        row.values[0] = 2.0;
        row.values[1] = 0.5;
        row.values[2] = -1;
        assertEquals(0.5, row.getValueByName("x"));
        assertEquals("scan[ size=2.0, x=0.5, y=-1 ]", row.toString());
    }

    @Test
    void blockFillsVectorsAndVisitsColumns() {
        DoubleTable block = new DoubleTable(table(), 4);
        block.columns[0][1] = 2;
        block.columns[1][1] = 3;
        block.columns[2][1] = 4;
        Vector32 v = new Vector32();
        block.fillVector(1, new int[] {0, 1, 2}, true, v);
        assertEquals(new Vector32(2, 3, 4), v);
        block.fillVector(1, new int[] {0, 1, 2}, false, v);
        assertEquals(new Vector32(6, 8, 8), v);
        List<String> seen = new ArrayList<>();
        block.forEachColumn(1, (name, value) -> seen.add(name + "=" + value));
        assertEquals(List.of("size=2.0", "x=3.0", "y=4.0"), seen);
    }
}
