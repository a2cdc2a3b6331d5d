package unnamed;

import java.util.Set;

class IsolateModeAction extends CameraView3D
{
	final ViewHost owner;
	IsolateSetting isolateSetting;
	private static final String TAG;

	static
	{
		char[] chars = "U\u000f\u0000s?Ux".toCharArray();
		int pos = 0;
		do
		{
			int mask;
			switch (pos % 7)
			{
				case 0:
					mask = 77;
					break;
				case 1:
					mask = 13;
					break;
				case 2:
					mask = 30;
					break;
				case 3:
					mask = 110;
					break;
				case 4:
					mask = 47;
					break;
				case 5:
					mask = 80;
					break;
				default:
					mask = 108;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ (113 ^ mask));
			pos++;
		}
		while (pos < chars.length);
		TAG = new String(chars).intern();
	}
	
	IsolateModeAction(ViewHost owner, Context mainView, Mode view3d, boolean b, String image_icon_3d)
	{
		super(mainView, view3d, b,image_icon_3d);
		this.owner = owner;
	}

	@Override public void prepareIsolation(
		Set<ArchiveSource> displayedBodies, Project project, boolean showVolumes)
	{
		if (presenter == Mode.MANUAL)
		{
			Camera.getViewCache().getView(project).clearIsolation();
			Camera.showBodies(displayedBodies, project, showVolumes);
			DocumentWindow mainWindow = this.owner.getDocumentWindow();
			if (mainWindow != null)
			{
				this.isolateSetting = new IsolateSetting(
					project.getRootNode(),
					null, true, TAG);
				if (this.isolateSetting.select(mainWindow.getSelection(), ViewFilter.ISOLATE))
				{
					Camera.getViewCache().getView(project).applyIsolation(this.isolateSetting, true);
				}
			}
			Camera.setDirty(false);
		}
	}
}
