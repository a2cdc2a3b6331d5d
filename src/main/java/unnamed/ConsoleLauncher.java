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
          if (!str.equals(""))
            return false;
          return true;
        case 121:
          if (!str.equals(""))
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
      printLine(prompt);
      StringBuilder stringBuilder = new StringBuilder();
      do {
        int i = console.reader().read();
        if (i != -1) {
          char c = (char) i;
          if (c == '\n')
            return stringBuilder.toString().trim();
          stringBuilder.append(c);
        }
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
  
  private void printText(String text) {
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
      Path path = FileUtil.defaultPath;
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
  
  private boolean running;
  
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
      if (!userSession.isFlagged())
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
      showMessage(Messages.ERROR, new WarningMessage(messages[14]), MessageType2.ERROR, null);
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
    String data = "";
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
      data = "";
      dataLength = data.length();
      chunkLength = '/';
      pos = -1;
      key = 22;
      lastPart = true;
    }
    messages = decoded;
  }
}
