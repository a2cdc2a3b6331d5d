package unnamed;

public class ScanSummary extends ScanEvent {
  private double amount;
  private static volatile int[] detectOrdinals;
  private static volatile int[] statusOrdinals;
  private static final String[] strings;

  // decodes the string table
  static {
    String[] decoded = new String[16];
    int index = 0;
    String encoded = "\u007fE";
    int length = encoded.length();
    char chunkLength = '\u0002';
    int pos = -1;
    int key = 92;
    boolean secondPart = false;
    while (true) {
      pos++;
      char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0:
            mask = 15;
            break;
          case 1:
            mask = 57;
            break;
          case 2:
            mask = 17;
            break;
          case 3:
            mask = 105;
            break;
          case 4:
            mask = 25;
            break;
          case 5:
            mask = 125;
            break;
          default:
            mask = 93;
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
      encoded = "\\bN$R1\u0006U'K>F.\u0006Eb]wT,CWf]m\u0007\u0007\u0011aN>K&\u0007\u0005\u0011c@9B\u0009UnN:B7\u0006C'\u0002\u001d'\u0011bwG2U&CWn[#N-\u0004\u0011*\u000f\u0009ebW#R1\n_`\u0004\u0014)\u001c1\u0002\u0011j\u0001\u0014\u000c\u0011nAwW1\u000cVuJ$T\u0004\u0014)\u001c1\u0002\u000b'\u0009ub[2D7\n^i\u0002\u0011j";
      length = encoded.length();
      chunkLength = '\u001a';
      pos = -1;
      key = 62;
      secondPart = true;
    }
    strings = decoded;
  }

  @Override
  public int getKind() {
    return 3;
  }

  @Override
  public String describe() {
    String text = Model2.text();
    String string = "" + new Messages(strings[6]).toString();
    boolean noText = text == null;
    switch (ScanSummary.getDetectOrdinals()[this.step.ordinal()]) {
      case 1: {
        string = string + new Messages(strings[14]).toString();
        // falls through when no text is available
        if (!noText) break;
      }
      case 3: {
        string = string + new Messages(strings[7]).toString();
      }
    }
    String result = null;
    switch (ScanSummary.getStatusOrdinals()[this.state.ordinal()]) {
      case 1: {
        result = string + new Messages(strings[11]).toString();
        if (this.amount != 0.0) {
          result = result + strings[0];
          result = result + strings[1] + String.format(strings[8], this.amount) + strings[15];
        }
        if (!(this.value > 0.0)) break;
        result = result + strings[5];
        result = result + ((int)this.value + strings[10]);
        break;
      }
      case 2: {
        result = string + new Messages(strings[3]).toString();
        result = String.valueOf(result) + strings[13];
        result = String.valueOf(result) + strings[4];
        result = result + String.format(strings[12], this.amount);
        result = String.valueOf(result) + strings[9];
        break;
      }
      case 3: {
        result = string + new Messages(strings[2]).toString();
        result = result + "";
      }
    }
    return result;
  }

  public void setAmount(double d) {
    this.amount = d;
  }

  public static void reportSuccess(double d) {
    ScanSummary scanSummary = new ScanSummary();
    scanSummary.setStep(ScanStep.DETECT);
    scanSummary.setState(ScanState.DONE_SUCCESS);
    scanSummary.setAmount(d);
    ScanQueue.submit(new ScanTask(scanSummary));
  }

  public static void reportFailure() {
    ScanSummary scanSummary = new ScanSummary();
    scanSummary.setStep(ScanStep.DETECT);
    scanSummary.setState(ScanState.DONE_FAIL);
    ScanQueue.submit(new ScanTask(scanSummary));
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
