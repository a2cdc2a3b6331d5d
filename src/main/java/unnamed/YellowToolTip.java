package unnamed;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class YellowToolTip extends JToolTip {
  private static final long serialVersionUID = 1L;

  private static final String[] strings;

  // Decodes the length-prefixed string table from two blocks, each with its own key.
  static {
    String[] decoded = new String[64];
    int count = 0;
    String data = "Alo\u0002\u001eR\u0004]&oY\u0001^\u0007]0|\u0005\u0004\u0017K\rA'q\u0006\u001b\u0001HC!k\u0002\u0006P\u000e]&#7\u001a\u001d\u001f\u0004'i[G\u0010K\u0006]ky\u000e\u001eL\u0007]ku\u0013\u0005\u001eK\u0006]&r\u0003\u0011L\u001f\u001563\u0008\u000c\u0016U\u001ad\u007f\u0006\u000b\u0019\u0012\u0013+h\u0009\u000cHUB\"{\u0001\u000e\u0011\u0016Zd`$\u0015%\u007f\u000b\rR\u000eA&r\u0015\u000c\u0017\u0007L'r\u000b\u0004\u0013\u0005\u0012!'G\u000b\u001d\u0019\r%m\u0014\rIU\u001c\u0001^\u00082!i\u0013\u0001\u001c\u0012\u0012\u0005]ki\u0015V\u00092!i\u0013\u0001\u001c\u0012[d\u0001^\rA'q\u0006\u001b\u0001HC!k\u0002\u0006P\u0008_xi\u0003VN\u0017_ \u001563\u0002\u001e\u0017\u001bA?=\u0005\u0009\u0011\u001e\u00066r\u0012\u0006\u0016OAg{\u0001\u000e\u0014\u0013\u0007\u007f=\u001a\u0007]7i\u001e\u0004\u0017K\u0001^\u0005] t\u0011V\u0006],x\u0006\u000cL\u0001^\u0001^\u0006],i\n\u0004L";
    int dataLength = data.length();
    char chunkLength = '\u0006';
    int position = -1;
    int key = 66;
    boolean secondBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 35;
            break;
          case 1:
            mask = 6;
            break;
          case 2:
            mask = 95;
            break;
          case 3:
            mask = 37;
            break;
          case 4:
            mask = 42;
            break;
          case 5:
            mask = 48;
            break;
          default:
            mask = 55;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondBlock) {
        break;
      }
      data = "9\u000c\u00110d.8)\u000cX%#dy\u007f\u0018Ikun)5S\u00116\u0001G\u0001r\u000cm\u000b]*7-do\u0007U/f\rqGSuxq-)V\r? `\u0001r\u0001r\u0001r\u0001r\u0001r\u0001r\u0008qGB?=2<s\u0006\u000c\u001dE#+,\u0001r\u0001r\u0001r\u0007qGY.%:g\u0003mE\u0011\u0001d\u0001r\u000e\u001b\rC8-17m\u0006D&&;+\u000b\u0009\rB(67)9\u0001^%\u0001c\u0001r\u0001r\u0001r\u000cm\u000b]*7-do\u0007U/f\u0007\u001d\u001a^/1=-\u0001r\u0001r\u0001r\u0007qGS$ 'g\u0005qGE/z\u0008qGE*&2<s\u0001G\u0001r\u0007\u001b\rC8-17\u0003q\u001cC";
      dataLength = data.length();
      chunkLength = '\u0019';
      position = -1;
      key = 110;
      secondBlock = true;
    }
    strings = decoded;
  }

  public YellowToolTip(JComponent owner) {
    this.setComponent(owner);
    this.setBackground(Color.yellow);
  }

  private static String formatRow(String label, String value, String decoration) {
    return new StringBuilder(YellowToolTip.strings[63]).append(decoration).append(YellowToolTip.strings[17]).append(label).append(YellowToolTip.strings[30]).append(value).append(YellowToolTip.strings[58]).append(YellowToolTip.strings[13]).toString();
  }

  public static String buildHtml(Project param1) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(YellowToolTip.strings[25]);
    stringBuilder.append(YellowToolTip.strings[22]);
    stringBuilder.append(YellowToolTip.strings[19]);
    stringBuilder.append(YellowToolTip.strings[10]);
    stringBuilder.append(YellowToolTip.strings[26]);
    stringBuilder.append(YellowToolTip.strings[9]);
    stringBuilder.append(YellowToolTip.strings[18]);
    stringBuilder.append(YellowToolTip.strings[37]);
    stringBuilder.append(YellowToolTip.strings[42]);
    stringBuilder.append(YellowToolTip.strings[8]);
    stringBuilder.append(YellowToolTip.strings[21]);
    stringBuilder.append(YellowToolTip.strings[5]);
    stringBuilder.append(YellowToolTip.strings[1]);
    stringBuilder.append(YellowToolTip.strings[3]);
    stringBuilder.append(formatRow(Messages2.getString(YellowToolTip.strings[62]), new StringBuilder(String.valueOf(param1.getVersion())).append(YellowToolTip.strings[43]).append(param1.getDescription()).toString(), YellowToolTip.strings[29]));
    stringBuilder.append(formatRow(Messages2.getString(YellowToolTip.strings[38]), param1.getAuthor(), YellowToolTip.strings[16]));
    stringBuilder.append(formatRow(Messages2.getString(YellowToolTip.strings[46]), new StringBuilder(String.valueOf(param1.getMajor())).append(YellowToolTip.strings[48]).append(param1.getMinor()).toString(), YellowToolTip.strings[52]));
    stringBuilder.append(formatRow(Messages2.getString(YellowToolTip.strings[12]), String.valueOf(param1.getCount()), YellowToolTip.strings[4]));
    stringBuilder.append(formatRow(YellowToolTip.strings[53], new StringBuilder().append(param1.getProduct()).append(YellowToolTip.strings[0]).append(param1.getBuild()).append(YellowToolTip.strings[44]).toString(), YellowToolTip.strings[52]));
    stringBuilder.append(formatRow(YellowToolTip.strings[47], param1.describe(true), YellowToolTip.strings[4]));
    param1.getSettingsMap().forEach((name, value) -> {
      stringBuilder.append(formatRow(new StringBuilder(YellowToolTip.strings[14]).append(name).toString(), value, YellowToolTip.strings[52]));
      stringBuilder.append(YellowToolTip.strings[60]);
    });
    stringBuilder.append(YellowToolTip.strings[59]);
    stringBuilder.append(YellowToolTip.strings[6]);
    stringBuilder.append(YellowToolTip.strings[57]);
    stringBuilder.append(YellowToolTip.strings[7]);
    stringBuilder.append(YellowToolTip.strings[27]);
    return stringBuilder.toString();
  }

  public static String buildHeader(String param1) {
    StringBuilder header = new StringBuilder(String.valueOf(""));
    header.append(YellowToolTip.strings[41]).append(YellowToolTip.strings[11]).append(YellowToolTip.strings[33]).append(YellowToolTip.strings[31]).append(YellowToolTip.strings[56]);
    String state = RuntimeState.value();
    header.append(YellowToolTip.strings[54]).append(YellowToolTip.strings[55]).append(YellowToolTip.strings[36]).append(YellowToolTip.strings[61]).append(YellowToolTip.strings[2]).append(YellowToolTip.strings[15]).append(YellowToolTip.strings[51]).append(YellowToolTip.strings[32]).append(YellowToolTip.strings[49]).append(YellowToolTip.strings[45]).append(YellowToolTip.strings[50]).append(YellowToolTip.strings[24]).append(YellowToolTip.strings[39]).append(YellowToolTip.strings[35]).append(YellowToolTip.strings[23]).append(YellowToolTip.strings[34]).append(YellowToolTip.strings[20]).append(YellowToolTip.strings[28]).append(YellowToolTip.strings[40]);
    if (state != null) {
      Launcher.launch(new String[2]);
    }
    return header.toString();
  }
}
