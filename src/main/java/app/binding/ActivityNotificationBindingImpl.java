/*
 * Binds the notification screen layout: mapBindings fills an 18-slot array whose slots 5 to 17
 * come from sViewsWithIds, and the constructor casts those slots into the base class's view fields
 * while slots 1 to 4 become the feature buttons. A single PositionClickListener is shared by all
 * four buttons and calls onItemClick, which hands the tapped view to the current notification
 * handler. setNotification and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the object's lock and attaches the listener
 * only when the full-invalidation bit is present.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import clicks.PositionClickListener;
import com.qualevel.converter.activities.NotificationActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

/**
 * Binds the notification screen. The four feature buttons carry the tags "1" to "4" that
 * NotificationActivity.ClickHandler reads, and every click goes to notification.onClick.
 */
public final class ActivityNotificationBindingImpl extends ActivityNotificationBinding
        implements PositionClickListener.ItemClickCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root and slots 1 to 4 the tagged feature buttons.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.content_rl, 6);
        sViewsWithIds.put(R.id.image_rl, 7);
        sViewsWithIds.put(R.id.large_icon_imgv, 8);
        sViewsWithIds.put(R.id.title_txtv, 9);
        sViewsWithIds.put(R.id.msg_txtv, 10);
        sViewsWithIds.put(R.id.view, 11);
        sViewsWithIds.put(R.id.bottom_rl, 12);
        sViewsWithIds.put(R.id.ad_attribute_rl, 13);
        sViewsWithIds.put(R.id.view2, 14);
        sViewsWithIds.put(R.id.ads_layout, 15);
        sViewsWithIds.put(R.id.ads_inner_ll, 16);
        sViewsWithIds.put(R.id.adplaceholder_fl, 17);
    }

    /**
     * Bit 0x1 means notification was set and 0x2 a full invalidation.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout[] featureButtons = new LinearLayout[4];
    @NonNull
    public final PositionClickListener clickListener;

    public ActivityNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one past the highest slot, 17, and null is passed for the included layouts because
        // this screen has none.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private ActivityNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[17], (LinearLayout) bindings[15],
                (LinearLayout) bindings[16], (ImageView) bindings[8], (RelativeLayout) bindings[6],
                (RelativeLayout) bindings[7], (TextView) bindings[9], (RelativeLayout) bindings[12],
                (View) bindings[11], (RelativeLayout) bindings[13], (TextView) bindings[10],
                (Toolbar) bindings[5], (View) bindings[14]);
        ((View) bindings[0]).setTag(null);
        // The tag each button gets follows its array slot, so reordering slots 1 to 4 changes
        // which feature a button triggers.
        for (int i = 0; i < 4; i++) {
            // ClickHandler tells the features apart by these tags.
            featureButtons[i] = (LinearLayout) bindings[i + 1];
            featureButtons[i].setTag(String.valueOf(i + 1));
        }
        setRootTag(root);
        // onItemClick ignores the position and dispatches by view, so the id 1 given here does not
        // affect which feature runs.
        clickListener = new PositionClickListener(this, 1);
        // Starting from -1, this sets the flags to 0x2 so that the first executeBindings attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The field is read once into a local, so the null check and the call use the same
        // handler.
        NotificationActivity.ClickHandler handler = this.notification;
        if (handler != null) {
            handler.onClick(view);
        }
    }

    @Override
    public final void setNotification(@Nullable NotificationActivity.ClickHandler notification) {
        this.notification = notification;
        synchronized (this) {
            // Bit 0x1 is recorded here, but executeBindings tests only 0x2, because clicks read
            // notification directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1 is accepted; any other id returns false so the caller knows the
        // variable was not set.
        if (1 == variableId) {
            setNotification((NotificationActivity.ClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR drops a pending 0x1 bit, which does no harm because that
            // bit triggers nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true from construction until the first executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change is never reported as handled.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing in one locked block means a bit set later in the pass survives
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener reads notification at click time, so it is attached once.
        if ((dirtyFlags & 0x2L) != 0) {
            for (LinearLayout button : featureButtons) {
                button.setOnClickListener(clickListener);
            }
        }
    }
}
