package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import content.Future2;
import content.ImageFactory;
import content.ImageSource;
import unnamed.ResourceKind;

import display.SVGIconDisplay;

import geometry.Size;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.commons.io.FilenameUtils;

/**
 * Loads icons and images from the project resources or from disk.
 * 
 * Abstracts access to icon files for both jar and disk access, and allows icons
 * to be colored and badged.
 */
public class IconLoader {
  /** List of icon paths requested at runtime */
  public static final List<Path> paths;
  /** Suffixes tried in order when resolving an icon file */
  private static String[] suffixes;
  public static final String nameSuffix;
  public static final String prefix;
  public static final String fileName;
  public static final String defaultSuffix;
  public static final String pathSuffix;
  private static final String[] strings;
  static {
    // Decodes the string table of this class, chunk by chunk, from two encoded blocks
    final String[] decoded = new String[33];
    int count = 0;
    String encoded = "(|XX\"\u0001\u0011#~YX4\\`#nE_)\u0014#9kQ\u0006#~YX4\\\u0017#~YX4\\o+yQS4\\a%~]S#]~<z\u001c\u0009|XX(\u0007-.oWAg\u0007e/=TW)\u001dh8=_[&\u0014h\u0005/oDY5\u0004dwFQ\u0006&rU]\"\u0017\u0004dz_P\u0016#~YX4\\o+yQS4\\h8oYDi\u0000{-\u0007\u0015|UB.\u0005h\u0011#pWQ\"\u0000\"(|XX\"\u0001#:sQ\u0003\u0015,\u0000\u0004dn@Q\u0010\u0003~YXg\u001db>=PY2\u001dip=\u0001e\u001af=E^(\u0004d$z\u0016B/\u0016-.xPW2\u001fyjtUY)\u0014#~YX4\\o+yQS4\\c/j\u0018E1\u0014\u0018#~YX4\\o+yQS4\\z+oX_)\u0014#9kQ";
    int encodedLength = encoded.length();
    char chunkLength = '\u0006';
    int key = 79;
    boolean lastBlock = false;
    int position = -1;
    while (true) {
      ++position;
      final char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        final int mask;
        switch (index % 7) {
          case 0:
            mask = 5;
            break;
          case 1:
            mask = 82;
            break;
          case 2:
            mask = 121;
            break;
          case 3:
            mask = 121;
            break;
          case 4:
            mask = 8;
            break;
          case 5:
            mask = 60;
            break;
          default:
            mask = 66;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        ++index;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < encodedLength) {
        chunkLength = encoded.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      lastBlock = true;
      encoded = "\u000fpM^3\u0000y7\u0004~wBK\u0005~m\\I:\r\u0005sE@4\u001dnpd@M.\u001a\u0008\u000fpM^3\u0000y7\u0007\u000ffOX4\u001fr\u0004~wBK\u0009\u000ftI@8\nc5c\u0007'f^B4\u0007p\u0016\u0013fBB2\u001d7<hMH}\u001d\u007f5'EA<\u000erp\u0003>b[\u0004~tZK\u00099dCB.Gc(s\u0007\u000ffOX4\u001fr";
      encodedLength = encoded.length();
      chunkLength = '\b';
      position = -1;
      key = 85;
    }
    strings = decoded;
    fileName = strings[31];
    pathSuffix = strings[15];
    nameSuffix = strings[12];
    prefix = strings[2];
    defaultSuffix = strings[20];
    paths = new ArrayList<>();
    suffixes = new String[] {strings[30], strings[25], strings[8], strings[6], strings[21]};
  }

  private IconLoader() {
    throw new IllegalStateException(IconLoader.strings[22]);
  }

  public static boolean urlExists(final URL urlObject) {
    if(urlObject == null) {
      return false;
    }
    try (final InputStream openStream = urlObject.openStream()) {
      if (openStream != null) {
        return true;
      }
    } catch (IOException ex) {
      // not reachable as a stream; fall back to a file check
    }
    return new File(urlObject.getFile()).exists();
  }

  @Nullable
  public static ImageIcon loadIcon(final Path path, final String str, final int n, final Color color, final String str2) {
    for (int n4 = SVGIconDisplay.isEnabled() ? 0 : 1; n4 < IconLoader.suffixes.length; n4++) {
      final URL key;
      if(n4 > 0 && str2 != null) {
        key = ResourceLocator.getPathUrl(path.resolve(str + str2 + IconLoader.suffixes[n4]));
      }
      else if(IconLoader.strings[32].equals(str2)) {
        key = ResourceLocator.getPathUrl(path.resolve(str + str2 + IconLoader.suffixes[n4]));
      }
      else {
        key = ResourceLocator.getPathUrl(path.resolve(str + IconLoader.suffixes[n4]));
      }
      if(n4 != 0) {
        IconLoader.paths.add(path.resolve(str + IconLoader.suffixes[n4]));
      }
      if(!urlExists(key)) {
        continue;
      }
      final ImageIcon imageIcon;
      if(IconLoader.suffixes[n4].equalsIgnoreCase(IconLoader.strings[13])) {
        imageIcon = SvgIconLoader.load(key, n, color);
      }
      else {
        imageIcon = PngIconLoader.load(key, n);
      }
      final ImageIcon imageIcon2 = imageIcon;
      imageIcon2.setDescription(key.toString());
      return imageIcon2;
    }
    final ImageIcon a2 = SvgIconLoader.load(ResourceLocator.getResourceUrl(IconLoader.strings[1]), n, color);
    AppLog.logger.warn(IconLoader.strings[14] + path + str + str2 + IconLoader.suffixes[1] + IconLoader.strings[16]);
    return a2;
  }

  /** The icon dir/name from the class path, scaled to size; null if missing (as the toolbar buttons load theirs). */
  @Nullable
  public static javax.swing.Icon loadIcon(final String dir, final String name, final int size) {
    return ButtonFactory.loadIcon(dir, name, size);
  }

  @Nullable
  public static ImageIcon loadIconFromPath(@Nullable final Path path, final int n) {
    if(path == null) {
      return null;
    }
    return loadIconFromFile(java.util.Objects.toString(path.getParent(), ""), path.getFileName().toString(), n);
  }

  public static ImageIcon loadIconFromName(@NotNull final String s, final int n) {
    return loadIconFromFile(FilenameUtils.getPath(s), FilenameUtils.getName(s), n);
  }

  @Nullable
  public static ImageIcon loadIconFromFile(@NotNull String path, @Nullable String s, final int n) {
    Color gray = null;
    String str = "";
    if(path.isEmpty() && s != null) {
      path = FilenameUtils.getPath(s);
      s = FilenameUtils.getName(s);
    }
    if(s != null) {
      s = FilenameUtils.getBaseName(s);
      if(s.endsWith(IconLoader.strings[26])) {
        s = s.replace(IconLoader.strings[26], "");
        gray = new Color(35, 170, 255);
        str = IconLoader.strings[26];
      }
      else if(s.endsWith(IconLoader.strings[23])) {
        s = s.replace(IconLoader.strings[19], "");
        gray = new Color(255, 162, 33);
        str = IconLoader.strings[19];
      }
      else if(s.endsWith(IconLoader.strings[10])) {
        s = s.replace(IconLoader.strings[24], "");
        gray = new Color(35, 170, 255);
        str = IconLoader.strings[24];
      }
    }
    return loadIcon(Paths.get(path), s, n, gray, str);
  }

  public static ImageIcon load(String path, String name, final int n) {
    return loadIconFromFile(path, name, n);
  }

  public static ImageIcon getIcon(String path, String name, final int n) {
    return loadIconFromFile(path, name, n);
  }

  public static ImageIcon loadIconFromUrl(final String s, final URL url, final int n) {
    return loadIconFromFile(s, url.getFile(), n);
  }

  public static List<Path> getPaths() {
    return IconLoader.paths;
  }

  public static void savePathList(final Path obj) {
    final String[] flags = Checks2.flags();
    Objects2.requireNonNull(obj);
    final String[] array = flags;
    try {
      obj.toFile().createNewFile();
    } catch (IOException ex) {
      AppLog.logger.error(ex);
      return;
    }
    try (final PrintWriter printWriter = new PrintWriter(obj.toFile())) {
      final Iterator<Path> iterator = IconLoader.paths.iterator();
      boolean checkNext = array == null;
      while (true) {
        if (checkNext) {
          if (!iterator.hasNext()) {
            break;
          }
          checkNext = false;
        } else {
          printWriter.println(iterator.next());
          checkNext = true;
        }
      }
    } catch (FileNotFoundException obj2) {
      AppLog.logger.error(obj2);
    }
  }

  public static ImageIcon withBadge(final ImageIcon imageIcon, final String s) {
    final BufferedImage image = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 2);
    image.createGraphics().drawImage(imageIcon.getImage(), 0, 0, null);
    return new ImageIcon(drawBadges(s, image));
  }

