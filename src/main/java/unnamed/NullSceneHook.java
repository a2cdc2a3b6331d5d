/*
 * A CameraView3D that never accepts any child view and builds no scene node for one.
 */
package unnamed;

import org.jogamp.java3d.BranchGroup;

class NullSceneHook extends CameraView3D
{
	final ScanDialog scene;
	
	NullSceneHook(ScanDialog scene, Context mainView, Mode view3d, boolean b, String string)
	{
		super(mainView, view3d, b,string);
		this.scene = scene;
	}
	
	/**
	 * Both overrides refuse all input: false here, null from buildNode.
	 */
	@Override public boolean acceptsItem(BaseView child) { return false;}
	@Override public BranchGroup buildNode(BaseView child, BranchGroup branchGroup) { return null; }
}
