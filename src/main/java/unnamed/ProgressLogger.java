package unnamed;

import cadex.Base_ProgressStatus;

final class ProgressLogger extends Base_ProgressStatus.Observer {
  private String name;
  final CadModelImporter owner;
  private static final String completedFormat;

  // decodes the completion message format
  static {
    char[] chars = "YZLD-\u0009m$H\u0008S$Hr".toCharArray();
    int index = 0;
    do {
      int key;
      switch (index % 7) {
      case 0:
        key = 75;
        break;
      case 1:
        key = 106;
        break;
      case 2:
        key = 119;
        break;
      case 3:
        key = 126;
        break;
      case 4:
        key = 30;
        break;
      case 5:
        key = 118;
        break;
      default:
        key = 73;
      }
      chars[index] = (char) (chars[index] ^ (95 ^ key));
      index++;
    } while (index < chars.length);
    completedFormat = new String(chars).intern();
  }

  public ProgressLogger(CadModelImporter loader, String name) {
    this.owner = loader;
    this.name = name;
  }

  public void Completed(Base_ProgressStatus PS) {
    Object[] args = {
      name
    };
    AppLog.logger.info(Checks.format(completedFormat, args));
  }

  public void ChangedValue(Base_ProgressStatus PS) {
    owner.progressListener.accept(20.0f / 100.0f * PS.Value());
  }
}
