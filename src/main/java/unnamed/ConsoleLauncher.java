package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.Console;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.function.Supplier;

import javax.swing.Icon;

public class ConsoleLauncher extends AppContext {
  public static Supplier<ConsoleLauncher> forArgs(String[] args) {
    int flag = RuntimeFlags.primary();
    int length = args.length;
    int j = 0;
    boolean checkEnd = flag == 0;
    while (true) {
      if (checkEnd) {
        if (j >= length)
          return null;
        checkEnd = false;
        continue;
      }
      String arg = args[j];
      if (messages[13].equalsIgnoreCase(arg))
        return ConsoleLauncher::new;
      if (messages[3].equalsIgnoreCase(arg))
        return ConsoleLauncher::new;
      j++;
      checkEnd = true;
    }
  }
  
  @Override
  public void onStateChange(EventType eventType, Object value) {
    super.onStateChange(eventType, value);
    if (eventType == EventType.APP_READY) {
      printLine(messages[7]);
      startWorkers();
    }
  }
  
  @Override
  public boolean canRun() { return super.canRun(); }
  
  @Override
  public void stopWorkers() {
    super.stopWorkers();
    int flag = RuntimeFlags.secondary();
    running = false;
    Thread[] threads = workers;
    int length = threads.length;
    int i = 0;
    boolean checkEnd = flag != 0;
    while (true) {
      if (checkEnd) {
        if (i >= length)
          return;
        checkEnd = false;
        continue;
      }
      threads[i].interrupt();
      i++;
      checkEnd = true;
    }
  }
  
  private static final boolean interactive = true;
  
  @Override
  public boolean allowsGui() { return false; }
  
  @Override
  protected ProgressSink createHandler(Settings settings, String name, Project project) { return new ConsolePrompter(this); }
  
  @Override
  public void showPrompt(Messages message, Messages detail, MessageType2 type, Icon icon) {
    if (detail != null)
      printLine(detail.toString());
    confirm(message.toString());
  }
  
  @Override
  public boolean confirmAnswer(Messages question, Messages detail, MessageType2 type) {
    if (detail != null)
      printLine(detail.toString());
    try {
      String str = readLine(new Messages(messages[30], question).toString()).toLowerCase();
      switch (str.hashCode()) {
        case 111:
          if (!str.equals("o"))
            return false;
          return true;
        case 121:
          if (!str.equals("y"))
            return false;
          return true;
        case 110403:
          if (!str.equals(messages[16]))
            return false;
          return true;
        case 119527:
          if (!str.equals(messages[20]))
            return false;
          return true;
        default:
          return false;
      }
    } catch (IOException iOException) {
      printLine(AppLog.describe(iOException));
      return false;
    }
  }
  
  private boolean confirm(String text) {
    Console console = System.console();
    if (console != null) {
      printLine(text);
      try {
        if (console.reader().read() != -1)
          return true; 
        return false;
      } catch (IOException e) {
        AppLog.logger.error(AppLog.describe(e));
        return false;
      } 
    } 
    return ConsoleIo.confirm(System.in, text, System.out);
  }
  
  private String readLine(String prompt) throws IOException {
    printLine(prompt);
    int flag = RuntimeFlags.secondary();
    Console console = System.console();
    if (console != null) {
      StringBuilder stringBuilder = new StringBuilder();
      do {
        int i = console.reader().read();
        if (i != -1) {
          char c = (char) i;
          if (c == '\n')
            return stringBuilder.toString().trim();
          stringBuilder.append(c);
        } else
          return stringBuilder.toString().trim();
        Thread.yield();
      } while (flag != 0);
    }
    return ConsoleIo.readLine(System.in);
  }
  
  private void printLine(String text) {
    int flag = RuntimeFlags.primary();
    if (System.console() != null) {
      System.console().printf(messages[26], text);
      if (flag == 0)
        return;
    }
    System.out.println(text);
  }
  
  void printText(String text) {
    int flag = RuntimeFlags.primary();
    if (System.console() != null) {
      System.console().printf(messages[18], text);
      if (flag == 0)
        return;
    }
    System.out.print(text);
  }
  
