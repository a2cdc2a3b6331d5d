package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import content.ImageFactory;
import content.ImageSource;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

public class ReportExporter
{
  // Sifreli metin tablosu, static blokta cozulur
  private static final String[] TEXTS;

  public static final String surveyFolder;
  public static final String reportFileName;

  public Path templatePath = Paths.get(TEXTS[6]);
  public Path stylePath = Paths.get(TEXTS[19]);
  public Path imageDirPath = Paths.get(TEXTS[12]);

  public String surveyName;
  public Path resolvedTemplatePath;
  public Path resolvedStylePath;
  public Path resolvedImageDir;

  @NotNull
  protected final Config2 session;

  public static final Messages reportKey;

  private Path baseDir;
  private Path workDir;

  public String surveyCode;
  public String surveyVersion;

  static
  {
    String[] table = new String[23];
    int count = 0;
    String packed = "><B\u0012(xv\">\r?,@\u000b?u@><B\u0012(x\r\u0017\u0002|<\u0017I@\u0008\u0018f8\u0007Q\u000f\u0017\u0002{0\u001bKZ\u0013\u000e{9\u000eDB\u0011\u0010\u0017\u0002{0\u001bKZ\u0013\u0011w4\u001dDK\u0011\u0004\u0010\u0017\u0002q2\u001eI@\u001a\u001c`.\u0013CQ\u0011\u0004\u000f/5[\u00184x@ 6U\u0012t|q+-\u00181W])ym:<K]4mr)y]\u000fzxw)yA\u0008(zz5yV\u001c.i?%*\u0012\u00103\u007fl%7U\u0006%4S\u001a?\u007f\u0014><B\u0012(x0?,@\u000b?u@><B\u0012(x\u0016\u00054S\u001a?,y%5W]4ckl?]\u00084h%l\u000c\u0017\u0002{0\u001bKZ\u0013|V \u0007\u000c#/W\u000f,ez;wB\u0013=\u0015\u00054S\u001a?,:?yQ\u0012*ez(yF\u0012z)l\u0003lt\u0012";
    int packedLength = packed.length();
    int partLength = 9;
    int index = -1;
    int key = 99;
    boolean lastChunk = false;
    while (true)
    {
      index++;
      String part = packed.substring(index, index + partLength);
      table[count++] = decode(part, key);
      if ((index += partLength) < packedLength)
      {
        partLength = packed.charAt(index);
        continue;
      }
      if (lastChunk)
        break;
      // Ikinci paket farkli anahtarla cozulur
      packed = "\u000e C\u0003!wm?nU\u0006,xm3!I\u000e(i{{/W\u000fmrf{:M\u000fmim+!W\u001e\u001b\u0009+U\u0005?o(/+H\u001a!z|>nK\u00059;n4;K\u000ew;\u0019\u0018/K\u0004\"o(,<L\u001e(;|3+\u0005\u0018(kg):\u001fJ\u0002{8\u00087!B\u0005ckf<\u000f\u0008;W\u001c(b()+U\u0005?o2{0\u000f&@J>nz-+\\J.tl>nJ\u0018mo`>nV\u001f?mm\"nS\u000f?ha4 \u0005\u0003>;e2=V\u0003#|\r\u0008;W\u001c(b()+U\u0005?o";
      packedLength = packed.length();
      partLength = 39;
      index = -1;
      key = 116;
      lastChunk = true;
    }
    TEXTS = table;
    surveyFolder = TEXTS[9] + ReportExporter2.nameFormatAf.text();
    reportFileName = TEXTS[1] + ReportExporter2.nameFormatAf.text();
    reportKey = new Messages(TEXTS[22]);
  }

