/*
 * Builds a tree of nodes, each holding an optional Dataset and sharing one ProjectTree2 document
 * with its parent. Children are added through addChildNode, which also sets the child's parent
 * link; findNode and removeNode rely on that link. findNode searches one level completely before
 * descending into each child. export turns a node into a Bundle of its wrapper, then its dataset's
 * item exports, then its children's exports; items or children that fail are logged and skipped.
 */
package unnamed;

import annotations.Deprecated2;

import java.util.ArrayList;
import java.util.Iterator;

public class TreeNode5 implements Exportable {
  public ProjectTree2 getDocument() {
    return document;
  }

  private Dataset dataset = null;
  // array of items to display under this node
  public ArrayList<Item> getItems() {
    // Stays null when no dataset is set, so callers must handle null as well as an empty list.
    ArrayList<Item> result = null;

    if (dataset != null) {
      result = dataset.getItems();
    }
    return result;
  }

  // expression evaluation against the dataset
  @Deprecated2
  public Object evaluate(String val) {
    Object result = null;

    if (dataset == null) {
      return null;
    }
    // An Evaluator dataset receives the expression split into single characters, so "ab" is passed
    // as ["a", "b"].
    if (dataset instanceof Evaluator) {
      Evaluator ev = (Evaluator) dataset;
      result = ev.evaluate(strings[1], val.split(""));
    } else {
      result = Expressions.evaluate(val, dataset);
    }
    return result;
  }

  @Deprecated2
  public Object evaluateToString(String val) {
    Object result = evaluate(val);

    // A null result becomes an empty string, so this method never returns null.
    if (result == null) {
      return new String("");
    }
    return result.toString();
  }

  private TreeNode5 parent = null;

  public boolean isLeaf() {
    boolean result = true;

    // A node counts as a leaf both when its children list was never created and when it has been
    // emptied.
    if (children != null && children.size() > 0) {
      result = false;
    }
    return result;
  }

  public TreeNode5 getParent() {
    return parent;
  }

  /**
   * Left null until the first addChildNode call creates it.
   */
  private ArrayList<TreeNode5> children = null;

  public ArrayList<TreeNode5> getChildren() {
    return children;
  }

  private ProjectTree2 document;

  public void setDataset(Dataset ss) {
    this.dataset = ss;
  }

  public void setParent(TreeNode5 parent) {
    this.parent = parent;
  }

  public Dataset getDataset() {
    return dataset;
  }

  public TreeNode5(ProjectTree2 document) {
    this.document = document;
  }

  public void addChild(Dataset ss) {
    // The new child shares this node's document, so every node in the tree points at the same
    // ProjectTree2.
    TreeNode5 child = new TreeNode5(this.document);

    child.setDataset(ss);
    addChildNode(child);
  }

  public void addChildNode(TreeNode5 child) {
    if (this.children == null) {
      this.children = new ArrayList<TreeNode5>();
    }
    this.children.add(child);
    // The parent link set here is what removeNode later reads to find which list to remove from.
    child.setParent(this);
  }

  /**
   * Matches datasets by reference, not equals, and never tests this node itself, only its
   * descendants.
   */
  public TreeNode5 findNode(Dataset ss) {
    String[] names = Dataset.getNames();

    // no children; simple
    if (children == null) {
      return null;
    }
    // a non-null guard skips the first hasNext() check
    Iterator<TreeNode5> it = children.iterator();
    boolean skipCheck = names != null;
    while (skipCheck || it.hasNext()) {
      skipCheck = false;
      TreeNode5 node = it.next();
      if (node.getDataset() == ss) {
        return node;
      }
    }
    // Runs only after no direct child matched, so a match one level down wins over a deeper match
    // inside an earlier child.
    Iterator<TreeNode5> deepIt = children.iterator();
    skipCheck = names != null;
    while (skipCheck || deepIt.hasNext()) {
      skipCheck = false;
      TreeNode5 n = deepIt.next();
      TreeNode5 found = n.findNode(ss);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  public void removeNode(Dataset ss) {
    if (children == null) {
      return;
    }
    TreeNode5 tn = findNode(ss);
    if (tn == null) {
      return;
    }
    // The parent comes from the found node, so removal works at any depth, not only among this
    // node's direct children.
    TreeNode5 parent = tn.getParent();
    if (parent == null) {
      return;
    }
    if (parent.getChildren() != null) {
      parent.getChildren().remove(tn);
    }
  }

  @Override
  public Bundle export(boolean complete) {
    Bundle result = new Bundle();
    // The wrapper is added first so this node comes before its items and children in the bundle.
    NodeWrapper wrapper = new NodeWrapper(this);

    String[] names = Dataset.getNames();
    result.add(wrapper);
    ArrayList<Item> items = null;
    if (dataset != null) {
      items = getItems();
    }
    if (items != null) {
      // a non-null guard skips the first hasNext() check
      Iterator<Item> it = items.iterator();
      boolean skipCheck = names != null;
      while (skipCheck || it.hasNext()) {
        skipCheck = false;
        Item item = it.next();
        try {
          // Nested exports pass false, so only the outermost call can seal the bundle.
          result.add(item.export(false));
        } catch (Exception e) {
          AppLog.logger.error(strings[0]);
          AppLog.logger.error(AppLog.formatException(e));
        }
      }
    }
    if (children != null) {
      Iterator<TreeNode5> it = children.iterator();
      boolean skipCheck = names != null;
      while (skipCheck || it.hasNext()) {
        skipCheck = false;
        Exportable exp = it.next();
        try {
          result.add(exp.export(false));
        } catch (Exception e) {
          AppLog.logger.error(strings[2]);
          AppLog.logger.error(AppLog.formatException(e));
        }
      }
    }

    // Sealing happens last, after every item and child has been added.
    if (complete) {
      result.seal();
    }
    return result;
  }

  private static final String[] strings;

  // decodes the string table
  static {
    String[] table = new String[3];
    int count = 0;
    // Each chunk after the first is preceded by one character giving its length; the first chunk's
    // length comes from chunkLength.
    String data = "\u0013E/pnnw?^zyr>v\"^z}dnp$O7<e(9$B?<n/m1Y?h\n5R*no=j9E4\u001d\u0013E/pnnw?^zyr>v\"^z}*-q9F><d!}5";
    int dataLength = data.length();
    char chunkLength = '\'';
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int key;
        switch (index % 7) {
        case 0:
          key = 99;
          break;
        case 1:
          key = 25;
          break;
        case 2:
          key = 105;
          break;
        case 3:
          key = 47;
          break;
        case 4:
          key = 57;
          break;
        case 5:
          key = 125;
          break;
        default:
          key = 42;
        }
        // Each character is XORed with 51 combined with a key that cycles every seven positions.
        chars[index] = (char) (chars[index] ^ (51 ^ key));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      // The character at pos is the next chunk's length; the pos++ at the loop top steps past it.
      if ((pos += chunkLength) < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      strings = table;
      break;
    }
  }
}