  public static BufferedImage drawBadges(final String s, final BufferedImage bufferedImage) {
    final BufferedImage bufferedImage2 = new BufferedImage(bufferedImage.getWidth(), bufferedImage.getHeight(), 2);
    final Graphics2D graphics = bufferedImage2.createGraphics();
    graphics.drawImage(bufferedImage, 0, 0, null);
    if(s.contains(IconLoader.strings[29])) {
      graphics.drawImage(SvgRenderer.renderSvg(ResourceLocator.getResourceUrl(IconLoader.strings[17]), 16), 0, 0, null);
    }
    if(s.contains(IconLoader.strings[7])) {
      graphics.drawImage(SvgRenderer.renderSvg(ResourceLocator.getResourceUrl(IconLoader.strings[3]), 16), 0, 0, null);
    }
    if(s.contains(IconLoader.strings[27])) {
      graphics.drawImage(SvgRenderer.renderSvg(ResourceLocator.getResourceUrl(IconLoader.strings[18]), 16), 0, 0, null);
    }
    if(s.contains(IconLoader.strings[5])) {
      graphics.drawImage(SvgRenderer.renderSvg(ResourceLocator.getResourceUrl(IconLoader.strings[9]), 16), 0, 0, null);
    }
    if(s.contains(IconLoader.strings[0])) {
      try {
        final Size size = new Size(170, 170);
        graphics.drawImage(ImageWriter.resize(ImageFactory.instance.load(ImageSource.of(ResourceKind.APP_PACKAGE, Paths.get(IconLoader.strings[11]))).with(Future2.defaults()).readImage(), size.x, size.y), (bufferedImage2.getWidth() - size.x) / 2 + 5, (bufferedImage2.getHeight() - size.y) / 2 + 40, null);
      }
      catch(IOException ex) {
        AppLog.logger.error(IconLoader.strings[4]);
        AppLog.logger.error(AppLog.stackTrace(ex));
      }
    }
    graphics.dispose();
    return bufferedImage2;
  }

  public static ImageIcon loadScaledIcon(final String str, final int n) {
    final BufferedImage a1 = loadImage(str);
    if(a1 == null) {
      AppLog.logger.error(IconLoader.strings[28] + str);
      return null;
    }
    return new ImageIcon(new ImageIcon(a1).getImage().getScaledInstance(n, n, 4));
  }

  @Deprecated
  public static BufferedImage loadImage(final String s) {
    return readImage(Paths.get(s));
  }

  public static BufferedImage readImage(final Path path) {
    return ImageFactory.instance.load(ImageSource.of(ResourceKind.APP_PACKAGE, path)).with(Future2.defaults()).toImage();
  }
}
