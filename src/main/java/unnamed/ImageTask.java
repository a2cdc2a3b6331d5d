package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import content.Future2;
import content.ImageBuffer;
import content.ImageFactory;
import content.ImageHandle;
import content.ImageSource;
import geometry.DoublePoint;
import unnamed.Matrix2;
import unnamed.Position2;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageTask extends BaseTask2 {
    private @Nullable ImageSource source;

    public ImageSource getSource() {
        return this.source;
    }

    public void setSource(final @Nullable ImageSource source) {
        this.source = source;
    }

    public @Nullable ImageHandle getSourceImage() {
        return this.getSource() == null ? null : ImageFactory.INSTANCE.create(this.getSource());
    }

    /**
     * Поиск буфера исходного или обработанного слоя
     *
     * @param processed необработанный или обработанный буфер
     * @return буфер
     */
    public ImageBuffer createBuffer(final boolean processed) {
        return this.buildBuffer(processed ? LayerKind.PROCESSED : LayerKind.ORIGINAL);
    }

    /**
     * Поиск указанного слоя в контексте
     *
     * @param layerKind слой
     * @return буфер
     */
    protected @Nullable ImageBuffer buildBuffer(final LayerKind layerKind) {
        return this.getContext().findLayer(layerKind, this);
    }

    public boolean shouldSkip() {
        return false;
    }

    /**
     * Конструктор
     *
     * @param context контекст
     */
    @SuppressWarnings("WeakerAccess")
    public ImageTask(final @NotNull TaskContext context) {
        super(context);
    }

    /**
     * Закрыть задачу
     */
    @Override
    public void release() {
        this.setActive(false);
        final Element2 element2 = this.getElement();
        if (element2 != null) {
            element2.clear();
        }
        super.release();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.attach(this);
        super.setEnabled(enabled);
    }

    @Override
    protected boolean initBuffer() {
        final int width = Math.min(this.canvasSize.width, SourceKind.DEPTH_MAP.getWidth());
        final int height = Math.min(this.canvasSize.height, SourceKind.DEPTH_MAP.getHeight());

        final Dimension sourceSize = new Dimension(width, height);
        final BufferedImage sourceImage = new BufferedImage(sourceSize.width, sourceSize.height, BufferedImage.TYPE_USHORT_GRAY);

        this.setSource(ImageFactory.INSTANCE.wrap(sourceImage).getSource());
        return true;
    }

    /**
     * Обработка задачи: подготовка, рендеринг проекций тайлов, применение эффектов
     * и запись результатов
     *
     * @param buffer          буфер
     * @param serviceListener слушатель прогресса
     * @return результат
     */
    public PublishResult process(final ImageBuffer buffer, final @NotNull ProgressListener serviceListener) {
        this.lastResult = PublishResult.UNKNOWN;

        AppLog.log.debug(STR[23]);

        final int stageCount = 0;
        this.setStage(stageCount);
        final long timeStart = System.currentTimeMillis();

        final Future2<?> processing = Future2.create(new Object());
        this.getElement().track(processing);
        // --- Обработка
        PublishResult publishRes = this.processSteps(buffer, serviceListener);
        // --- Отрисовка перспективы
        if (publishRes == PublishResult.SUCCESS && !this.tiles.isEmpty()) {
            publishRes = this.renderProjections(serviceListener);
            publishRes = this.finish(serviceListener, timeStart, publishRes);
            this.getElement().untrack(processing);
            this.lastResult = publishRes;
            return this.lastResult;
        }
        return publishRes;
    }

    private PublishResult processSteps(final ImageBuffer buffer, final @NotNull ProgressListener serviceListener) {
        final boolean flowAlwaysForward = PublishResult.isQuiet();
        this.release();

        // --- Обновление параметров отображения объемной карты
        if (!this.getDocument().isPrepared()) {
            serviceListener.accept(-1f, Messages.get(STR[8]));
            return PublishResult.VOLUME_PARAMS;
        }
        serviceListener.accept(1f, Messages.get(STR[21]));

        // --- Обработчик фильтра
        PublishResult publishRes = this.validateBuffer(buffer);
        serviceListener.accept(2f, Messages.get(STR[20]));
        if ((!this.isReady()) && publishRes == null) {
            publishRes = PublishResult.OCL_NOT_READY;
        }

        // --- Рендеринг изображения
        if (publishRes == PublishResult.SUCCESS) {
            publishRes = this.renderImage(serviceListener);
        }

        // --- Коллекция записей перспективы
        if (publishRes == PublishResult.SUCCESS) {
            this.collectTiles();
            if (!this.tiles.isEmpty()) {
                return publishRes;
            }
            final String message = Messages.get(STR[12]);
            serviceListener.accept(101f, message);
            if (flowAlwaysForward) {
                return publishRes;
            }
        }
        serviceListener.accept(101f, null);
        return publishRes;
    }

    private PublishResult renderProjections(final @NotNull ProgressListener serviceListener) {
        final boolean verbose = PublishResult.isDebug();

        PublishResult publishRes = PublishResult.SUCCESS;

        final float nextProgress = 10f;

        final String logString = Messages.get(STR[1]);
        serviceListener.accept(nextProgress, String.format(logString, 1, this.tiles.size()));
        int tilesProcessed = 0;
        final int tilesTotal = this.tiles.size();

        final Iterator<Tile> iterator = this.tiles.iterator();
        // --- При verbose первый тайл берется без проверки hasNext
        boolean takeNext = verbose;
        while (takeNext || iterator.hasNext()) {
            takeNext = false;
            final Tile tile = iterator.next();
            final DoublePoint tileSize = tile.getShape().getBounds();
            if (tileSize == null) {
                serviceListener.warn(STR[5] + tile.getShape());
                if (!verbose) {
                    continue;
                }
            }
            final double totalFieldOfView = 2.0 * Math.atan(this.getFieldOfView() / 2.0);

            long stepTotal = Math.max((long) (tileSize.x / totalFieldOfView * tileSize.y / totalFieldOfView), 100000L);
            if (this.getDocument().getPatchMode() == PatchMode.DEMO_PATCH) {
                stepTotal *= 2L;
            }
            final String message = String.format(STR[25], tilesProcessed + 1);
            AppLog.log.debug(message);
            try {
                final float base = 70f * tilesProcessed / tilesTotal;
                final int i = tilesProcessed;
                final ProgressListener subListener = serviceListener.subListener((p, s) -> serviceListener.accept(
                        p == null ? null : Float.valueOf(10f + base + 0.7f / tilesTotal * p.floatValue()),
                        s == null ? null : String.format(Messages.get(STR[10]), i + 1, tilesTotal, s)));
                final PublishResult tileRes = this.renderTile(tile, subListener, stepTotal);
                if (tileRes != PublishResult.SUCCESS) return tileRes;
            } catch (final Exception e) {
                serviceListener.warn(STR[2] + AppLog.describe(e));
                publishRes = PublishResult.PROJECTION;
            }
            tilesProcessed++;
        }
        return publishRes;
    }

    private PublishResult finish(final @NotNull ProgressListener serviceListener, final long timeStart, PublishResult publishRes) {
        final boolean verbose = PublishResult.isDebug();
        BufferedImage orig = null;
        ImageBuffer buffer = null;
        if (publishRes == PublishResult.SUCCESS) {
            // --- Предварительная обработка файлов-баз
            serviceListener.accept(82f, Messages.get(STR[18]));
            orig = this.getCachedHandle().getImage();
            buffer = this.getOutputBuffer();
            if (orig == null || buffer == null) {
                serviceListener.warn(STR[11] + orig + STR[0] + buffer);
                publishRes = PublishResult.UNPREPARED;
            }
        }

        ImageTask.this.prepare();
        if (publishRes == PublishResult.SUCCESS) {
            publishRes = this.runEffects(buffer, orig, serviceListener);
            serviceListener.accept(88f, Messages.get(STR[14]));
        }

        // --- Освобождение памяти
        this.flushTiles();

        if (publishRes == PublishResult.SUCCESS) {
            publishRes = this.applyEffects(buffer, orig, serviceListener);
        }
        if (publishRes != PublishResult.SUCCESS) {
            serviceListener.accept(-1f, null);
            if (publishRes != PublishResult.SKIPPED) {
                serviceListener.warn(STR[4]);
            }
            this.release();
        }

        publishRes = normalize(publishRes);
        if (ImageTask.this.getDocument().isAborted()) {
            if (publishRes == PublishResult.SUCCESS) {
                publishRes = PublishResult.ABORT;
            }
        }
        long timeStop = System.currentTimeMillis();
        AppLog.log.debug(String.format(STR[3], (float) (timeStop - timeStart) / 1000));

        // --- Запись результатов
        if (publishRes == PublishResult.SUCCESS) {
            String nextString = Messages.get(STR[9]);
            serviceListener.accept(90f, nextString);
            publishRes = this.writeAll(ImageFormat.JPG);
            if (publishRes == PublishResult.SUCCESS) {
                this.getContext().commit();
            }
            nextString = Messages.get(STR[7]);
            serviceListener.accept(100f, nextString);
        }
        if (publishRes == PublishResult.SUCCESS || publishRes == PublishResult.SKIPPED) {
            this.getContext().cleanup();
        } else {
            this.setEnabled(true);
            if (verbose) {
                this.getContext().cleanup();
            }
        }
        this.lastResult = publishRes;
        return this.lastResult;
    }

    private PublishResult applyEffects(final ImageBuffer buffer, final BufferedImage orig, final @NotNull ProgressListener serviceListener) {
        final boolean verbose = PublishResult.isQuiet();
        // --- Выбор слоев для масок
        final LayerKind layerFor = this.getContext().selectLayer(new LayerKind[]{LayerKind.FRONT, LayerKind.BACK});
        final LayerKind layerOver = this.getContext().selectLayer(new LayerKind[]{LayerKind.LEFT, LayerKind.RIGHT});
        boolean forwarder = verbose;
        // --- Обработка автоматических файлов-масок
        if (this.getDocument().isAborted()) {
            return PublishResult.ABORT;
        }
        final BufferedImage msk = this.getContext().render(orig, layerFor, 0);
        if (this.getDocument().isAborted()) {
            return PublishResult.ABORT;
        }
        final BufferedImage mskRight = this.getContext().render(orig, layerOver, 0);
        if (this.getDocument().isAborted()) {
            return PublishResult.ABORT;
        }
        final ImageBuffer smoothBuffer = this.getContext().derive(buffer, LayerKind.BLUR);
        if (this.getDocument().isAborted()) {
            return PublishResult.ABORT;
        }

        final ImageBuffer sharpBuffer = this.getContext().derive(smoothBuffer, LayerKind.SHARPEN);

        // --- Сохранение слоев для демонстрационных режимов
        switch (this.getDocument().getPatchMode()) {
            case DEMO_PATCH:
            case DEMO_HQ_FLATTEN:
                this.getContext().put(LayerKind.ORIGINAL, buffer);
                this.getContext().put(LayerKind.PROCESSED, smoothBuffer);
                this.getContext().put(LayerKind.OCCLUSION, sharpBuffer);
                this.getContext().putImage(LayerKind.PREVIEW, mskRight, null);
                this.getContext().putImage(LayerKind.OVERLAY, msk, null);
                forwarder = verbose;
                if (forwarder) return PublishResult.SUCCESS;
            default:
                serviceListener.warn(STR[19] + this.getDocument().getPatchMode());
                return PublishResult.SUCCESS;
        }
    }

    public boolean isActive() {
        final float folds = this.getDocument().getScale();
        final boolean forwarder = PublishResult.isQuiet();
        final Element2 element2 = this.getElement();
        final Iterator<Document3> iterator = this.getDocument().getSources().iterator();
        // --- Без forwarder первый источник берется без проверки hasNext
        boolean checkNext = forwarder;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            final Document3 document3 = iterator.next();
            if (element2.isVisible(document3, folds)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void collectTiles() {
        final boolean flowAlwaysForward = PublishResult.isQuiet();
        this.tiles = new ArrayList<>();

        final Matrix2 matrix2 = this.getElement().getMatrix();
        final Position2 position2 = new Position2();
        if (matrix2 != null) {
            matrix2.transform(position2);
        }
        final float folds = this.getDocument().getScale();
        final Element2 element2 = this.getElement();
        // --- Списки z-индексов для слоев и прочих источников
        final List<Integer> baseZIndices = this.collectLayers(false);
        final List<Integer> layersZIndices = this.collectLayers(true);
        final Iterator<Document3> iteratorDocument3 = this.getDocument().getSources().iterator();
        // --- Без flowAlwaysForward первый источник берется без проверки hasNext
        boolean checkNext = flowAlwaysForward;
        while (!checkNext || iteratorDocument3.hasNext()) {
            checkNext = true;
            final Document3 document3 = iteratorDocument3.next();
            if (!element2.isVisible(document3, folds) && flowAlwaysForward) {
                continue;
            }
            final Shape shape2 = buildShape(document3, position2, this.getFieldOfView());
            if (shape2 != null) {
                final boolean isLayer = document3 instanceof Layer;
                final List<Integer> indices = isLayer ? layersZIndices : baseZIndices;
                final int indexZ = isLayer ? -2 : element2.getZIndex();
                final Tile tile = new Tile(shape2, indices, indexZ);
                this.tiles.add(tile);
            }
        }
        AppLog.log.debug(this.tiles.size() + STR[22] + this.getContext());
    }

    private PublishResult renderImage(final @NotNull ProgressListener serviceListener) {
        // --- Проверка на готовность
        // --- Обработка буферов
        final boolean forward = PublishResult.isQuiet();
        PublishResult publishRes = this.checkPrerequisites(serviceListener);
        if (publishRes != PublishResult.SUCCESS) return publishRes;

        serviceListener.accept(10f, Messages.get(STR[15]));
        if (!this.getCache().ensure(this.pixelData, true)) {
            return PublishResult.DL_BUFFERS;
        }
        if (this.getSource() == null) {
            return PublishResult.UNPREPARED;
        }

        final BufferedImage image = this.getSourceImage().getImage();
        // -- Расчет шага сэмплирования по ширине
        final float step = (float) this.canvasSize.width / image.getWidth();

        // --- Без forward первая строка и первый столбец обрабатываются без проверки границ
        boolean hasNext = forward;
        int y = 0;
        while (true) {
            if (hasNext && y >= image.getHeight()) {
                // -- Сохранение результата в кеше изображений
                this.getElement().getImageCache().store(this.getSourceImage().getImage());
                return PublishResult.SUCCESS;
            }
            hasNext = true;

            boolean keepOn = forward;
            int x = 0;
            while (!keepOn || x < image.getWidth()) {
                keepOn = true;

                final int index = (int) (step * y) * this.canvasSize.width + (int) (x * step);
                final float value = this.pixelData.getValues().get(index);

                // -- Маска в 0 (черный) если значение не определено (infinityValue)
                final int grayRGB = 65000;
                final float infinityValue = 0.0f;
                final float infinityValuePos = Float.POSITIVE_INFINITY;
                final float infinityValueNeg = Float.NEGATIVE_INFINITY;
                final int grayInfinity = 0;
                final int mask = value == infinityValue || value == infinityValuePos || value == infinityValueNeg ? grayInfinity : grayRGB;
                image.setRGB(x, y, mask);
                x++;
            }
            y++;
        }
    }

    @Override
    public void detachSource(final Future2<BufferedImage> image) {
        this.buffer = null;
        if (this.getSource() != null) {
            this.getSourceImage().unbind(image);
            this.setSource(null);
        }
        super.detachSource(image);
    }

    @Override
    public @Nullable ImageHandle getCachedImage() {
        return null;
    }

    // Сохраняет полученный буфер
    @Override
    protected boolean acceptBuffer(final ImageBuffer buffer) {
        this.setBuffer(buffer);
        return true;
    }

    /**
     * Буфер
     */
    private ImageBuffer buffer;

    public boolean setBuffer(final ImageBuffer buffer) {
        this.buffer = buffer;
        return true;
    }

    @Override
    public ImageBuffer getBuffer() {
        return this.buffer;
    }

    public PublishResult writeAll(final ImageFormat format) {
        final Path path = this.resolveOutputPath();
        return this.writeTo(format, path);
    }

    /**
     * Запись по адресу
     *
     * @param format формат изображения
     * @param path   путь к файлу
     * @return результат
     */
    public PublishResult writeTo(final ImageFormat format, final Path path) {
        final boolean flowAlwaysForward = PublishResult.isQuiet();
        if (path == null) return PublishResult.WRITE_FAILED;

        PublishResult publishRes = PublishResult.SUCCESS;
        final SourceKind[] sourceModes = {SourceKind.ORIG, SourceKind.DEPTH, SourceKind.DEPTH_MAP};
        for (final SourceKind sourceMode : sourceModes) {
            if (this.getDocument().isAborted()) {
                publishRes = PublishResult.ABORT;
                break;
            }
            final boolean result = this.writeVariant(path, sourceMode, format);
            if (!result) {
                AppLog.log.error(STR[24] + sourceMode + STR[16] + path);
                publishRes = PublishResult.WRITE_FAILED;
            }
        }
        return publishRes;
    }

    /**
     * Возвращает путь к папке, куда записываются результаты обработки.
     * Если папки нет, пишет ошибку в лог и возвращает null
     *
     * @return путь к папке
     */
    public Path resolveOutputPath() {
        final Path result = this.getContext().getOutputPath();
        if (!FileUtil.exists(result)) {
            AppLog.log.error(STR[17] + result);
            return null;
        }
        return result;
    }

    // --- Вернет false при отмене или ошибке записи
    protected boolean writeVariant(final Path path, final SourceKind sourceMode, final ImageFormat format) {
        boolean ok1;
        boolean ok2;
        if (this.getDocument().isAborted()) {
            return false;
        }

        final long timeStart = System.currentTimeMillis();
        ok1 = this.getContext().write(LayerKind.ORIGINAL.forSource(sourceMode), format);
        if (this.getDocument().isAborted()) {
            return false;
        }

        // --- Для DEPTH_MAP превью не пишется
        ok2 = sourceMode == SourceKind.DEPTH_MAP || this.getContext().write(LayerKind.PREVIEW.forSource(sourceMode), format);

        final int millis = (int) (AppLog.elapsedSeconds(timeStart) * 1000.0);
        AppLog.log.debug(String.format(STR[13], sourceMode.name(), millis));
        return ok1 && ok2;
    }

    // Encoded string table
    private static final String[] STR;
    static {
        final String[] table = new String[26];
        int count = 0;
        String data = "l\u000c\u0017\u0012IYx;-\u0003.K\u0017h73\u000f`\u0009S<19JeH\u000f\u0001\u000cCu2:J&M^p;;P`\u0019\u0009AV{;\u007f\u001e!_\\<:0\u0004%\u000c^r~zDrJ\u0017o\u0018\u0014DR<72\u000b'ID<):\u0018%\u000cYs*\u007f\u0007!HR\u0019\u0001\u000cCu2:J/YCo7;\u000f`X_y~)\u0003%[\r<\u0006/YCl++\u000e\u0009AV{;,J7^^h*:\u0004 \u0014DR<::\u0019)KY<6>\u0019`BXh66\u0004'\u000cCs~-\u000f.HRn\u0012\u0017^^h71\r`X_y~6\u0007!KRo";
        int dataLength = data.length();
        char chunkLength = '\u0002';
        int pos = -1;
        int seed = 100;
        boolean secondPart = false;
        while (true) {
            pos++;
            final char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                final int mix;
                switch (index % 7) {
                case 0:
                    mix = 36;
                    break;
                case 1:
                    mix = 72;
                    break;
                case 2:
                    mix = 83;
                    break;
                case 3:
                    mix = 120;
                    break;
                case 4:
                    mix = 58;
                    break;
                case 5:
                    mix = 59;
                    break;
                default:
                    mix = 14;
                    break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mix));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "\u0018IWurv\u0002lO]0w7\\l\u0005H\u0014\u0002O\u001by?2\u0001)\u0000Tbr1\u0013*F^bhs\u0014\u0002O\u001bc=&\u0014/E\u001by!s\u0010%SRr>6\u0013iS\u001bg :\u00128EU0;=FiD\u001b}!\u000f\u0009F]u1'\u0015lAK`>:\u0003(\u0013\u001eEUt7!\u000f\"G\u001bd:6F(EKd:\u0004lTT0\u0012\u0002O\u001b\u007f''\u00169T\u001bv=?\u0002)R\u00010\u0014\u001cR^`3!\u000f\"G\u001bd:6F%MZw7 \u0018\u0002O\u001bu45\u0003/TH04<\u0014lTSur>\u0009(E\u001b\u000e\u000eU]v7!F/H^s96\u0002\u0012\u001cR^`3!\u000f\"G\u001bd:6F8AH{\u000blTR|7 F*OI0\u0012\u0005MZw7s\u0012-SP0!'\u0007>T^t\r\u000fAU~='F;RRd7s\u0007\u0018IWurv\u0002";
            dataLength = data.length();
            chunkLength = '\u0011';
            pos = -1;
            seed = 104;
            secondPart = true;
        }
        STR = table;
        OUTPUT_PATH = Paths.get(STR[6]);
    }

    @SuppressWarnings("unused")
    public static final Path OUTPUT_PATH;

}
