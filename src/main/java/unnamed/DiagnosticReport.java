package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.Level;

/**
 * Produces a diagnostic log covering the application, runtime environment,
 * host system and the current project.
 */
public class DiagnosticReport {
  /** Decoded string table. */
  private static final String[] STRINGS;

  static {
    final String[] decoded = new String[98];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    int chunkLength = 21;
    int position = -1;
    int key = 9;
    boolean lastBlock = false;
    while (true) {
      position++;
      decoded[count++] = decode(data.substring(position, position + chunkLength), key);
      if ((position += chunkLength) < dataLength) {
        // the next chunk's length is stored in front of it
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = 15;
      position = -1;
      key = 81;
      lastBlock = true;
    }
    STRINGS = decoded;
  }

  private DiagnosticReport() {
  }

  private static String decode(final String chunk, final int key) {
    final char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      final int mask;
      switch (index % 7) {
        case 0:
          mask = 65;
          break;
        case 1:
          mask = 76;
          break;
        case 2:
          mask = 100;
          break;
        case 3:
          mask = 112;
          break;
        case 4:
          mask = 57;
          break;
        case 5:
          mask = 116;
          break;
        default:
          mask = 13;
          break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  public static Path writeDiagnostics(final ProfileStore profileStore, final Settings programPrefs, final Project recentProject, final Level loggerLevel) {
    var logPath = FileUtil.DEFAULT_PATH
    ;
    final var projectPath = profileStore.fileName(programPrefs.getRootDir(),recentProject ).getPath();
    final var appName = AppInfo.getName();
    final var flags = FlagSource.getFlags();
    final var appBuild = AppInfo.getVersion();
    final var appDate = AppInfo.getDate();
    try {
      final var timestamp = new Date();
      final var now = new SimpleDateFormat(STRINGS[75]).format(timestamp).replace("", "").replace("", "");
      logPath = AppLog.open(projectPath.resolve(STRINGS[11]), loggerLevel);
      AppLog.logger.info(STRINGS[24]);
      AppLog.logger.info(STRINGS[15] + now);
      AppLog.logger.info(STRINGS[52] + appName + STRINGS[84] + appBuild);
      AppLog.logger.info(STRINGS[78] + appDate);
      AppLog.logger.info(STRINGS[48]);
      AppLog.logger.info(STRINGS[58]);

      AppLog.logger.info(STRINGS[31] + Clock.format(Clock.getStartTime()) + STRINGS[17]);
      AppLog.logger.info(STRINGS[92] + Clock.format(Clock.getEndTime()) + STRINGS[6]);
      final String freemem = STRINGS[26] + STRINGS[95] + Runtime.getRuntime().freeMemory() / (1024 * 1024);
      final String maxmem = freemem + STRINGS[83]
              + (Runtime.getRuntime().maxMemory() == Long.MAX_VALUE ? STRINGS[18] : (Runtime.getRuntime().maxMemory() / (1024 * 1024)));
      final String mem = maxmem + STRINGS[43]
              + (Runtime.getRuntime().totalMemory() / (1024 * 1024));
      AppLog.logger.info(mem);
      AppLog.logger.info(STRINGS[62]);
      AppLog.logger.info(STRINGS[22]);
      AppLog.logger.info(STRINGS[40] + System.getProperty(STRINGS[67]));
      AppLog.logger.info(STRINGS[29] + System.getProperty(STRINGS[61]));
      AppLog.logger.info(STRINGS[4] + System.getProperty(STRINGS[51]));
      AppLog.logger.info(STRINGS[25] + System.getProperty(STRINGS[41]));
      AppLog.logger.info(STRINGS[12] + System.getProperty(STRINGS[94]));
      AppLog.logger.info(STRINGS[73] + System.getProperty(STRINGS[77]));
      AppLog.logger.info(STRINGS[44] + System.getProperty(STRINGS[81]));
      AppLog.logger.info(STRINGS[96] + System.getProperty(STRINGS[27]));
      AppLog.logger.info(STRINGS[45] + System.getProperty(STRINGS[79]));
      AppLog.logger.info(STRINGS[37] + System.getProperty(STRINGS[54]));
      AppLog.logger.info(STRINGS[33] + System.getenv(STRINGS[2]));
      AppLog.logger.info(STRINGS[19] + programPrefs.getRootDir());
      AppLog.logger.info(STRINGS[62]);
      AppLog.logger.info(STRINGS[30]);
      AppLog.logger.info(STRINGS[91] + System.getProperty(STRINGS[0]));
      AppLog.logger.info(STRINGS[89] + System.getProperty(STRINGS[76]));
      AppLog.logger.info(STRINGS[23] + System.getProperty(STRINGS[39]));
      AppLog.logger.info(STRINGS[32] + System.getProperty(STRINGS[82]));
      AppLog.logger.info(STRINGS[88] + System.getProperty(STRINGS[16]));
      AppLog.logger.info(STRINGS[69] + System.getProperty(STRINGS[49]));
      AppLog.logger.info(STRINGS[59] + System.getProperty(STRINGS[47]));
      AppLog.logger.info(STRINGS[14] + System.getProperty(STRINGS[68]));
      AppLog.logger.info(STRINGS[34] + System.getProperty(STRINGS[7]));
      AppLog.logger.info(STRINGS[36] + System.getProperty(STRINGS[53]));
      if (false) {
        final var procOut = DiagnosticReport.readProcessOutput();
        AppLog.logger.info(STRINGS[62]);
        AppLog.logger.info(STRINGS[35]);
        AppLog.logger.info(STRINGS[3]);
        AppLog.logger.info(procOut);
        AppLog.logger.info(STRINGS[62]);
      }

      if (programPrefs.isDebug()) {
        AppLog.logger.info(STRINGS[62]);
        AppLog.logger.info(STRINGS[50]);
        AppLog.logger.info(STRINGS[97]);
        AppLog.logger.info(STRINGS[5]);
      }

      final File href = EnvironmentArgs.resolve(programPrefs.getConfigPath(), profileStore.fileName(recentProject));
      AppLog.logger.info(STRINGS[62]);
      AppLog.logger.info(STRINGS[38]);
      AppLog.logger.info(STRINGS[70] + href.getAbsolutePath());
      final String readOnly = profileStore.isReadOnly() ? STRINGS[80] : STRINGS[1];
      AppLog.logger.info(readOnly + profileStore.getCode() + STRINGS[85] + profileStore.getLabel() + "");

      if (recentProject != null) {
        AppLog.logger.info(STRINGS[56] + recentProject.getName());
        AppLog.logger.info(STRINGS[65] + recentProject.getVersion());
        AppLog.logger.info(STRINGS[60] + recentProject.getOwner());
        AppLog.logger.info(STRINGS[9] + recentProject.getBuild());
        AppLog.logger.info(STRINGS[66] + recentProject.getDescription());
        AppLog.logger.info(STRINGS[71] + recentProject.getVersionLabel());
        AppLog.logger.info(STRINGS[86] + recentProject.getCreated());
        AppLog.logger.info(STRINGS[72] + recentProject.getModified());
        AppLog.logger.info(STRINGS[8] + recentProject.isValid());
        AppLog.logger.info(STRINGS[21] + recentProject.getImportState());
      }
      if (recentProject == null || flags == null) {
        AppLog.logger.info(STRINGS[90]);
      }
      AppLog.logger.info(STRINGS[62]);
      AppLog.logger.info(STRINGS[57]);
    } catch (final Exception e) {
      AppLog.logger.error(AppLog.stackTrace(e));
    }
    return logPath;
  }

  public static String readProcessOutput() {
    final var flags = FlagSource.getFlags();
    var output = "";
    final var tempOut = STRINGS[64];
    try {
      final var pb = new ProcessBuilder(STRINGS[28], STRINGS[74], STRINGS[13], STRINGS[10], tempOut);
      System.out.println(STRINGS[93]);
      final var process = pb.start();
      process.waitFor();
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      return null;
    } catch (final IOException e) {
      AppLog.logger.debug(AppLog.stackTrace(e));
      return null;
    }
    String line = null;
    try (var reader = new BufferedReader(new FileReader(tempOut))) {
      System.out.println(String.format(STRINGS[20], tempOut));
      while ((line = reader.readLine()) != null) {
        if (line.trim().startsWith(STRINGS[46])) {
          output += line + "\n";
          line = reader.readLine();
          output += line + "\n";
          line = reader.readLine();
          boolean readNext = flags != null;
          while (true) {
            if (readNext) {
              line = reader.readLine();
              if (line == null || line.trim().startsWith(STRINGS[87])) {
                System.out.println(STRINGS[63]);
                break;
              }
            }
            if (!line.trim().startsWith(STRINGS[55]) && !line.trim().startsWith(STRINGS[42])) {
              output += line + "\n";
            }
            readNext = true;
          }
        }
      }
    } catch (final IOException e) {
      AppLog.logger.debug(AppLog.stackTrace(e));
      return null;
    }
    return output;
  }
}
