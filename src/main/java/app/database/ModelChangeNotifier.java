/*
 * Keeps a set of listeners for each model class and notifies them after models of that class are
 * saved or deleted through the static helpers. saveModels and deleteModels queue an asynchronous
 * DBFlow transaction on the database keyed by DatabaseConstants. Inside that transaction the batch
 * is written first and only then are listeners dispatched, so a listener sees rows that are
 * already stored. The listener map is the only shared state and lives in one instance created when
 * the class loads, and dispatch happens only from these two helpers.
 */
package app.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 数据库 保存、删除 监听
 */
public class ModelChangeNotifier {
    private static final ModelChangeNotifier INSTANCE = new ModelChangeNotifier();

    /**
     * Maps a class to its listener set; a class gets an entry the first time a listener is added
     * and keeps it even after its set empties.
     */
    private final Map<Class<?>, Set<ModelListener>> listenersByModel;

    private ModelChangeNotifier() {
        listenersByModel = new HashMap<Class<?>, Set<ModelListener>>();
    }

    public static ModelChangeNotifier getInstance() {
        return INSTANCE;
    }

    public static <Model extends BaseModel> void addListener(Class<Model> model, ModelListener<Model> listener) {
        Set<ModelListener> set = INSTANCE.getListeners(model);
        if (set == null) {
            set = new HashSet<ModelListener>();
            INSTANCE.listenersByModel.put(model, set);
        }

        // Backed by a HashSet, so adding the same listener twice registers it once and it is
        // notified once per batch.
        set.add(listener);
    }

    public static <Model extends BaseModel> void removeListener(Class<Model> model, ModelListener<Model> listener) {
        Set<ModelListener> set = INSTANCE.getListeners(model);

        if (set != null && set.contains(listener)) {
            set.remove(listener);
        }
    }

    public static <Model extends BaseModel> void deleteModels(Class<Model> model, final Model... models) {
        // Null or empty varargs return before any transaction starts, so listeners are never
        // called with an empty batch.
        if (models == null || models.length == 0) {
            return;
        }

        FlowManager.getDatabase(DatabaseConstants.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper wrapper) {
                        FlowManager.getModelAdapter(model).deleteAll(Arrays.asList(models));
                        // Runs inside the transaction after deleteAll, with the same array the
                        // caller passed.
                        getInstance().dispatchDeleted(model, models);
                    }
                }).build().execute();
    }

    public static <Model extends BaseModel> void saveModels(Class<Model> model, final Model... models) {
        if (models == null || models.length == 0) {
            return;
        }

        FlowManager.getDatabase(DatabaseConstants.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper wrapper) {
                        FlowManager.getModelAdapter(model).saveAll(Arrays.asList(models));
                        getInstance().dispatchSaved(model, models);
                    }
                }).build().execute();
    }

    private <Model extends BaseModel> Set<ModelListener> getListeners(Class<Model> table) {
        if (listenersByModel.containsKey(table)) {
            return listenersByModel.get(table);
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    private final <Model extends BaseModel> void dispatchSaved(Class<Model> model, Model... models) {
        Set<ModelListener> listeners = getListeners(model);
        // No entry and an emptied set both mean there is nobody to notify.
        if (listeners == null || listeners.size() <= 0) {
            return;
        }

        for (ModelListener listener : listeners) {
            listener.onSaved(models);
        }
    }

    @SafeVarargs
    @SuppressWarnings("unchecked")
    private final <Model extends BaseModel> void dispatchDeleted(Class<Model> model,
                                                                 Model... models) {
        Set<ModelListener> listeners = getListeners(model);
        if (listeners == null || listeners.size() <= 0) {
            return;
        }

        for (ModelListener listener : listeners) {
            listener.onDeleted(models);
        }
    }

    /**
     * 监听 model 类型的 数据的增加、插入、删除
     *
     * @param <Data> 模型数据类型
     */
    public interface ModelListener<Data extends BaseModel> {
        /**
         * Receives the whole batch from one saveModels call as a single array.
         */
        void onSaved(Data... model);

        void onDeleted(Data... model);
    }
}
