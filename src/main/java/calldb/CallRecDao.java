/*
 * Declares the Room queries for the tb_call_rec table: two observable lists of records sorted
 * newest id first, one page of records read on the spot, and insert, delete and update of records.
 */
package calldb;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.valtaza.callrec.lib.db.CallRecBean;

import java.util.List;

@Dao
public interface CallRecDao {

    @Query("select * from tb_call_rec order by id desc")
    LiveData<List<CallRecBean>> getAll();

    @Query("select * from tb_call_rec where isCollected=1 order by id desc")
    LiveData<List<CallRecBean>> getCollected();

    /**
     * Parameters bind by name, so offset 20 with pageSize 10 skips 20 rows and returns up to the
     * next 10; the query has no ORDER BY.
     */
    @Query("select * from tb_call_rec limit :pageSize offset :offset")
    List<CallRecBean> getPage(int offset,int pageSize);

    /**
     * A record whose id matches an existing row replaces that row instead of failing.
     */
    @Insert(onConflict = REPLACE)
    void insert(@NonNull CallRecBean recBean);

    @Delete()
    void delete(@NonNull List<CallRecBean> recBeanList);

    @Update()
    void update(@NonNull CallRecBean recBean);

}
