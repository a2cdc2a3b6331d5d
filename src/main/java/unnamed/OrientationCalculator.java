package unnamed;

import Config3.ShapeFactory;
import geometry.Vector3;
import geometry.Vector32;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/******************************************************************************************
 * Builds orientation frames for a document from the alignment settings of the controller
 * that is the target of a request.
 *****************************************************************************************/
public class OrientationCalculator
{
  public int startIndex = 1;
  public int endIndex = 2;
  public int stepCount = -1;
  public Controller controller;
  public Request request;
  private static String currentKey;

  /**************************************************************************************
   * Constructs the calculator from a request
   *
   * @param aRequest the request whose target supplies the settings
   *************************************************************************************/
  public OrientationCalculator(Request aRequest)
  {
      request = aRequest;
      if (request.getTarget() instanceof Controller)
      {
         controller = (Controller)request.getTarget();
         startIndex = controller.getStartIndex();
         endIndex   = controller.getEndIndex();
         stepCount  = controller.getStepCount();
      }
  }

  /**************************************************************************************
   * @return whether the target of the request is a controller
   *************************************************************************************/
  public boolean hasFrameData() {
    return (controller != null);
  }

  /** {@link #hasFrameData()} under the name QuadFace calls. */
  public boolean isActive() {
    return hasFrameData();
  }

  /** {@link #hasFrameData()} under the name CircleShape calls. */
  public boolean isOriented() {
    return hasFrameData();
  }

  /** {@link #buildAlignment(Document2)} under the name QuadFace and CircleShape call. */
  public AxisFrame frameFor(Document2 m) {
    return buildAlignment(m);
  }

  /************************************************************************************
   * Builds the orientation frame for a document using the alignment key and the flip
   * setting of the controller.
   *
   * @return the orientation frame or <b> null </b> if there is no alignment key or the
   *          frame could not be built.
   *************************************************************************************/
  public AxisFrame buildAlignment( Document2 m )
  {
    String alignment = (controller != null) ? controller.getKey() : null;

    if( alignment == null )
        return null;

    final boolean flip = (controller != null) ? controller.isFlipped() : false;

    if( controller != null)
        return alignTo( m, alignment, flip );
    else
        return alignTo( m, alignment, flip );
  }

  /***************************************************************************************
   * Builds an orientation frame from the axes of the document
   *
   * @return the orientation frame or <b> null </b> if the document is null
   **************************************************************************************/
  private static AxisFrame buildFrame(Document2 m, int mode )
  {
    if (m == null)
      return null;

    ShapeFactory  boneDir = VectorMath.getDefaultDirection();
    Vector32 boneStart = m.getOrigin();
    Vector3 boneXAxis = m.getAxisX();
    Vector3 boneYAxis = m.getAxisY();
    Vector3 boneZAxis = m.getAxisZ();
    boolean isVertical = (Math.abs(boneZAxis.y) == 1);

    ShapeFactory new_normal = null, new_front = null;

    final AxisFrame hr = new AxisFrame();
    hr.setOrigin((Tuple3d) boneStart);
    switch(mode)
    {
      case 1 :
        if( isVertical ) {
          new_normal = new ShapeFactory(boneXAxis);
          if (Math.abs(new_normal.x) == 1 && new_normal.x == 1)
            new_normal.set(-new_normal.x, -new_normal.y, -new_normal.z);
          new_front = boneDir;
        }
        else {
          new_normal = new ShapeFactory(boneZAxis);
          int sign = 1;
          if (Math.abs(new_normal.x) == 1 && new_normal.x == 1) {
            new_normal.set( -new_normal.x, -new_normal.y, -new_normal.z );
            sign = -1;
          }
          new_front = new ShapeFactory((float) (-sign * boneXAxis.x),  (float) (-sign * boneXAxis.y),  (float) (-sign * boneXAxis.z));
        }
        break;

      default:
        if( isVertical ) {
          new_normal = new ShapeFactory(boneYAxis);
          if (Math.abs(new_normal.x) == 1 && new_normal.x == 1)
            new_normal.set( -new_normal.x, -new_normal.y, -new_normal.z );
          new_front = boneDir;
        }
        else {
          new_normal = new ShapeFactory( boneZAxis );
          int sign = 1;
          if (Math.abs(new_normal.x) == 1 && new_normal.x == 1) {
            new_normal.set( -new_normal.x, -new_normal.y, -new_normal.z );
            sign = -1;
          }
          new_front = new ShapeFactory((float) (sign * boneYAxis.x),  (float) (sign * boneYAxis.y),  (float) (sign * boneYAxis.z));
        }
        break;
    }
    hr.setAxes( new_normal, new_front, false, false );
    return hr;
  }

