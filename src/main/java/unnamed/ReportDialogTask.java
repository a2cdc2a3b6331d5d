package unnamed;

class ReportDialogTask implements Runnable
{
  final Host2 owner;
  private static final String[] labels;

  // Decodes the labels from two encoded strings made of length-prefixed parts
  static {
    String[] decoded = new String[8];
    int count = 0;
    String data = "\u001fT\u001exJV=\"WNcPG=?D\u00007KV|?E\u000bs\u0018Msw\u0011\u0005\u001eE\u000feL\u0015\u0019Y\u000b7JWsmY\u000fd\u0018Dt#X\u001d\u007f]F3\u000b?D\u0000HJGm\"C\u001aH";
    int dataLength = data.length();
    char step = '\u001e';
    int j = -1;
    int seed = 4;
    boolean lastPart = false;
    while (true) {
      j++;
      char[] chars = data.substring(j, j + step).toCharArray();
      int keyLocation = 0;
      do {
        int key;
        switch (keyLocation % 7) {
          case 0:  key = 73;  break;
          case 1:  key = 53;  break;
          case 2:  key = 106; break;
          case 3:  key = 19;  break;
          case 4:  key = 60;  break;
          case 5:  key = 38;  break;
          default: key = 25;  break;
        }
        chars[keyLocation] = (char) (chars[keyLocation] ^ (seed ^ key));
        keyLocation = keyLocation + 1;
      } while (keyLocation < chars.length);
      decoded[count++] = new String(chars).intern();

      if ((j += step) < dataLength) {
        step = data.charAt(j);
        continue;
      }
      if (lastPart)
        break;
      lastPart = true;
      data = "6g8\rqlB\u0007xtBd8S\u001fnt_wv\u0007\u001fj\"H\"}I\u0013n0\u000b$\u007f5_v}CWd:\r\n%~:\rp}W\u0018y \u0006$\u007f5Ywk";
      dataLength = data.length();
      step = '\u001f';
      j = -1;
      seed = 62;
    }
    labels = decoded;
  }

  ReportDialogTask(Host2 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.window.setVisible(false);

    final Messages message = new Messages(labels[2]);

    owner.context.getEventQueue().showNotification(new Object[] {message});
    final String currentDate = DateUtils.formatDate(new java.util.Date(owner.startTime));
    owner.report.addEntry(labels[1], labels[5] + currentDate);
    AppLog.logger.info(labels[0] + currentDate);

    owner.report.addEntry(labels[7], labels[4]);

    final String content = owner.report.getText();

    DetailsDialog dialog = new DetailsDialog(Messages.format(labels[6], new Object[0]), message.toString(), content, owner);
    dialog.saveLog(labels[3]);
    dialog.setVisible(true);

    if (owner.listener != null)
      owner.listener.onFinished();
  }
}
