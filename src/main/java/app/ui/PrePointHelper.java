/*
 * Makes sure a device has six preset points stored in the DBFlow database, and hands them, sorted
 * by serial number, to a callback or a PrePointAdapter. refreshAdapter reads the node's stored
 * rows and uses them directly when exactly six come back. Otherwise it calls loadPoints, which
 * inserts six fresh visible rows numbered 1 to 6 in an asynchronous transaction, then queries the
 * table again before reporting the result.
 */
package app.ui;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.belmero.yuzhiconnect.listadapter.PrePointAdapter;

import app.account.Callbacks;
import app.database.DatabaseConstants;
import app.model3.PrePoint;
import app.model3.PrePointTable;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 预置点加载
 */
public class PrePointHelper {

    public static void loadPoints(HaiqoraPlayNode node, final Callbacks.SimpleCallback<List<PrePoint>, Integer> callback) {
        List<PrePoint> prePoints = new ArrayList<>(6);
        for (int i=0; i<6; i++) {
            PrePoint prePoint = new PrePoint();
            prePoint.setDevId(node.getDevId());
            prePoint.setSerNum(i + 1);
            prePoint.setVisible(true);

            prePoints.add(prePoint);
        }

        // BaseModel::insert runs on each row inside one async transaction; the error and success
        // callbacks fire after it ends, not before loadPoints returns.
        FlowManager.getDatabase(DatabaseConstants.class).beginTransactionAsync(new ProcessModelTransaction.Builder<>(BaseModel::insert)
                .addAll(prePoints).build())
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction task,
                                  Throwable error) {
                        // Any failure is reported with error code 0, the only code this helper
                        // uses.
                        callback.onFailure(0);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction task) {
                        // Reads the rows back from the table instead of passing on the list built
                        // above, so the callback receives the stored rows in serial order.
                        List<PrePoint> prePoints = new Select().from(PrePoint.class)
                                .where(PrePointTable.DEV_ID.eq(node.getDevId()))
                                .orderBy(PrePointTable.SER_NUM, true)
                                .limit(6).queryList();
                        // Success needs exactly six rows; limit(6) caps the count, so any smaller
                        // count is reported as failure with code 0.
                        if (prePoints.size() == 6) {
                            callback.onSuccess(prePoints);
                        }
                        else {
                            callback.onFailure(0);
                        }
                    }
                }).build().execute();
    }

    /**
     * 刷新预置点的列表数据
     */
    public static void refreshAdapter(HaiqoraPlayNode node, final PrePointAdapter adapter) {
        // A null node leaves the adapter unchanged.
        if (node == null) return;

        List<PrePoint> prePoints = new Select().from(PrePoint.class)
                .where(PrePointTable.DEV_ID.eq(node.getDevId()))
                .orderBy(PrePointTable.SER_NUM, true)
                .limit(6).queryList();
        // Exactly six stored rows are shown right away; any other count starts loadPoints, and the
        // adapter is updated only if that later reports success.
        if (prePoints.size() == 6) {
            adapter.replaceData(prePoints);
        }
        else {
            loadPoints(node, new Callbacks.SimpleCallback<List<PrePoint>, Integer>() {
                @Override
                public void onSuccess(List<PrePoint> data) {
                    adapter.replaceData(data);
                }

                // Failures are ignored, so the adapter keeps its previous data.
                @Override
                public void onFailure(Integer error) {

                }
            });
        }
    }
}