  /**************************************************************************************
   * Builds an orientation frame from the default frame of the document
   *
   * @param m the Document2 to build the frame around
   * @return the orientation frame or <b> null </b> if the document or its default frame
   *          is null
   **************************************************************************************/
  private static AxisFrame buildAlternateFrame(Document2 m, int mode)
  {
    if (m == null)
      return null;

    final double threshold = 0.999;

    ShapeFactory  boneDir = VectorMath.getDefaultDirection();
    final AxisFrame boneFrame = m.getDefaultFrame();
    if (boneFrame == null)
      return null;

    Vector32 boneStart = new Vector32(boneFrame.getOrigin());
    Vector3 boneXAxis = new Vector3(boneFrame.getAxisX());
    Vector3 boneYAxis = new Vector3(boneFrame.getAxisY());
    Vector3 boneZAxis = new Vector3(boneFrame.getAxisZ());
    boolean isVertical = (Math.abs(boneZAxis.y) > threshold);

    ShapeFactory new_normal = null, new_front = null;

    final AxisFrame hr = new AxisFrame();
    hr.setOrigin((Tuple3d) boneStart);
    switch(mode)
    {
      case 1 :
        if( isVertical ) {
          new_normal = new ShapeFactory( boneXAxis );
          if (Math.abs(new_normal.x) > threshold && new_normal.x > threshold)
            new_normal.negate();
          new_front = boneDir;
        }
        else {
          new_normal = new ShapeFactory( boneZAxis );
          int sign = 1;
          if (Math.abs(new_normal.x) > threshold && new_normal.x > threshold) {
            new_normal.negate();
            sign = -1;
          }
          new_front = new ShapeFactory( (float)(-sign * boneXAxis.x), (float)(-sign * boneXAxis.y), (float)(-sign * boneXAxis.z) );
        }
        break;

      default:
        if( isVertical ) {
          new_normal = new ShapeFactory( boneYAxis );
          if (Math.abs(new_normal.x) > threshold && new_normal.x > threshold)
            new_normal.negate();
          new_front = boneDir;
        }
        else {
          new_normal = new ShapeFactory( boneZAxis );
          int sign = 1;
          if (Math.abs(new_normal.x) > threshold && new_normal.x > threshold) {
            new_normal.negate();
            sign = -1;
          }
          new_front = new ShapeFactory( (float)(sign * boneYAxis.x), (float)(sign * boneYAxis.y), (float)(sign * boneYAxis.z) );
        }
        break;
    }
    hr.setAxes(new_normal, new_front, true, true);
    return hr;
  }

