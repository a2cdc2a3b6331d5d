package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

class PathSource extends Project implements Loadable {

  @Override
  public List<SupplierEntry> getItems() {
    return new ArrayList<>(items2);
  }

  @Override
  public List<Group2> getGroups() {
    return new ArrayList<>(groups);
  }

  public static boolean isValid(Path path) {

    EnvironmentArgs settings = EnvironmentArgs.find(path.toFile(), true);
    if (settings != null) {
      return true;
    }
    else {
      return false;
    }
  }

  @Override
  public void reload() {
    getSettings().setChanged(false);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof PathSource) {
      return super.equals(o);
    }
    return false;
  }

  private List<SupplierEntry> items2 = new ArrayList<SupplierEntry>();

  private List<Group2> groups;

  protected PathSource(Path s) {
    super(s);

    String[] flags = Config2.getFlags();

    groups = new ArrayList<Group2>();
    EnvironmentArgs settings = ensureSettings();

    if (settings == null) {
      AppLog.logger.error(errorMessage);
      if (flags == null) {
        return;
      }
    }

    items2.addAll(settings.getEntries());
    groups.addAll(settings.getGroupList());
  }

  private static final String errorMessage;

  // decodes the error message text
  static {
    char[] chars = "\u0009{z[c\u0017W.z=[&\u0005L2z>\u0008o\r\u00033|?\u0008u\u0006W3}4OuCE(x>Mt".toCharArray();

    int i = 0;
    do {
      switch (i % 7) {
      case 0:
        chars[i] ^= 86 ^ '\u0011';
        break;
      case 1:
        chars[i] ^= 86 ^ 'B';
        break;
      case 2:
        chars[i] ^= 86 ^ '\f';
        break;
      case 3:
        chars[i] ^= 86 ^ '~';
        break;
      case 4:
        chars[i] ^= 86 ^ 'P';
        break;
      case 5:
        chars[i] ^= 86 ^ '5';
        break;
      default:
        chars[i] ^= 86 ^ 'u';
        break;
      }
      i++;
    } while (i < chars.length);

    errorMessage = new String(chars).intern();
  }

}
