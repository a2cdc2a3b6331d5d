package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import content.ImageFactory;
import content.ResourceKind;
import content.ResourceRef;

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
    String packed = "";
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
      packed = "";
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
    var settings = Config2.getSettings();

    // Rapor dosyasini oku ve placeholder'lari degistir
    Path packagePath = Paths.get(surveyFolder);
    String text = ImageFactory.instance
      .load(ResourceRef.of(ResourceKind.APP_PACKAGE, packagePath))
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

    if (text.contains("") ||
        text.contains("")) {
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
    var settings = Config2.getSettings();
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