  @Override
  protected Project chooseFolder(Settings settings, ProfileStore profileStore, Project project) {
    int flag = RuntimeFlags.primary();
    String str = "";
    try {
      List list = profileStore.sortedItems();
      Path path = FileUtil.DEFAULT_PATH;
      if (!Checks.isEmpty(list))
        path = ((Item2) list.get(0)).getPath();
      prompt: {
        if (!Checks.isMissing(path)) {
          str = readLine(new Messages(messages[31], path).toString());
          if (flag == 0)
            break prompt;
        }
        str = readLine(new Messages(messages[12]).toString());
      }
      if ("".equalsIgnoreCase(str)) {
        int i = 1;
        Iterator iterator = list.iterator();
        // alternates between checking for a next item and listing it
        boolean checkNext = flag == 0;
        while (true) {
          if (checkNext) {
            if (!iterator.hasNext()) {
              String str2 = readLine(new Messages(messages[5]).toString());
              if (DateFormatter.isNumeric(str2)) {
                int index = NumberParser.parseInt(str2, Integer.valueOf(1)).intValue() - 1;
                if (index >= 0 && index < list.size())
                  str = ((Item2) list.get(index)).getPath().toString();
                break;
              }
              str = str2;
              break;
            }
            checkNext = false;
          } else {
            Item2 item2 = (Item2) iterator.next();
            printLine(new StringBuilder(String.valueOf(i++)).append(messages[4]).append(item2.getPath()).toString());
            checkNext = true;
          }
        }
      }
      if (Checks.isBlank(str))
        str = path.toString();
      return Project.of(Paths.get(str), true);
    } catch (InvalidPathException invalidPathException) {
      printLine(new StringBuilder(messages[10]).append(str).append(messages[25]).toString());
      return chooseFolder(settings, profileStore, project);
    } catch (IOException iOException) {
      return null;
    } 
  }
  
  @Override
  public boolean checkHeadless() {
    System.setProperty(messages[28], messages[15]);
    int flag = RuntimeFlags.primary();
    GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsEnvironment.isHeadless();
    if (System.console() != null) {
      printLine(messages[19]);
      if (flag == 0)
        return true;
    }
    printLine(messages[32]);
    return true;
  }
  
  private volatile boolean running;
  
  private BlockingQueue<String> inputQueue;
  
  private Thread[] workers;
  
  private static final String[] messages;
  
  private void startWorkers() {
    inputQueue = new ArrayBlockingQueue<>(100);
    workers = new Thread[2];
    workers[0] = new Thread(this::readInput);
    int flag = RuntimeFlags.primary();
    workers[1] = new Thread(this::processQueue);
    workers[0].setName(messages[6]);
    workers[1].setName(messages[2]);
    running = true;
    Thread[] threads = workers;
    int length = threads.length;
    int i = 0;
    boolean checkEnd = flag == 0;
    while (true) {
      if (checkEnd) {
        if (i >= length)
          return;
        checkEnd = false;
        continue;
      }
      threads[i].start();
      i++;
      checkEnd = true;
    }
  }
  
  private void readInput() {
    boolean checkRunning = RuntimeFlags.secondary() != 0;
    while (true) {
      if (checkRunning) {
        if (!running)
          return;
        checkRunning = false;
        continue;
      }
      try {
        String str = readLine(messages[17]);
        inputQueue.add(str);
      } catch (IOException iOException) {
        AppLog.logger.error(AppLog.describe(iOException));
      } 
      Thread.yield();
      checkRunning = true;
    }
  }
  
  private void processQueue() {
    boolean checkRunning = RuntimeFlags.secondary() != 0;
    while (true) {
      if (checkRunning) {
        if (!running)
          return;
        checkRunning = false;
        continue;
      }
      String str = inputQueue.poll();
      if (str != null)
        handleCommand(str.trim());
      Thread.yield();
      checkRunning = true;
    }
  }
  
  private void handleCommand(String command) {
    int flag = RuntimeFlags.secondary();
    if (messages[27].equalsIgnoreCase(command)) {
      printLine(new StringBuilder(messages[1]).append(AppInfo.summary()).toString());
      if (flag != 0)
        return;
    }
    if (messages[11].equalsIgnoreCase(command)) {
      UserSession userSession = AppHolder.getInstance().getSession();
      printLine(new StringBuilder(messages[24]).append(userSession.getLabel()).toString());
      printLine(new StringBuilder(messages[23]).append(userSession.getDetails().toString()).toString());
      if (!userSession.isActive())
        return;
      printLine(messages[9]);
      if (flag != 0)
        return;
    }
    if (messages[21].equalsIgnoreCase(command)) {
      if (canRun()) {
        confirm(messages[29]);
        if (flag != 0)
          return;
      }
      showPrompt(Messages.ERROR, new WarningMessage(messages[14]), MessageType2.ERROR, null);
      System.exit(1);
      if (flag != 0)
        return;
    }
    if (messages[8].equalsIgnoreCase(command)) {
      printLine(messages[22]);
      if (flag != 0)
        return;
    }
    printLine(new StringBuilder(messages[0]).append(command).toString());
  }
  
