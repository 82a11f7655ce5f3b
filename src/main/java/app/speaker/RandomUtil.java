package app.speaker;

/** Zufallshilfsfunktionen. */
public abstract class RandomUtil {

    // Zufallszahl im geschlossenen Intervall [min, max].
    public static int randomInRange(int min, int max) {
        // The +1 makes max reachable: min=1, max=6 scales [0,1) to [0,6), adds 1 and truncates to
        // 1..6.
        return (int) (Math.random() * (max + 1 - min) + min);
    }
}
