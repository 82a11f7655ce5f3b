/*
 * Collects candidate games for one seat's choice, scores each one as it is added, and picks the
 * best. Callers reset the list, add one entry per candidate, then call findBestIndex or describe.
 * All state is static, so only one list exists at a time, and add always appends after whatever
 * lastIndex holds. Entry objects in the fixed array are reused across resets rather than
 * recreated.
 */
package de.drararia.schafkopfamstammtischlib;

import app.speaker.DebugLog;

abstract class GameList {

    /**
     * Index of the last filled slot; reset sets it to -1 for an empty list. Before any reset it is
     * 0, so reset must run before the first add, or slot 1 is filled while slot 0 stays null.
     */
    public static int lastIndex;

    // Spiele mit doppeltem Spielwert
    static int[] doubledGames = {
            21,
            22,
            23,
            24,
            25,
            55,
            56,
            57,
            58,
            69,
            65,
            66,
            67,
            68
    };


    // Spiele mit niedrigem Grundbetrag
    static int[] trumpCards = {6,7,8,9};

    static public class GameEntry {
        int game;
        int spatzen;
        int truempfeBeiGegner;
        int laufende;
        String chkId;
        int spielWert;
    }

    /**
     * Twenty slots, so a twenty-first add after one reset throws ArrayIndexOutOfBoundsException.
     */
    public static GameEntry[] entries = new GameEntry[20];

    public static void add(int game,int spatzen,int truempfeBeiGegner,int laufende, String chkId) {
        lastIndex++;
        if (null == entries[lastIndex]) {
            entries[lastIndex] = new GameEntry();
        }
        GameEntry newEntry = entries[lastIndex];
        newEntry.game= game;
        newEntry.spatzen = spatzen;
        newEntry.truempfeBeiGegner = truempfeBeiGegner;
        newEntry.laufende = laufende;
        newEntry.chkId = chkId;

        int betrag = computeValue(game,laufende);

        // Each point of betrag is worth 100, each Spatz costs 10 and each opposing trump costs 1.
        // Example: game 21 with 3 Laufende gives (150+30)*2=360, and with 2 Spatzen and 3 opposing
        // trumps the value is 36000-20-3=35977.
        newEntry.spielWert = betrag * 100 - newEntry.spatzen * 10
                - newEntry.truempfeBeiGegner;
    }

    /**
     * Returns -1 when empty, otherwise the first entry with the highest spielWert. Because the
     * maximum starts at 0 and the test is strict, index 0 comes back when no entry scores above 0,
     * and ties keep the earlier entry.
     */
    public static int findBestIndex(){
        int ret = -1;
        if (lastIndex >= 0) {
            ret = 0;
            int maxSpielWert = 0;

            DebugLog.log("SpielWahlListe " + "----------- ");
            for (int i = 0; i <= lastIndex; i++) {
                DebugLog.log("SpielWahlListe " + "SpielWahlListe[i].Spiel " + entries[i].game);
                DebugLog.log("SpielWahlListe " + "SpielWahlListe[i].Spatzen " + entries[i].spatzen);
                DebugLog.log("SpielWahlListe " + "SpielWahlListe[i].SpielWert " + entries[i].spielWert);

                if (entries[i].spielWert > maxSpielWert) {
                    maxSpielWert = entries[i].spielWert;
                    ret = i;
                }
            }
        }
        return ret;
    }
    /**
     * Base 10 for games in trumpCards and 150 otherwise, plus 10 per Laufender, doubled for
     * doubledGames. Example: game 6 with 2 Laufende gives 30.
     */
    private static int computeValue(int game, int laufende) {
        // Grundbetrag plus 10 je Laufendem
        int betrag = (DebugLog.contains(GameList.trumpCards,game) ? 10 : 150) + laufende * 10;

        // Doppelte Spiele dann mal 2
        if (DebugLog.contains(doubledGames,game)) betrag*=2;

        return betrag;
    }

    public static String describe(int currentPlayerSitzNr) {
        String ret = "SpielWahl Spieler: " + currentPlayerSitzNr + "\n";

        if (lastIndex >= 0) {
            for (int i = 0; i <= lastIndex; i++) {
                ret+="SpielWahlListe " + "Spiel: " + entries[i].game + " Spatzen: " + entries[i].spatzen + " TruempfeBeiGegner: " + entries[i].truempfeBeiGegner + " Laufende: " + entries[i].laufende + " Betrag: " + computeValue(entries[i].game,entries[i].laufende) + " SpielWert: " + entries[i].spielWert + " ChkID: " + entries[i].chkId + "\n";
            }
        }
        return ret;
    }
    public static void logEntries(int currentPlayerSitzNr) {

        DebugLog.log(describe(currentPlayerSitzNr));
    }

    /**
     * Empties the list only logically; old entries stay in the array and are overwritten by later
     * adds.
     */
    public static void reset(int currentPlayerSitzNr) {
        DebugLog.log("SpielWahlListe_SP" + (currentPlayerSitzNr) + " start");
        lastIndex = -1;
    }
}
