/*
 * Shows the pending reward's description with two buttons: one calls main.showAds() and the other
 * main.hide(). The fragment never calls reward.recup itself. It only reads the description from
 * main.reward when its view is created.
 */
package fr.telsazo.pixelrpgclicker;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Offers main.reward. "oui" calls main.showAds(), while "non" only hides the panel.
 */
public class Reward_frag extends Fragment {

    private Button oui;
    private Reward reward;
    private Button non;
    private MainActivity main;
    private TextView rewardText;
    private Font font;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.reward, container, false);
        main = (MainActivity) getActivity();
        // The activity must set reward before this fragment is created. Otherwise
        // getDescription below is called on null.
        reward = main.reward;
        font=Font.getInstance(main);
        TextView title = v.findViewById(R.id.title);
        TextView desc = v.findViewById(R.id.listview2);

        // Only the title uses fontTitre; the description box, the reward text and both buttons use
        // fontTexte.
        title.setTypeface(font.fontTitre);
        desc.setTypeface(font.fontTexte);

        non = v.findViewById(R.id.non);
        non.setTypeface(font.fontTexte);
        non.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main.hide();
            }
        });
        oui = v.findViewById(R.id.oui);
        oui.setTypeface(font.fontTexte);
        oui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main.showAds();
            }
        });
        rewardText = v.findViewById(R.id.listview3);
        // The text is set once here, so a reward replaced in main after creation is not shown
        // until the view is recreated.
        rewardText.setText(reward.getDescription());
        rewardText.setTypeface(font.fontTexte);
        return v;
    }
}
