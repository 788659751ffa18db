/*
 * Builds the social panel: sign-in and sign-out buttons, two leaderboards, achievements, an
 * offline-production help dialog, a tutorial replay and a wiki page opened in a browser. update
 * toggles which account button is visible, and onCreateView sets it from main.isSignedIn(). The
 * leaderboard and achievement rows need a signed-in user and otherwise show a toast. When signed
 * in they call main.checkQuest() before starting the Games intent with RC_Leaderboard. Every
 * listener works through main, which is set from getActivity() at the start of onCreateView.
 */
package fr.telsazo.pixelrpgclicker;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.Games;

public class Social extends Fragment {
    /**
     * Request code shared by both leaderboards and the achievements screen, so a result handler
     * cannot tell them apart by code.
     */
    private static final int RC_Leaderboard = 1;
    private ImageView close;
    private Button logout;
    private MainActivity main;
    private SignInButton signIn;
    private LinearLayout highStage;
    private LinearLayout highScore;
    private LinearLayout achievements;
    private LinearLayout offlineHelp;
    private LinearLayout tutorial;
    private LinearLayout wiki;
    private Font font;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.social, container, false);
        main = (MainActivity) getActivity();
        font = Font.getInstance(getActivity());
        close = v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main.hide();
            }
        });
        signIn = v.findViewById(R.id.sign_in_button);
        logout = v.findViewById(R.id.sign_out_button);
        // update needs signIn and logout, so it runs only after both are found.
        if (main.isSignedIn()) {
            update(true);
        } else {
            update(false);
        }
        TextView title = v.findViewById(R.id.title);
        TextView label1 = v.findViewById(R.id.jkl);
        TextView label2 = v.findViewById(R.id.jk2);
        TextView label3 = v.findViewById(R.id.jk3);
        TextView label4 = v.findViewById(R.id.jk4);
        TextView label5 = v.findViewById(R.id.jk5);
        TextView label6 = v.findViewById(R.id.jk6);

        // Only the title uses fontTitre; the six labels and logout use fontTexte, while signIn
        // keeps its own styling.
        title.setTypeface(font.fontTitre);
        label1.setTypeface(font.fontTexte);
        label2.setTypeface(font.fontTexte);
        label3.setTypeface(font.fontTexte);
        label4.setTypeface(font.fontTexte);
        label5.setTypeface(font.fontTexte);
        logout.setTypeface(font.fontTexte);
        label6.setTypeface(font.fontTexte);
        // Sign-in starts only when the user is not already signed in. This listener does not call
        // update, so the buttons keep their state until update is called.
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!main.isSignedIn()) {
                    main.beginUserInitiatedSignIn();
                }
            }
        });
        // Sign-out happens only when signed in, and update(false) then swaps back to the sign-in
        // button.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (main.isSignedIn()) {
                    main.signOut();
                    update(false);
                }
            }
        });
        highStage = v.findViewById(R.id.touchj1);
        highScore = v.findViewById(R.id.touchj2);
        achievements = v.findViewById(R.id.touchj3);
        offlineHelp = v.findViewById(R.id.touchj4);
        tutorial = v.findViewById(R.id.touchj5);
        wiki = v.findViewById(R.id.touchj6);

        highStage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three Games rows share one pattern: a toast when signed out, otherwise
                // checkQuest and then an intent built from main.getApiClient().
                if (!main.isSignedIn()) {
                    Toast.makeText(main, getString(R.string.connex), Toast.LENGTH_SHORT).show();
                } else {
                    main.checkQuest();
                    // The intent is started through main rather than this fragment, so the result
                    // goes to the activity's onActivityResult.
                    main.startActivityForResult(Games.Leaderboards
                                    .getLeaderboardIntent(main.getApiClient(),
                                            getString(R.string.leaderboard_high_stage)),
                            RC_Leaderboard);
                }
            }
        });
        highScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!main.isSignedIn()) {
                    Toast.makeText(main, getString(R.string.connex), Toast.LENGTH_SHORT).show();
                } else {
                    main.checkQuest();
                    main.startActivityForResult(Games.Leaderboards
                                    .getLeaderboardIntent(main.getApiClient(),
                                            getString(R.string.leaderboard_high_score)),
                            RC_Leaderboard);
                }
            }
        });
        achievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!main.isSignedIn()) {
                    Toast.makeText(main, getString(R.string.connex), Toast.LENGTH_SHORT).show();
                } else {
                    main.checkQuest();
                    main.startActivityForResult(Games.Achievements
                            .getAchievementsIntent(main.getApiClient()), RC_Leaderboard);
                }
            }
        });
        offlineHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This help dialog is a warning-style dialog that needs no sign-in; its confirm
                // button dismisses it with animation.
                new SweetAlertDialog(main, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(main.getString(R.string.offelineProd))
                        .setContentText(main.getString(R.string.offelineProd2))
                        .setConfirmText(main.getString(R.string.thanks))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        });
        tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets first2 back to true so Saver.isFirstTutorial() reports true again before
                // main.showTutorial() runs.
                Saver.getInstance(main).setFirstTutorial(true);
                main.hide();
                main.showTutorial();
            }
        });
        wiki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs an app that handles ACTION_VIEW for web addresses; without one,
                // startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse("http://pixel-rpg-clicker.wikia.com/wiki/Pixel_RPG_Clicker_Wikia");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        return v;
    }

    /**
     * true shows the sign-out button and hides sign-in; false does the reverse. signIn and logout
     * must be bound before this is called.
     */
    public void update(boolean b) {
        if (b) {
            this.signIn.setVisibility(View.GONE);
            this.logout.setVisibility(View.VISIBLE);
        } else {
            this.logout.setVisibility(View.GONE);
            this.signIn.setVisibility(View.VISIBLE);
        }

    }

}
