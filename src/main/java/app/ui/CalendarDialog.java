package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import c.b.i0;
import c.c.b.c_2;
import c.c.b.g_2;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.belmero.yuzhiconnect.R;

import f.t.a.p;

/**
 * Wraps a calendar view in an alert dialog; a listener set after the dialog is built is not
 * attached.
 */
public class CalendarDialog extends g_2 {

    private p listener;

    @i0
    @Override
    public Dialog U2(final Bundle savedInstanceState) {
        LayoutInflater inflater = q().getLayoutInflater();

        final View view = inflater.inflate(R.layout.nordl0429_dialog_basic, null);
        MaterialCalendarView calendarView = (MaterialCalendarView) view.findViewById(R.id.id__calendarView);

        // The listener is attached only if it was set before the dialog was created.
        if (listener != null) calendarView.setOnDateChangedListener(listener);

        c_2 alertDialog = new c_2.a(q())
                .M(view).a();
        return alertDialog;
    }

    public p getListener() {
        return listener;
    }

    public void setListener(p listener) {
        this.listener = listener;
    }
}
