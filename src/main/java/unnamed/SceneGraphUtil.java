package unnamed;

import geometry.Matrix3;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Switch;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Tuple3d;

/**
 * All kind of methods working on scene graphs are gathered here.
 */
public class SceneGraphUtil {

  /**
   * Creates a new {@linkplain BranchGroup} with all parameters including user
   * data so that it can be insert later into a scene graph.
   * 
   * @param userData
   *          the user data object to be used
   * @param pick
   *          the pick
   * 
   * @return the branch group
   */
  public static BranchGroup createBranchGroup(String userData, boolean pick) {
    BranchGroup branchGroup = new BranchGroup();

    branchGroup.setPickable(pick);
    branchGroup.setCapability(17);
    branchGroup.setCapability(12);

    branchGroup.setCapability(13);
    branchGroup.setCapability(14);

    branchGroup.setCapability(3);
    branchGroup.setCapability(4);
    branchGroup.setUserData(userData);
    return branchGroup;
  }

  /**
   * Creates a new {@linkplain TransformGroup} with all parameters including user
   * data so that it can be insert later into a scene graph.
   * 
   * @param userData
   *          the user data object to be used
   * @param pick
   *          the pick
   * 
   * @return the transform group
   */
  public static TransformGroup createTransformGroup(String userData, boolean pick) {
    TransformGroup transformGroup = new TransformGroup();

    transformGroup.setPickable(pick);
    transformGroup.setCapability(17);
    transformGroup.setCapability(12);
    transformGroup.setCapability(13);
    transformGroup.setCapability(14);

    transformGroup.setCapability(3);
    transformGroup.setCapability(4);
    transformGroup.setUserData(userData);
    return transformGroup;

  }

  /**
   * Creates a new {@linkplain BranchGroup} with all parameters that it can be
   * insert later into a scene graph. Only a subset of the capabilities is set.
   * 
   * @param userData
   *          the user data object to be used
   * @param pick
   *          the pick
   * 
   * @return the branch group
   */
  public static BranchGroup createLimitedBranchGroup(String userData, boolean pick) {
    BranchGroup branchGroup = new BranchGroup();

    branchGroup.setPickable(pick);
    branchGroup.setCapability(17);
    branchGroup.setCapability(13);

    branchGroup.setCapability(14);

    branchGroup.setUserData(userData);
    return branchGroup;
  }

  /**
   * Processes a request with respect to the list of source items.
   *
   * @param sourceList
   *          the list of source items
   * @param request
   *          the request for identifying the source item
   * @return a result produced by the source item, or <code>null</code>
   */
  public static Result resolve(Document3 sourceList, Request request) {

    if (request == null) {
      return null;
    }

    if (sourceList == null) {
      AppLog.logger.error(SceneGraphUtil.strings[1]);
      return null;
    }

    Result a = null;
    try {
      a = sourceList.process(request, sourceList);
    }
    catch (Exception e) {
      AppLog.logger
          .error(SceneGraphUtil.strings[0] + sourceList.getName() + SceneGraphUtil.strings[4] + sourceList.getLocation() + SceneGraphUtil.strings[2] + request.getTarget());
      AppLog.logger.error(AppLog.stackTraceOf(e));
    }
    return a;
  }

  /**
   * Apply the placement of file using the user session if it is active, reset
   * and hide the group otherwise.
   *
   * @param e
   *          the file whose placement is applied
   * @param placementGroup
   *          the placement group
   * @param applyUserSession
   *          the apply user session
   * @param userData
   *          the user data object to be used
   * @return true, if the placement was applied
   */
  private static boolean applyPlacement(FileStats e, TransformGroup placementGroup, boolean applyUserSession, FlagUtil userData) {

    Transform3D t3d = e != null ? e.getPlacement() : null;

    if (t3d != null && (!applyUserSession || e.isVisible(userData)) && e.hasPlacement()) {
      UserSession session = e.getSession();
      if (session != null && session.isActive()) {
        Matrix3 viewMatix = session.getMatrix(false);
        Matrix3 tempMatrix = new Matrix3();
        t3d.get(tempMatrix);
        Matrix3 newMatrix = new Matrix3(viewMatix);
        newMatrix.mul(tempMatrix);
        t3d.set(newMatrix);
      }

      Switch placementSwitch = (Switch) placementGroup.getChild(0);
      placementSwitch.setUserData(e);

      placementGroup.setTransform(t3d);
      placementSwitch.setWhichChild(0);
      return true;
    }
    else {
      hideChild(placementGroup);
      return false;
    }
  }

