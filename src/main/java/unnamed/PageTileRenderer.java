package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import content.SourceFormat;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.Date;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.FilenameUtils;

public class PageTileRenderer {
   private static int border;
   private static int padding;
   private static int tileSize;
   private static int rowHeight;
   @NotNull
   private Path basePath;
   @NotNull
   private String fileName;
   @NotNull
   private File sourceFile;
   private int pageIndex;
   @Nullable
   private SystemInfo job;
   Element2 document;
   private int attemptCount = 0;
   public DocumentSource options;
   private String label;
   private Geometry2.Position2 origin;
   private Geometry2.Vector3 axisX;
   private Geometry2.Vector3 axisY;
   private Geometry2.Vector3 axisZ;
   public String outputPath = "";
   public String title = "";
   public int orientation = 0;
   public String description = "";
   public Date date = new Date();
   private int flags = 0;
   private int mode;
   private int alpha;
   float progress;
   private double angle;
   @NotNull
   private ProgressDialog2 reporter;
   private String fileNamePrefix;
   public boolean bordered;
   public int rowCount;
   public boolean exportTiles;
   public int largeThreshold;
   public int minWidth;
   public int maxWidth;
   private static int sessionId;
   private static final String[] STRINGS;

   static {
      String[] strings = new String[50];
      setSessionId(53);
      int count = decodeStrings("BZD\u0014A>N0KM\u0015\u0008<LvK\u0005\u0018I<O>\u0004dVI\u0015\u0011BZD\u0014A>N0KM\u0015\u00089DqX@\u0005Bvb8|\rSJQ\u0004A>N0KL\u001cM#\u0004\\zc$\u001bYRD\u0017MpZs^I\u0015Lp]\u007f\u001fR\u0018G<L0KL\u001cM#\u0011@M@\u0006A5^0HW\u0019\\$L~\u0005\u0005\u0018UGU\u001fZ$Lt\u001fL\u001dI7L0HW\u0019\\$L~\u0005\u0005\u000c]ZH\u001fZ)\u0009vM@\u0015L", '\u0016', 62, strings, 0);
      decodeStrings("\u0011\u0012\u0012^\u000e2\u0005=\u0009G@\u000fs\u000fr\u0009\u000fWJ{\u00063\u001a\u0002\u0008J\u0011\u0017\u0019\u0000WJa\u001f \u0014\u0017AJ`\u000e3\u0019\u001e\u0008\"\u001c\u0009]\u0018s\u00063\u0013\u0001\u001e\u0006^\u0003|\u000cr\u0009\u000fWJb\u00197\u000b\u000eW\u001d\u0006!\u0012\u0012@\u0009w\u001d\u0011\u0012\u0012^\u000e2\u0005=\u0009G@\u000fs\u000fr\u0009\u000fWJ`\u00025\u0015\u0013\u0012\u0002s\u00074\u001c\u0011\u0012\u0012^\u000e2\u0005=\u0009G@\u000fs\u000fr\u0009\u000fWJ~\u000e4\u0009GZ\u000b~\r\u0001\r\u0017\u0011\u001c\u0009\\\u0005fK \u0018\u0006VJf\u00037]\u000e_\u000bu\u000eh]\u0011\u0001\u001e\u0006^\u0003|\u000cr\u0009\u000fWJ{\u00063\u001a\u0002 \u0001\u001e\u0006^\u0003|\u000cr\u0009\u000fWJ{\u00063\u001a\u0002\u0012\u001e}K%\u0015\u0008^\u000f2\u001f;\u0011\u0002A\u0015\u0016\u000f\u0006E\u0003|\u000cr\u0009\u000fWJ~\u000e4\u0009GZ\u000b~\r\u000c\u001f\u0018\n]\u0018kK4\u000f\u0002W\u000e\u0008\u0001\u0009\u0006@\u001e{\u00055\u0005&\u0014\u000bW\u0019\r\u0006\u0014\u000bWJ7\u000fr\u0012\u0001\u0012Ov\n\u0006\u0014\u000bW\u00192\u000f=\u0013\u0002\u0008\"\u001c\u0009]\u0018s\u00063\r\u001a\u001c\u000bD\u000faK8\u0012\u000e\\\u000fv\u0004\u001e8!f\u000c\u001b\u0010\u0006U\u000f2\u00197\u001c\u0003\u0008J\u0005\u00004 z>\u0012\u0018\u0012\u000e\\\u0003|\u000cr\u0009\u000fWJz\n>\u000b\u0002A\u0013\u0005\u000f\u000eF\u0003|\u000cr\u0009\u000fWJb\u00197\u000b\u000eW\u001d\u0018\u0011\u001c\u0009\\\u0005fK \u0018\u0006VJf\u00037]\u0014[\u0010wK=\u001bG\u0016\u0017\u0005\u0017]\u0018f\u000e6]\u000e_\u000bu\u000er\u000f\u0002A\u0003h\u000e6\u000e\u0002\u000f\u0002D\u0003w\u001cr\u000e\u0004S\u0006w\u000f\u0008\u0014\u0014\u0009[\u0019z\u000e6\u0005&\u0014\u000bW\u0019\u0005\u0006\u0014\u000bWJ\u0016\u0016\u000f\u0006E\u0003|\u000cr\u0009\u000fWJ`\u00025\u0015\u0013\u0012\u0002s\u00074\n\u001b\u0010\u0006U\u000f2\u00197\u001c\u0003\u0008\u0013\u0009\u0013W\u0007b\u001fr\u0013\u0005\u000f\u000eF\u0003|\u000cr\u0009\u000fWJb\u00197\u000b\u000eW\u001d\u0018\u0006\u0015\u0002\u0012\u001as\u000c7]\u000fS\u00192\u0005=]\u0013[\u0006wK!\u0018\u0013\n\u001b\u0010\u0006U\u000f2\u00197\u001c\u0003\u0011\u0011\u0008\u0013F\u0003|\u000cr\u0009\u000fWJf\u0002>\u0018\u0014\u0001\r\u001b\u0000\u0018\u0014[\u0010{\u00055]\u0013Z\u000f2\u000e*\r\u0008@\u001ew\u000fr\u0014\nS\rw\u0016\u0000\u0018\u0006V\u0003|\u000cr\u0009\u000fWJ`\u00025\u0015\u0013\u0012\u0002s\u00074", '\u001a', 124, strings, count);
      STRINGS = strings;
      border = 0;
      padding = 0;
      tileSize = 1024;
      rowHeight = 128;
   }

