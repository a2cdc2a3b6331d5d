package unnamed;

/** Curves of an animation: the value at progress t (0 at the start, 1 at the end; outside that the ends hold). */
public enum Easing {
    /** Straight from 0 to 1. */
    LINEAR {
        @Override
        float curve(float t) {
            return t;
        }
    },
    /** From 1 (covered) to 0 (clear), slow at both ends: a layer fading in from its cover. */
    FADE_IN {
        @Override
        float curve(float t) {
            return 1f - smooth(t);
        }
    },
    /** From 0 to 1, slow at both ends: a layer fading out under a cover. */
    FADE_OUT {
        @Override
        float curve(float t) {
            return smooth(t);
        }
    };

    abstract float curve(float t);

    private static float smooth(float t) {
        return t * t * (3f - 2f * t);
    }

    public float apply(float progress) {
        return curve(Math.min(Math.max(progress, 0f), 1f));
    }
}