  /**
   * Updates a group with an axis-parallel cuboid made by the couple of
   * points given by the bounds. The group is made visible or invisible
   * depending on the validity of the bounds.
   *
   * @param boundingBox
   *          the bounds for calculation of the cuboid
   * @param appearance
   *          the appearance to use for the cuboid
   * @param placementGroup
   *          the placement group
   * @param userData
   *          the user data object to be used
   * @param userDataSource
   *          the user data source to be used
   * @return true, if successfully updated
   */
  public static boolean updateGroup(Bounds boundingBox, Config2 appearance, TransformGroup placementGroup, FlagUtil userData, Object userDataSource) {

    if (!Bounds.isValid(boundingBox)) {
      hideChild(placementGroup);

      return false;
    }
    else {
      AxisFrame a = new AxisFrame();
      a.setCenter((Tuple3d) boundingBox.getCenter());

      FileStats cuboid = Cuboid.createCuboid(a, appearance, 0.5 * boundingBox.getWidth(), 0.5 * boundingBox.getHeight(), 0.5 * boundingBox.getDepth());

      if (applyPlacement(cuboid, placementGroup, false, userData)) {
        Switch targetSource = (Switch) placementGroup.getChild(0);
        targetSource.setUserData(userDataSource);
        return true;
      }
      else {
        return false;
      }
    }
  }