   // Unpacks the length-prefixed entries of a packed string, XOR-masking each entry with the key.
   private static int decodeStrings(String packed, char firstLength, int key, String[] out, int index) {
      int length = packed.length();
      int segmentLength = firstLength;
      int pos = -1;

      while (true) {
         ++pos;
         char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
         int j = 0;

         do {
            int mask;
            switch (j % 7) {
            case 0:
               mask = 46;
               break;
            case 1:
               mask = 1;
               break;
            case 2:
               mask = 27;
               break;
            case 3:
               mask = 78;
               break;
            case 4:
               mask = 22;
               break;
            case 5:
               mask = 110;
               break;
            default:
               mask = 23;
               break;
            }

            chars[j] = (char)(chars[j] ^ (key ^ mask));
            ++j;
         } while (j < chars.length);

         out[index++] = new String(chars).intern();
         pos += segmentLength;
         if (pos >= length) {
            return index;
         }

         segmentLength = packed.charAt(pos);
      }
   }

   public Geometry2.Position2 getOrigin() {
      return this.origin;
   }

   public void setOrigin(Geometry2.Position2 origin) {
      this.origin = origin;
   }

   private double getAngle() {
      return this.angle;
   }

   public Path getTargetPath() {
      return this.basePath.resolve(this.getFileName());
   }

   public Path getTargetFile() {
      return this.getTargetPath().resolve(Element2.FILE_NAMES.format(this.getFileName(), true));
   }

   protected PageTileRenderer() {
      this.fileNamePrefix = STRINGS[17];
      this.alpha = 255;
      this.largeThreshold = 35000;
      this.angle = -1.25;
      this.origin = new Geometry2.Position2(0.0D, 0.0D, 0.0D);
      this.axisX = new Geometry2.Vector3(1.0D, 0.0D, 0.0D);
      this.axisY = new Geometry2.Vector3(0.0D, 1.0D, 0.0D);
      this.axisZ = new Geometry2.Vector3(0.0D, 0.0D, 1.0D);
      this.minWidth = 5000;
      this.reporter = DefaultReporter.INSTANCE;
      this.mode = 1;
      this.rowCount = -1;
      this.bordered = true;
      this.maxWidth = 4096;
   }

