package unnamed;

import annotations.Deprecated2;

class LabelledNode extends ColoredItem {

  @Override
  @Deprecated2
  public String getLabel() {
    return label;
  }

  private static final String label;

  // decodes the label text
  static {
    char[] chars = "aG\"b(W\rI\u0006.h ^".toCharArray();

    int i = 0;
    do {
      switch (i % 7) {
      case 0:
        chars[i] ^= 127 ^ 'R';
        break;
      case 1:
        chars[i] ^= 127 ^ 'Y';
        break;
      case 2:
        chars[i] ^= 127 ^ '?';
        break;
      case 3:
        chars[i] ^= 127 ^ 'x';
        break;
      case 4:
        chars[i] ^= 127 ^ ';';
        break;
      case 5:
        chars[i] ^= 127 ^ 'D';
        break;
      default:
        chars[i] ^= 127 ^ '\u0017';
        break;
      }
      i++;
    } while (i < chars.length);

    label = new String(chars).intern();
  }
}
