package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

/**
 * Tree of the project's datasets that notifies registered listeners of changes.
 */
public class ProjectTree2 implements ItemSource {

    public History getHistory() {
        return history;
    }

    private History history;

    public Context getContext() {
        return context;
    }

    protected Context context;

    public Project2 getProject() {
        return project;
    }

    public ProjectTree2(Project2 project, Context context, ArrayList<Dataset> presets) {

        history = new History();
        this.project = project;
        this.context = context;
        
        rebuild(presets);
        
    }
    
    public void addListener(ProjectListener2 l) {
        
        for (ProjectListener2 registered: listeners.getListeners(ProjectListener2.class)) {
            
            if (registered == l) return;
            
        }
        
        listeners.add(ProjectListener2.class, l);

    }

    public void removeListener(ProjectListener2 l) {
        
        listeners.remove(ProjectListener2.class, l);
        
    }

    public ProjectListener2[] getListeners() {
        
        return listeners.getListeners(ProjectListener2.class);
        
    }
    
    private final EventListenerList listeners = new EventListenerList();

    protected TreeNode5 root = null;

    protected Project2 project = null;

    public Bundle toTree() {

        return root.export(true);
        
    }
    
    public void rebuild(ArrayList<Dataset> presets) {
        
        root = new TreeNode5(this);
        
        // The root node carries no dataset.
        
        root.setDataset((Dataset) null);

        if (presets != null) {
        
            for (Dataset d: presets) {

                TreeNode5 node = new TreeNode5(this);
                
                node.setDataset(d);

                root.addChildNode(node);
                
            }
            
        }
        
    }

    @Override
    public void onLoad(PaneA pane) {

        Project2 p = 
            (Project2) pane.get(strings[5]);

        ArrayList<Dataset> presets =
            (ArrayList<Dataset>) pane.get(strings[3]);

        if (presets == null) return;
        
        rebuild(presets);
        
        if (getListeners() != null) {
            
            if (getListeners().length > 0) {
            
                CardA card = new CardA();
                
                card.put(strings[2], this);

                card.put(strings[5], p);
                
                for (ProjectListener2 l: getListeners()) {

                    l.onNodeAdded(card);

                }
                
            }
            
        }
        
    }

    @Override
    public void onPrepare(PaneA pane) {

        Project2 p = 
            (Project2) pane.get(strings[5]);

    }

    @Override
    public void onActivate(PaneA pane) {

        Project2 p = 
            (Project2) pane.get(strings[5]);

    }

    @Override
    public void onOpen(PaneA pane) {}

    @Override
    public void onClose(PaneA pane) {}

    @Override
    public void onSelect(PaneA pane) {}

    @Override
    public void onHover(PaneA pane) {}

    @Override
    public void onFocus(PaneA pane) {}

    @Override
    public void onBlur(PaneA pane) {}

    @Override
    public void onDrop(PaneA pane) {}

    @Override
    public void onDragStart(PaneA pane) {}

    @Override
    public void onDragEnd(PaneA pane) {}

    @Override
    public void onResize(PaneA pane) {}

    @Override
    public void onMove(PaneA pane) {

        Project2 p = 
            (Project2) pane.get(strings[5]);

        if (getListeners() != null) {
            
            if (getListeners().length > 0) {

                CardA card = new CardA();

                card.put(strings[2], this);

                card.put(strings[5], p);

                for (ProjectListener2 l: getListeners()) {

                    l.onNodeChanged(card);

                }

            }

        }
        
    }

    @Override
    public void onPaste(PaneA pane) {

        Project2 p = 
            (Project2) pane.get(strings[5]);

        ArrayList<Dataset> presets =
            (ArrayList<Dataset>) pane.get(strings[7]);

        if (presets == null) return;
        
        rebuild(presets);
        
        if (getListeners() != null) {
            
            if (getListeners().length > 0) {
            
                CardA card = new CardA();
                
                card.put(strings[2], this);

                card.put(strings[5], p);
                
                for (ProjectListener2 l: getListeners()) {

                    l.onNodeAdded(card);

                }
                
            }
            
        }
        
    }

