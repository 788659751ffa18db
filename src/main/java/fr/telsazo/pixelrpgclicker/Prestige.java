/*
 * Shows the prestige screen: a list of upgrades from act.getPrestigeItem() and a button that
 * resets the run for prestige points. The button checks game.maxLevel. At 50 or more it asks for
 * confirmation before act.hide() and game.prestige(); below 50 it shows an error dialog. Each
 * row's buy button checks the item and the player's points, then calls achat(). It raises one
 * Prestige_buff field chosen by the row's position and reapplies the buff to the game's Buff. Last
 * it refreshes the row and the point counter. The order of the item list must match the position
 * branches in getView.
 */
package fr.telsazo.pixelrpgclicker;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Prestige extends Fragment {

    private ListView listview;
    private MainActivity act;
    private InvestissementAdapter adapter;
    private Font font;
    /**
     * Displays act.getPointPrestigeGagne(); updateText writes it at creation and after each
     * purchase.
     */
    private TextView prest;
    private TextView title;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.prestige, container,
                false);
        listview = v.findViewById(R.id.listview);
        act = (MainActivity) getActivity();
        // The adapter indexes this list once, in its constructor, by position.
        ArrayList<Item_prestige> items = act.getPrestigeItem();
        font = Font.getInstance(this.act);
        adapter = new InvestissementAdapter(this.getActivity().getApplicationContext(), R.layout
                .prestige_item, items, this.getActivity().getLayoutInflater());
        listview.setAdapter(adapter);
        title = v.findViewById(R.id.title);
        title.setTypeface(font.fontTitre);
        prest = v.findViewById(R.id.number_prestige);
        // prest must be bound before this call, since updateText writes into it.
        updateText();
        act = (MainActivity) this.getActivity();
        ImageButton bouton = v.findViewById(R.id.prestige);
        bouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prestige is allowed only once maxLevel has reached 50; for example 49 falls
                // through to the error dialog below.
                if (act.getGame().maxLevel >= 50) {
                    // The confirmation text is the prestige string, a blank line, then the value
                    // of act.getPointPrestige().
                    new SweetAlertDialog(act, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Prestige")
                            .setContentText(act.getString(R.string.prestige) + "\n \n" + act
                                    .getPointPrestige())
                            .setCancelText(act.getString(R.string.non))
                            .setConfirmText(act.getString(R.string.yes))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                            {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The dialog is closed first, then the panel is hidden, and
                                    // only then does game.prestige() run.
                                    sweetAlertDialog.cancel();
                                    act.hide();
                                    act.getGame().prestige();
                                }
                            })
                            .show();

                } else {
                    new SweetAlertDialog(act, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Prestige")
                            .setContentText(act.getString(R.string.prestige2))
                            .setConfirmText(act.getString(R.string.close))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                }
                            })
                            .show();
                }
            }
        });
        return v;
    }

    /**
     * Needs both prest and act set, so it is only called after onCreateView has bound them.
     */
    private void updateText() {
        prest.setText(act.getPointPrestigeGagne().toString());
    }

    /**
     * Binds each Item_prestige to a prestige_item row. Ids are the item's index in the list given
     * at construction. getView looks items up by position in mIdMap2, so a row's position is also
     * the key for which buff field it raises.
     */
    public class InvestissementAdapter extends ArrayAdapter<Item_prestige> {
        /**
         * Item-to-index map read by getItemId; if two items are equal as keys, the later index
         * overwrites the earlier one.
         */
        HashMap<Item_prestige, Integer> mIdMap = new HashMap<Item_prestige, Integer>();
        /**
         * Index-to-item map read by getView.
         */
        HashMap<Integer, Item_prestige> mIdMap2 = new HashMap<Integer, Item_prestige>();
        private List<Item_prestige> s;
        private Context c;
        private LayoutInflater inflater = null;

        public InvestissementAdapter(Context context, int textViewResourceId, List<Item_prestige>
                objects, LayoutInflater infl) {
            super(context, textViewResourceId, objects);

            this.s = objects;
            mIdMap = new HashMap<Item_prestige, Integer>();
            mIdMap2 = new HashMap<Integer, Item_prestige>();
            // Both maps are filled in one loop, so for distinct items mIdMap.get(mIdMap2.get(i))
            // is i; for example the third item maps to 2 both ways.
            for (int index = 0; index < objects.size(); ++index) {
                mIdMap.put(objects.get(index), index);
                mIdMap2.put(index, objects.get(index));
            }
            this.c = context;
            this.inflater = infl;
        }

        /**
         * Returns the construction index of the item now at position; the unboxing throws if
         * getItem returns an item that is not a key in mIdMap.
         */
        @Override
        public long getItemId(int position) {
            Item_prestige item = getItem(position);
            return mIdMap.get(item);
        }

        /**
         * Matches getItemId, whose ids are fixed construction indexes rather than values that
         * change when the row is rebound.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Reuses a recycled row when one is given; otherwise inflates prestige_item without
            // attaching it to a parent.
            if (convertView == null)
                vi = inflater.inflate(R.layout.prestige_item, null);
            // The item comes from mIdMap2 by position rather than from getItem.
            final Item_prestige tmp = mIdMap2.get(position);
            ImageView img = vi.findViewById(R.id.image);
            final TextView level = vi.findViewById(R.id.level);
            final TextView cout = vi.findViewById(R.id.cout);
            level.setTypeface(font.fontTexte);
            cout.setTypeface(font.fontTexte);
            level.setText(getString(R.string.niveau) + " " + Integer.toString(tmp.niveau));
            cout.setText(Formatter.format2(tmp.getCout()));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            // Decodes the item's image resource on every bind, then scales it to 70 by 70 pixels;
            // filter false keeps the scaling nearest-neighbour, so pixel edges stay hard.
            Bitmap bp = BitmapFactory.decodeResource(getResources(), tmp.image);
            Bitmap bp2 = Bitmap.createScaledBitmap(bp, 70, 70, false);
            img.setImageBitmap(bp2);
            final RelativeLayout buyButton = vi.findViewById(R.id.achat);
            TextView descri = vi.findViewById(R.id.description);
            descri.setTypeface(font.fontTexte);
            descri.setText(tmp.description);
            TextView fourthText = vi.findViewById(R.id.FourthText);
            fourthText.setTypeface(font.fontTexte);
            // A new listener is set on every bind and replaces the one a recycled row carried, so
            // the captured tmp, level, cout and position belong to the row now shown.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A purchase needs both tmp.canBuy() and act.canBuyPrest with the current
                    // cost. The cost is read before achat() changes the item.
                    if (tmp.canBuy() && act.canBuyPrest(tmp.getCout())) {
                        buyButton.startAnimation(AnimationUtils.loadAnimation(act, R.anim
                                .shakeachat));
                        Prestige_buff buff = act.getGame().prestige;
                        tmp.achat();
                        // position picks the buff: for example position 2 adds 2 to criticalChance
                        // and position 4 adds 1 to tempsBoss. A position above 17 still buys the
                        // item but raises no buff field.
                        if (position == 0) {
                            buff.allDamage += 5;
                        } else if (position == 1) {
                            buff.goldDrop += 5;
                        } else if (position == 2) {
                            buff.criticalChance += 2;
                        } else if (position == 3) {
                            buff.bonusCoffre += 1;
                        } else if (position == 4) {
                            buff.tempsBoss += 1;
                        } else if (position == 5) {
                            buff.tapaDamage += 5;
                        } else if (position == 6) {
                            buff.nombreMonstre += 1;
                        } else if (position == 7) {
                            buff.sorts1Bonus += 1;
                        } else if (position == 8) {
                            buff.sorts2Bonus += 1;
                        } else if (position == 9) {
                            buff.sorts3Bonus += 1;
                        } else if (position == 10) {
                            buff.sorts4Bonus += 1;
                        } else if (position == 11) {
                            buff.sorts5Bonus += 1;
                        } else if (position == 12) {
                            buff.degatsCC += 5;
                        } else if (position == 13) {
                            buff.pdvBoss += 2;
                        } else if (position == 14) {
                            buff.skillCd += 2;
                        } else if (position == 15) {
                            buff.XpGain += 1;
                        } else if (position == 16) {
                            buff.GainHorsLigne += 5;
                        } else if(position==17){
                            buff.resucCd+=5;
                        }
                        // Adds the buff's current totals onto game.getBuff(). loadBuff carries
                        // only six fields, so goldDrop raised at position 1, for example, is not
                        // added by this call.
                        buff.loadBuff(act.getGame().getBuff());
                        // The row text is rewritten after achat(), so the new level and next cost
                        // appear without rebinding.
                        level.setText(getString(R.string.niveau) + " " + Integer.toString(tmp.niveau));
                        cout.setText(Formatter.format2(tmp.getCout()));
                        // One point is taken per purchase; BigInteger is immutable, so subtract's
                        // result must be assigned back before updateText shows it.
                        act.getGame().pointPrestiges = act.getGame().pointPrestiges.subtract(BigInteger
                                .ONE);
                        updateText();
                    } else {
                        buyButton.startAnimation(AnimationUtils.loadAnimation(act, R.anim
                                .shakeachat2));
                    }
                }
            });
            return vi;
        }


    }
}
