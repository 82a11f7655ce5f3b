package de.drararia.schafkopfamstammtischlib;

abstract class PlayerNames {

	/**
	 * Five slots, so seat numbers 1 to 4 can be used directly as indexes; slot 0 is allocated as
	 * well.
	 */
	public static String[] playerNames = new String[4 + 1];

	/**
	 * get the name of a player from array
	 * <p>
	 * returns a placeholder text if no name is stored for the index<br>
	 * 
	 */
	public static String getPlayerName(int idx_spieler)
	{
		// An index outside 0 to 4 throws ArrayIndexOutOfBoundsException; only a null slot gets the
		// placeholder.
		String spielerName = playerNames[idx_spieler];
		if(spielerName == null)
			spielerName = "unknownSpielerName: " + idx_spieler;
		return spielerName;
	}
}