    @Override
    public void onScroll(PaneA pane) {}

    @Override
    public void onExpand(PaneA pane) {}

    @Override
    public void onCollapse(PaneA pane) {}

    @Override
    public void onTimeout(PaneA pane) {}

    @Override
    public void onDelete(PaneA pane) {

        Project2 p = 
            (Project2) pane.get(strings[6]);

        Dataset dataset =
            (Dataset) pane.get(strings[1]);

        if (dataset == null) return;

        root.removeNode(dataset);

        if (getListeners() != null) {
            
            if (getListeners().length > 0) {
            
                CardA card = new CardA();
                
                card.put(strings[0], this);

                card.put(strings[5], p);

                card.put(strings[4], pane.get(strings[4]));

                for (ProjectListener2 l: getListeners()) {

                    l.onNodeRemoved(card);

                }
                
            }
            
        }
        
    }
    
    @Override
    public void onRemove(PaneA pane) {

        Project2 p = 
            (Project2) pane.get(strings[5]);

        Dataset dataset = (Dataset) pane.get(strings[4]);

        if (dataset == null) return;

        root.removeNode(dataset);
        
        if (getListeners() != null) {
            
            if (getListeners().length > 0) {
            
                CardA card = new CardA();
                
                card.put(strings[2], this);

                card.put(strings[5], p);

                card.put(strings[4], pane.get(strings[4]));

                for (ProjectListener2 l: getListeners()) {

                    l.onNodeDetached(card);

                }
                
            }
            
        }
    }

    @Override
    public void onRename(PaneA pane) {

        Project2 p = 
            (Project2) pane.get(strings[5]);

        if (getListeners() != null) {
            
            if (getListeners().length > 0) {
            
                CardA card = new CardA();
                
                card.put(strings[2], this);

                card.put(strings[5], p);

                card.put(strings[4], pane.get(strings[4]));

                for (ProjectListener2 l: getListeners()) {

                    l.onNodeUpdated(card);

                }
                
            }
            
        }
        
    }

    @Override
    public void onRefresh(PaneA pane) {

        Project2 p = 
            (Project2) pane.get(strings[5]);

        if (getListeners() != null) {
            
            if (getListeners().length > 0) {
            
                CardA card = new CardA();
                
                card.put(strings[2], this);

                card.put(strings[5], p);
                
                for (ProjectListener2 l: getListeners()) {

                    l.onNodeAdded(card);

                }
                
            }
            
        }
        
    }

    private static final String[] strings;
    
    // Decodes the keys used for the event values.
    static {
        String[] decoded = new String[8];
        int count = 0;
        String encoded = "u$@pW-\rd:\u0007e7Qti'\u001d\u0009u$@pW-\rd:";
        int length = encoded.length();
        char partLength = '\t';
        int key = 115;
        boolean secondBlock = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = encoded.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                char ch = chars[index];
                char mask;
                switch (index % 7) {
                default:
                    mask = '\032';
                    break;

                case 0:
                    mask = 'r';
                    break;

                case 1:
                    mask = '%';
                    break;

                case 2:
                    mask = 'V';
                    break;

                case 3:
                    mask = 'f';
                    break;

                case 4:
                    mask = 'i';
                    break;

                case 5:
                    mask = '1';
                    break;
                }
                chars[index] = (char) (ch ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < length) {
                partLength = encoded.charAt(pos);
            } else if (!secondBlock) {
                // the second block has its own first length and key
                encoded = "\u0002P6\u0013\u000e@z\u0015\u0007\u0002P6\u0013\u000e@z\u0007\u0016C-\u0018\u0018Fz\u0007\u0016C-\u0018\u0018Fz\u0008\u0002P6\u0013\u000e@z\u0015";
                length = encoded.length();
                partLength = '\b';
                pos = -1;
                key = 20;
                secondBlock = true;
            } else {
                break;
            }
        }
        strings = decoded;
    }

}