   public PageTileRenderer(int pageIndex, @NotNull String fileName, @NotNull DocumentSource options, @NotNull File sourceFile, @NotNull Path basePath) {
      int session = getSessionId();
      this.fileNamePrefix = STRINGS[17];
      this.alpha = 255;
      this.largeThreshold = 35000;
      this.angle = -1.25;
      this.origin = new Geometry2.Position2(0.0D, 0.0D, 0.0D);
      this.axisX = new Geometry2.Vector3(1.0D, 0.0D, 0.0D);
      this.axisY = new Geometry2.Vector3(0.0D, 1.0D, 0.0D);
      this.axisZ = new Geometry2.Vector3(0.0D, 0.0D, 1.0D);
      this.minWidth = 5000;
      this.reporter = DefaultReporter.INSTANCE;
      this.mode = 1;
      this.rowCount = -1;
      this.bordered = true;
      this.maxWidth = 4096;
      this.pageIndex = pageIndex;
      this.fileName = Objects.requireNonNull(fileName);
      this.sourceFile = Objects.requireNonNull(sourceFile);
      this.basePath = Objects.requireNonNull(basePath);
      this.options = Objects.requireNonNull(options);
      if (OwnedObservable.getCache() == null) {
         ++session;
         setSessionId(session);
      }

   }

   public PageTileRenderer(@NotNull Element2 element, @Nullable ProgressDialog2 reporter) {
      this(element.getPageIndex(), element.getLabel(), element.getOptions(), element.getSourceFile().toFile(), element.getPath().getParent());
      this.document = element;
      this.description = Element2.describe(element);
      this.bordered = true;
      this.exportTiles = false;
      this.maxWidth = 4096;
      this.minWidth = 4096;
      if (reporter != null) {
         this.reporter = reporter;
      }

      this.setOrigin(element.getOrigin());
   }

   public PageTileRenderer(@NotNull SystemInfo job, @NotNull Path basePath) {
      int session = getSessionId();
      this.fileNamePrefix = STRINGS[47];
      this.alpha = 255;
      this.largeThreshold = 35000;
      this.angle = -1.25;
      this.origin = new Geometry2.Position2(0.0D, 0.0D, 0.0D);
      this.axisX = new Geometry2.Vector3(1.0D, 0.0D, 0.0D);
      this.axisY = new Geometry2.Vector3(0.0D, 1.0D, 0.0D);
      this.axisZ = new Geometry2.Vector3(0.0D, 0.0D, 1.0D);
      this.minWidth = 5000;
      this.reporter = DefaultReporter.INSTANCE;
      this.mode = 1;
      this.rowCount = -1;
      this.bordered = true;
      this.maxWidth = 4096;
      this.job = Objects.requireNonNull(job);
      this.pageIndex = job.getPageIndex();
      this.fileName = job.getFileName();
      this.basePath = Objects.requireNonNull(basePath);
      this.options = job.getOptions();
      this.label = "";
      this.sourceFile = this.job.getSourceFile();
      if (session == 0) {
         OwnedObservable.setCache(new String[4]);
      }

   }

   public String getBaseName() {
      return FilenameUtils.getBaseName(this.sourceFile.getName());
   }

   public String getFileName() {
      return this.fileName;
   }

   @Nullable
   protected Dimension getImageSize() {
      return ImageWriter.readDimensions(this.sourceFile);
   }

   final void updateProgress(ProgressWorker worker, boolean increment, float from, float to, String message) {
      int session = getSessionId();
      if (worker != null) {
         int current = worker.getProgressPercent();
         float target = (float)current;
         if (increment) {
            target = from + to;
            if (session == 0) {
               target += to;
            }
         } else {
            target += to;
         }

         if (current != (int)target) {
            int percent = (int)target;
            worker.advance(percent);
            if (this.job != null) {
               this.job.setProgress(percent);
               if (message != null) {
                  this.job.setMessage(message);
               }
            }
         }

      }
   }

