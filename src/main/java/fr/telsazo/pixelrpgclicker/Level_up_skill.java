/*
 * Shows the spell unlocked at the current level, choosing an icon and a description for levels 10,
 * 25, 200, 500 and 700.
 */
package fr.telsazo.pixelrpgclicker;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigInteger;

public class Level_up_skill extends Fragment{
	private TextView tmp;
	private String s;
	private BigInteger gain;
	private MainActivity main;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.level_up_sort, container, false);
		main=(MainActivity) getActivity();
		TextView description=view.findViewById(R.id.desc);
		CircleImageView img=view.findViewById(R.id.profile_image5);

		long level=main.getGame().getLevelPerso();
		// Any other level leaves the icon and text as the layout defines them. Icons pair with
		// strings as written here: level 200 uses spell5 with sort3, level 500 uses spell4 with
		// sort4, and level 700 uses spell3 with sort5.
		if(level==10){
		img.setImageResource( R.drawable.spell1);
		description.setText(getString(R.string.sort1));
		}
		if(level==25){
		img.setImageResource( R.drawable.spell2);
		description.setText(getString(R.string.sort2));
		}if(level==200){
		img.setImageResource( R.drawable.spell5);
		description.setText(getString(R.string.sort3));
		}
		if(level==500){
		img.setImageResource( R.drawable.spell4);
		description.setText(getString(R.string.sort4));
		}if(level==700){
		img.setImageResource( R.drawable.spell3);
		description.setText(getString(R.string.sort5));
		}
		return view;
	}
}
