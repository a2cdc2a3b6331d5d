package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jogamp.java3d.Texture;

import geometry.DoublePoint;
import content.Future2;
import content.ImageFactory;
import content.ImageHandle;

public class TreeNode2 implements Evaluator, Viewable, Exportable {
	private String 
		name,
		label;
	
	private DoublePoint position;
	
	private String parentName;
	private TreeNode2 parent;
	private MapProject host;
	private List<TreeNode2> children;
	private ImageHandle view;
	private BufferedImage image;
	private History properties;
	
	private static final String TAG;
	private static final Future2<Texture> TEXTURE;
	
	// flow state read and changed through the static accessors below
	private static int flowFlag;
	private static final String[] strings;
	
	static {
		// decodes the packed string table, which comes in two parts
		String[] decoded = new String[14];
		int count = 0;
		setFlowFlag(0);
		String packed = "N{FxH?\u0005R{V|I\u0007s{DWJ(P\u000c_jDu\\\u0001TNT[}@\u0005p{Y|\u001f\u0012]hQxQ)x_jzvA)e_tQu\u0008s{D9K#Q[\u0004PuP|\u0005R{V|I\u0003s{D\u0004P{Y|";
		int packedLength = packed.length();
		int chunkLength = 6;
		int seed = 68;
		boolean lastPart = false;
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 122;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 112;
					break;
				case 3:
					key = 93;
					break;
				case 4:
					key = 97;
					break;
				case 5:
					key = 8;
					break;
				default:
					key = 113;
					break;
				}
				chars[index] = (char) (chars[index] ^ (seed ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			packed = "\u0011\u00176\u001b&Ty7\u000e(\u001a;Ty3V6\u001a-E\u0008\u001f\u0017(U'O=7\u00054\u00049\u0018,";
			packedLength = packed.length();
			chunkLength = 20;
			seed = 40;
			position = -1;
		}
		strings = decoded;
		TAG = strings[2];
		TEXTURE = Future2.create();
	}
	
    public History getProperties() {
    	return properties;
    }
    
    public Object getProperty(String name) {
    	return properties.get(name);
    }
    
    public String getPropertyText(String name) {
    	return properties.getText(name);
    }
    
    public void setProperty(String name, Object value) {
    	properties.set(name, value);
    }
    
    public MapProject getHost() {
    	return host;
    }
    
    public Object lookup(String varName) {
    	return Expressions.resolve(varName, this);
    }
    
    public String getTypeName() {
    	return strings[6];
    }
    
    public String getName() {
    	return name;
    }
    
    @Override
    public Object evaluate(String varName, String... directives) {
    	Object val = null;
    	if (varName.equals(strings[10])) {
    		val = getName();
    	} else if (varName.equals(strings[1])) {
    		val = getLabel();
    	} else {
    		val = null;
    	}
 
    	return val;
    }
    
    public String getLabel() {
    	return label;
    }
    
    public Path getFilePath() {
    	if (getParent() == null) {
    		return Paths.get("");
    	} else {    		
	    	TreeNode2 parent = getParent();
	    	return parent.getFilePath().resolve(parent.getLabel());
    	}
    }
    
	public ImageHandle getView() {
		if (!view.isAvailable()) {
			view.with(TEXTURE).getImage();
		}
		
		return view;
	}
    
    public String getParentName() {
    	return parentName;
    }
    
    public TreeNode2 getParent() {
    	return parent;
    }
    
    public List<TreeNode2> getChildren() {
    	return children;
    }
    
    public Icon getIcon() {
    	if (image == null) {
    		return null;
    	}
    	
    	return new ImageIcon(image);
    }
    
    public Icon getScaledIcon(int height) {
    	if (image == null) {
    		return null;
    	}
    	
    	if (image.getHeight() <= height) {
    		return getIcon();
    	}
    	
    	Image scaled = image.getScaledInstance(height, height, Image.SCALE_SMOOTH);
    	
    	return new ImageIcon(scaled);
    }
    
    public DoublePoint getPosition() {
    	return position;
    }
    
    
    public void setName(String value) {
    	name = (value);
    }
    
    public void setParentName(String value) {
    	parentName = (value);
    }
    
    public void setParent(TreeNode2 value) {
    	int flag = getFlowFlag();
    	parent = (value);
    	
    	if (parent != null) {
    		parentName = parent.name;
    		if (flag == 0) {
    			return;
    		}
    	}
    	parentName = "";
    }
    
    public void setPosition(double x, double y) {
    	this.position.x = Checks.clamp(x, 0.0D, 1.0D);
    	this.position.y = Checks.clamp(y, 0.0D, 1.0D);
    }
    
    public boolean hasChildren() {
    	return Checks.isNotEmpty((Collection<?>) children);
    }
    
