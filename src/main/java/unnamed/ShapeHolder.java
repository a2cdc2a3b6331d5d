/*
 * Bare holder pairing a Java 3D shape with its quad geometry and transform group.
 */
package unnamed;

import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransformGroup;

class ShapeHolder{
  Shape3D shape;
  QuadArray geometry;
  TransformGroup transform;

  public ShapeHolder() {
  }
}
