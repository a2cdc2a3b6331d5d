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
      String packed = "0L_5\u001cRO\u00165\u007f$u\u007fH\u00055k.w0N\u0019p-1w\u007fP\u0014vya'";
      int packedLength = packed.length();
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
         packed = "o=J';e7g\u0009C19d;%\u0008\u0006*?d7g\u001aN#.6+(\u0018\u0006&3rr&\u0003Bb-~33MN#*f7)\u0008Bls\u0006\u0013\u0014V'`6\u0008kMD73z6g\u0007\u0013\u0004R.?,r\u0006\u0009\u000cK'`6\n\u0005\u0018Ab(s\"(\u001fR\r\u0006\u001dV.3u33\u0004I,`6$\u0004\u0002S.>6<(\u0019\u0006-*s<g\u0019N'zt' MT'*y 3MK#3zhg\u000bkMT',\u007f!.\u0002Hb\u001c*\u000cO..yhb\u001e\u00191/t8\"\u000eR\u007f\u007fet%\u0002B;g3!9\u0014\u0019C2)6&(MT'*d=#\u0018E'zb:\"MV05t>\"\u0000\nb?n\"\"\u000eR'>63)\u0009\u00061?s<g\u001fC1/z&}\u0009\u0011\u0008T13y<}M\n\u0005\u0018Ab(s\"(\u001fR\u0006\u0017\u000cR*`6\u0006\u0014\u0004\\'`6\u0009\u0004\u001fC#.s6}M\n\n\u0002B+<\u007f7#W\u0006\u0001e\u0005\u00129`ob\u0003b_\u0016\u0009\u0014\u0018K/;d+}M\u0011\u0017\u001fI(?u&g\u0009C6;\u007f>4W,\u0008\u0014\u0019G6/ehg";
         packedLength = packed.length();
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

   /** Whether bug reports about the project go to someone: the project names a report address. */
   public static boolean manages(Project project) {
      return !Checks.isBlank(project.getReportEmail());
   }

   /** Sends a bug report about the open project: hands its mailto: address to the desktop. */
   boolean sendBugReport() {
      try {
         browse(createMailto());
         return true;
      } catch (Exception e) {
         AppLog.log.error(labels[9] + e.getMessage());
         return false;
      }
   }

   /** The bug report as a mailto: address to the open project's report address, with app, project and status details. */
   String createMailto() {
      Project mp = AppContext2.getInstance().getComponent(Project.class);
      String reportTo = mp.getReportEmail();
      String messageTitle = labels[7];

      {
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
         return mailto(reportTo, messageTitle, message);
      }
   }

   static String mailto(String email, String subject, String body) {
      return String.format(labels[11], email, urlEncode(subject), urlEncode(body));
   }

   public static boolean openMailto(String email, String subject, String body) throws IOException, URISyntaxException {
      return browse(mailto(email, subject, body));
   }

   private static boolean browse(String uri) throws IOException, URISyntaxException {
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
         return URLEncoder.encode(text, labels[20]).replace("+", labels[21]);
      } catch (UnsupportedEncodingException e) {
         throw new RuntimeException(e);
      }
   }
}
