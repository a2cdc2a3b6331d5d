package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class SegmentGroup {
  private History registry = new History();

  public History getRegistry() {
    return registry;
  }

  protected ArrayList<EvalNode> entries = null;

  public ArrayList<EvalNode> getEntries() {
    return entries;
  }

  protected Context context;

  public Context getContext() {
    return context;
  }

  protected ArrayList<Segment> segments = new ArrayList<Segment>();

  public ArrayList<Segment> getSegments() {
    return segments;
  }

  public SegmentGroup(Context context) {
    this.context = context;
  }

  private static final String label;

  // decodes the debug label
  static {
    char[] chars = "\u000cl[8 }P's\u000b#:l\u0019:wC26|U,4X25d\\'`X".toCharArray();
    int index = 0;
    do {
      int key;
      switch (index % 7) {
      case 0:
        key = 124;
        break;
      case 1:
        key = 33;
        break;
      case 2:
        key = 30;
        break;
      case 3:
        key = 98;
        break;
      case 4:
        key = 103;
        break;
      case 5:
        key = 60;
        break;
      default:
        key = 12;
      }
      chars[index] = (char) (chars[index] ^ (53 ^ key));
      index++;
    } while (index < chars.length);
    label = new String(chars).intern();
  }

  public Bundle buildExport() {
    AppLog.logger.debug(label);

    int[] guardState = Segment.getGuard();
    Bundle result = new Bundle();
    result.add(new NodeWrapper(null));
    if (entries != null) {
      // a non-null guard skips the first hasNext() check
      Iterator<EvalNode> it = entries.iterator();
      boolean skipCheck = guardState != null;
      while (skipCheck || it.hasNext()) {
        skipCheck = false;
        EvalNode en = it.next();
        Bundle ib = new Bundle();
        result.add(ib);
        ib.add(new NodeWrapper(en));
      }
    }
    return result;
  }

  public void setSegments(ArrayList<Segment> segments) {
    int[] guardState = Segment.getGuard();
    if (entries != null) {
      entries.clear();
    }
    this.segments.clear();
    entries = new ArrayList<EvalNode>();
    if (segments != null) {
      Iterator<Segment> it = segments.iterator();
      boolean skipCheck = guardState != null;
      while (skipCheck || it.hasNext()) {
        skipCheck = false;
        Segment s = it.next();
        EvalNode entry = new EvalNode(this, s);
        entries.add(entry);
        this.segments.add(s);
      }
    }
  }

  public ArrayList<Segment> segmentsWithTag(Account account) {
    int[] guardState = Segment.getGuard();
    ArrayList<Segment> result = null;

    if (account == null) {
      return null;
    }
    result = new ArrayList<Segment>();

    // a non-null guard skips the first bounds check
    for (int i = 0; (i == 0 && guardState != null) || i < segments.size(); i++) {
      Segment s = segments.get(i);
      ArrayList<Account> tags = s.getTags();

      if (tags.contains(account)) {
        result.add(s);
      }
    }
    return result;
  }
}
