package de.drararia.schafkopfamstammtischlib;

import schafkopf.am.stammtisch.frei.R;

/**
 * The user pictures (avatars); AuswahlListeActivity shows them for a choice by index.
 */
abstract class BenutzerListeActivity {

	private static final int[] avatars = {
			R.drawable.avatar0, R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3, R.drawable.avatar4,
			R.drawable.avatar5, R.drawable.avatar6, R.drawable.avatar7, R.drawable.avatar8, R.drawable.avatar9
	};

	public static int getAvatarResource(int index) {
		// index must be 0..9. AuswahlListeActivity answers the chosen index, for example 4 for
		// avatar4.
		return avatars[index];
	}
}
