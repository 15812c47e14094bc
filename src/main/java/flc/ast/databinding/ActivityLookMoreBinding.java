/*
 * Holds a back image, a RecyclerView and an empty-state text, each found once by id in the given
 * root; an id absent from that layout leaves its field null.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tonghua.luyin.lanpu.R;

public class ActivityLookMoreBinding extends ViewDataBinding {
    public final ImageView backView;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    public ActivityLookMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        backView = root.findViewById(R.id.backView);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
    }
}
