/*
 * Lists integer values as rows of the element_barre layout, each with a text label and a circular
 * image. The constructor builds maps between each value and its position. getView asks the game,
 * through the activity, for the image of the row's value, and both the label and the image call
 * changeLevel with that value when tapped.
 */
package fr.telsazo.pixelrpgclicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomViewAdapter extends ArrayAdapter<Integer> {

    /**
     * Value-to-position and position-to-value maps, filled only in the constructor from the list
     * it receives; with duplicate values, mIdMap keeps the last position.
     */
    HashMap<Integer, Integer> mIdMap = new HashMap();
    HashMap<Integer, Integer> mIdMap2 = new HashMap();

    private int selectedItem;
    private LayoutInflater mInflater;
    /**
     * Static, so the typeface is loaded once and shared by every adapter instance.
     */
    private static Font font;


    MainActivity activity;

    public CustomViewAdapter(Context context, ArrayList<Integer> objects, MainActivity activity) {
    super(context, R.layout.element_barre, objects);
        if(font == null) font = Font.getInstance(context);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mIdMap = new HashMap();
        mIdMap2 = new HashMap();
        for (int i = 0; i < objects.size(); ++i) {
            mIdMap.put(objects.get(i), i);
            mIdMap2.put(i, objects.get(i));
        }
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        View retView = convertView;

        // Only fresh rows are inflated; recycled rows reuse the TextView cached in the Holder
        // stored as the view's tag.
        if(retView == null){
            retView = mInflater.inflate(R.layout.element_barre, parent, false);

            holder = new Holder();
            holder.textView = retView.findViewById(R.id.textView);
            ((TextView) retView.findViewById(R.id.textView)).setTypeface(font.fontTexte);

            retView.setTag(holder);
        }else{
            holder = (Holder) retView.getTag();
        }
        // The label text comes from the adapter's item at this position, while the image and click
        // target come from mIdMap2 at the same position.
        holder.textView.setText(Integer.toString(getItem(position)));

        CircleImageView img = retView.findViewById(R.id.profile_image);
        final Integer pos =  mIdMap2.get(position);
        // For value 0, or an entry with no image, a recycled row drops the image it showed.
        if(pos == 0 || activity.getGame().getImage(pos).image==0){
            img.setImageDrawable(null);
        }else {
            img.setImageResource(activity.getGame().getImage(pos).image);
        }
        // Listeners are attached again on every bind, so a recycled row sends the value it shows
        // now, not the one it showed before.
        holder.textView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                activity.getGame().changeLevel(pos);
            }
        });
        if(img != null){
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.getGame().changeLevel(pos);
                }
            });
        }
        return retView;
    }

    public void setSelectedItem(int item){
        selectedItem = item;
    }

    private static class Holder {
        public TextView textView;
    }
}
