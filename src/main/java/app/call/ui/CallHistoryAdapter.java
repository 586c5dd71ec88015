/*
 * Fills each row of a list view from a list of call records, showing the call's date label, its
 * duration, a direction icon and a label. getView inflates a row only when the list view hands it
 * no row to reuse. It keeps that row's child views in a ViewHolder stored as the row's tag, so a
 * reused row skips the view lookups. Each bind first resets the label to the colours the holder
 * saved from the layout, and only then may the missed-call branch turn it red.
 */
package app.call.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.call.CallMedia;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import lk.dialog.hometalk.R;

import org.fenvavia.homeTalk.Contact;

public class CallHistoryAdapter extends BaseAdapter
{
    public Context context;

    /**
     * Rows index straight into this list, which is the one passed to the constructor, so getCount
     * and getView always read its current contents.
     */
    public ArrayList<Contact> calls;

    public CallHistoryAdapter(Context context, ArrayList<Contact> calls) {
        this.calls = calls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return calls.size();
    }

    @Override
    public Object getItem(int position) {
        return calls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the row position, so an id points to a different call once the
        // list's order or size changes.
        return position;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    @NonNull
    public View getView(int position, View view, ViewGroup parent)
    {
        CallHistoryAdapter.ViewHolder holder;

        // A null view means the list view has no row to recycle. Inflating with attachToRoot false
        // lets the parent supply layout parameters while the list view attaches the row itself.
        if (view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.recent_calls_item, parent, false);

            holder = new CallHistoryAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row always carries the holder set when it was inflated, so this cast and
            // the holder's cached views are valid.
            holder = (CallHistoryAdapter.ViewHolder) view.getTag();
        }

        // read the call direction
        String type= calls.get(position).getDirection().name();

        //set the call time and date
        holder.getTimestampText().setText(String.valueOf(calls.get(position).getDateLabel()));

        //set the call duration
        long callTime = calls.get(position).getLastUsed();
        // getLastUsed is read as milliseconds. Under one hour the hours part is dropped: 125000 ms
        // gives 2 minutes and 125 - 120 = 5 seconds, which is "02 mins 05 secs". 3725000 ms gives
        // 1 hour, then 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, which is "01 hours 02 mins
        // 05 secs".
        String hms = (TimeUnit.MILLISECONDS.toHours(callTime) == 0) ?
                     String.format("%02d mins %02d secs",
                                   TimeUnit.MILLISECONDS.toMinutes(callTime) -
                                   TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(callTime)),
                                   TimeUnit.MILLISECONDS.toSeconds(callTime) -
                                   TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(callTime))) :
                     String.format("%02d hours %02d mins %02d secs",
                                   TimeUnit.MILLISECONDS.toHours(callTime),
                                   TimeUnit.MILLISECONDS.toMinutes(callTime) -
                                   TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(callTime)),
                                   TimeUnit.MILLISECONDS.toSeconds(callTime) -
                                   TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(callTime)));

        holder.getDurationText().setText(hms);
        // A recycled missed-call row would keep its red text, so every row starts from the
        // layout's colour.
        holder.getTypeText().setTextColor(holder.typeTextColors);

        //check the call type
        switch (type)
        {

            // The cases match the direction's enum constant name, taken with name(), so they must
            // spell the constants exactly.
            case "OUTGOING":
                //set the icon
                holder.getCallTypeIcon().setImageResource(R.drawable.out_going);

                // check whether this is a video call
                if( calls.get(position).getMedia().toString().equalsIgnoreCase(CallMedia.VIDEO.toString()))
                {
                    holder.getTypeText().setText("Outgoing call");
                } else {
                    holder.getTypeText().setText("Outgoing call");
                }

                break;
            case "INCOMING":
                //set the icon
                holder.getCallTypeIcon().setImageResource(R.drawable.in_cl);

                // check whether this is a video call
                if(calls.get(position).getMedia().toString().equalsIgnoreCase(CallMedia.VIDEO.toString()))
                {
                    holder.getTypeText().setText("Incoming call");
                }
                else
                {
                    holder.getTypeText().setText("Incoming call");
                }

                break;
            case "MISSED":
                //set the icon
                holder.getCallTypeIcon().setImageResource(R.drawable.missed_cl);
                if(calls.get(position).getMedia().toString().equalsIgnoreCase(CallMedia.VIDEO.toString()))
                {
                    holder.getTypeText().setText("Missed call");
                } else {
                    holder.getTypeText().setText("Missed call");
                }
                //set text colour
                int color = context.getResources().getColor(R.color.red);
                // Only this branch changes the text colour from the layout's one.
                holder.getTypeText().setTextColor(color);

                break;
        }

        // This returns either the reused row or the newly inflated one, now filled for this
        // position.
        return view;
    }

    /**
     * One holder exists per inflated row and is reused for every position that row later shows.
     */
    private class ViewHolder {

        private TextView typeText;
        private TextView timestampText;
        private ImageView callTypeIcon;
        private TextView durationText;
        private ColorStateList typeTextColors;

        ViewHolder(View view) {
            typeText = (TextView) view.findViewById(R.id.rc_call_type);
            // The colours are read right after the lookup and before any bind can call
            // setTextColor, so they are the layout's own.
            typeTextColors = typeText.getTextColors();
            timestampText = (TextView) view.findViewById(R.id.rc_timestamp);
            callTypeIcon = (ImageView)view.findViewById(R.id.call_type_img);
            durationText = (TextView) view.findViewById(R.id.rc_duration);
        }

        private TextView getTypeText() {
            return typeText;
        }

        private TextView getTimestampText() {
            return timestampText;
        }

        private ImageView getCallTypeIcon() {
            return callTypeIcon;
        }

        private TextView getDurationText() {
            return durationText;
        }
    }
}
