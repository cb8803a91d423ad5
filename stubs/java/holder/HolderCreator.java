// Stand-in for TransformersLayout's holder creator (imported as holder.HolderCreator): the layout of
// a cell and the holder that fills it.
package holder;

import android.view.View;

import com.zaaach.transformerslayout.holder.Holder;

public interface HolderCreator<T> {

    int getLayoutId();

    Holder<T> createHolder(View itemView);
}