   public BufferedImage readRegion(ProgressWorker worker, float share, Rectangle region, boolean reportSteps) {
      int percent = worker != null ? worker.getProgressPercent() : 0;
      this.progress = (float)percent;

      try (FileInputStream stream = new FileInputStream(this.sourceFile)) {
         BufferedImage image = null;
         ImageReader reader = ImageIO.getImageReadersBySuffix(FilenameUtils.getExtension(this.sourceFile.toString()).toUpperCase()).next();
         reader.setInput(ImageIO.createImageInputStream(stream), false);
         reader.addIIOReadProgressListener(new ReadProgressListener(this, share, worker, reportSteps, reader));
         if (region == null) {
            image = reader.read(0);
         } else {
            ImageReadParam param = reader.getDefaultReadParam();
            param.setSourceRegion(region);

            try {
               image = reader.read(0, param);
            } catch (Exception e) {
               AppLog.LOGGER.debug(AppLog.describe(e));
            }
         }

         try {
            reader.removeAllIIOReadProgressListeners();
            if (reader.getInput() != null) {
               if (reader.getInput() instanceof ImageInputStream) {
                  ((ImageInputStream)reader.getInput()).close();
               }
            }
         } catch (Exception e) {
            throw asException(e);
         }

         reader.dispose();
         return image;
      } catch (Exception e) {
         AppLog.LOGGER.error(AppLog.describe(e));
         return null;
      }
   }

   public static ParentHolder[] getZoomLevels() {
      return new ParentHolder[]{new ParentHolder(0.0F, 1.0F), new ParentHolder(1.0F, 14.0F), new ParentHolder(14.0F, 20.0F), new ParentHolder(20.0F, 30.0F), new ParentHolder(30.0F, 70.0F, 50), new ParentHolder(70.0F, 85.0F), new ParentHolder(85.0F, 100.0F)};
   }

