/*
 * BaseAdapter for a plain programme list. Each getView call inflates a new row and fills in the
 * start time, title and genre. highlightCurrentProgram then colours the row when the current
 * minute falls between the programme's start and end, both included.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.Util;
import com.dalleren.guidatv.entities.ListaProgrammiTV;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// Adapter class for displaying program listings
public class ScheduleAdapter extends BaseAdapter {

    private Context context;
    private ListaProgrammiTV programs;
    private String TAG = ScheduleAdapter.class.getSimpleName();


    public ScheduleAdapter(Context context, ListaProgrammiTV programs) {
        this.context = context;
        this.programs = programs;
    }


    // Highlights the row (colored background, white text)
    // if program is currently airing
    private void highlightCurrentProgram(View view, int position) {

	    // Get current time
	    Calendar cal = Calendar.getInstance();
	    Date startTime, endTime, currentTime;
	    // Minute precision, matching the "date time" strings built from the programme fields.
	    DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


	    try {
		    // Parse
		    startTime = timeFormat.parse(programs.get(position).getData() + " " + programs.get(position).getOra());
		    endTime = timeFormat.parse(programs.get(position).getDataFine() + " " + programs.get(position).getOraFine());
		    // Formatting and then parsing drops seconds, so "now" compares at minute resolution.
		    currentTime = timeFormat.parse(timeFormat.format(cal.getTime()));

		    // Program in progress
		    RelativeLayout rl = view.findViewById(R.id.listitem_container);

		    // Both ends are included. For 20:00–21:00 the row is highlighted at 20:00, 20:30 and
		    // 21:00.
		    if ((currentTime.after(startTime) && currentTime.before(endTime))
		            || currentTime.equals(startTime) || currentTime.equals(endTime)) {

			    // Program is now running
			    rl.setBackgroundColor(Color.parseColor("#33b5e5"));
			    ((TextView) (view.findViewById(R.id.startTime))).setTextColor(Color.WHITE);
			    ((TextView) (view.findViewById(R.id.item_title))).setTextColor(Color.WHITE);
			    ((TextView) (view.findViewById(R.id.item_type))).setTextColor(Color.WHITE);
			    rl.setElevation(5.0f);
		    } else {
			    // No colour reset is needed, because every row is freshly inflated with layout
			    // defaults.
			    rl.setElevation(0);
		    }
	    }
	    catch (ParseException e) {
	    }
    }


    @Override
    public int getCount() {

        return programs.size();
    }


    @Override
    public Object getItem(int position) {

        return programs.get(position);
    }


    @Override
    public long getItemId(int position) {

        // The id is the programme's own id, not its list position.
        return programs.get(position).getId_programmi();
    }

    // Adds the view for a row
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.listitem_programmi, null);


        // Set the content
        ((TextView) rowView.findViewById(R.id.startTime)).setText(Util.formatTime(programs.get(position).getOra(), context));
        ((TextView) rowView.findViewById(R.id.item_title)).setText(programs.get(position).getNome());

        TextView tv_tipologia = rowView.findViewById(R.id.item_type);

        if (programs.get(position).getGenere().isEmpty()) {

            tv_tipologia.setVisibility(View.GONE);
        }
		else {

            // The genre and the macro-genre are joined with a space. An empty genre hides the line
            // instead.
            tv_tipologia.setText(programs.get(position).getGenere() + " " + programs.get(position).getMacroGenere());
            tv_tipologia.setVisibility(View.VISIBLE);
        }


        highlightCurrentProgram(rowView, position);

        return rowView;
    }


}
