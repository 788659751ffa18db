/*
 * Builds the level-up banner's view: it inflates the layout, gives the title and the text the
 * shared title and body fonts, and writes the localized word for level followed by the player's
 * current level.
 */
package fr.telsazo.pixelrpgclicker;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Banner shown for a few seconds when the player's level rises, with the new level.
 */
public class Level_up extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.level_up, container, false);
		// The cast requires the fragment to sit in MainActivity, and the level is read once here,
		// so the banner shows the level at the moment its view is made.
		MainActivity main = (MainActivity) getActivity();
		Font font = Font.getInstance(main);
		TextView title = view.findViewById(R.id.title);
		TextView description = view.findViewById(R.id.desc);
		title.setTypeface(font.fontTitre);
		description.setTypeface(font.fontTexte);
		description.setText(getString(R.string.niveau) + " " + Long.toString(main.getGame().getLevelPerso()));
		return view;
	}
}
