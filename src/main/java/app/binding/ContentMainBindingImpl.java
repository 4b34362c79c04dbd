/*
 * Builds the main screen binding from its inflated layout and routes clicks on four rows to one
 * handler. The constructor finds the views with mapBindings, creates one PositionClickListener per
 * row with its own source id, and calls invalidateAll; the next executeBindings then attaches
 * those listeners. onItemClick reads the current handler at click time, so setHandler takes effect
 * on the next click without reattaching anything. mDirtyFlags is shared by these methods and is
 * only touched inside synchronized blocks.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualevel.converter.activities.MainActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class ContentMainBindingImpl extends ContentMainBinding implements clicks.PositionClickListener.ItemClickCallback  {

    @Nullable
    public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();
    static {
        // These views are reached by id only; their indexes 5 to 8 follow the root at 0 and the
        // four rows at 1 to 4.
        VIEW_ID_MAP.put(R.id.mid_ll, 5);
        VIEW_ID_MAP.put(R.id.ads_layout, 6);
        VIEW_ID_MAP.put(R.id.ads_inner_ll, 7);
        VIEW_ID_MAP.put(R.id.adplaceholder_fl, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout cameraLayout;
    @NonNull
    public final android.widget.LinearLayout galleryLayout;
    // listeners
    @Nullable
    public final clicks.PositionClickListener cameraListener;
    @Nullable
    public final clicks.PositionClickListener galleryListener;
    @Nullable
    public final clicks.PositionClickListener optionOneListener;
    @Nullable
    public final clicks.PositionClickListener optionTwoListener;

    public ContentMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indexes 0 through 8, the highest index used by VIEW_ID_MAP.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_ID_MAP));
    }
    private ContentMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Each row's tag string equals the source id its listener is given below: option one 1,
        // option two 2, camera 3, gallery 4.
        optionOneLayout.setTag("1");
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        this.cameraLayout = (android.widget.LinearLayout) bindings[3];
        this.cameraLayout.setTag("3");
        this.galleryLayout = (android.widget.LinearLayout) bindings[4];
        this.galleryLayout.setTag("4");
        optionTwoLayout.setTag("2");
        setRootTag(root);
        // listeners
        cameraListener = new clicks.PositionClickListener(this, 3);
        galleryListener = new clicks.PositionClickListener(this, 4);
        optionOneListener = new clicks.PositionClickListener(this, 1);
        optionTwoListener = new clicks.PositionClickListener(this, 2);
        // Requests the first rebind with flag 0x2 set, which is when the four listeners get
        // attached.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped; executeBindings acts
                // only on 0x2 anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the handler, is known; any other id returns false so the caller can
        // tell it was not applied.
        if (1 == variableId) {
            setHandler((MainActivity.ToolClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setHandler(@Nullable MainActivity.ToolClickHandler handler) {
        this.handler = handler;
        synchronized(this) {
            // Flag 0x1 marks the handler dirty, though executeBindings has no work for it because
            // clicks read the field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener objects never change, so they are set only after a full invalidation, not
        // on handler changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.optionOneLayout.setOnClickListener(optionOneListener);
            this.cameraLayout.setOnClickListener(cameraListener);
            this.galleryLayout.setOnClickListener(galleryListener);
            this.optionTwoLayout.setOnClickListener(optionTwoListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View view) {
        MainActivity.ToolClickHandler handler = this.handler;

        // All four ids forward the clicked view to the same handler; a null handler or an unknown
        // id makes the click a no-op.
        switch(sourceId) {
            case 1: {
                if (handler != null) {
                    handler.onToolClick(view);
                }
                break;
            }
            case 2: {
                if (handler != null) {
                    handler.onToolClick(view);
                }
                break;
            }
            case 3: {
                if (handler != null) {
                    handler.onToolClick(view);
                }
                break;
            }
            case 4: {
                if (handler != null) {
                    handler.onToolClick(view);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
