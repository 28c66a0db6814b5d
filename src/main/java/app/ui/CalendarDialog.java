/*
 * A dialog fragment that wraps the MaterialCalendarView from its layout in an AlertDialog and
 * forwards date selections to an OnDateSelectedListener. The listener is attached only while
 * onCreateDialog runs, so setListener must be called before the dialog is shown. A listener set
 * later is stored but is not wired to the calendar.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.belmero.yuzhiconnect.R;

import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

public class CalendarDialog extends AppCompatDialogFragment {

    private OnDateSelectedListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        final View view = inflater.inflate(R.layout.nordl0429_dialog_basic, null);
        MaterialCalendarView calendarView = (MaterialCalendarView) view.findViewById(R.id.id__calendarView);

        // With no listener, the calendar is shown but selections reach no one.
        if (listener != null) calendarView.setOnDateChangedListener(listener);

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(view).create();
        return alertDialog;
    }

    public OnDateSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
