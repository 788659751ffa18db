/*
 * Lists the champions from act.getChampions(); each row shows the name, level, cost, dps, a
 * portrait scaled to a height of 50, and seven spell icons. Tapping a spell frame opens a tooltip
 * with that spell's acquisition level and description. The buy button goes through
 * act.canBuyChampion and act.achatChampion, then refreshes the row, the other rows and the score.
 * As in the weapon screen, onCreateView starts a refresh every 3000 ms that onDestroyView cancels,
 * and getActivity() is cast to MainActivity for all game access.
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

import it.sephiroth.android.library.tooltip.TooltipManager;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Achat2 extends Fragment {
	private TextView title;
	private Font font;
	private InvestissementAdapter adapter;
	private ListView listview;
	private TextView argent;
	private MainActivity act;
	/**
	 * Tied to the thread that created the view; onDestroyView clears it so the repeating refresh
	 * stops with the view.
	 */
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_upgrade2, container, false);
		listview = view.findViewById(R.id.listview);
		act = (MainActivity) getActivity();
		// The shared Font instance supplies fontTitre for headers and the name, and fontTexte for
		// row values.
		font = Font.getInstance(act);
		ArrayList<Champions> champions = act.getChampions();
		argent = view.findViewById(R.id.argent);
		argent.setTypeface(font.fontTitre);
		reloadArgent();
		adapter = new InvestissementAdapter(getActivity()
				.getApplicationContext(),
				android.R.layout.simple_list_item_1, champions, getActivity()
						.getLayoutInflater());
		listview.setAdapter(adapter);

		title = view.findViewById(R.id.title);
		title.setTypeface(font.fontTitre);
		// Refresh the list and the money display every 3 seconds
		handler = new Handler();
		// The runnable posts itself again from inside run, so the refresh repeats until the view is
		// destroyed; reloadArgent above covers the first 3000 ms.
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
		// Removing every callback and message ends the self-reposting runnable started in
		// onCreateView.
		handler.removeCallbacksAndMessages(null);
	}

	private void reloadArgent(){
		argent.setText(Formatter.format2(act.getGame().getScore()));
	}
	
	public void up() {
		// Rebinds the visible rows so costs, levels and affordability backgrounds follow the
		// current score.
		adapter.notifyDataSetChanged();
	}

	public class InvestissementAdapter extends ArrayAdapter<Champions> {
		/**
		 * Maps each champion to its index at construction; getItemId returns these indexes,
		 * matching hasStableIds.
		 */
		HashMap<Champions, Integer> mIdMap = new HashMap<Champions, Integer>();
		/**
		 * Position-to-champion lookup used by getView.
		 */
		HashMap<Integer, Champions> mIdMap2 = new HashMap<Integer, Champions>();
		private LayoutInflater inflater = null;
		private List<Champions> s;
		private Context c;

		public InvestissementAdapter(Context context, int textViewResourceId,
				List<Champions> objects, LayoutInflater infl) {
			super(context, textViewResourceId, objects);
			s = objects;

			mIdMap = new HashMap<Champions, Integer>();
			mIdMap2 = new HashMap<Integer, Champions>();
			// For a list of four champions the ids are 0 to 3; equal champions under equals would
			// leave mIdMap holding the later index.
			for (int i = 0; i < objects.size(); ++i) {
				mIdMap.put(objects.get(i), i);
				mIdMap2.put(i, objects.get(i));

			}
			c = context;
			inflater = infl;
		}

		@Override
		public long getItemId(int position) {
			Champions item = getItem(position);
			return mIdMap.get(item);
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final View vi;
			// A recycled row is reused; element_upgrade is inflated only when none is offered.
			if (convertView == null)
				vi = inflater.inflate(R.layout.element_upgrade, null);
			else
				vi = convertView;

			// The champion comes from the constructor-time map, not from getItem.
			final Champions tmp = mIdMap2.get(position);
			ImageView image = vi.findViewById(R.id.image);
			final TextView level = vi.findViewById(R.id.level);
			final TextView cout = vi.findViewById(R.id.cout);
			final TextView degats = vi.findViewById(R.id.FourthText);
			// One score snapshot per bind drives the affordability background.
			final BigInteger argent = act.getGame().getScore();
			final RelativeLayout money = vi
					.findViewById(R.id.money);

			// A score equal to the cost already counts as affordable: score 500 and cost 500 give
			// element, cost 501 gives element125.
			if (argent.compareTo(tmp.cost) >= 0) {
				money.setBackgroundResource(R.drawable.element);
			} else {
				money.setBackgroundResource(R.drawable.element125);

			}
			level.setTypeface(font.fontTexte);
			cout.setTypeface(font.fontTexte);
			degats.setTypeface(font.fontTexte);

			TextView nom = vi.findViewById(R.id.nom);
			nom.setTypeface(font.fontTitre);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			Bitmap bp2 = BitmapFactory.decodeResource(getResources(), tmp.img);
			// Scale to a height of 50 while keeping the aspect ratio
			float elem = (float) 50 / bp2.getHeight();

			// Example: a 100 by 80 portrait gives elem 0.625 and scalingX 62.5, which the int cast
			// truncates to a 62 by 50 bitmap.
			float scalingX = elem * bp2.getWidth();

			bp2 = Bitmap.createScaledBitmap(bp2, (int) scalingX, 50, false);
			image.setImageBitmap(bp2);
			level.setText(getString(R.string.niveau) + " "
					+ Integer.toString(tmp.niveau));
			cout.setText(Formatter.format2(tmp.cost));
			degats.setText(Formatter.format2(tmp.getDps()));
			nom.setText(tmp.nom);

			// The seven frames read indexes 0 to 6, so the list must hold at least seven spells or
			// get throws IndexOutOfBoundsException.
			final ArrayList<Spell> spells = tmp.getSpells();
			final RelativeLayout layout = vi
					.findViewById(R.id.spell1_i);
			final RelativeLayout layout2 = vi
					.findViewById(R.id.spell2_i);
			final RelativeLayout layout3 = vi
					.findViewById(R.id.spell3_i);
			final RelativeLayout layout4 = vi
					.findViewById(R.id.spell4_i);
			final RelativeLayout layout5 = vi
					.findViewById(R.id.spell5_i);
			final RelativeLayout layout6 = vi
					.findViewById(R.id.spell6_i);
			final RelativeLayout layout7 = vi
					.findViewById(R.id.spell7_i);
			ImageView spell1 = vi.findViewById(R.id.spell1);
			ImageView spell2 = vi.findViewById(R.id.spell2);
			ImageView spell3 = vi.findViewById(R.id.spell3);
			ImageView spell4 = vi.findViewById(R.id.spell4);
			ImageView spell5 = vi.findViewById(R.id.spell5);
			ImageView spell6 = vi.findViewById(R.id.spell6);
			ImageView spell7 = vi.findViewById(R.id.spell7);

			// Each icon is decoded through getBitmap and forced to 40 by 40.
			spell1.setImageBitmap(getBitmap(spells.get(0).getImage()));
			spell2.setImageBitmap(getBitmap(spells.get(1).getImage()));
			spell3.setImageBitmap(getBitmap(spells.get(2).getImage()));
			spell4.setImageBitmap(getBitmap(spells.get(3).getImage()));
			spell5.setImageBitmap(getBitmap(spells.get(4).getImage()));
			spell6.setImageBitmap(getBitmap(spells.get(5).getImage()));
			spell7.setImageBitmap(getBitmap(spells.get(6).getImage()));

			// The listener sits on the frame around the icon, and the tooltip text is built at
			// click time, so it uses the spell's current level and description.
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					drawTool(
							layout,
							getString(R.string.niveau)
									+ " "
									+ Integer.toString(spells.get(0)
											.getLevelAcquission())
									+ " - "
									+ spells.get(0).getDescription(act));
				}
			});
			// Same tooltip for the second spell, index 1.
			layout2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					drawTool(
							layout2,
							getString(R.string.niveau)
									+ " "
									+ Integer.toString(spells.get(1)
											.getLevelAcquission())
									+ " - "
									+ spells.get(1).getDescription(act));
				}
			});
			// Same tooltip for the third spell, index 2.
			layout3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					drawTool(
							layout3,
							getString(R.string.niveau)
									+ " "
									+ Integer.toString(spells.get(2)
											.getLevelAcquission())
									+ " - "
									+ spells.get(2).getDescription(act));
				}
			});
			// Same tooltip for the fourth spell, index 3.
			layout4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					drawTool(
							layout4,
							getString(R.string.niveau)
									+ " "
									+ Integer.toString(spells.get(3)
											.getLevelAcquission())
									+ " - "
									+ spells.get(3).getDescription(act));
				}
			});
			// Same tooltip for the fifth spell, index 4.
			layout5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					drawTool(
							layout5,
							getString(R.string.niveau)
									+ " "
									+ Integer.toString(spells.get(4)
											.getLevelAcquission())
									+ " - "
									+ spells.get(4).getDescription(act));
				}
			});
			// Same tooltip for the sixth spell, index 5.
			layout6.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					drawTool(
							layout6,
							getString(R.string.niveau)
									+ " "
									+ Integer.toString(spells.get(5)
											.getLevelAcquission())
									+ " - "
									+ spells.get(5).getDescription(act));
				}
			});
			// Same tooltip for the seventh spell, index 6.
			layout7.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					drawTool(
							layout7,
							getString(R.string.niveau)
									+ " "
									+ Integer.toString(spells.get(6)
											.getLevelAcquission())
									+ " - "
									+ spells.get(6).getDescription(act));
				}
			});

			// Set again at each bind, so the listener always holds the champion and text views of
			// the current binding.
			final RelativeLayout buyButton = vi.findViewById(R.id.achat);
			buyButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// achatChampion changes the champion, so dps, level and cost are read again from tmp;
					// up() then redraws the other rows, whose affordability follows the new score.
					if (act.canBuyChampion(tmp.cost)) {
						buyButton.startAnimation(AnimationUtils.loadAnimation(act,
								R.anim.shakeachat));
						act.achatChampion(tmp);
						degats.setText(Formatter.format2(tmp.getDps()));
						level.setText(getString(R.string.niveau) + " "
								+ Integer.toString(tmp.niveau));
						cout.setText(Formatter.format2(tmp.cost));
						up();
						reloadArgent();
					} else {
						// A refused purchase only plays the shakeachat2 animation and leaves the
						// row and score as they were.
						buyButton.startAnimation(AnimationUtils.loadAnimation(act,
								R.anim.shakeachat2));
					}
				}
			});

			return vi;
		}

		/**
		 * Builds a tooltip with id 1 anchored below the tapped frame, closed by a touch outside or
		 * after 1500 ms, shown after a 20 ms delay, styled by ToolTipLayoutCustomStyle and at most
		 * 500 wide.
		 */
		private void drawTool(View aView, String msg) {
			TooltipManager.Builder builder = TooltipManager.getInstance()
					.create(act, 1)
					.anchor(aView, TooltipManager.Gravity.BOTTOM)
					.closePolicy(TooltipManager.ClosePolicy.TouchOutside, 1500)
					.activateDelay(20).text(msg)
					.withStyleId(R.style.ToolTipLayoutCustomStyle).maxWidth(500);
			builder.show();

		}
	}

	/**
	 * Decodes a drawable resource and forces it to 40 by 40 without filtering, whatever its aspect
	 * ratio; the spell icons use it.
	 */
	public Bitmap getBitmap(int tmp) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bp2 = BitmapFactory.decodeResource(getResources(), tmp);
		return Bitmap.createScaledBitmap(bp2, 40, 40, false);
	}
}
