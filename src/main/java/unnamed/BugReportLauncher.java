package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

public class BugReportLauncher {
   public static final String subject;
   private Settings config = null;
   private static String email;
   private static String userName;
   private static ReportStatus status;
   public ConfigMap details;
   private static final String[] labels;

   static {
      // XOR-decodes the string table; each packed segment is followed by the length of the next one
      String[] decoded = new String[25];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      int segmentLength = 4;
      int position = -1;
      int key = 108;
      boolean secondPart = false;
      int[] mask = {124, 86, 29, 121, 97, 45, 105};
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
         packed = "";
         packedLength = "".length();
         segmentLength = '6';
         position = -1;
         key = 59;
         secondPart = true;
      }

      labels = decoded;
      subject = labels[14];
      email = "";
      userName = "";
      status = ReportStatus.UNDEFINED;
   }

   public static ReportStatus getStatus() {
      return status;
   }

   public BugReportLauncher(Settings config) {
      this.config = config;
      this.details = new ConfigMap();
   }

   public static boolean isValid(UserSession check) {
      if (check == null) {
         return false;
      } else if (check.isAvailable()) {
         return true;
      } else {
         return Catalog.lookup(check, false) != null;
      }
   }

   private boolean sendBugReport() {
      Project mp = AppContext2.getInstance().getComponent(Project.class);
      String reportTo = mp.getReportEmail();
      String messageTitle = labels[7];

      try {
         String message = "";
         String header = labels[1] + mp.getTitle() + labels[19];
         message = message + header + "\n";
         message = message + labels[8] + AppInfo.getName() + labels[0] + AppInfo.getVersion() + "\n";
         message = message + "\n";
         message = message + labels[23];
         message = message + labels[6] + mp.getName() + "\n";
         message = message + labels[15] + mp.getPath(true) + "\n";
         message = message + labels[3] + mp.getType() + "\n";
         message = message + labels[17] + mp.getCreated() + "\n";
         message = message + labels[18] + mp.getModified() + "\n";
         message = message + labels[16] + mp.getSize() + "\n";
         message = message + labels[5] + mp.getTitle() + labels[10] + mp.getRevision() + "\n";
         message = message + labels[13] + mp.getVersion() + labels[4] + mp.getBuild() + "\n";
         message = message + labels[22] + this.config.getSummary() + "\n";
         message = message + labels[24] + status.getLabel() + "\n";
         message = message + labels[12];
         message = message + "\n";
         message = message + labels[2];
         message = message + "\n";
         openMailto(reportTo, messageTitle, message);
         return true;
      } catch (Exception e) {
         AppLog.log.error(labels[9] + e.getMessage());
         return false;
      }
   }

   public static boolean openMailto(String email, String subject, String body) throws IOException, URISyntaxException {
      String uri = String.format(labels[11], email, urlEncode(subject), urlEncode(body));
      Desktop desktop = null;

      if (Desktop.isDesktopSupported()) {
         desktop = Desktop.getDesktop();
      }

      if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
         Desktop.getDesktop().browse(new URI(uri));
         return true;
      } else {
         return false;
      }
   }

   private static final String urlEncode(String text) {
      try {
         return URLEncoder.encode(text, labels[20]).replace("", labels[21]);
      } catch (UnsupportedEncodingException e) {
         throw new RuntimeException(e);
      }
   }
}