  /**************************************************************************************
   * Builds an orientation frame for the given alignment key.
   *
   * @param  m         the Document2 to build the frame for.
   * @param  alignment the alignment key.
   * @param  flip      whether the default frame of the document is tried first.
   * @return the orientation frame or <b> null </b> if the key is unknown or the frame
   *          could not be built.
   **************************************************************************************/
  public static AxisFrame alignTo( Document2 m, String alignment, boolean flip )
  {
    final String cs = getCurrentKey();
    AxisFrame alignedFrame;

    int mode;

    if (m == null)
      return null;

    alignFrame:
    {
      switch( alignment.hashCode() )
      {
        case 2030823:
          if(!alignment.equals(lookupKeys[2]))
              return null;
          break alignFrame;
        case 67167753:
          if(!alignment.equals(lookupKeys[1]))
              return null;
          break alignFrame;
        case 643885407: // "ALIGNED_ON_AXIS_X" (the key's text was lost with the table)
          if(!alignment.equals(lookupKeys[5]))
              return null;
          break;
        case 643885408: // "ALIGNED_ON_AXIS_Y"
          if(!alignment.equals(lookupKeys[0]))
              return null;
          break;
        default:
          return null;
      }

      // Frame built from the axes of the document itself
      mode = (alignment.equals(lookupKeys[3])) ? 1 : 2;
      alignedFrame = null;
      if( flip )
          alignedFrame = buildAlternateFrame( m, mode );
      if (alignedFrame == null) {
          alignedFrame = buildFrame( m, mode );
      }

      return alignedFrame;
    }

    // Frame derived from one of the document's stored frames
    int lookupType = alignment.equals(lookupKeys[4]) ? 1 : 2;

    final AxisFrame boneFrame = m.getAxisFrame(lookupType);
    if (boneFrame == null)
      return null;

    alignedFrame = new AxisFrame();
    if (lookupType == 1)
    {
      alignedFrame.copyFrom( boneFrame );
    }
    if (lookupType != 1 || cs != null)
    {
      alignedFrame.setOrigin((Tuple3f)boneFrame.getPosition());
      ShapeFactory  first = boneFrame.getFirstAxis();
      ShapeFactory  neg = new ShapeFactory (first);
      neg.negate();
      alignedFrame.setAxes(neg, m.getAxisFrame(lookupType).getSecondAxis(), false, false);
    }

    if ( Math.abs(alignedFrame.getNormal().y) < 0.99 )
    {
      Vector3  first = new Vector3( alignedFrame.getFirstAxis() );
      Vector3  second = new Vector3( alignedFrame.getSecondAxis() );

      int normal = 0;
      int sgn = 0;
      if (Math.abs(first.y) > 0.99)
      {
        normal = 1;
        sgn = (first.y > 0) ? 1 : -1;
      }
      if ((normal == 0 || cs != null) && Math.abs(second.y) > 0.99 && second.y < 0)
      {
        normal = 2;
      }

      switch(normal)
      {
        case 1 :
          Vector3 newFirst, newSecond;

          pickAxes:
          {
            if (sgn == 1)
            {
              newFirst = new Vector3(-second.x, -second.y, -second.z);
              newSecond = new Vector3(first);
              if (cs == null)
                break pickAxes;
            }
            newFirst = new Vector3(second);
            newSecond = new Vector3(-first.x, -first.y, -first.z);
          }
          alignedFrame.setAxes( newFirst, newSecond, false, false );

          if (cs != null) {
            first.negate();
            second.negate();
            alignedFrame.setAxes( first, second, false, false );
          }
          else
            return alignedFrame;
          break;
        case 2 :
          first.negate();
          second.negate();
          alignedFrame.setAxes( first, second, false, false );
          break;
      }
      if(cs == null)
        return alignedFrame;
    }
    Vector3  first = new Vector3( alignedFrame.getFirstAxis() );
    Vector3  second = new Vector3( alignedFrame.getSecondAxis() );
    if ( second.z < 0 )
    {
      first.negate();
      second.negate();
      alignedFrame.setAxes( first, second, false, false );
    }

    return alignedFrame;
  }

  public static void setCurrentKey( String key ) {
    currentKey = key;
  }

  public static String getCurrentKey() {
    return currentKey;
  }

  private static final String[] lookupKeys;
  // Decodes the lookup keys from two encoded strings made of length-prefixed parts
  static {
    String[] keys = new String[6];
    int count = 0;
    String data = "D!\u0005\u00068#\u0017Z\"\u0002\u001e7>\u001aV2\u0015";
    int dataLength = data.length();
    setCurrentKey( null );
    char step = '\u0011';
    int j = -1;
    int seed = 101;
    boolean lastPart = false;
    while (true) {
      j++;
      char[] chars = data.substring(j, j + step).toCharArray();
      int keyLocation = 0;
      do {
        int ch;
        switch( keyLocation % 7 ) {
          case 0:  ch = 96;  break;
          case 1:  ch = 8;   break;
          case 2:  ch = 41;  break;
          case 3:  ch = 36;  break;
          case 4:  ch = 19;  break;
          case 5:  ch = 3;   break;
          default: ch = 54;  break;
        }
        chars[keyLocation] = (char) (chars[keyLocation] ^ (seed ^ ch));
        keyLocation = keyLocation + 1;
      } while (keyLocation < chars.length);
      keys[count++] = new String(chars).intern();

      if ((j += step) < dataLength) {
        step = data.charAt(j);
        continue;
      }
      if (lastPart)
        break;
      lastPart = true;
      data = "o\u0013/#\u000e\u0004k\u0000#&\u0011h\r)*\u0014\u000f;v\u000e.2\u001b\u00126z\u001e8\u0005o\u0013/#\u000e\u0011h\r)*\u0014\u000f;v\u000e.2\u001b\u00126z\u001e8";
      dataLength = data.length();
      step = '\u0005';
      j = -1;
      seed = 73;
    }
    lookupKeys = keys;
  }
}
