package unnamed;

public class ScanProgress extends ScanEvent {
  private double ratio;
  private int count;
  private static volatile int[] detectOrdinals;
  private static volatile int[] statusOrdinals;
  private static final String[] strings;

  // decodes the string table
  static {
    String[] decoded = new String[19];
    int index = 0;
    String encoded = "\u001d;8b";
    int length = encoded.length();
    char chunkLength = '\u0004';
    int pos = -1;
    int key = 71;
    boolean secondPart = false;
    while (true) {
      pos++;
      char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0:
            mask = 127;
            break;
          case 1:
            mask = 82;
            break;
          case 2:
            mask = 77;
            break;
          case 3:
            mask = 67;
            break;
          case 4:
            mask = 83;
            break;
          case 5:
            mask = 48;
            break;
          default:
            mask = 71;
            break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      decoded[index++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < length) {
        chunkLength = encoded.charAt(pos);
        continue;
      }
      if (secondPart) {
        break;
      }
      encoded = "U;>%0T)\u0010*g:<] \u001063a*\u0013m\u001372'=\u0002Ox\u0004Pvu/\u0005U<('<\u0007\u0019=).-Rm\u0009!=?=,H$\u001b?\u0004U5ki\u0002Yx\u000cU1)i)H\"\u0012*\":*\u0001P\u000bU+\".4_#\u0001p4`\u0002Yx\u0010&0&9<\u001a+\u001c,3 7]mXx\u0007\u0019=).-Rm\u0004U5ki\u00091=3,:N$\u001a6\u0007U>& 5_)\u000b%*(98],\u00011('";
      length = encoded.length();
      chunkLength = '\u001a';
      pos = -1;
      key = 10;
      secondPart = true;
    }
    strings = decoded;
  }

  @Override
  public int getKind() {
    return 1;
  }

  @Override
  public String describe() {
    String text = Model2.text();
    String string = "" + new Messages(strings[13]).toString();
    boolean noText = text == null;
    switch (ScanProgress.getDetectOrdinals()[this.step.ordinal()]) {
      case 1: {
        string = string + new Messages(strings[16]).toString();
        // falls through when no text is available
        if (!noText) break;
      }
      case 2: {
        string = string + new Messages(strings[18]).toString();
        if (!noText) break;
      }
      case 3: {
        string = string + new Messages(strings[6]).toString();
      }
    }
    String result = null;
    switch (ScanProgress.getStatusOrdinals()[this.state.ordinal()]) {
      case 1: {
        result = string + new Messages(strings[9]).toString();
        if (this.ratio != 0.0 && this.count != 0) {
          result = result + strings[8];
          result = result + strings[14] + String.format(strings[0], this.ratio) + strings[15] + this.count + strings[11];
        }
        if (!(this.value > 0.0)) break;
        result = result + strings[12];
        result = result + ((int)this.value + strings[10]);
        break;
      }
      case 2: {
        result = string + new Messages(strings[4]).toString();
        result = String.valueOf(result) + strings[2];
        result = String.valueOf(result) + strings[5];
        result = result + String.format(strings[3], this.ratio);
        result = String.valueOf(result) + strings[7];
        result = result + this.count + strings[1];
        break;
      }
      case 3: {
        result = string + new Messages(strings[17]).toString();
        result = result + "";
      }
    }
    return result;
  }

  public void setCount(int n) {
    this.count = n;
  }

  public void setRatio(double d) {
    this.ratio = d;
  }

  static int[] getDetectOrdinals() {
    int[] cached = detectOrdinals;
    if (cached != null) {
      return cached;
    }
    int[] table = new int[ScanStep.values().length];
    try {
      table[ScanStep.DETECT.ordinal()] = 1;
    }
    catch (NoSuchFieldError noSuchFieldError) {
      // empty catch block
    }
    try {
      table[ScanStep.PROPAG.ordinal()] = 2;
    }
    catch (NoSuchFieldError noSuchFieldError) {
      // empty catch block
    }
    try {
      table[ScanStep.TEXTURING.ordinal()] = 3;
    }
    catch (NoSuchFieldError noSuchFieldError) {
      // empty catch block
    }
    detectOrdinals = table;
    return detectOrdinals;
  }

  static int[] getStatusOrdinals() {
    int[] cached = statusOrdinals;
    if (cached != null) {
      return cached;
    }
    int[] table = new int[ScanState.values().length];
    try {
      table[ScanState.ABORT.ordinal()] = 5;
    }
    catch (NoSuchFieldError noSuchFieldError) {
      // empty catch block
    }
    try {
      table[ScanState.DONE_FAIL.ordinal()] = 3;
    }
    catch (NoSuchFieldError noSuchFieldError) {
      // empty catch block
    }
    try {
      table[ScanState.DONE_SUCCESS.ordinal()] = 2;
    }
    catch (NoSuchFieldError noSuchFieldError) {
      // empty catch block
    }
    try {
      table[ScanState.ONGOING.ordinal()] = 1;
    }
    catch (NoSuchFieldError noSuchFieldError) {
      // empty catch block
    }
    try {
      table[ScanState.PENDING.ordinal()] = 4;
    }
    catch (NoSuchFieldError noSuchFieldError) {
      // empty catch block
    }
    statusOrdinals = table;
    return statusOrdinals;
  }
}
