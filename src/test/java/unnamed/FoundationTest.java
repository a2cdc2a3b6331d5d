package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;

import geometry.Vector32;

/** The rules the program's jobs rest on: boxes, frames, units, messages and the project's job tree. */
class FoundationTest {

    @Test
    void boxIsEmptyUntilPointsAreIncluded() {
        Bounds box = new Bounds();
        assertFalse(Bounds.isValid(box));
        box.include(1, 2, 3);
        box.include(-1, 4, 0);
        assertTrue(Bounds.isValid(box));
        assertEquals(2, box.sizeX(), 1e-9);
        assertEquals(2, box.sizeY(), 1e-9);
        assertEquals(3, box.sizeZ(), 1e-9);
        assertEquals(new Vector32(0, 3, 1.5), box.center());
        box.expand(1, 1, 1);
        assertEquals(4, box.sizeX(), 1e-9);
    }

    @Test
    void frameTakesPointsToLocalAndBack() {
        AxisFrame frame = new AxisFrame();
        frame.setOrigin(new Vector32(10, 0, 5));
        frame.setAxes(new Vector3d(0, 1, 0), new Vector3d(-1, 0, 0), false, false);
        Vector32 local = frame.toLocal(new Vector32(10, 2, 6));
        assertEquals(new Vector32(2, 0, 1), local);
        Vector32 back = frame.toWorld(local.x, local.y, local.z);
        assertTrue(back.epsilonEquals(new Vector32(10, 2, 6), 1e-9));
    }

    @Test
    void lengthsAreReadAndConvertedInTheirUnits() {
        assertEquals(0.03, LengthUnit.parse("3 cm"), 1e-12);
        assertEquals(2.5, LengthUnit.parse("2,5"), 1e-12);
        assertNull(LengthUnit.parse("three"));
        ScaledValue<LengthUnit> metres = new ScaledValue<>(LengthUnit.MILLIMETER, 1500).convertTo(LengthUnit.METRE);
        assertEquals(1.5, metres.doubleValue(), 1e-12);
    }

    @Test
    void messagesFormatOnlyWhenGivenArguments() {
        assertEquals("It's done", Messages.get("It's done"));
        assertEquals("3 files in 'a'", Messages.format("{0} files in ''{1}''", 3, "a"));
        assertEquals("x1", new Messages(null, "x", 1).toString());
    }

    @Test
    void jobTreeNeverPutsAJobBelowItself() {
        JobGroup group = new JobGroup(new Config2("P", null, false));
        ExportJob scans = group.getJob("scans");
        ExportJob inner = group.addChild("inner", 0, 0, scans);
        group.register(scans, inner, false);
        assertFalse(scans.isWithin(inner));
        assertTrue(inner.isWithin(scans));
        assertSame(inner, scans.resolveFolder(new String[] {"inner"}, false, false, false, true));
        assertNull(scans.resolveFolder(new String[] {"missing"}, false, false, false, true));
    }
}
