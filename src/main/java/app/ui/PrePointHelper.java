package app.ui;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.belmero.yuzhiconnect.listadapter.PrePointAdapter;

import app.account.Callbacks;
import app.database.DatabaseConstants;
import app.model3.PrePoint;
import app.model3.PrePointAdapter2;

import f.u.a.a.k.m.m.h_2;
import f.u.a.a.k.m.m.j_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 预置点加载
 */
public class PrePointHelper {

    /**
     * Inserts six default points with serial numbers 1 to 6 for the device, then reads them back;
     * success requires exactly six rows.
     */
    public static void loadPoints(HaiqoraPlayNode node, final Callbacks.SimpleCallback<List<PrePoint>, Integer> callback) {
        List<PrePoint> prePoints = new ArrayList<>(6);
        for (int i=0; i<6; i++) {
            PrePoint prePoint = new PrePoint();
            prePoint.setDevId(node.getDevId());
            prePoint.setSerNum(i + 1);
            prePoint.setVisible(true);

            prePoints.add(prePoint);
        }

        FlowManager.f(DatabaseConstants.class).i(new h_2.b_2<>(BaseModel::insert)
                .d(prePoints).f())
                .c(new j_2.d_2() {
                    @Override
                    public void a(j_2 task,
                                  Throwable error) {
                        // Every failure is reported as code 0.
                        callback.onFailure(0);
                    }
                })
                .h(new j_2.e_2() {
                    @Override
                    public void a(j_2 task) {
                        List<PrePoint> prePoints = new f.u.a.a.j.e.y().C(PrePoint.class)
                                .k1(PrePointAdapter2.m.e(node.getDevId()))
                                .k(PrePointAdapter2.p, true)
                                .M(6).y();
                        // Fewer or more than six rows counts as a failure.
                        if (prePoints.size() == 6) {
                            callback.onSuccess(prePoints);
                        }
                        else {
                            callback.onFailure(0);
                        }
                    }
                }).b().c();
    }

    /**
     * 刷新预置点的列表数据
     */
    public static void refreshAdapter(HaiqoraPlayNode node, final PrePointAdapter adapter) {
        // A null node does nothing; an empty or short list triggers creation of the default
        // points.
        if (node == null) return;

        List<PrePoint> prePoints = new f.u.a.a.j.e.y().C(PrePoint.class)
                .k1(PrePointAdapter2.m.e(node.getDevId()))
                .k(PrePointAdapter2.p, true)
                .M(6).y();
        if (prePoints.size() == 6) {
            adapter.replaceData(prePoints);
        }
        else {
            // A load failure leaves the adapter unchanged.
            loadPoints(node, new Callbacks.SimpleCallback<List<PrePoint>, Integer>() {
                @Override
                public void onSuccess(List<PrePoint> data) {
                    adapter.replaceData(data);
                }

                @Override
                public void onFailure(Integer error) {

                }
            });
        }
    }
}