  static  {
    String[] decoded = new String[33];
    int count = 0;
    String data = "\u0007\u0008\u0005XI\u0016X<\u000f\u0004XNYV<\u0016\u0002I\u0010Y\u0009\u0002\u0014\u0018ZX\u0018RhF\u0010\u0011\u0009\u0019NE\u0015Zr\u0005\u0018PG\u0018Q6\u0015\u0009\u007fK\u0014RD\nP>\u0003\u0002{F#\u001c\u0013\u001a_O\u000b\u001f=\u0000WIB\u001c\u001f\"\u0014\u0018WO\u001aK~F\u0018O\n\u0018\u001f4\u0009\u001bYO\u000b\u0005\r\u0011\u0009\u0019NE\u0015Zr\u000f\u0019M_\r";
    int dataLength = data.length();
    char chunkLength = '\u0014';
    int pos = -1;
    int key = 18;
    boolean lastPart = false;
    // each entry is a length-prefixed chunk, XOR-ed with the part key and a 7-value mask
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 64;
            break;
          case 1:
            mask = 116;
            break;
          case 2:
            mask = 101;
            break;
          case 3:
            mask = 47;
            break;
          case 4:
            mask = 56;
            break;
          case 5:
            mask = 107;
            break;
          default:
            mask = 45;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastPart)
        break;
      data = "\u0004\u0007\u0012]WS\u001b\u0015\r\u001eTO\u0013_%B\u0012KKG\u001b?\u000c\u0015V\u0002]H3\u0011\u0000PA\u0013\u0017v\u0007\u000bPZQ\u001b>\u0007\u001fI\u0000\u0004>\u0007\u001fI*\u0002\n\u0016\u0019]\u0018H%\u000b\u001cW\u000e\u0015Z%B\u001aM]]T!\u000cSZA\u0012I2\u000b\u001dXZ\u0018\u001b%\u001b\u0000MK\u0010\u0015\u0014\u0018\r\u0007\u0019O]M7\u000e\u001a]\u000e\u001bT:\u0006\u0016K\u0014]\u0007%\u0007\u0000JG\u0012U\u000f\u0006\u0010\u001cSK\u001eOv\u0004\u001cUJ\u0018Il\u0008{\u0001\u001cW]\u0012W3%\u0002\n\u0016\u0019^\u000fT1\u0010\u0012T\u000e\u0018U2\u0011SXZ]O>\u0007S\\V\u0014Ov\u0001\u001cTC\u001cU2L\u0004\"\u0010\u0006\\\u00039\u0017\u001a\u0001h\u0002s\u0011-\u0015\r\u001dJA\u0011^v\u000f\u001c]KG\u001b\"\u001b\u0003\\\u000e\u001c\u001b5\r\u001eTO\u0013_v\u0003\u001d]\u000e\rI3\u0011\u0000\u0019k\u0013O3\u0010]\u0003/\u0007\u0000\u00043\u001a\u001aMe\u0015\r\u001eTO\u0013_%XSP@\u001bTvJ\u0003KA\u001aI7\u000fSOK\u000fH?\r\u001d\u0010\u0002]H3\u0011\u0000PA\u0013\u001b~\u0001\u0006K\\\u0018U\"B\u0003KA\u0017^5\u0016Z\u0015\u000e\u0018C?\u0016S\u0011K\u0013_v\u0016\u001b\\\u000e\rI9\u0005\u0001XCT\u0017v\n\u0016U^]\u0013\"\n\u001aJ\u000e\u0011R%\u0016Z\u0009\u0012\u0007\u0007XG\u0011HlB\u0009\u0005\u0007\u0000JG\u0012UlB\u0017vJ\u0016WZ\u0018Iv\u0003\u001dVZ\u0015^$B\u0015VB\u0019^$K\u0004s\u0011VW\u0004?\u000c\u0015V\u0011<\u0003\u0005X\u0000\u001cL\"L\u001b\\O\u0019W3\u0011\u00004\u0017B\u0007X]\u0016\u001b?\u0011SJZ\u0014W:B\u0001L@\u0013R8\u0005H\u0019Z\u0015^v\u0012\u0001VI\u000fZ;B\u0010X@\u0013T\"B\u0016WJ]U9\u0015]\u000c-R\u000e\u0019\u0006\u0004^%M\u001dV\u0007<\u0006\u0010\u001cSK\u001eOv\u0004\u001cUJ\u0018IvJ6WZ\u0018Iv\u0004\u001cK\u000e\u0009S3B\u0001\\M\u0018U\"B\u0003KA\u0017^5\u0016\u0000\u0015\u000e\u0019^0\u0003\u0006UZ]@f\u001fZ\u0003G\u0015\r\u001dJA\u0011^v\u000f\u001c]K]L?\u0016\u001bV[\u0009\u001b7B\u0007\\\\\u0010R8\u0003\u001f\u0003\u000e\u001eT;\u000f\u0012WJ\u000e\u001b7\u0010\u0016\u0019\\\u0018Z2B\u0015KA\u0010\u001b%\u0016\u0012WJ\u001cI2B\u001aW^\u0008Ox";
      dataLength = data.length();
      chunkLength = '/';
      pos = -1;
      key = 22;
      lastPart = true;
    }
    messages = decoded;
  }
}