  private static String decode(String part, int key)
  {
    char[] chars = part.toCharArray();
    int i = 0;
    do
    {
      int mask;
      switch (i % 7)
      {
        case 0: mask = 47; break;
        case 1: mask = 58; break;
        case 2: mask = 81; break;
        case 3: mask = 30; break;
        case 4: mask = 57; break;
        case 5: mask = 111; break;
        default: mask = 124; break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }

  public Path resolveImageDir() { return workDir.resolve(imageDirPath); }
  public Path resolveStylePath() { return workDir.resolve(stylePath); }
  public Path resolveTemplatePath() { return workDir.resolve(templatePath); }

  public ReportExporter(@NotNull Config2 session)
  {
    this.session = Objects.requireNonNull(session);
    this.baseDir = this.session.dataDir().resolve(TEXTS[0]);
    this.workDir = this.baseDir.resolve(TEXTS[8]);
    loadSurveyInfo();
  }

  private void loadSurveyInfo()
  {
    this.surveyName = reportKey.toString();
    this.resolvedTemplatePath = resolveTemplatePath();
    this.resolvedStylePath = resolveStylePath();
    this.resolvedImageDir = resolveImageDir();
    this.surveyCode = this.session.code();
    this.surveyVersion = this.session.version();
  }

  protected boolean generate()
  {
    ProgressDialog2 progressDialog = ProgressDialogFactory.create(TEXTS[20] + this.session.name());
    var settings = Config2.getFlags();

    // Rapor dosyasini oku ve placeholder'lari degistir
    Path packagePath = Paths.get(surveyFolder);
    String text = ImageFactory.instance
      .load(ImageSource.of(ResourceKind.APP_PACKAGE, packagePath))
      .readText();
    if (text == null)
    {
      AppLog.logger.error(TEXTS[16] + packagePath);
      return false;
    }

    text = this.replaceImagePlaceholder(progressDialog, text, this.resolvedStylePath, 0, new Dimension(0, 70));

    text = text.replace(TEXTS[5], this.surveyCode + TEXTS[18] + this.surveyVersion);

    if (this.surveyCode.isEmpty() || this.surveyVersion.isEmpty()) {
      progressDialog.warn(TEXTS[21]);
    }

    String formattedDate = DateFormatter.format(this.session.get(SurveyInfoKey.DATE_SURVEY));
    if (this.surveyName.isEmpty() || formattedDate.isEmpty()) {
      progressDialog.warn(TEXTS[7]);
    }

    text = text.replace(TEXTS[2], this.surveyName + TEXTS[14] + formattedDate);

    text = this.replaceImagePlaceholder(progressDialog, text, this.resolvedTemplatePath, 3, new Dimension(0, 70));

    text = this.replaceImagePlaceholder(progressDialog, text, this.resolvedImageDir, 4, new Dimension(1200, 0));

    if (text.contains("[[") ||
        text.contains("]]")) {
      progressDialog.abort(TEXTS[15]);
      return false;
    }

    // Raporu yaz
    Path reportPath = this.baseDir.resolve(reportFileName);
    try (PrintStream out = new PrintStream(new FileOutputStream(reportPath.toFile()))) {
      out.print(text);
    } catch (FileNotFoundException e1) {
      AppLog.logger.error(AppLog.describe(e1));
      progressDialog.error(TEXTS[17] + reportPath);
      return false;
    }

    progressDialog.accept(Float.valueOf(100.0f), null);
    progressDialog.finish();
    refreshDisplay();
    return true;
  }

  private void refreshDisplay()
  {
    Context context = Context.current();
    if (context != null)
      context.getView().refresh();
  }

  /**
   * Metindeki resim placeholder'larini degistirir.
   * @param progressDialog Rapor ilerleme nesnesi
   * @param text Raporun ham text'i
   * @param source Resim dosyasinin path'i
   * @param flag Placeholder numarasi
   * @param size Resim boyutu (maksimum, opsiyonel, null ise scaling yapilmaz)
   */
  public String replaceImagePlaceholder(ProgressDialog2 progressDialog, String text, Object source, int flag, @Nullable Dimension size)
  {
    var settings = Config2.getFlags();
    // Dosya bilgisini al
    if (!(source instanceof Path)) return text;

    File file = ((Path) source).toFile();
    String filename = file.getName();
    Dimension dimension;

    processed:
    {
      if (file.exists())
      {
        // Dosyayi oku
        BufferedImage image = ImageWriter.read(file);

        // Boyutlandirma istenmis mi?
        if (size != null)
          image = ImageWriter.scale(image, size);

        // Boyutlandirilmis resmi tgt konumuna kaydet
        File targetFile = this.workDir.resolve(filename).toFile();
        ImageWriter.write(image, targetFile);

        progressDialog.info(String.format(TEXTS[13], file, targetFile.toString()));
        dimension = new Dimension(image.getWidth(), image.getHeight());
        if (settings == null)
          break processed;
      }
      progressDialog.warn(TEXTS[10] + file);
      dimension = new Dimension(70, 70);
    }

    // Degisikligi text'e uygula
    text = text.replace(String.format(TEXTS[11], flag), filename);

    if (flag == 4)
    {
      text = text.replace(TEXTS[3], Integer.toString(dimension.width))
        .replace(TEXTS[4], Integer.toString(dimension.height));
    }
    return text;
  }
}
