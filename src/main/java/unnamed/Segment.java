package unnamed;

import annotations.Deprecated2;
import geometry.Point2;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Calendar;

public class Segment {
  private boolean enabled = false;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public Object evaluate(String expression) {
    Object result = null;
    result = Expressions.evaluate(expression, this);
    return result;
  }

  @Deprecated2
  public Object evaluateAsString(String expression) {
    Object result = null;
    result = evaluate(expression);

    if (result == null) {
      return new String("");
    }
    return result.toString();
  }

  protected Project2 model;
  protected Context context;

  public Project2 getModel() {
    return model;
  }

  public void setModel(Project2 model) {
    this.model = model;
  }

  public Context getContext() {
    return (model != null) ? model.getContext() : null;
  }

  private static int[] guard;

  public Segment(Project2 model) {
    this.model = model;
  }

  private String name = "";

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  private String title = "";
  private Calendar start;
  private Calendar end;
  private ArrayList<Account> tags = new ArrayList<Account>();

  @Deprecated2
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSubtitle() {
    return "";
  }

  public Calendar getStart() {
    return start;
  }

  public void setStart(Calendar start) {
    this.start = start;
  }

  public Calendar getEnd() {
    return end;
  }

  public void setEnd(Calendar end) {
    this.end = end;
  }

  public ArrayList<Account> getTags() {
    return tags;
  }

  public String formatStart(String format) {
    return DateUtils.formatDateWithPattern(start.getTime(), format);
  }

  public String formatEnd(String format) {
    return DateUtils.formatDateWithPattern(end.getTime(), format);
  }

  @Deprecated2
  public String getFirstTagName() {
    String result = "";

    if (tags != null && tags.size() >= 1) {
      result = tags.get(0).getName();
    }
    return result;
  }

  @Deprecated2
  public String getSecondTagName() {
    String result = "";

    if (tags != null && tags.size() >= 2) {
      result = tags.get(1).getName();
    }
    return result;
  }

  @Deprecated2
  public String getFirstGroupName() {
    String result = "";

    if (tags != null && tags.size() >= 1) {
      result = tags.get(0).getGroup().getName();
    }
    return result;
  }

  @Deprecated2
  public String getSecondGroupName() {
    String result = "";

    if (tags != null && tags.size() >= 2) {
      result = tags.get(1).getGroup().getName();
    }
    return result;
  }

  private static final int MINUTES_PER_DAY = 24 * 60;
  private static final int SECONDS_PER_DAY = 86400;

  public double getDurationDays() {
    long start = this.start.getTimeInMillis();
    long end = this.end.getTimeInMillis();
    long difference = end - start;
    double durationMins = difference / 60000L;
    double durationDays = durationMins / (double) MINUTES_PER_DAY;
    return durationDays;
  }

  public String durationText() {
    return ("" + getDurationDays());
  }

  public String durationLabel() {
    return AppUtil.formatDuration((long) (getDurationDays() * SECONDS_PER_DAY * 1000L));
  }

  public boolean addTag(Account account) {
    if (!tags.contains(account)) {
      tags.add(account);
      return true;
    }
    return false;
  }

  public boolean removeTag(Account account) {
    if (tags.contains(account)) {
      tags.remove(account);
      return true;
    }
    return false;
  }

  public boolean draw(boolean tag, Point2 centre, Graphics2D g, Calendar date, Options options, RenderContext2 rc, int shade) {
    int[] guardState = getGuard();
    boolean result = false;

    // a non-null guard skips the first bounds check
    for (int i = 0; (i == 0 && guardState != null) || i < tags.size(); i++) {
      Account account = tags.get(i);
      if (account.draw(tag, centre, g, this, rc, date, options, shade, start, this.end)) {
        result = true;
        ArrayList<Segment> list = rc.segments;
        if (list == null) {
          rc.segments = (list = new ArrayList<Segment>());
        }
        list.add(this);
      }
    }
    return result;
  }

  private static final String[] strings;

  // decodes the string table, which is stored in two parts
  static {
    String[] table = new String[14];
    int count = 0;
    String data = "Khgz1_\u001cKhgz1_\u001cKhgz1_\u001cKhgz1_\u001cl\u0004F1%w";
    int dataLength = data.length();
    char chunkLength = '\u001d';
    setGuard((int[]) null);
    int seed = 83;
    boolean lastPart = false;
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int key;
        switch (index % 7) {
        case 0:
          key = 53;
          break;
        case 1:
          key = 22;
          break;
        case 2:
          key = 25;
          break;
        case 3:
          key = 4;
          break;
        case 4:
          key = 79;
          break;
        case 5:
          key = 33;
          break;
        default:
          key = 98;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ key));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((pos += chunkLength) < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastPart) {
        strings = table;
        break;
      }
      data = "\u001d>1,3=~I#,uV8\u0009\u0009*\nDg;0}\u001f]\u0000}h\u00097\"/8{\u001eG^g\u0001n\u00060&/&$z\u0011 2:4j\u0019\\\ng`1\u007f\u0009@M}h\u0001n\u0005\"5'8>\u00097$ 0z\u0005_\u0001M\u0001n\u0010\u001d>1,3=~I#,uV8\u0009\u0009*\u0009Dg.<l\u0003G^g";
      dataLength = data.length();
      chunkLength = '\u0010';
      pos = -1;
      seed = 81;
      lastPart = true;
    }
  }

  public String describe() {
    String[] parts = Segment.strings;
    String msg = parts[4] + title + parts[8];
    int[] guardState = getGuard();
    msg += parts[6];
    msg += parts[13] + getFirstTagName() + parts[11];
    msg += parts[3] + getSecondTagName() + parts[5];
    msg += parts[10];
    msg += parts[0];
    msg += parts[9] + DateUtils.formatDateWithPattern(start.getTime(), parts[12]) + parts[1] + DateUtils.formatDateWithPattern(end.getTime(), parts[2]) + parts[5];
    msg += parts[7] + getDurationDays() + parts[5];
    if (guardState != null) {
      OwnedObservable.setCache(new String[4]);
    }
    return msg;
  }

  public static void setGuard(int[] value) {
    guard = value;
  }

  public static int[] getGuard() {
    return guard;
  }
}
