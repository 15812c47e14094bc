/*
 * Holds the home screen's thirteen text views, each looked up once by id in the root passed to the
 * constructor. If the inflated layout lacks one of these ids, findViewById returns null and that
 * field stays null.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tonghua.luyin.lanpu.R;

public class ActivityHomeBinding extends ViewDataBinding {
    public final TextView tvHomeRecords;
    public final TextView tvHomeCmjc;
    public final TextView tvHomeGjjz;
    public final TextView tvHomeJyj;
    public final TextView tvHomeLjd;
    public final TextView tvHomeMkf;
    public final TextView tvHomePm;
    public final TextView tvHomeSdt;
    public final TextView tvHomeSgd;
    public final TextView tvHomeSxt;
    public final TextView tvHomeYlj;
    public final TextView tvHomeYsq;
    public final TextView tvHomeZnz;

    public ActivityHomeBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding that no observable fields are tracked, so this binding has
        // no expressions to re-run when data changes.
        super(bindingComponent, root, 0);
        tvHomeRecords = root.findViewById(R.id.tvHomeRecords);
        tvHomeCmjc = root.findViewById(R.id.tvHomeCmjc);
        tvHomeGjjz = root.findViewById(R.id.tvHomeGjjz);
        tvHomeJyj = root.findViewById(R.id.tvHomeJyj);
        tvHomeLjd = root.findViewById(R.id.tvHomeLjd);
        tvHomeMkf = root.findViewById(R.id.tvHomeMkf);
        tvHomePm = root.findViewById(R.id.tvHomePm);
        tvHomeSdt = root.findViewById(R.id.tvHomeSdt);
        tvHomeSgd = root.findViewById(R.id.tvHomeSgd);
        tvHomeSxt = root.findViewById(R.id.tvHomeSxt);
        tvHomeYlj = root.findViewById(R.id.tvHomeYlj);
        tvHomeYsq = root.findViewById(R.id.tvHomeYsq);
        tvHomeZnz = root.findViewById(R.id.tvHomeZnz);
    }
}
