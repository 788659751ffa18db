/*
 * Builds the panel shown after time away. It reads the elapsed milliseconds and the gold gained
 * from MainActivity, treats a missing value as zero, and shows both in the body and title fonts.
 * The close icon asks MainActivity to hide the panel.
 */
package fr.telsazo.pixelrpgclicker;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

public class OffLine extends Fragment{
	private TextView text;
	private String s;
	private BigInteger gain;
	private MainActivity main;
	private ImageView close;
	private Font font;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.off_line, container, false);
		main=(MainActivity) getActivity();
		Long millis=main.behind;
		font=Font.getInstance(main);
		gain=main.gain;
		if(millis==null){
			millis=new Long(0);
		}
		if(gain==null){
			gain=BigInteger.ZERO;
		}

		// Hours do not wrap, so 3725000 ms reads 01:02:05 and 90000000 ms (25 h) reads 25:00:00.
		String away= String.format("%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(millis),
				TimeUnit.MILLISECONDS.toMinutes(millis)   - 
				TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
				TimeUnit.MILLISECONDS.toSeconds(millis) - 
				TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
		String gold=Formatter.shortenedNumber(new  BigDecimal(gain),RoundingMode.HALF_DOWN);
		// The gain and gain2 strings frame the time, and the shortened gold figure follows after
		// three line breaks.
		s=main.getString(R.string.gain)+"\n"+away+"\n"+main.getString(R.string.gain2)+ "\n"  + "\n" +  "\n"+gold;
		text=view.findViewById(R.id.listview2);
		text.setText(s);
		close=view.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				main.hide();
			}
		});
		TextView title=view.findViewById(R.id.title);
		text.setTypeface(font.fontTexte);
		title.setTypeface(font.fontTitre);
		return view;
	}
}
