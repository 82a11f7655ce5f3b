/*
 * Public static seat settings sit beside toSlot, a fixed mapping from speaker number to slot.
 * toSlot reads neither order nor enabled, so changing them does not change its result.
 */
package app.speaker;

public abstract class SeatOrder {
    public static int[] order = {5, 3, 4, 6, 2, 1};
    public static boolean enabled = true;


    // Ordnet einer Sprecherposition eine neue zu: 4->4, 3->3, 2->5, 1->2, sonst 0.
    public static int toSlot(int zufallsSpeaker) {
        int speaker;
        if (zufallsSpeaker == 4) {
            speaker = 4;
        } else if (zufallsSpeaker == 3) {
            speaker = 3;
        } else if (zufallsSpeaker == 2) {
            speaker = 5;
        } else if (zufallsSpeaker == 1) {
            speaker = 2;
        } else {
            speaker = 0;
        }
        return speaker;
    }
}
