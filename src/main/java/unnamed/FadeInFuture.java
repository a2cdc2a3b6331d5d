package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class FadeInFuture extends CompletableFuture<Boolean> implements InteractiveDrawable, Paintable {
    private Color background = new Color(0, 0, 0);
    private final FlagUtil host;
    private final Easing easing;
    private long startTime;
    private int durationMs;
    private boolean closeWhenDone;
    private double scale;

    private static final String messageFormat;

    static {
        char[] chars = ";_-Y$U\u0008\u0000\u001e/]mB]\u0019\u0004iG5S".toCharArray();
        int index = 0;
        // XOR-decodes the string constant; the body always runs at least once
        do {
            int mask = index % 7 == 0 ? 0x32
                    : index % 7 == 1 ? 0x71
                    : index % 7 == 2 ? 0x6
                    : index % 7 == 3 ? 0x73
                    : index % 7 == 4 ? 0x4b
                    : index % 7 == 5 ? 0x61 : 0x77;
            chars[index] = (char) (chars[index] ^ (0x4f ^ mask));
            index++;
        } while (index < chars.length);
        messageFormat = new String(chars).intern();
    }

    public FadeInFuture(final FlagUtil host, Easing easing, int durationMs, boolean closeWhenDone) {
        this.host = host;
        this.easing = easing;
        this.startTime = System.currentTimeMillis();
        this.durationMs = durationMs;
        Context.apply((Consumer<Context>) (t) -> t.register(FadeInFuture.this));
        Scheduler.schedule(() -> complete(true), TimeUnit.MILLISECONDS.toNanos(durationMs), 0L);


        host.getLayers()
            .add(this);
        this.closeWhenDone = closeWhenDone;
        if (closeWhenDone) {
            this.thenRun(this::detach);
        }

        this.scale = host.getGraphicsConfiguration()
                         .getDefaultTransform()
                         .getScaleX();
    }

    @Override
    public boolean handleInput(FlagUtil source) {
        if (source == host) {
            return true;
        }
        return false;
    }

    @Override
    public boolean accept(Event event) {
        return true;
    }

    @Override
    public boolean complete(Boolean aBoolean) {
        return super.complete(aBoolean);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return super.cancel(mayInterruptIfRunning);
    }

    /** Ends the fade now (the view shows as it is). */
    public void finish() {
        complete(true);
    }

    public void detach() {
        host.getLayers().remove(this);
        Context.apply((Consumer<Context>) (t) -> t.unregister(FadeInFuture.this));
    }

    @Override
    public boolean completeExceptionally(Throwable ex) {
        AppLog.logger.error(Checks.format(
                messageFormat,
                new Object[]{easing.name(), AppLog.describe(ex)}));
        return complete(false);

    }

    @Override
    public boolean draw(Graphics2D g, RenderContext rc, FlagUtil src) {
        if (this.isDone() && closeWhenDone) {
            return false;
        }
        float progress = (float) progress();
        float alpha = easing.apply(progress);
        double w = scale * src.getWidth();
        double h = scale * src.getHeight();
        final Composite alphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.min(Math.max(alpha, 0f), 1f));
        final Composite compositeBackup = g.getComposite();
        final Color colorBackup = g.getColor();
        g.setComposite(alphaComposite);
        g.setColor(background);
        g.fillRect(0, 0, (int) w, (int) h);
        g.setComposite(compositeBackup);
        g.setColor(colorBackup);

        return false;
    }

    private double progress() {
        return (double) (System.currentTimeMillis() - startTime) / durationMs;
    }

    public void rescale(float renderingScale) {
        long now = System.currentTimeMillis();
        int newDuration = (int) (durationMs / renderingScale);
        this.startTime = now - (long) (newDuration * progress());
        this.durationMs = newDuration;
    }

    private long endTime() {
        return startTime + durationMs;
    }
}
