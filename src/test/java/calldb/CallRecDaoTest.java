/*
 * Checks CallRecDao against a fresh Robolectric database from CallRecDbRule. Inserts, replacing
 * inserts, updates and deletes are read back through getPage, and the two LiveData lists are
 * observed while rows are added. Rows are compared as id followed by name, so each assertion
 * checks both the generated id and the stored name.
 */
package calldb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.valtaza.callrec.lib.CallType;
import com.valtaza.callrec.lib.db.CallRecBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallRecDaoTest {
    @Rule
    public CallRecDbRule db = new CallRecDbRule();

    private CallRecBean bean(int id, String name, boolean collected) {
        CallRecBean bean = new CallRecBean();
        bean.id = id;
        bean.name = name;
        bean.callType = CallType.CALL_OUT;
        bean.isCollected = collected;
        return bean;
    }

    private static List<String> names(List<CallRecBean> beans) {
        List<String> names = new ArrayList<>();
        for (CallRecBean bean : beans) {
            names.add(bean.id + bean.name);
        }
        return names;
    }

    @Test
    public void writesReplaceUpdateDeleteAndPage() {
        CallRecDao dao = db.dao();
        // Inserts with id 0 get generated ids 1, 2 and 3; inserting id 2 again replaces b with b2
        // instead of adding a row.
        dao.insert(bean(0, "a", false));
        dao.insert(bean(0, "b", false));
        dao.insert(bean(0, "c", false));
        dao.insert(bean(2, "b2", false));
        CallRecBean c = bean(3, "c", true);
        c.setSelected(true);
        dao.update(c);
        // Delete matches on id alone: a bean with only id 1 set removes a.
        dao.delete(Collections.singletonList(bean(1, null, false)));

        List<CallRecBean> rows = dao.getPage(0, 10);
        assertEquals(List.of("2b2", "3c"), names(rows));
        assertTrue(rows.get(1).isCollected && rows.get(1).isSelected());
        assertEquals(CallType.CALL_OUT, rows.get(1).callType);
        // Arguments 1 and 1 return only the second row, 3c; getPage lists oldest first, unlike the
        // live lists.
        assertEquals(List.of("3c"), names(dao.getPage(1, 1)));
    }

    @Test
    public void liveListsAreNewestFirst() {
        CallRecDao dao = db.dao();
        LiveData<List<CallRecBean>> all = dao.getAll();
        LiveData<List<CallRecBean>> collected = dao.getCollected();
        // Each LiveData needs an active observer to be updated; with the rule's inline executor
        // the values are current right after each insert.
        all.observeForever(list -> { });
        collected.observeForever(list -> { });
        dao.insert(bean(0, "a", false));
        dao.insert(bean(0, "b", true));
        dao.insert(bean(0, "c", false));

        assertEquals(List.of("3c", "2b", "1a"), names(all.getValue()));
        assertEquals(List.of("2b"), names(collected.getValue()));
    }
}
