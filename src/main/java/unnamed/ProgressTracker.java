package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.util.function.BiConsumer;

public abstract class ProgressTracker {
    protected int position;

    @Nullable
    protected BiConsumer<Float, Messages> listener = null;
    private static final String summaryFormat;

    static {
        // Sifreli bicim metni cozulur
        char[] chars = "\u0016LqJY\u000e\u0016W\u0008\"QZ^@\u0013\u0000t\u000b\u000eH\u0016\u0016\u0001".toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0: mask = 97; break;
                case 1: mask = 122; break;
                case 2: mask = 3; break;
                case 3: mask = 119; break;
                case 4: mask = 109; break;
                case 5: mask = 124; break;
                default: mask = 97; break;
            }
            chars[i] = (char) (chars[i] ^ (82 ^ mask));
            i++;
        } while (i < chars.length);
        summaryFormat = new String(chars).intern();
    }

    public void reset() { moveTo(0, ActionName.RESET); }
    public boolean next(@Nullable Messages changedSection) { return moveTo(getPosition() + 1, changedSection); }
    public int getPosition() { return position; }
    public float getPercent() { return 100.0F * getPosition() / getTotal(); }
    public abstract int getTotal();

    @Override
    public String toString() {
        return String.format(summaryFormat, getPosition(), getTotal(), getPercent());
    }

    public void setListener(@Nullable BiConsumer<Float, Messages> listener) {
        this.listener = listener;
    }

    @Nullable
    public BiConsumer<Float, Messages> getListener() { return listener; }

    public ProgressTracker() { position = 0; }

    /**
     * If the listener is defined, it is notified.
     * @param changedSection Consumer'a verilecek olan bilgi.
     * @return Bildirim gonderildiyse true, gonderilmediyse false doner.
     */
    public boolean notifyListener(@Nullable Messages changedSection) {
        if (this.getListener() == null) return false;
        this.getListener().accept(null, changedSection);
        return true;
    }

    /**
     * Deiskin degerini {@code position}'a karsilik gelecek sekilde gunceller.
     * Eger verilen {@code position} toplamdan buyukse degisiklik uygulanmaz.
     */
    public boolean moveTo(int position, @Nullable Messages changedSection) {
        if (position > getTotal()) return false;
        this.position = position;
        if (this.getListener() != null)
            this.getListener().accept(getPercent(), changedSection);
        return true;
    }

    public abstract boolean setTotal(int value);

    public boolean isComplete() {
        if (getPosition() >= getTotal()) return true;
        return false;
    }

    @Nullable
    public abstract ParentHolder getParentNode();

    @Nullable
    public ProgressTracker getParent() {
        ParentHolder ph = getParentNode();
        return ph == null ? null : ph.getTracker();
    }

    /**
     * Pozisyonu max deger ile gunceller.
     * @param changedSection Consumer'a verilecek olan bilgi.
     */
    public void moveToEnd(@Nullable Messages changedSection) { moveTo(getTotal(), changedSection); }

    /** @return This instance */
    @NotNull
    public ProgressTracker self() { return this; }
}