   public boolean renderTiles(@NotNull ProgressWorker worker) {
      int offset = getInitialOffset();
      ProgressSource source = worker.getSource();
      ProgressSource stages = null;
      if (source != null) {
         ParentHolder rootHolder = source.getRootHolder();
         if (rootHolder != null) {
            ParentHolder parent = rootHolder.getTracker().getParentNode();
            if (parent == null) {
               parent = rootHolder;
            }

            stages = new ProgressSource(parent, getZoomLevels());
         }
      }

      final float startShare = 0.01F;
      final float readShare = 0.14F;
      final float resizeShare = 0.05F;
      final float stepShare = 0.1F;
      final float tileShare = 0.69F;
      int startPercent = worker != null ? worker.getProgressPercent() : 0;
      float remaining = 100.0F - (float)startPercent;
      this.updateProgress(worker, false, 0.0F, remaining * startShare, STRINGS[23]);
      if (stages != null) {
         stages.report(new ActionName(STRINGS[2]));
      }

      Dimension size = this.getImageSize();
      TaskContext context = null;
      if (this.document != null) {
         context = this.document.getTaskContext();
         if (context == null) {
            this.reporter.error(STRINGS[44]);
            return false;
         }

         context.setTargetSize(size);
      }

      if (size == null) {
         String message = STRINGS[34] + this.sourceFile;
         this.reporter.error(message);
         this.updateProgress(worker, false, 0.0F, -1.0F, message);
         return false;
      } else {
         BufferedImage fallback = null;
         BufferedImage image;
         if (size.width >= this.largeThreshold) {
            image = this.readImageInHalves(worker, readShare, size, fallback);
         } else {
            image = this.readImage(worker, readShare, fallback);
         }

         if (image == null) {
            return false;
         } else {
            if (stages != null) {
               stages.report(new ActionName(STRINGS[45]));
            }

            Path targetPath = this.getTargetPath();
            FileUtil.createDirectories(targetPath);
            Path tilesPath = targetPath.resolve(STRINGS[24]);
            FileUtil.createDirectories(tilesPath);
            int width = size.width;
            int height = size.height;
            Dimension targetSize = new Dimension(size);
            if (this.exportTiles) {
               Path exportPath = tilesPath.resolve(this.fileName);
               AppLog.LOGGER.debug(STRINGS[48]);
               BufferedImage exported = ImageWriter.resize(image, this.maxWidth, this.maxWidth / 2);
               AppLog.LOGGER.debug(STRINGS[35]);
               boolean written = ImageWriter.writeToPath(exported, exportPath.toString() + this.fileNamePrefix + this.job.getDetails().getName(), ImageFormat.JPG);
               AppLog.LOGGER.debug(STRINGS[8] + written);
            }

            this.updateProgress(worker, false, 0.0F, remaining * resizeShare, STRINGS[41]);
            if (stages != null) {
               stages.report(new ActionName(STRINGS[19]));
            }

            int innerSize = tileSize - 2 * border;
            int rows = Math.max(1, height / innerSize);
            this.rowCount = rows * 2;
            int scaledWidth = innerSize * this.rowCount;
            int scaledHeight = scaledWidth / 2;
            if (scaledWidth != width) {
               this.reporter.info(STRINGS[20]);
               BufferedImage scaled = ImageWriter.resize(image, scaledWidth, scaledHeight);
               AppLog.LOGGER.debug(STRINGS[6]);
               image = scaled;
               Clock.mark(true);
               Runtime runtime = Runtime.getRuntime();
               runtime.freeMemory();
               runtime.gc();
               AppLog.LOGGER.debug(STRINGS[9]);
               Clock.mark(true);
               width = scaledWidth;
               height = scaledHeight;
               targetSize.setSize(width, height);
            }

            this.updateProgress(worker, false, 0.0F, remaining * stepShare, STRINGS[4]);
            if (stages != null) {
               stages.report(new ActionName(STRINGS[46]));
            }

            if (this.bordered) {
               BufferedImage leftStrip = border != 0 ? ImageWriter.crop(image, 0, 0, border, height) : null;
               BufferedImage rightStrip = border != 0 ? ImageWriter.crop(image, width - 1 - border, 0, border, height) : null;
               BufferedImage leftEdge = leftStrip != null ? ImageWriter.toRgb(leftStrip) : null;
               BufferedImage rightEdge = rightStrip != null ? ImageWriter.toRgb(rightStrip) : null;
               AppLog.LOGGER.debug(STRINGS[11]);
               int currentPercent = worker != null ? worker.getProgressPercent() : 0;
               this.progress = (float)currentPercent;
               remaining = (float)(100 - currentPercent);
               int tileCount = this.rowCount * rows;
               ProgressTracker tracker = null;
               if (stages != null) {
                  ParentHolder holder = stages.getRootHolder();
                  tracker = holder.getTracker();
                  holder.getTracker().setTotal(tileCount);
               }

               int tile = 0;
               // Without a session id the first tile is drawn before the bound is checked.
               boolean checkBound = offset == 0;

               while(true) {
                  if (checkBound) {
                     if (tile >= tileCount) {
                        break;
                     }

                     checkBound = false;
                  } else {
                     this.drawTile(image, border, this.rowCount, rows, tile, tilesPath, this.label, STRINGS[1], this.getFileName(), leftEdge, rightEdge);
                     float tileProgress = tile * 100 / tileCount * tileShare;
                     this.updateProgress(worker, true, this.progress, tileProgress, STRINGS[39] + tile + "");
                     if (tracker != null) {
                        tracker.next(new ActionName(String.format(STRINGS[25], tile + 1, tileCount)));
                     }

                     ++tile;
                     checkBound = true;
                  }
               }
            }

            this.updateProgress(worker, false, 0.0F, remaining * stepShare, STRINGS[43]);
            if (stages != null) {
               stages.report(new ActionName(STRINGS[33]));
            }

            int previewWidth = rowHeight * this.rowCount;
            if (size.width <= this.minWidth) {
               previewWidth = size.width;
            }

            if (previewWidth < this.minWidth) {
               previewWidth = this.minWidth;
            }

            int previewHeight = previewWidth / 2;
            Clock.mark(true);
            this.reporter.info(STRINGS[13]);
            BufferedImage preview = ImageWriter.resize(image, previewWidth, previewHeight);
            this.reporter.info(STRINGS[36]);
            Clock.mark(true);
            Runtime runtime = Runtime.getRuntime();
            runtime.freeMemory();
            runtime.gc();
            AppLog.LOGGER.debug(STRINGS[22]);
            Clock.mark(true);
            BufferedImage padded = ImageWriter.resizeWithPadding(preview, previewWidth, previewHeight, padding);
            File previewFile = tilesPath.resolve(ExtensionFormat.fromFile(this.sourceFile).formatName(TaskContext.build(LayerKind.PAGE, this.fileName, true), true)).toFile();
            boolean written = ImageWriter.write(padded, previewFile, ImageFormat.forFile(previewFile));
            this.reporter.info(STRINGS[7] + written);
            int startOffset = 0;
            String note = "";
            Geometry2.Matrix2 matrix = Defaults.matrixOf(this.axisX, this.axisY, this.axisZ, this.origin);
            if (this.document != null) {
               this.document.setQuality(Quality.UHD);
               this.document.setMatrix(matrix);
               context.setSourceSize(size);
               context.setTargetSize(targetSize);
               context.setRowCount(this.rowCount);
               context.setPadding(border);
               context.setAngle(this.angle);
               context.setOffset(startOffset);
               this.document.setBordered(true);
               context.setLabel(STRINGS[27]);
               this.document.setFlags(this.flags);
               this.document.setMode(this.mode);
               this.document.setAlpha(this.alpha);
               this.document.setTitle(this.title);
               this.document.setAttribute(new Attribute(this.outputPath, Path.class));
               this.document.setDate(this.date);
               this.document.setBaseName(this.getBaseName());
               this.document.getMetadata().put(STRINGS[14], (Object)STRINGS[38]);
               this.document.setIncludeAll(false);
            }

            // A document receives the settings directly; the export only runs without one unless no session id is set.
            if (this.document == null || offset != 0) {
               Geometry2.Matrix2 converted = CoordinateConverter.convert(matrix);
               TileExporter.export(this.pageIndex, Quality.UHD, targetPath.resolve(Element2.FILE_NAMES.format(this.getFileName(), false)), this.getFileName(), converted, size, targetSize, this.rowCount, border, this.angle, startOffset, true, note, STRINGS[12], this.flags, this.mode, this.alpha, this.title, this.outputPath, this.orientation, this.description, this.date, null, this.options, this.getBaseName(), SourceFormat.UNDEFINED, null);
            }

            this.updateProgress(worker, true, this.progress, 100.0F, STRINGS[26]);
            if (stages != null) {
               stages.report(new ActionName(STRINGS[37]));
            }

            return true;
         }
      }
   }

