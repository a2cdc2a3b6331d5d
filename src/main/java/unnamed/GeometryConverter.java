/*
 * Converts the program's vector, point and direction types into cadex ModelData values, appending
 * them to cadex lists where asked, and also holds a static integer state.
 */
package unnamed;

import Config3.ShapeFactory;
import geometry.Vector3;
import geometry.Vector32;
import geometry.Matrix3;
import Config3.Tuple3;

import cadex.ModelData_Direction;
import cadex.ModelData_Point;
import cadex.ModelData_PointList;
import cadex.ModelData_Vectorf;
import cadex.ModelData_VectorfList;

public class GeometryConverter {

    public static void addVectors(ModelData_VectorfList vecList, ShapeFactory[] vecArray){
        for( ShapeFactory vec : vecArray ) {
            vecList.add(toVectorf(vec));
        }
    }

    /**
     * One buffer is reused for all points, so the caller's array is not transformed in place.
     * Because toPoint copies its coordinates into a new ModelData_Point, reusing the buffer is
     * harmless. A null transform adds the points unchanged.
     */
    public static void addPoints(ModelData_PointList pointList, Vector32[] pointArray, final Matrix3 transform) {
        Vector32 pointBuffer = new Vector32();
        for (Vector32 point : pointArray) {
            pointBuffer.set(point);
            if (transform != null) {
                transform.transform(pointBuffer);
            }
            pointList.add(toPoint(pointBuffer));
        }
    }

    public static ModelData_Point toPoint(final Tuple3 point){
        final Vector32 pointBuffer = new Vector32(point.getX(), point.getY(), point.getZ());
        return new ModelData_Point(pointBuffer.x, pointBuffer.y, pointBuffer.z);
    }

    public static ModelData_Vectorf toVectorf(final ShapeFactory vec){
        return new ModelData_Vectorf(vec.x, vec.y, vec.z);
    }

    public static ModelData_Direction toDirection(final Vector3 dir){
        return new ModelData_Direction(dir.x, dir.y, dir.z);
    }

    static{
        // state starts at zero, so after class initialisation it is 33, and stateCode returns 0
        // until setState(0) is called.
        if (getState() == 0) setState(33);
    }

    public static void setState(final int stateIn) {
        state = stateIn;
    }

    public static int getState(){
        return state;
    }

    public static int stateCode(){
        return getState() == 0 ? 6 : 0;
    }

    private static int state;

}
