package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;

public class ProcessScanner {
   private static final String[] labels;

   static {
      // XOR-decodes the string table; each packed segment is followed by the length of the next one
      String[] decoded = new String[18];
      int count = 0;
      String packed = "\u0012\u0009n\"K7$#\ra(\u00047l4Hp>K a\"\u001b  M0pq\u000er#Iy$";
      int packedLength = packed.length();
      int segmentLength = '#';
      int position = -1;
      int key = 92;
      boolean secondPart = false;
      int[] mask = {13, 52, 92, 16, 120, 31, 88};
      while (true) {
         position++;
         char[] chars = packed.substring(position, position + segmentLength).toCharArray();
         int index = 0;
         do {
            chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
         } while (++index < chars.length);
         decoded[count++] = new String(chars).intern();
         position += segmentLength;
         if (position < packedLength) {
            segmentLength = packed.charAt(position);
            continue;
         }
         if (secondPart) {
            break;
         }
         packed = "/\u000fj\u001c\r\u0013`,C#m\u007f\u0012f'\n=x0\u0005k1Ymf6\u0015zx\n6w3\u001c\u0007`,E9*<\u000ek!Ame1Fz*C>*,\u001f}6O *(\u000ek6B(x\u007f\u0016|-I(y,Fu?\n?\u007f1\u0015\u0002/\u0015\u0007\u000f/JbO<*\u00053\u000f`7R\u00070\u0015 ,K o\u0002/\u0015 \u001c\u0007`,E9*-\u0003o&\n9b:F~0E.o,\u0015.+Nml-\u0009cb\u0008+\u0007})F$y+\u0003p G\u00032\u0007m\u0002r\u0003\r\n\u0012g.C9s\u007f\u0005b#Y>\u0003r\u0003a\u0003(\u000f`\u0008/\u000fjnI\"g2";
         packedLength = packed.length();
         segmentLength = '\u0003';
         position = -1;
         key = 82;
         secondPart = true;
      }

      labels = decoded;
   }

   private ProcessScanner() {
      throw new IllegalStateException(labels[14]);
   }

   public static long getPid() {
      String pid = ManagementFactory.getRuntimeMXBean().getName();

      if (pid == null || pid.length() <= 0) {
         return 0L;
      }

      try {
         return Long.parseLong(pid.split("@")[0]);
      } catch (Exception e) {
         AppLog.log.error(labels[9] + pid);
         return 0L;
      }
   }

   public static boolean isProcessRunning(String processName) {
      String osName = System.getProperty(labels[7]).toLowerCase();
      String[] args = EnvironmentArgs.getArguments();
      String[] command = new String[]{labels[4], labels[13], labels[1]};
      if (osName.indexOf(labels[16]) >= 0) {
         command = new String[]{labels[10], labels[11], labels[5] + processName + ""};
         if (args != null) {
            return processOutputContains(processName, command);
         }
      }

      if (osName.indexOf(labels[6]) >= 0 || osName.indexOf(labels[12]) >= 0) {
         command = new String[]{labels[8], labels[15], labels[17]};
         if (args != null) {
            return processOutputContains(processName, command);
         }
      }

      AppLog.log.error(labels[3], processName);
      return false;
   }

   private static boolean processOutputContains(String processName, String[] command) {
      AppLog.log.debug(labels[2], String.join(" ", command));
      Process process = null;
      BufferedReader reader = null;
      ProcessBuilder pb = new ProcessBuilder(command);

      try {
         process = pb.start();
      } catch (IOException e) {
         AppLog.log.error(AppLog.stackTrace(e));
         return false;
      }

      try {
         reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

         String line;
         while((line = reader.readLine()) != null) {
            if (line.contains(" " + processName + " ")) {
               return true;
            }
         }

         return false;
      } catch (Exception e) {
         AppLog.log.warn(labels[0] + String.join(" ", command));
         AppLog.log.warn(AppLog.stackTrace(e));
         return false;
      }
   }

   public static int getThreadCount() {
      int availableProcessors = Runtime.getRuntime().availableProcessors();
      return Math.max(availableProcessors - 2, 1);
   }
}
