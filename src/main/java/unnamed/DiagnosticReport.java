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
    String data = ";0\u0003WR\u0012k<k\u0001\u0010R\u000fe:<C\u0009Q\u0009l\u0009\u00187\u0002\u001fY\u0011are\u0009\u0002\u0004;8o5K\u0005\u0000\u001a\u000c,\u001e\u0009\\\u001c}h6\u0008\u001aD\u0014k&e\u0002\u001f\u0010\u0019|,,\u000c\u001e\n\u000b\u0002$\u001b\u0018\u0010\u0015k% WY1\u001b1\u000c\u000bD]s!1\u0005\u0016E\u0009$<-\u0008YT\u0018f=\"M\u0016@\u0009m'+M\u001f_\u000f$)e\u001e\u0011_\u000fp-7M\u0015_\u001a*\u000chm\u0001\u0018C\u0009$;1\u0008\u0009\u0019\u000c=6\u0008\u000b\u001e\u001ek=+\u0019\u000bI\u0007\u001e$\u0001\u0010TG$\u0007\n0\u0004\u0015TG$\u0002g1\u000c%<\u001e\u000cB\u000ba1k\u0001\u0016W\u000c\u001e\u0008M\u000fU\u000fw!*\u0003C\u0010\u0006,=\u0009\u0010Q\u001a\n\u0004$\u0003\u001eE\u001cc-\u007fM\u0006\u000c$\u0019\u001c\n]\u0009=6\u0008\u000b\u001e\u0013e% \u001chm\u001e\rQ\u000fph*\u000bYD\u0015ah\u000f\u000c\u000fQ]i)&\u0005\u0010^\u0018-\u0008&*M\u0015Y\u0010m<\u0011\u00187\u0002\u0013U\u001ep;e\u000b\u0016\\\u0019a:\u007fM\n\u001a \u000c\u001dY\u0013ch`\u001e\u000e\u0001(\u001d\u0016B\u0009$;1\u000c\rUG$";
    int dataLength = data.length();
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
      data = "Z|C@HD2t=FX\u001bQ9}\u000c_N\u0015W\rW/yr[\u001bH\u001b- \u0008\u001cHa5qz[N\u001bQ5s=GD\u0018J.d=\u0008\u001cU\u0018\u0009Z|C@Hs\u0011*=\u000e]xXN\u001a\\|ys\u0015l*\u001f|\u0014z|C@FW)~i\\L\r\u000b*uoFH\u0007K\u0003spQ\rZ|C@HS9~yZSR\u0005\u0019_mPS\u0009Q5~z\u0015R\u0011V(up\u0015@\u0006A|enPS\u0011@oZF\u001aD10nA@\u001aQ9t'\u0015\u000eQoVI\u0001Q9si@S\r\u001f|\u000bZ\\c`7m\u0013]X\u000f\u0001\u0009Sr@O\u001cW%*=\u000fTtFQ\u0004D%0yPW\u0001F9c\u000fVtYDH@2srQH\u0006Bf0\u0012DxXQ\u0007W=bd\u0015G\u0007I8uo\u000f\u0001\u0013@oZG\u0001I90|[EHU.\u007fwPB\u001c\n\u007fn\u001bW\rW/yr[\u000eZ|C@HS9bn\\N\u0006\u001f|\u000cz|C@FS1>sTL\r\u0012TxCH\u000b@|YyPO\u001cL:yxG\u001b\u0008<=AN\u001cD00\u0009Bh[U\u0001H9*=\u000e\\tWS\u0009W%0mTU\u0000\u001f|\u000fTtFQ\u0004D%0YPW\u0001F9c\u0008enPSFA5b(=0\u0018\u000cE\u0008q=0\u0018\u000cE\u0008q=0\u0018\u000cE\u0008q=0\u0018\u000cE\u0008q=0\u0018\u000cE\u0008q=0\u0018\u000cE\u0009enPSFM3}x\nTxWT\u000f\u00051\u007fyP\u0009z|C@FM3}x\rQmEM\u0001F=dtZOR\u0005\rvtYDF@2srQH\u0006B\u000ez|C@FL3>iXQ\u000cL.\u000bTxCH\u000b@|[xL\u001b\u0009@oZK\rF(*=&- \u0008\u001cH`2t=ZGHQ4u=QH\u0009B2\u007fnAH\u000b\u0005.umZS\u001c\u0005a- \u0008\u0014Bh[\u0001\u001cL1un\u0015@\u0006A|}xXN\u001a\\\u0010GrGJ\u0001K;0{ZM\u000c@.*=\u0007_j[D\u001a\u001f|\u000bz|C@FS9~yZS(=0\u0018\u000cE\u0008q=0\u0018\u000cE\u0008q=0\u0018\u000cE\u0008q=0\u0018\u000cE\u0008q=0\u0018\u000cE\u0008q=0\u0018\u000cE\u0015TtFQ\u0004D%0nPB\u001cL3~=GD\u0009Ar\nteQH\u0009BrdeA\u0011@oZK\rF(0kPS\u001bL3~'\u0015\rTxFB\u001aL,dtZOR\u0005\u000cz|C@FS9bn\\N\u0006\renPSFI=~z@@\u000f@\rXrXDHC3|yPSR\u0005\u000e@oZG\u0001I90{\\M\r\u001f|\u0009SuTO\u0006@0*=\n]rQH\u000eL9t'\u0015\u000fSqTR\u001b\u0005*uoFH\u0007Kf0\u0002?~\u0013idLXEh\u0011=yQ\u0001 mf}p\u000fR\u001b\u0007\u007fn\u001bO\u0009H9\u0012z|C@FF0qnF\u000f\u001e@.ctZO\u000cRh\\M\u000c\u00058qiP\u001bH\u0011z|C@FI5roTS\u0011\u000b,qi]\u0015@oZG\u0001I905GD\u0009Aq\u007fsYXA\u001f|\u0011z|C@FW)~i\\L\r\u000b2qpP\u0007\u007fn\u001b@\u001aF4\u0006<=X@\u0010\u0005\u00090kPS\u001bL3~=\u000300\u0015\u0009SoP@\u001c@8*=\rCr@O\u000c\u0005\u0018uk\\B\rV\u0006EnPSR\u0005\u0004_N\u000f\u0001\u0012^r\u0015S\rF9~i\u0015Q\u001aJ6u~A\u000f\u0012^|AH\u001e@||tWS\u0009W5un\u000f\u0001\u0010\\|FUHQ5}x\u0015L\u0009W7*=+BxTE\u0001K;0i]DHA5cmY@\u0011\u00055~{ZS\u0005D(yr[\u0001@A$ttTFA\u000br>\u000fz|C@FS1>kPS\u001bL3~\u0005voPDH\u0011Bh[U\u0001H90kPS\u001bL3~'\u00150TxWT\u000f\u00051\u007fyP\u0001\u0001V|\u007fs\u000f\u0001\u001cM90qZFHM3|yF\u0001\u001cM90yPC\u001dB||t[D\u001b\u000b";
      dataLength = data.length();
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
        AppLog.logger.info(STRINGS[71] + recentProject.getChannel());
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