   public BufferedImage readImage(ProgressWorker worker, float width, BufferedImage fallback) {
      try {
         BufferedImage image = this.readRegion(worker, width, null, false);
         if (image != null) {
            this.reporter.info(STRINGS[30] + this.getBaseName());
            return image;
         }
      } catch (Exception e) {
         AppLog.LOGGER.error(AppLog.describe(e));
      }

      this.reporter.error(STRINGS[18] + this.getBaseName());
      return null;
   }

   @Deprecated
   public BufferedImage readImageInHalves(ProgressWorker worker, float width, Dimension height, BufferedImage fallback) {
      try {
         int fullWidth = height.width;
         int fullHeight = height.height;
         int half = (int)(0.5D * (double)fullWidth);
         Rectangle leftRegion = new Rectangle(0, 0, half, fullHeight);
         AppLog.LOGGER.info(STRINGS[0]);
         BufferedImage left = this.readRegion(worker, width, leftRegion, false);
         if (left == null) {
            this.reporter.error(STRINGS[16]);
            return null;
         }

         Clock.mark(true);
         Rectangle rightRegion = new Rectangle(half, 0, fullWidth - half, fullHeight);
         AppLog.LOGGER.debug(STRINGS[49]);
         BufferedImage right = this.readRegion(worker, width, rightRegion, false);
         if (right == null) {
            this.reporter.error(STRINGS[15]);
            return null;
         }

         Clock.mark(true);
         AppLog.LOGGER.debug(STRINGS[32]);
         BufferedImage combined = new BufferedImage(fullWidth, fullHeight, 1);
         Clock.mark(true);
         Graphics2D graphics = combined.createGraphics();
         graphics.setComposite(AlphaComposite.getInstance(2, 1.0F));
         graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
         AppLog.LOGGER.debug(STRINGS[21]);
         graphics.drawImage(left, 0, 0, half, fullHeight, null);
         Clock.mark(true);
         AppLog.LOGGER.debug(STRINGS[40]);
         graphics.drawImage(right, half, 0, fullWidth - half, fullHeight, null);
         Clock.mark(true);
         graphics.dispose();
         AppLog.LOGGER.debug(STRINGS[28]);
         Clock.mark(true);
         Runtime runtime = Runtime.getRuntime();
         runtime.freeMemory();
         runtime.gc();
         AppLog.LOGGER.debug(STRINGS[22]);
         Clock.mark(true);
         return combined;
      } catch (Exception e) {
         this.reporter.error(STRINGS[10] + this.getBaseName());
         return null;
      }
   }

