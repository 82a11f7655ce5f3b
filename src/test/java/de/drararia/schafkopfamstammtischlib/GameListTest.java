package de.drararia.schafkopfamstammtischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    /**
     * The first list checks each tie-break in turn; the second drops the Tout, so only the order
     * among equal-value solos decides the winner.
     */
    @Test
    public void ranksByValueThenSpatzenThenTrumpsAtOpponents() {
        GameList.reset(1);
        GameList.add(6, 0, 0, 3, "ruf");       // low base value, loses to any solo
        GameList.add(51, 2, 3, 0, "solo");     // 150 * 100 - 20 - 3
        GameList.add(52, 1, 4, 0, "solo2");    // same value, fewer Spatzen wins
        GameList.add(53, 1, 5, 0, "solo3");    // same Spatzen, more trumps at the opponents
        GameList.add(55, 4, 0, 0, "tout");     // doubled value beats them all
        // Indices are 0-based in adding order, so 4 is the Tout.
        assertEquals(4, GameList.findBestIndex());
        // The Tout doubles the base before the Spatzen count: 2 * 15000 - 4 * 10 = 29960.
        assertEquals(29960, GameList.entries[4].spielWert);
        // Entry 2 is solo2: 15000 - 10 for its one Spatz - 4 = 14986.
        assertEquals(14986, GameList.entries[2].spielWert);

        GameList.reset(1);
        GameList.add(51, 2, 3, 0, "solo");
        GameList.add(52, 1, 4, 0, "solo2");
        GameList.add(53, 1, 5, 0, "solo3");
        assertEquals(1, GameList.findBestIndex());
    }

    @Test
    public void emptyListHasNoBestGame() {
        GameList.reset(2);
        // -1 marks an empty list, not a valid index.
        assertEquals(-1, GameList.findBestIndex());
        GameList.add(51, 2, 3, 0, "solo");
        assertTrue(GameList.describe(2).contains("Spiel: 51")); // a sole candidate is listed too
    }
}