    public void rename(String name, boolean triggerEvents) {
    	this.label = (name);
    	
    	if (triggerEvents) {
    		ProjectEvent tree_changed = null;
			for (ProjectListener pl : host.getProjectListeners()) {
				if (tree_changed == null) {
					tree_changed = new ProjectEvent(this, null);
				}
				
				pl.onNodeChanged(tree_changed);
			}  
    	}
    }
    
    public void setView(ImageHandle image, boolean triggerEvents) {
    	this.image = image.getImage();
   
    	if (this.view != null) {
    		this.view.unbind(TEXTURE);
    	}
    	
    	this.view = ImageFactory.INSTANCE.create(image.getSource()).with(TEXTURE);
    	this.view.getImage();
    	
    	if (triggerEvents) {
    		ProjectEvent tree_changed = null;
			for (ProjectListener pl : host.getProjectListeners()) {
				if (tree_changed == null) {
					tree_changed = new ProjectEvent(this, null);
				}
				
				pl.onNodeChanged(tree_changed);
			}    		
    	}
	}
	
	
	public TreeNode2(MapProject host) {
		int flag = getFlowFlag();
		properties = new History();
		label = strings[9];
		
		position = new DoublePoint(0.5, 0.5);
		
		children = null;
		parent = null;
		
		this.host = host;
		
		if (Launcher.getInstance() == null) {
			setFlowFlag(flag + 1);
		}
	}
	
	
	public void addChild(TreeNode2 child) {
		if (children == null) {
			children = new ArrayList<TreeNode2>();
		}
		
		children.add(child);
		child.setParent(this);
	}
	
	
	public boolean matchesName(String userName) {
		if (Checks.isNullOrEmpty(name)) {
			return Checks.isNullOrEmpty(userName);
		}
		
		return name.equals(userName);
	}
	
	
	public TreeNode2 findByName(String userName) {
		if (children == null) {
			return null;
		}
		
		if (children.isEmpty()) {
			return null;
		}
		
		for (TreeNode2 child : children) {
			if (child.matchesName(userName)) {
				return child;
			}
			
			TreeNode2 found = child.findByName(userName);
			if (found != null) {
				return found;
			}
		}
		
		return null;
	}
	
	
	public static JPanel createPanel(ConfigMap params, final EditorPanel host) {
		JPanel result;
		
		Expressions expr = new Expressions(strings[5], host);
		result = (JPanel) expr.invoke(params);
		if (result != null) {
			return result;
		}
		
		result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.PAGE_AXIS));
		result.setOpaque(true);
		result.setPreferredSize(new Dimension(300, 100));
		
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(true);
		result.add(panel);
		panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(strings[12]),
                BorderFactory.createEmptyBorder(5,5,5,5)));
		
		// Grid row 1
		GridBagConstraints gbc = ComponentUtil.cell(0, 0);
		panel.add(new JLabel(strings[4], JLabel.LEFT), gbc);
		gbc = ComponentUtil.cell(1, 0);
		JTextField textField = new JTextField(15);
		panel.add(textField, gbc);
		params.put(strings[8], textField);

		return result;
	}
	
	
	public void applyProperties(ConfigMap params) {
		ConfigMap composite_params = new ConfigMap();
		composite_params.put(strings[0], params);
		int offset = flowOffset();
		composite_params.put(strings[7], this);
		
		EditorPanel frame = (EditorPanel) params.get(strings[13]);
		
		Expressions expr = new Expressions(strings[3], frame);
		if (expr.find(frame, composite_params) != null) {
			expr.invoke(composite_params); 
		} else {
			JTextField field = (JTextField) params.get(strings[1]);
			field.setText(this.getLabel());
			if (offset == 0) {
				Launcher.start(new String[1]);
			}
		}
	}
	
	
	@Override
	public Bundle buildTree(boolean bd) {
		Bundle c = new Bundle();
		int offset = flowOffset();
		
		NodeWrapper nw = new NodeWrapper(this);
		c.addNode(nw);
		
		if (children != null) {
			Iterator<TreeNode2> it = children.iterator();
			// with a zero offset the first element is taken without asking hasNext
			boolean skipCheck = offset == 0;
			while (skipCheck || it.hasNext()) {
				skipCheck = false;
				TreeNode2 child = it.next();
				try {
					c.addBundle(child.buildTree(false));
				} catch (Exception e) {
					AppLog.log.error(strings[11]);
					AppLog.log.error(AppLog.stackTrace(e));
				}
			}
		}
		
		try {
			if (bd) {
				c.finish();
			}
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
		
		return c;
	}

	
	@Override
	public boolean acceptsSource(Exportable node) {
		return (node instanceof TreeNode2);
	}
	
	
	@Override
	public boolean acceptsTarget(Exportable node) {
		return (node instanceof TreeNode2);
	}
	
	
	public static void setFlowFlag(int value) {
		flowFlag = value;
	}
	
	public static int getFlowFlag() {
		return flowFlag;
	}
	
	public static int flowOffset() {
		if (getFlowFlag() == 0) {
			return 7;
		}
		return 0;
	}
	
	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
