package unnamed;

import annotations.Deprecated2;

import java.awt.Window;
import java.nio.file.Path;
import java.util.Map;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class FxApplication extends Context {
	protected boolean running;
	
	private static final String[] strings;
	
	static {
		// decodes the packed string table
		String[] decoded = new String[2];
		int count = 0;
		String packed = "n.M(\u000bo\u0016\u0017N)C!\"DBe8E,\r\u007f\u0003p!Z.Dt\rw<";
		int packedLength = packed.length();
		int chunkLength = 7;
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 22;
					break;
				case 1:
					key = 90;
					break;
				case 2:
					key = 39;
					break;
				case 3:
					key = 82;
					break;
				case 4:
					key = 118;
					break;
				case 5:
					key = 14;
					break;
				default:
					key = 112;
					break;
				}
				chars[index] = (char) (chars[index] ^ (18 ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			break;
		}
		strings = decoded;
	}


	@Deprecated
	@Override
	public void showUi() {}
	
	@Deprecated
	@Override
	public void hideUi() {}
	
	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public Quality getQuality() {
		return Quality.MEDIUM;
	}

	@Override
	public MenuItemFactory getMenuItemFactory() {
		return null;
	}
    
    @Deprecated2
	public FxApplication() {
    	
    }
    
    public static FxApplication getCurrentFx() {
    	 Context context = Context.getCurrent();
    	 
    	 if (context instanceof FxApplication) {
    		 return (FxApplication) context;
    	 }
    	 
    	 return null;
    }

	@Override
	public Object query(EventType event_type, Object parameter) {
		return true;
	}

	@Override
	public void prepare() {}

	@Override
	public boolean canOpen(ProjectFile project) {
		return true;
	}

	@Override
	public void post(EventType packages, Object par) {
		
	}

	public ButtonFactory createButtons(ColoredItem qa, String text) {
		return null;
	}

	@Override
	public void showItem(ColoredItem qa, String text) {
		
	}

	@Override
	public boolean acceptsItem(ColoredItem qa) {
		return true;
	}

	@Override
	public void openPath(Path file) {
		Attribute.open(file);
	}

	@Override
	public boolean isSupported(Path file) {
		return FileSupport.isSupported(file);
	}

	@Override
	public JFrame getMainFrame() {
		return null;
	}

	@Deprecated
	@Override
	public JDialog getDialog() {
		return null;
	}

	@Override
	public JFrame getActiveFrame() {
		return null;
	}
	
	  @Override
	  public void storePreference(Object pref_key)
	  {
	  }

	@Override
	public void clearPreference(Object pref_key) {
		
	}

	@Override
	public boolean isInteractive() {
		return false;
	}
	
	
	public static boolean initialized = false;
	
	
	public static void initToolkit() {
		if (!initialized) {
			initialized = true;
			new JFXPanel();
			Platform.setImplicitExit(false);
		}
	}
	
	
	@Override
	public ItemPresenter getItemPresenter() {
		return null;
	}

	
	@Override
	public void refreshUi() {
		
	}


	public boolean runExport(ExportRecord task, Config2 task_state) {
		return false;
	}


	@Override
	public FlagUtil getFlags() {
		return null;
	}
	
	
	@Override
	public boolean ensureToolkit() {
		initToolkit();
		
		return true;
	}


	@Override
	public void showPrompt(Messages topic, Messages message,
			MessageType2 messageType, Icon icon) {
		
	}


	@Override
	public boolean confirmAnswer(Messages message, Messages title,
			MessageType2 messageType) {
		
		return true;
	}


	@Override
	public ResultCode execute(Settings app_config, Config task_config, Map<String, String> parameters) {
		return ResultCode.SUCCESS;
	}


	@Override
	public Config resolveConfig(Map<String, String> environment_properties,
			Settings app_config, ProfileStore task_marker) {
		return null;
	}


	@Override
	public void register(ButtonDialog container) {
		
	}
	
	@Override
	public boolean isToolkitReady() {
		return initialized;
	}


	public static void exitToolkit() {
		Platform.exit();
	}
	
	@Override
	public String getKind() {
		return strings[0];
	}


	@Override
	public String getDisplayName() {
		return strings[1];
	}


	@Override
	public boolean isStandalone() {
		return false;
	}


	@Override
	public void showNotice(Window owner, Messages type1,
			Messages type2, String param) {
		
	}


	@Override
	public void setFlags(FlagUtil parameters) {
		
	}
}