  /**
   * The twelve edges of the axis-aligned box between the corners, as lines of the colour.
   */
  public static Shape3D boxLines(Tuple3d min, Tuple3d max, Color3f color) {
    LineArray lines = new LineArray(24, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
    double[][] ends = {{min.x, max.x}, {min.y, max.y}, {min.z, max.z}};
    int v = 0;
    for (int axis = 0; axis < 3; axis++) {
      for (int edge = 0; edge < 8; edge++) {
        double[] p = new double[3];
        p[axis] = ends[axis][edge & 1];
        p[(axis + 1) % 3] = ends[(axis + 1) % 3][(edge >> 1) & 1];
        p[(axis + 2) % 3] = ends[(axis + 2) % 3][edge >> 2];
        lines.setCoordinate(v, p);
        lines.setColor(v++, color);
      }
    }
    return new Shape3D(lines);
  }

  /**
   * Gets the user data of the switch below the given group.
   *
   * @param placementGroup
   *          the placement group holding the switch
   * @return the object
   */
  public static Object getUserData2(TransformGroup placementGroup) {
    Switch targetSource = (Switch) placementGroup.getChild(0);
    return targetSource.getUserData();
  }

  /**
   * Refresh groups.
   *
   * @param e
   *          the source file statics
   * @param h
   *          the item source used when no file is given
   * @param tgn2
   *          the transformation group for models
   * @param tgp2
   *          the transformation group for placement
   * @param userData
   *          the user data object to be used
   */
  static void refreshGroups(FileStats e, ColoredItem h, TransformGroup tgn2, TransformGroup tgp2, FlagUtil userData) {
    int flags = FlagUtil.getFlags();
    FileStats f = null;
    if (e != null) {
      f = (FileStats) e.getItem();
    }
    else if (h != null) {
      f = h.getItem();
    }

    if (f != null) {

      if (f.isVisible(userData)) {
        updateGroup(f.getSource(), f.getSession(), tgp2, userData, f);
      }

      if (e == null) {
        return;
      }
      applyPlacement(e, tgn2, true, userData);
      if (flags == 0) {
        return;
      }
    }
    hideChild(tgp2);
    applyPlacement(e, tgn2, true, userData);
  }

  /**
   * Hide current content in a transformation group.
   *
   * @param placementGroup
   *          the placement group
   */
  public static void hideChild(TransformGroup placementGroup) {
    Switch targetSource = (Switch) placementGroup.getChild(0);
    targetSource.setUserData(null);

    targetSource.setWhichChild(1);
  }

  /**
   * Describe the tree structure from this node recursively.
   *
   * @param node
   *          the node
   * @param extended
   *          false, if nodes of the first marked kind of user info should be
   *          omitted
   * @param noIds
   *          false, if nodes of the second marked kind of user info should be
   *          omitted
   * @param noObjects
   *          false, if nodes of the remaining marked kinds of user info should
   *          be omitted
   * @param noColors
   *          true, if the children of nodes carrying items or documents should
   *          be described too
   * @param level
   *          the current level
   * @return the string content
   */
  public static String describeTree(Node node, boolean extended, boolean noIds, boolean noObjects, boolean noColors, int level) {

    String prefix = SceneGraphUtil.strings[7];
    String indent = "";
    int b = FlagUtil.getFlags();
    for (int i = 0; (b != 0 && i == 0) || i < level; i++) {
      indent += prefix;
    }

    String nodeText = node.toString();
    if (nodeText.contains("")) {
      nodeText = nodeText.substring(nodeText.indexOf(""));
    }

    String info = indent + node.getClass().getSimpleName() + "" + nodeText + "" + SceneGraphUtil.strings[5];

    boolean userData = true;
    String userInfo = "";

    Object o = node.getUserData();
    if (o != null) {
      // set once a matching kind of user data has been handled
      boolean done = false;
      if (o instanceof Element2) {

        userInfo = ((Element2) o).getTitle();

        if (!noColors) {
          userData = false;
        }
        done = noColors || b == 0;

      }
      if (!done && o instanceof Unit) {

        userInfo = ((Document3) o).getName();

        if (!noColors) {
          userData = false;
        }
        done = noColors || b == 0;

      }
      if (!done && o instanceof Document3) {

        userInfo = ((Document3) o).getName();

        if (!noColors) {
          userData = false;
        }
        done = noColors || b == 0;

      }
      if (!done) {

        if (o instanceof String) {
          userInfo = o.toString();
          if (b != 0) {
            userInfo = o.getClass().getSimpleName();
          }
        }
        else {
          userInfo = o.getClass().getSimpleName();
        }
      }

      info += userInfo;
    }
    info += "";

    if (userInfo.equals(SceneGraphUtil.strings[12])) {
      if (!extended) {
        return null;
      }
    }
    else if (userInfo.equals(SceneGraphUtil.strings[10])) {
      if (!noIds) {
        return null;
      }
    }
    else if (userInfo.equals(SceneGraphUtil.strings[3]) || userInfo.equals(SceneGraphUtil.strings[8]) || userInfo.equals(SceneGraphUtil.strings[6])
        || userInfo.equals(SceneGraphUtil.strings[9]) || userInfo.equals(SceneGraphUtil.strings[13]) || userInfo.equals(SceneGraphUtil.strings[14])
        || userInfo.equals(SceneGraphUtil.strings[11])) {
      if (!noObjects) {
        return null;
      }
    }

    if (!userData) {
      return info;
    }

    if (node instanceof BranchGroup) {

      BranchGroup n = (BranchGroup) node;

      for (int i = 0; (b != 0 && i == 0) || i < n.numChildren(); i++) {
        String text = describeTree(n.getChild(i), extended, noIds, noObjects, noColors, level + 1);
        if (text != null) {
          info += "\n" + text;
        }
      }
    }
    else if (node instanceof TransformGroup) {

      TransformGroup n = (TransformGroup) node;

      for (int i = 0; (b != 0 && i == 0) || i < n.numChildren(); i++) {
        String text = describeTree(n.getChild(i), extended, noIds, noObjects, noColors, level + 1);
        if (text != null) {
          info += "\n" + text;
        }
      }
    }
    return info;
  }

  private static final String[] strings;

  /*
   * Decodes the string table of this class from two packed sequences.
   */
  static {
    String[] array = new String[15];
    int index = 0;

    // each packed sequence is a run of chunks, each chunk followed by the length of the next one
    String packed = "FB\u001c$\\\u007f\u000btLU8KtHeP\u0006hK~ZuF\u0006<\u0019tM %NLU;VnYcFU$Ph_ W\u001ahIiDcF\u0006;\u0019oCe\u0003\u0007-HnNsW\u0009,\u0003\u0001)K|Nt\u0003\u0006pL\u001c&Mh\u0004 B\u0001h\u0002:\u0003\u0006mL\u0011-Uh\u0002 \u0003\u0007mB\u0007#\\iX\u0007cB\u0018-KzX\u000biG\u0010&MrMiF\u0007;\u0009pB\u001b'KzFaP\u0007hF\u00198\\iX\u0008sV\u0007.XxNs";
    int packedLength = packed.length();
    int chunkLength = 29;
    int key = 98;
    boolean secondSequence = false;
    int position = -1;

    while (true) {
      position++;
      char[] requestChars = packed.substring(position, position + chunkLength).toCharArray();

      int k = 0;
      do {
        int keyValue;
        switch (k % 7) {
        case 0:
          keyValue = 98;
          break;
        case 1:
          keyValue = 65;
          break;
        case 2:
          keyValue = 23;
          break;
        case 3:
          keyValue = 42;
          break;
        case 4:
          keyValue = 91;
          break;
        case 5:
          keyValue = 121;
          break;
        default:
          keyValue = 73;
          break;
        }

        requestChars[k] = (char) (requestChars[k] ^ (key ^ keyValue));
        k++;
      } while (k < requestChars.length);

      array[index++] = new String(requestChars).intern();

      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }

      if (secondSequence) {
        break;
      }

      // move onto the second sequence
      packed = "\u000e%wX/\n-\u000e%x_z\u0017>\u00062zJ#\u000b";
      packedLength = packed.length();
      chunkLength = 20;
      key = 1;
      secondSequence = true;
      position = -1;
    }

    strings = array;
  }
}
