package unnamed;

import annotations.Deprecated2;

import java.util.ArrayList;
import java.util.List;

/**
 * Context menu entries and node event handling for a document node.
 */
@Deprecated2
public class ContextMenuFactory
       implements
          TaskListener,
          Drawable,
          Evaluator,
          Viewable,
          Exportable,
          DocumentReference
{
    private static final String NO_TEXT = "";

    private DetailViewModel owner;

    private Document2 node;

    private static final String[] labels = linemarks();

    public DetailViewModel getOwner() {
        return owner;
    }

    public Document2 getNode() {
        return node;
    }

    public boolean isSelectable() { return true; }

    /** The document the row stands for: the node. */
    @Override
    public Document3 getDocument() {
        return node;
    }

    /** The node's row, with the rows of the documents below it. */
    @Override
    public Bundle buildTree(boolean finish) {
        Bundle bundle = new Bundle();
        bundle.add(new NodeWrapper(this));
        owner.addRows(node, bundle);
        if (finish) {
            bundle.finish();
        }
        return bundle;
    }

    @Deprecated2
    public Object findValue(String key) {
        if (node == null) {
            return null;
        }
        return Expressions.evaluate(key, node);
    }

    public Object findValueText(String key) {
        Object value = findValue(key);
        if (value == null) {
            return new String("");
        } else {
            return value.toString();
        }
    }

    public Object findAttribute(String key) {
        if (node == null) {
            return null;
        }
        if (node.getAttributes() == null) {
            return null;
        }
        return node.getAttributes().get(key);
    }

    public String findAttributeText(String key) {
        if (node == null) {
            return "";
        }
        if (node.getAttributes() == null) {
            return "";
        }
        return node.getAttributes().getOrDefault(key, "");
    }


    public ContextMenuFactory(DetailViewModel _owner, Document2 _node) {
        owner = _owner;
        node = _node;
    }

  @Override
    public List<MenuEntry2> getItems(Object source) {
        String style = PartViewToolBar.getSharedKey();
        Expressions expressions = new Expressions(labels[27], owner.getContext());
        if (expressions.evaluate(owner.getContext(), null) != null) {
            Object result = expressions.result();
            if (result != null) {
                ConfigMap params = new ConfigMap();
                params.put(labels[8], this);
                params.put(labels[10], source);
                Expressions resultExpr = new Expressions(labels[3], result);
                if (resultExpr.evaluate(result, params) != null) {
                    return (ArrayList<MenuEntry2>) resultExpr.toList(params);
                }
            }
        }
        List<MenuEntry2> actions = new ArrayList<>();
        if (node == null) {
            return actions;
        }
        Document2 target = TargetLookup.find(node);
        Context context = node.getContext();
        FlagUtil view = Context.getActiveView();
        String menuLabel = null;
        String label = null;
        String iconText = null;
        String menuText = null;
        String menuIcon = null;
        Runnable menuAction = null;
        menuLabel = labels[17];
        menuIcon = labels[9];
        new ConfigMap().put(labels[13], node);
        Runnable setAction = () -> { 
          context.open(node, null, false, GlobalFlags.flagVv);
        };
        menuAction = setAction;
        actions.add(new MenuItem(new Messages(menuLabel), menuIcon, menuAction));
        MapMenuBuilder.addMapItems(node, actions);
        if (context.canEdit()) {
          if (view != null) {
            label = labels[2];
            iconText = labels[14];
            Runnable runner = () -> {
              context.placeDocument(node, view, null);
            };
            actions.add(new MenuItem(new Messages(label), iconText, runner));
            actions.add(new MenuSeparator());
          }
        }
        if (target != null) {
            label = labels[24];
            iconText = "";
            Runnable switchRunner = () -> {
                        ProjectRegistry.getInstance().select(target);
                    };
            actions.add(new MenuItem(new Messages(label, target.getDescription()), iconText,
                                        switchRunner));
            label = labels[11];
            iconText = labels[19];
            ConfigMap map2 = new ConfigMap();
            map2.put(labels[13], target);
            Runnable runner2 = () -> {
              context.open(target, null, false, GlobalFlags.flagVv);
            };
            actions.add(new MenuItem(new Messages(label, target.getDescription()), iconText, runner2));
            MapMenuBuilder.addMapItems(target, actions);
            if (context.canEdit()) {
              if (view != null) {
                label = labels[7];
                iconText = labels[26];
                Runnable runner = () -> {
                  context.placeDocument(target, view, null);
                };
                actions.add(new MenuItem(new Messages(label, target.getDescription()), iconText, runner));
              }
            }
            actions.add(new MenuSeparator());
        }
        if (node.isFolder()) {
            menuText = Messages.format(labels[4], new Object[0]);
            menuIcon = labels[16];
            menuAction = () -> {node.refreshTree();};
            MenuItem menuItem = new MenuItem(menuText, menuIcon, menuAction);
            menuItem.markDefault();
            actions.add(menuItem);
            actions.add(new MenuSeparator());
        }
        menuText = Messages.format(labels[1], new Object[0]);
        menuIcon = labels[22];
        ArrayList<Document2> nodes = new ArrayList<> ();
        nodes.add(node);
        menuAction = () -> {owner.getSelection().addItems(nodes);};
        MenuItem menuItem2 = new MenuItem(menuText, menuIcon, menuAction);
        menuItem2.markDefault();
        menuItem2.setEnabled(node.getFlag((byte) 2));
        actions.add(menuItem2);
        if (node.isFolder()) {
            menuText = Messages.format(labels[5], new Object[0]);
            menuIcon = labels[28];
            menuAction = () -> {owner.getSelection().addItems(node);};
            MenuItem menuItem3 = new MenuItem(menuText, menuIcon, menuAction);
            menuItem3.markDefault();
            menuItem3.setEnabled(node.getFlag((byte) 2));
            actions.add(menuItem3);
        }
        actions.add(new MenuSeparator());
        String[] recentNames = Document2.recentNames;
        if (recentNames != null) {
            for (String name : recentNames) {
                if ((name.equals("")) && style != null) {
                    continue;
                }
                name = name.trim();
                Messages entryText = new Messages(null, name);
                menuIcon = labels[6];
                boolean matchFound = false;
                if (entryText.toString().equals(node.getName())
                    && !name.equals("")) {
                    matchFound = true;
                    menuIcon = labels[0];
                }
                MenuItem menuItem4 = new MenuItem(entryText, matchFound, menuIcon, () -> {node.setName(entryText.toString());});
                menuItem4.setEnabled(node.getFlag((byte) 2));
                actions.add(menuItem4);
            }
        }
        boolean closed = node.isExpanded();
        menuText = closed ? Messages.format(labels[20], new Object[0]) :
                            Messages.format(labels[23], new Object[0]);
        menuIcon = null;
        menuAction = () -> {node.setExpanded(!closed, true);};
        actions.add(new MenuItem(menuText, menuIcon, menuAction));
        return actions;
    }

    @Override
    public void onNodeRemoved(EventContext context) {
      ProgressWorker worker = (ProgressWorker) context.getContext().get(labels[15]);
      if (worker == null) {
        return;
      }
      ConfigMap contextData = worker.getParams();
      if (contextData == null) {
        return;
      }
      Document2 info = (Document2) contextData.get(labels[18]);
      if (info != this.node) {
        return;
      }
      owner.refresh(node);
    }

    @Override
    public void onNodeDetached(EventContext context) {
      ProgressWorker worker = (ProgressWorker) context.getContext().get(labels[15]);
      if (worker == null) {
        return;
      }
      ConfigMap contextData = worker.getParams();
      if (contextData == null) {
        return;
      }
      Document2 info = (Document2) contextData.get(labels[18]);
      if (info != this.node) {
        return;
      }
      owner.refresh(node);
    }

    @Override
    public void onNodeChanged(EventContext context) {
      ProgressWorker worker = (ProgressWorker) context.getContext().get(labels[25]);
      if (worker == null) {
        return;
      }
      ConfigMap contextData = worker.getParams();
      if (contextData == null) {
        return;
      }
      Document2 info = (Document2) contextData.get(labels[21]);
      if (info != this.node) {
        return;
      }
      owner.refresh(node);
    }

    @Override
    public void onNodeSelected(EventContext context) {
    }

    @Override
    public void onNodeExpanded(EventContext context) {
    }

    @Override
    public void onNodeCollapsed(EventContext context) {
    }

    @Override
    public void onNodeActivated(EventContext context) {
    }

    @Override
    public Object evaluate(String expression, String ... names) {
        if (node == null) {
            return "";
        }
        Object result = node.evaluate(expression, names);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj instanceof Document2) {
        if (node == ((Document2) obj)) {
          return true;
        }
        return false;
      }
      return super.equals(obj);
    }

  // Unpacks the label table from the packed string data
  private static String[] linemarks() {
    String[] table = new String[29];
    int count = 0;
    String packed = "\u0010a,'z2m\u001cl6fjhr\u000bg-=$sa\u0014gn*axc\u0012qm9gz\u00108f'i}r \ng/,jii\u0016l\u000f6r&')tnY1\u0007i\u007fte\u000e\u0009\u001bw*%mPe\u0017w\u0007+g%;lnh\u00198f'ijrn\rg-=z=t\u0016\"0,exc\rk,'\u0004\u0017c.,\u00136r&')f0\u0004\"*').DYt*,~\u0007\u001fc =foy\u0004\u0016r&'\u0006\nm6;jx\u00086r&')f0\u0004\u0001F\u0004\u0017m',\u0006\u000fk&>:y\u0006\u000em1\"lo\u0007\u000bg%;lnh\u00046r&'\u0004\u0017m',\u0004\u0016r&'";
    int packedLength = packed.length();
    int chunkLength = '"';
    int position = -1;
    nextChunk: while (true) {
      int key = 42;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int phase = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 83;
              break;
            case 1:
              mask = 40;
              break;
            case 2:
              mask = 105;
              break;
            case 3:
              mask = 99;
              break;
            case 4:
              mask = 35;
              break;
            case 5:
              mask = 55;
              break;
            default:
              mask = 42;
              break;
          }
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
        } while (index < chars.length);
        table[count++] = new String(chars).intern();
        position += chunkLength;
        if (phase == 0) {
          if (position >= packedLength) {
            return table;
          }
          chunkLength = packed.charAt(position);
        } else {
          if (position < packedLength) {
            chunkLength = packed.charAt(position);
            continue nextChunk;
          }
          packed = "0g%/bgy\u0016(=+f7i\u001ba%'qrd\u0004\u001dg-&\u0006\u0000m%&`c\u00136p9\"ms*\u0007`,c`\u007fc\u001fl;&m\u00094gi7l7qCu\u0006\u0004g;(fe\u0006\u0005a,40s\n\u001em'6Ptx\u001ax=\u0006\u0000m%&`c";
          packedLength = packed.length();
          chunkLength = '\u0015';
          position = -1;
        }
        key = 32;
        position++;
        chunk = packed.substring(position, position + chunkLength);
        phase = 0;
      }
    }
  }


}
