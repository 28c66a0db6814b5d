/*
 * Hosts the cloud event list for one device behind a back-enabled title bar. launch passes the
 * device node as a serializable extra. initContent reads that node back and hands it to a
 * HaiqoraCloudEventFragment that is registered under its class name as the tag. When the activity
 * is recreated and the fragment manager has already restored that fragment, the existing fragment
 * is reused instead of a second one being stacked on top of it.
 */
package com.belmero.yuzhiconnect.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import androidx.fragment.app.FragmentTransaction;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

public class HaiqoraAcAlarmEvent extends HaiqoraWithBackActivity {
    @BindView(R.id.id__title)
    public TextView haiqoratitle;

    public HaiqoraAcAlarmEvent() {
    }

    public static void launch(Context context, HaiqoraPlayNode node) {
        Intent intent = new Intent(context, HaiqoraAcAlarmEvent.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The title comes from a fixed string resource and is the same for every device.
        haiqoratitle.setText(getString(R.string.dev_message));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_alarm_event;
    }

    @Override
    public void initContent() {
        super.initContent();

        // The node is null when the activity was started without the node extra, and in that case
        // null is passed on to the fragment.
        final HaiqoraPlayNode node = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
        // The lookup uses the same class-name tag that the add call below registers, and this
        // match is what detects a restored instance.
        HaiqoraCloudEventFragment restored = (HaiqoraCloudEventFragment) getSupportFragmentManager()
                .findFragmentByTag(HaiqoraCloudEventFragment.class.getName());
        if (restored != null) {
            // A restored fragment is rebuilt without its node; it gets the node again here.
            restored.playNode = node;
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, new HaiqoraCloudEventFragment(node), HaiqoraCloudEventFragment.class.getName());
        // The fragment is added only when no fragment with its tag is already present.
        transaction.commit();
    }
}
