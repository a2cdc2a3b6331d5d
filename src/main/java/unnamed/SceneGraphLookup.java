/*
 * Static helpers that find Java 3D scene-graph nodes by their attached user data, either among a
 * group's direct children or by climbing parent links.
 */
package unnamed;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.TransformGroup;

public class SceneGraphLookup {
	
	/**
	 * Only direct children are scanned. The first whose String user data equals name is cast to
	 * BranchGroup, and a null group yields null.
	 */
	public static BranchGroup findNamedGroup(String name,TransformGroup composite) {
		if (composite==null) return null;
		for (int i=0;i<composite.numChildren();i++) {
			Node child=composite.getChild(i);
			Object data=child.getUserData();
			if (data!=null && data instanceof String && ((String)data).equals(name)) return (BranchGroup) child;
		}
		return null;
	}	
	
	public static Object findUserData(Node child) {
		if (child==null) return null;
		
		// The first user data found walking upward, starting with the node itself, wins.
		for (;;) {			
			if (child.getUserData()!=null) return child.getUserData();
			child=child.getParent();
			if (child==null) break;
		}		

		return null;
	}
	
	public static NodeData3 findNodeData(Node child) {
		if (child==null) return null;
		for (;;) {			
			if (child.getUserData()!=null && child.getUserData() instanceof NodeData3) return (NodeData3) child.getUserData();
			child=child.getParent();
			if (child==null) break;
		}
		return null;
	}	

}
