/*
 * Record for one item with coordinates, a layout and distance values, where -1 means no distance
 * is set yet.
 */
package unnamed;

class PathNode {
    final SizedItem item;
    public Sample layout;
    public double minDistance;
    public double distance;
    public double bestDistance;

    public double x;
    public double y;
    public double z;
    PathNode(SizedItem node) {
      item = node;
      // Starts above every finite distance.
      minDistance = Double.POSITIVE_INFINITY;
      distance = -1;
      bestDistance = -1;
    }

    /**
     * True once distance holds anything but its starting -1.
     */
    public boolean hasDistance() {
      if (distance != -1) {
        return true;
      }
      return false;
    }


}
