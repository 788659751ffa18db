/*
 * Shows the player's weapons (Arme objects from act.getArme()) as a list whose rows give the
 * level, upgrade cost, shop damage and a picture, and lets the player buy an upgrade from each
 * row. onCreateView binds the views, shows the score at once, installs the adapter and starts a
 * refresh that repeats every 3000 ms; onDestroyView cancels it. A buy click asks act.canBuy, then
 * calls act.achat and redraws the row, all rows' affordability backgrounds and the score. The host
 * must be a MainActivity, because getActivity() is cast to it and every score read and purchase
 * goes through that reference.
 */
package fr.telsazo.pixelrpgclicker;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Achat extends Fragment{
	private TextView title;
	private Font font;
	private InvestissementAdapter adapter;
	private ListView listview;
	private MainActivity act;
	private TextView argent;
	/**
	 * Created on the thread running onCreateView, so its runnables run there and may touch views;
	 * kept in a field so onDestroyView can cancel them.
	 */
	private Handler handler;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_upgrade, container,
				false);
		listview = view.findViewById(R.id.listview);
		font = Font.getInstance(getActivity());
		act=(MainActivity) getActivity();
		ArrayList<Arme> armes = act.getArme();

		argent = view.findViewById(R.id.argent);
		argent.setTypeface(font.fontTitre);
		// Shows the score right away instead of leaving the label empty until the first 3000 ms
		// tick.
		reloadArgent();
		
		// The resource id goes only to the superclass; getView inflates its own row layout with
		// the activity's inflater.
		adapter = new InvestissementAdapter(getActivity()
				.getApplicationContext(),
				android.R.layout.simple_list_item_1, armes, getActivity()
						.getLayoutInflater());
		listview.setAdapter(adapter);
		
		title = view.findViewById(R.id.title);
		title.setTypeface(font.fontTitre);
		// Refresh the list and the money display every 3 seconds
		handler = new Handler();
		// The runnable posts itself again from inside run, so the refresh repeats until the view is
		// destroyed.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				up();
				reloadArgent();
				handler.postDelayed(this, 3*1000);
				
			}
		}, 3*1000);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A null token removes every pending callback and message on this handler, which ends the
		// self-reposting refresh so it stops touching this view once it is gone.
		handler.removeCallbacksAndMessages(null);
	}

	private void reloadArgent(){
		argent.setText(Formatter.format2(act.getGame().getScore()));
	}
	/**
	 * Makes the ListView call getView again for its visible rows, so levels, costs and
	 * affordability backgrounds are read again from the current state.
	 */
	public void up() {
		adapter.notifyDataSetChanged();
	}
	public class InvestissementAdapter extends ArrayAdapter<Arme> {
		/**
		 * Gives each weapon its index in the list at construction; getItemId returns it, so ids
		 * are those first positions, which is what hasStableIds reports.
		 */
		HashMap<Arme, Integer> mIdMap = new HashMap<Arme, Integer>();
		/**
		 * Reverse map that getView uses to find the weapon for a row position.
		 */
		HashMap<Integer, Arme> mIdMap2 = new HashMap<Integer, Arme>();
		private LayoutInflater inflater = null;
		private List<Arme> s;
		private Context c;

		public InvestissementAdapter(Context context, int textViewResourceId,
				List<Arme> objects, LayoutInflater infl) {
			super(context, textViewResourceId, objects);
			s = objects;

			mIdMap = new HashMap<Arme, Integer>();
			mIdMap2 = new HashMap<Integer, Arme>();
			// With three weapons the ids are 0, 1 and 2; if two entries are equal under Arme's
			// equals, mIdMap keeps the later index.
			for (int i = 0; i < objects.size(); ++i) {
				mIdMap.put(objects.get(i), i);
				mIdMap2.put(i, objects.get(i));
			}
			c = context;
			inflater = infl;
		}

		@Override
		public long getItemId(int position) {
			Arme item = getItem(position);
			return mIdMap.get(item);
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final View vi;
			// A recycled row is reused as is; a new row is inflated only when the ListView offers
			// none.
			if (convertView == null)
				vi = inflater.inflate(R.layout.element_upgrade1, null);
			else
				vi = convertView;
			final Arme tmp = mIdMap2.get(position);
			// The score is read once per bind and compared against this row's cost below.
			BigInteger argent = act.getGame().getScore();
			final TextView level;
			final TextView cout;
			final TextView degats;
			RelativeLayout money = vi.findViewById(R.id.money);
			ImageView image = vi.findViewById(R.id.image);
			level = vi.findViewById(R.id.level);
			cout = vi.findViewById(R.id.cout);
			degats = vi.findViewById(R.id.FourthText);
			level.setTypeface(font.fontTexte);
			cout.setTypeface(font.fontTexte);
			degats.setTypeface(font.fontTexte);
			level.setText(getString(R.string.niveau) + " "
					+ Integer.toString(tmp.niveauUPgrade));
			cout.setText(Formatter.format2(tmp.getCout()));
			degats.setText(Formatter.format2(tmp.getDegatsBoutique()));
			// The background shows affordability: with score 100, a cost of 100 gives element and
			// a cost of 101 gives element125.
			if (argent.compareTo(tmp.getCout()) >= 0) {
				money.setBackgroundResource(R.drawable.element);
			} else {
				money.setBackgroundResource(R.drawable.element125);

			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			Bitmap bp2 = BitmapFactory.decodeResource(getResources(),
					tmp.image);
			// Every picture is forced to 70 by 70 without filtering, whatever its aspect ratio.
			Bitmap bp3 = Bitmap.createScaledBitmap(bp2, 70, 70, false);
			image.setImageBitmap(bp3);
			final RelativeLayout buyButton = vi.findViewById(R.id.achat);
			// The listener is set again at each bind, so a recycled row's button always acts on
			// the weapon bound last.
			buyButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(act.canBuy(tmp.getCout())){
								buyButton.startAnimation(AnimationUtils.loadAnimation(act, R.anim.shakeachat));
								// The texts are read again from tmp after act.achat so the row
								// shows the weapon's state after the purchase; up() then redraws
								// the other rows, whose backgrounds depend on the new score.
								act.achat(tmp);
								level.setText(getString(R.string.niveau) + " "
										+ Integer.toString(tmp.niveauUPgrade));
								cout.setText(Formatter.format2(tmp.getCout()));
								degats.setText(Formatter.format2(tmp.getDegatsBoutique()));
								up();
								reloadArgent();
							}else{
								// A refused purchase only plays a different shake animation;
								// nothing else changes.
								buyButton.startAnimation(AnimationUtils.loadAnimation(act, R.anim.shakeachat2));
							}
						}
					});

			return vi;
		}
	}

}
