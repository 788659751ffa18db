/*
 * Builds the character screen: a prestige button and the prestige point count, the click and kill
 * counters and prestige level from the game's stats, the character level, the points left, and
 * three stats (force, agility, chance), each with a progress bar, a bonus line and a buy button.
 * Each buy handler first spends points through the game (decrement for force and chance,
 * decrementAgi for agility) and only on success raises the stat on getLevelC(), calls
 * updateProgress to redraw the bars, bonuses and points, then calls game.update(). Apart from that
 * redraw, the texts are set once in onCreateView and are not refreshed on a timer.
 */
package fr.telsazo.pixelrpgclicker;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Achat3 extends Fragment {
	private ProgressBar progressBar;
	private ProgressBar progressBar2;
	private ProgressBar progressBar3;
	private Font font;
	private MainActivity act;
	private TextView stats1;
	private TextView stats2;
	private TextView stats3;
	private TextView stats4;
	private TextView bonus1;
	private TextView bonus2;
	private TextView bonus3;
	private TextView nbPoints;
	/**
	 * The TextView declared later in onCreateView under the same name is a local that shadows this
	 * field; the prestige click listener is attached to this ImageView.
	 */
	private ImageView prestige;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_upgrade3, container, false);
		font = Font.getInstance(getActivity());
		act = (MainActivity) getActivity();
		

		prestige = view.findViewById(R.id.prestige);
		prestige.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap hands a new Prestige fragment to act.affiche2.
				act.affiche2(new Prestige());
			}
		});
		TextView prestige = view.findViewById(R.id.number_prestige);
		prestige.setText(act.getPointPrestige().toString());
		prestige.setTypeface(font.fontTexte);
		
		stats1 = view.findViewById(R.id.stats1);
		stats1.setTypeface(font.fontTexte);
		stats2 = view.findViewById(R.id.stats2);
		stats2.setTypeface(font.fontTexte);
		stats3 = view.findViewById(R.id.stats3);
		stats3.setTypeface(font.fontTexte);
		stats4 = view.findViewById(R.id.stats4);
		stats4.setTypeface(font.fontTexte);
		// Counters are read once here, so they show the values from the moment the view was
		// created.
		Stats s = act.getGame().stats;
		stats2.setText(getString(R.string.nbClick) + " "
				+ Long.toString((s.nbClick)));
		stats3.setText(getString(R.string.nbClick2) + " "
				+ Long.toString((s.nbMonstresTues)));
		stats4.setText(getString(R.string.nbClick3) + " "
				+ Integer.toString(act.getGame().prestige.niveau));
		nbPoints = view.findViewById(R.id.nbPoints);
		nbPoints.setTypeface(font.fontTexte);

		bonus1 = view.findViewById(R.id.bonus1);
		bonus1.setTypeface(font.fontTexte);
		bonus2 = view.findViewById(R.id.bonus2);
		bonus2.setTypeface(font.fontTexte);
		bonus3 = view.findViewById(R.id.bonus3);
		bonus3.setTypeface(font.fontTexte);
		progressBar = view.findViewById(R.id.progressBar);
		progressBar2 = view.findViewById(R.id.progressBar2);
		progressBar3 = view.findViewById(R.id.progressBar3);
		TextView title = view.findViewById(R.id.title);
		title.setTypeface(font.fontTitre);

		TextView forceLabel = view.findViewById(R.id.je_ml);
		forceLabel.setTypeface(font.fontTexte);

		TextView agiLabel = view.findViewById(R.id.je_ml2);
		agiLabel.setTypeface(font.fontTexte);
		agiLabel.setText(getString(R.string.agilite) + "  - "
				+ getString(R.string.agibuff));

		TextView chanceLabel = view.findViewById(R.id.je_ml3);
		chanceLabel.setTypeface(font.fontTexte);
		// Needs the three bars, the three bonus views and nbPoints, all bound above; calling it
		// earlier would throw NullPointerException.
		updateProgress();
		ImageView achat1 = view.findViewById(R.id.achat1);
		ImageView achat2 = view.findViewById(R.id.achat2);
		ImageView achat3 = view.findViewById(R.id.achat3);

		achat1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A stat only rises when decrement returns true. Force and chance are paid through
				// decrement, agility through decrementAgi.
				if(act.getGame().decrement()){
					// The stat is raised only after the cost is taken, and the bars are redrawn
					// before game.update() runs.
					act.getGame().getLevelC().force++;
					updateProgress();
					act.getGame().update();
				}
			}
		});
		achat2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(act.getGame().decrementAgi()){
					act.getGame().getLevelC().agi++;
					updateProgress();
					act.getGame().update();	

				}
				
			}
		});
		achat3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(act.getGame().decrement()){
					act.getGame().getLevelC().chance++;
					updateProgress();
					act.getGame().update();
				
				}
				
				
			}
		});
		// setNbPoints already ran inside updateProgress, so this second call writes the same text
		// again.
		setNiveau();
		setNbPoints();
		return view;

	}

	

	/**
	 * Each bar's maximum is the stat plus 30, so a bar never fills: force 10 gives max 40 and
	 * progress 10, a quarter full.
	 */
	private void updateProgress() {
		Level c = act.getGame().getLevelC();
		progressBar.setMax(c.force + 30);
		progressBar2.setMax(c.agi + 30);
		progressBar3.setMax(c.chance + 30);

		progressBar.setProgress(c.force);
		progressBar2.setProgress(c.agi);
		progressBar3.setProgress(c.chance);
		
		// Force and chance show 5 percent per point and agility 1 percent: force 10, agility 10
		// and chance 10 show 50%, 10% and 50%.
		bonus1.setText(getString(R.string.degats) + " " +Integer.toString(c.force *5) + "%");
		bonus2.setText(getString(R.string.cc) + " " +Integer.toString(c.agi ) + "%");
		bonus3.setText(getString(R.string.or_drop) + " " +Integer.toString(c.chance *5 ) + "%");
		// Every successful purchase passes through here, so the points left are redrawn right
		// after they are spent.
		setNbPoints();
	}
	private void setNbPoints(){

		
		nbPoints.setText(getString(R.string.points)+ " " + Long.toString(act.getGame().getPointPerso()));
	}
	private void setNiveau(){

		
		 stats1.setText(getString(R.string.niveau) +" "+ Long.toString(act.getGame().getLevelPerso()));
	}
}
