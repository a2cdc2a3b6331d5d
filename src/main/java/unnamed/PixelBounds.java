/*
 * Holds an integer pixel rectangle, 0 to 255 on both axes by default, plus three float scale
 * factors.
 */
package unnamed;

class PixelBounds {
    int minX = 0, minY = 0, maxX = 255, maxY = 255;
    float scaleX, scaleY, scaleZ;
}