   public void drawTile(BufferedImage image, int margin, int columns, int rows, int tile, Path directory, String label, String kind, String name, BufferedImage leftEdge, BufferedImage rightEdge) {
      int type = image.getType();
      int cellSize = image.getWidth() / columns;
      int row = tile / columns;
      int column = tile - columns * row;
      int x = (columns - 1 - column) * cellSize;
      int y = (rows - 1 - row) * cellSize;
      int paddedSize = cellSize + 2 * margin;
      boolean firstRow = false;
      String side = "";
      boolean edgeColumn;
      Rectangle region;
      if (margin != 0) {
         if (column == columns - 1) {
            edgeColumn = true;
            side = STRINGS[29];
            if (row == rows - 1) {
               region = new Rectangle(x, y, paddedSize - margin, paddedSize);
            } else if (row != 0) {
               region = new Rectangle(x, y - margin, paddedSize - margin, paddedSize);
            } else {
               region = new Rectangle(x, y - margin, paddedSize - margin, paddedSize - margin);
               firstRow = true;
            }
         } else if (column == 0) {
            edgeColumn = true;
            side = STRINGS[3];
            if (row == rows - 1) {
               region = new Rectangle(x - margin, y, paddedSize - margin, paddedSize);
            } else if (row != 0) {
               region = new Rectangle(x - margin, y - margin, paddedSize - margin, paddedSize);
            } else {
               region = new Rectangle(x - margin, y - margin, paddedSize - margin, paddedSize - margin);
               firstRow = true;
            }
         } else {
            edgeColumn = false;
            if (row == rows - 1) {
               region = new Rectangle(x - margin, y, paddedSize, paddedSize);
            } else if (row != 0) {
               region = new Rectangle(x - margin, y - margin, paddedSize, paddedSize);
            } else {
               region = new Rectangle(x - margin, y - margin, paddedSize, paddedSize - margin);
               firstRow = true;
            }
         }
      } else {
         region = new Rectangle(x, y, paddedSize, paddedSize);
         edgeColumn = false;
         firstRow = false;
      }

      BufferedImage cell = ImageWriter.toRgb(ImageWriter.crop(image, region.x, region.y, region.width, region.height));
      BufferedImage output;
      if (!edgeColumn && !firstRow) {
         output = cell;
      } else {
         Object data = ImageWriter.getRasterData(cell);
         output = new BufferedImage(paddedSize, paddedSize, type);
         int offsetX = 0;
         if (side.equals(STRINGS[5])) {
            offsetX = margin;
         }

         output.getRaster().setDataElements(offsetX, 0, cell.getWidth(), cell.getHeight(), data);
         int stripY = y - margin;
         if (row == rows - 1) {
            stripY = y;
         }

         int stripHeight = paddedSize;
         if (row == 0) {
            stripHeight = paddedSize - margin;
         }

         int stripX = 0;
         BufferedImage strip = null;
         switch(side.hashCode()) {
         case 2332679:
            if (side.equals(STRINGS[5])) {
               strip = ImageWriter.crop(rightEdge, 0, stripY, margin, stripHeight);
               stripX = 0;
            }
            break;
         case 77974012:
            if (side.equals(STRINGS[31])) {
               strip = ImageWriter.crop(leftEdge, 0, stripY, margin, stripHeight);
               stripX = paddedSize - margin;
            }
            break;
         default:
            break;
         }

         if (strip != null) {
            Object stripData = ImageWriter.getRasterData(strip);
            output.getRaster().setDataElements(stripX, 0, margin, stripHeight, stripData);
         }
      }

      ImageWriter.write(output, TaskContext.buildTilePath(row, column, directory, label, kind, name, LayerKind.TILE).toFile(), ImageFormat.JPG);
   }

   public void logAttempt() {
      ++this.attemptCount;
      AppLog.LOGGER.info(STRINGS[42] + this.attemptCount);
   }

   public static void setSessionId(int id) {
      sessionId = id;
   }

   public static int getSessionId() {
      return sessionId;
   }

   public static int getInitialOffset() {
      return getSessionId() == 0 ? 98 : 0;
   }

   private static Exception asException(Exception e) {
      return e;
   }
}
