/*
 * Shows the spell bar: slots unlock by character level, each icon's border and timer label show
 * whether its spell can be cast, and a tap either casts through MainActivity or explains the spell
 * in a tooltip. All views and the MainActivity reference are bound once in onCreateView, so
 * update, which takes a remaining time and a spell index, works only after the view exists. Game
 * state is read from act.getGame() at each use and never cached here.
 */
package fr.telsazo.pixelrpgclicker;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.tooltip.TooltipManager;

import java.util.concurrent.TimeUnit;

/**
 * Spell bar with five slots. Index 0 to 4 picks sortN, textN and slotN, and the same index goes to
 * canSendSpell, sendSpell and spell.get, so all five must stay aligned.
 */
public class Lancer_sort extends Fragment {
	private CircleImageView sort1;
	private CircleImageView sort2;
	private CircleImageView sort3;
	private CircleImageView sort4;
	private CircleImageView sort5;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;
	private RelativeLayout slot1;
	private RelativeLayout slot2;
	private RelativeLayout slot3;
	private RelativeLayout slot4;
	private RelativeLayout slot5;
	private MainActivity act;
	private int activeColor;
	private int cooldownColor = Color.parseColor("#526895");
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lancer_sort, container, false);
		sort1=view.findViewById(R.id.profile_image);
		sort2=view.findViewById(R.id.profile_image2);
		sort3=view.findViewById(R.id.profile_image3);
		sort4=view.findViewById(R.id.profile_image4);
		sort5=view.findViewById(R.id.profile_image5);
		text1=view.findViewById(R.id.text1);
		text2=view.findViewById(R.id.text2);
		text3=view.findViewById(R.id.text3);
		text4=view.findViewById(R.id.text4);
		text5=view.findViewById(R.id.text5);
		slot1=view.findViewById(R.id.spellk1);
		slot2=view.findViewById(R.id.spellk2);
		slot3=view.findViewById(R.id.spellk3);
		slot4=view.findViewById(R.id.spellk4);
		slot5=view.findViewById(R.id.spellk5);
		// The host activity must be a MainActivity, or this cast throws ClassCastException.
		act=(MainActivity) getActivity();		
		//condition pour chaque sort si le mec le possede 
		Long level=act.getGame().getLevelPerso();
		// Slots are only ever made visible here, at levels 10, 25, 200, 500 and 700, the same
		// levels at which Level.levelUp shows a reward. A level of 30 shows the first two slots.
		// Nothing here hides a slot, so a locked slot keeps whatever visibility the layout gives
		// it.
		if(level>=10){
			slot1.setVisibility(View.VISIBLE); 
		}
		if(level>=25){
			slot2.setVisibility(View.VISIBLE);
		}if(level>=200){
			slot3.setVisibility(View.VISIBLE); 
		}if(level>=500){
			slot4.setVisibility(View.VISIBLE);
		}if(level>=700){
			slot5.setVisibility(View.VISIBLE); 
		}

		// activeColor marks a spell that is active or was just cast. cooldownColor marks a spell that
		// is cooling down (see update).
		activeColor = Color.parseColor("#D51844");

		//creation des spells
		if(act.getGame().canSendSpell(0)==true){
			// A spell that can be cast needs no countdown, so its timer label is hidden. Otherwise
			// the label stays as the layout set it until update writes a time into it.
			text1.setVisibility(View.GONE);
		}
		if(act.getGame().spell.get(0).active==true){
			sort1.setBorderColor(activeColor);
		}
		if(act.getGame().canSendSpell(1)==true){
			text2.setVisibility(View.GONE);
		}
		if(act.getGame().spell.get(1).active==true){
			sort2.setBorderColor(activeColor);
		}
		if(act.getGame().canSendSpell(2)==true){
			text3.setVisibility(View.GONE);
		}
		if(act.getGame().spell.get(2).active==true){
			sort3.setBorderColor(activeColor);
		}
		if(act.getGame().canSendSpell(3)==true){
			text4.setVisibility(View.GONE);
		}
		if(act.getGame().spell.get(3).active==true){
			sort4.setBorderColor(activeColor);
		}
		if(act.getGame().canSendSpell(4)==true){
			text5.setVisibility(View.GONE);
		}
		if(act.getGame().spell.get(4).active==true){
			sort5.setBorderColor(activeColor);
		}

		// Each listener calls canSendSpell at tap time rather than at creation, so a spell that
		// came off cooldown after the view was built can still be cast. A successful cast turns
		// the border to activeColor at once, and update switches it to cooldownColor when a
		// positive remaining time arrives for that index.
		sort1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(act.getGame().canSendSpell(0)==true){
					act.sendSpell(0);		
					sort1.setBorderColor(activeColor);
				}
				else{
					// When the spell cannot be cast, the tap shows its description under the icon
					// instead.
					drawTool(sort1,getString(R.string.sort1));
				}
			}
		});
		sort2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(act.getGame().canSendSpell(1)==true){
					act.sendSpell(1);		
					sort2.setBorderColor(activeColor);
				}
				else{
					drawTool(sort2,getString(R.string.sort2));
				}
			}
		});
		sort3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(act.getGame().canSendSpell(2)==true){
					act.sendSpell(2);		
					sort3.setBorderColor(activeColor);
				}
				else{
					drawTool(sort3,getString(R.string.sort3));
				}
			}
		});		
		sort4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(act.getGame().canSendSpell(3)==true){
					act.sendSpell(3);		
					sort4.setBorderColor(activeColor);
				}
				else{
					drawTool(sort4,getString(R.string.sort4));
				}
			}
		});		
		sort5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(act.getGame().canSendSpell(4)==true){
					act.sendSpell(4);		
					sort5.setBorderColor(activeColor);
				}
				else{
					drawTool(sort5,getString(R.string.sort5));
				}
			}
		});


		return view;
	}
	/**
	 * Draws one slot's cooldown state. id selects a slot from 0 to 4, and any other id changes
	 * nothing. A zero or negative millis hides the timer but leaves the border color as it was. It
	 * changes views, so it must run on the UI thread.
	 */
	public void update(long millis,int id){
		if(millis <=0){
			if(id==0){
			text1.setVisibility(View.GONE);	
			}
			if(id==1){
				text2.setVisibility(View.GONE);	
				}
			if(id==2){
				text3.setVisibility(View.GONE);	
				}
			if(id==3){
				text4.setVisibility(View.GONE);	
				}
			if(id==4){
				text5.setVisibility(View.GONE);	
				}


		}
		else{
			// Shows minutes within the hour and seconds within the minute, and drops the hours:
			// 75000 ms gives 01:15, and 3725000 ms (1 h 2 min 5 s) gives 02:05.
			String formatted= String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis)   - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));			
			if(id==0){
				text1.setVisibility(View.VISIBLE);
				text1.setText(formatted);
				sort1.setBorderColor(cooldownColor);
				}
			if(id==1){
				text2.setVisibility(View.VISIBLE);
				text2.setText(formatted);
				sort2.setBorderColor(cooldownColor);
				}
			if(id==2){
				text3.setVisibility(View.VISIBLE);
				text3.setText(formatted);
				sort3.setBorderColor(cooldownColor);
				}
			if(id==3){
				text4.setVisibility(View.VISIBLE);
				text4.setText(formatted);
				sort4.setBorderColor(cooldownColor);
				}
			if(id==4){
				text5.setVisibility(View.VISIBLE);
				text5.setText(formatted);
				sort5.setBorderColor(cooldownColor);
				}
		}
	}
	/**
	 * Every tooltip is created with id 1, so all slots share one id in TooltipManager. It closes
	 * on a touch outside it, with a 1500 ms timeout, and is limited to a width of 500.
	 */
	private void drawTool(View aView, String msg) {
		TooltipManager.getInstance()
		.create(act, 1)
		.anchor(aView, TooltipManager.Gravity.BOTTOM)
		.closePolicy(TooltipManager.ClosePolicy.TouchOutside, 1500)
		.activateDelay(20)
		.text(msg)
		.withStyleId(R.style.ToolTipLayoutCustomStyle)
		.maxWidth(500)
		.show();
	}
}
