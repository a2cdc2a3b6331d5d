package unnamed;

class ShowWindowTask implements Runnable
{
  final Host2 owner;
  private static final String message;

  // Decodes the message shown when the window opens
  static {
    char[] chars = "\u001cR(y\u000fh\u0016\"Gm}\u0006\u007f_>U#%Nj\u0013)A>lNm\u001e%Tc'@".toCharArray();
    int keyLocation = 0;
    do {
      int key;
      switch (keyLocation % 7) {
        case 0: key = 62;
          break;
        case 1: key = 82;
          break;
        case 2: key = 63;
          break;
        case 3: key = 123;
          break;
        case 4: key = 28;
          break;
        case 5: key = 104;
          break;
        default:
          key = 13;
          break;
      }
      chars[keyLocation] = (char) (chars[keyLocation] ^ (114 ^ key));
      keyLocation = keyLocation + 1;
    } while (keyLocation < chars.length);

    message = new String(chars).intern();
  }

  ShowWindowTask(Host2 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    if (!owner.window.isVisible()) {
      owner.window.setVisible(true);
      owner.window.showMessage(message);
      owner.window.setBusy(true);
    }
  }
}
