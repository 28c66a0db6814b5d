/*
 * Exercises the SearchLabel table through DBFlow on a Robolectric application. Ten labels are
 * inserted, read back with the history query, and then the table is emptied. The history helper
 * sorts by label text in descending order and caps the result at eight, so the assertions pin both
 * the order and the cap.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belmero.yuzhiconnect.database.SearchLabel;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device search's history labels, stored through the app's own table adapter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchLabelTableTest {

    /**
     * Sets DBFlow up before each test, ahead of any insert or query.
     */
    @Before
    public void openDatabase() {
        // As HaiqoraApplication opens it.
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication())
                .openDatabasesOnInit(true).build());
    }

    private static List<SearchLabel> history() {
        // The query of SearchDeviceActivity: newest label text first, at most 8.
        return new Select().from(SearchLabel.class).orderBy(SearchLabelTable.LABEL, false).limit(8).queryList();
    }

    @Test
    public void labelsAreStoredCappedAndCleared() {
        // Labels cam0 to cam9 all have a single digit, so descending text order runs from cam9
        // down to cam0. The limit of 8 keeps cam9 through cam2, and the next checks pin the two
        // ends.
        for (int i = 0; i < 10; i++) {
            SearchLabel label = new SearchLabel();
            label.setLabel("cam" + i);
            label.insert();
        }
        List<SearchLabel> shown = history();
        assertEquals(8, shown.size());
        assertEquals("cam9", shown.get(0).getLabel());
        assertEquals("cam2", shown.get(7).getLabel());
        // The test never sets id, so a positive value shows the insert wrote it back from the
        // database.
        assertTrue("ids come from the database", shown.get(0).id > 0);

        // Deletes every row, after which the same history query returns an empty list rather than
        // null.
        Delete.table(SearchLabel.class);
        assertEquals(0, history().size());
    }
}
