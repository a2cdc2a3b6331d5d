package unnamed;

import java.io.IOException;

import org.w3c.dom.Element;

import geometry.Vector32;

/**
 * One scan of a scan file (an E57 data3D entry): the table of its points, its pose (the rotation in the transform,
 * the scanner position as offset) and the columns that the text export and its images take.
 */
public class SpriteDef extends SceneNode {
    final Vector32 offset = new Vector32();
    final int indexA, indexB, indexC, widthIndex, heightIndex, depthIndex, frameIndex, tickIndex, stateIndex;
    private final int rowCount, columnCount;

    public SpriteDef(ImageStack stack, Element points, Element scan, String name, String extension) throws IOException {
        super(stack, XmlNodes.findChild(points, "prototype"));
        title = name;
        indexA = names.indexOf("cartesianX");
        indexB = names.indexOf("cartesianY");
        indexC = names.indexOf("cartesianZ");
        widthIndex = names.indexOf("intensity");
        heightIndex = names.indexOf("colorRed");
        depthIndex = names.indexOf("colorGreen");
        frameIndex = names.indexOf("colorBlue");
        tickIndex = names.indexOf("columnIndex");
        stateIndex = names.indexOf("rowIndex");
        Element pose = XmlNodes.findChild(scan, "pose");
        Element rotation = pose == null ? null : XmlNodes.findChild(pose, "rotation");
        Element translation = pose == null ? null : XmlNodes.findChild(pose, "translation");
        if (rotation != null) {
            Matrix2 matrix = ImageStack.makeRotation((float) XmlNodes.getDouble(rotation, "w", 1), (float) XmlNodes.getDouble(rotation, "x", 0),
                    (float) XmlNodes.getDouble(rotation, "y", 0), (float) XmlNodes.getDouble(rotation, "z", 0));
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    transform.setElement(i, j, matrix.getElement(i, j));
                }
            }
        }
        if (translation != null) {
            offset.set(XmlNodes.getDouble(translation, "x", 0), XmlNodes.getDouble(translation, "y", 0), XmlNodes.getDouble(translation, "z", 0));
            transform.m03 = offset.x;
            transform.m13 = offset.y;
            transform.m23 = offset.z;
        }
        Element bounds = XmlNodes.findChild(scan, "indexBounds");
        rowCount = bounds == null ? 0 : XmlNodes.getInt(bounds, "rowMaximum") - XmlNodes.getInt(bounds, "rowMinimum") + 1;
        columnCount = bounds == null ? 0 : XmlNodes.getInt(bounds, "columnMaximum") - XmlNodes.getInt(bounds, "columnMinimum") + 1;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /** Whether the points lie on a grid of rows and columns (index bounds and index fields). */
    public boolean isBounded() {
        return rowCount > 0 && columnCount > 0 && stateIndex >= 0 && tickIndex >= 0;
    }

    /** Whether the points have the field. */
    public boolean matches(String field) {
        return names.contains(field);
    }
}
