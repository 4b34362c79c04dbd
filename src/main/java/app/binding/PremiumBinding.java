/*
 * Binds the premium screen. The constructor maps eighteen slots, passes typed views to the base
 * class, keeps two buttons itself and creates five PositionClickListeners with ids 1 to 5.
 * executeBindings attaches the listeners on a full invalidation. Each click reaches onItemClick
 * with the listener's id, which reads the current presenter and acts through its owner: it closes
 * the screen, starts an in-app or a subscription purchase, opens the terms screen or opens a web
 * page. In dirtyFlags, bit 1 marks a nested progress change, bit 2 a new presenter and bit 4 a
 * full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import clicks.PositionClickListener;
import com.qualevel.converter.activities.PremiumActivity;
import com.qualevel.converter.activities.TermsOfServicesActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumBinding extends PremiumBaseBinding implements PositionClickListener.ItemClickCallback {
    /**
     * The five listeners differ only in the id they pass to onItemClick. Id 1 closes, ids 2 and 3
     * start a purchase in in-app or subscription mode, id 4 opens the terms screen and id 5 opens
     * a help page.
     */
    @Nullable
    public final PositionClickListener callbackDisableFlag;
    @Nullable
    public final PositionClickListener callbackEnable;
    @Nullable
    public final PositionClickListener callbackClose;
    @Nullable
    public final PositionClickListener callbackHelp;
    @Nullable
    public final PositionClickListener callbackTerms;
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;
    @NonNull
    public final Button monthlyButton;
    @NonNull
    public final Button yearlyButton;

    static {
        // Slot 0 is the root, slots 1 to 5 the clickable views, slot 6 the included progress
        // screen (placed inside slot 0), and slots 7 to 17 the ids below, 18 in all.
        includedLayouts = new ViewDataBinding.IncludedLayouts(18);
        includedLayouts.setIncludes(0, new String[]{"transparent_progress_screen"}, new int[]{6}, new int[]{R.layout.transparent_progress_screen});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.top_cl, 7);
        viewIdMap.put(R.id.features_heading_textview, 8);
        viewIdMap.put(R.id.view, 9);
        viewIdMap.put(R.id.bottom_textview, 10);
        viewIdMap.put(R.id.all_features_ll, 11);
        viewIdMap.put(R.id.plans_ll, 12);
        viewIdMap.put(R.id.subMonthlyPriceTxtv, 13);
        viewIdMap.put(R.id.monthly_msg_tv, 14);
        viewIdMap.put(R.id.monthly_price_msg_tv, 15);
        viewIdMap.put(R.id.inappPriceTxtv, 16);
        viewIdMap.put(R.id.terms_and_condition_rl, 17);
    }

    public PremiumBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, viewIdMap));
    }

    // The views are mapped once and then handed to the base constructor.
    private PremiumBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The base fields are filled by slot index, so each field's layout id is set by these
        // indices; for example, messageText takes slot 13, which viewIdMap maps from
        // R.id.subMonthlyPriceTxtv.
        super(bindingComponent, root, (ImageButton) bindings[1], (TextView) bindings[16], (RelativeLayout) bindings[3], (TextView) bindings[15], (RelativeLayout) bindings[2], (ProgressBaseBinding) bindings[6], (TextView) bindings[13], (View) bindings[9]);
        this.backButton.setTag(null);
        this.subscriptionLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The two buttons are fields of this class rather than the base, so they are assigned
        // after super returns.
        this.monthlyButton = (Button) bindings[4];
        this.monthlyButton.setTag(null);
        this.yearlyButton = (Button) bindings[5];
        this.yearlyButton.setTag(null);
        this.purchaseLayout.setTag(null);
        this.setContainedBinding(this.progressScreen);
        this.setRootTag(root);
        this.callbackDisableFlag = new PositionClickListener(this, 2);
        this.callbackEnable = new PositionClickListener(this, 3);
        this.callbackClose = new PositionClickListener(this, 1);
        this.callbackHelp = new PositionClickListener(this, 5);
        this.callbackTerms = new PositionClickListener(this, 4);
        // Sets bit 4 so the first executeBindings attaches all five listeners.
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        PremiumActivity.ClickHandler listener;
        boolean hasListener;
        switch (position) {
            case 1:
                listener = this.presenter;
                if (listener != null) {
                    hasListener = true;
                } else {
                    hasListener = false;
                }

                if (hasListener) {
                    PremiumActivity.finishScreen(listener.owner, 0);
                }
                break;
            case 2:
                listener = this.presenter;
                if (listener != null) {
                    hasListener = true;
                } else {
                    hasListener = false;
                }

                if (hasListener) {
                    // The purchase mode is assigned before startPurchase is called; keep that order.
                    listener.owner.setInAppMode(true);
                    listener.owner.startPurchase();
                }
                break;
            case 3:
                listener = this.presenter;
                if (listener != null) {
                    hasListener = true;
                } else {
                    hasListener = false;
                }

                if (hasListener) {
                    // As in case 2, the mode is set before startPurchase, here to the subscription.
                    listener.owner.setInAppMode(false);
                    listener.owner.startPurchase();
                }
                break;
            case 4:
                listener = this.presenter;
                if (listener != null) {
                    hasListener = true;
                } else {
                    hasListener = false;
                }

                if (hasListener) {
                    listener.owner.openActivity(TermsOfServicesActivity.class, null);
                }
                break;
            case 5:
                listener = this.presenter;
                if (listener != null) {
                    hasListener = true;
                } else {
                    hasListener = false;
                }

                if (hasListener) {
                    // AppUtils.instance is created on first use and reused afterwards.
                    // checkNotNull throws a NullPointerException only if it is still null.
                    if (AppUtils.instance == null) {
                        AppUtils.instance = new AppUtils();
                    }

                    AppUtils utils = AppUtils.instance;
                    Intrinsics.checkNotNull(utils);
                    utils.openUrl(listener.owner.getActivity(),
                            "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en");
                }
        }

    }

    @Override
    public final void setPresenter(@Nullable PremiumActivity.ClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Example: after a pass the flags are 0 and become 2 here. executeBindings tests only
            // bit 4, so the listeners are not attached again, but onItemClick still sees the new
            // presenter.
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The listeners are fixed objects created in the constructor, so they are attached only
        // after invalidateAll and not again when a presenter is set.
        if ((dirtyFlags & 4L) != 0L) {
            this.backButton.setOnClickListener(this.callbackClose);
            this.subscriptionLayout.setOnClickListener(this.callbackEnable);
            this.monthlyButton.setOnClickListener(this.callbackTerms);
            this.yearlyButton.setOnClickListener(this.callbackHelp);
            this.purchaseLayout.setOnClickListener(this.callbackDisableFlag);
        }

        // The nested progress screen runs in the same pass, after this binding's own work.
        ViewDataBinding.executeBindingsOn(this.progressScreen);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in this binding or in the nested progress screen counts.
        if (this.progressScreen.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This replaces the earlier bits rather than ORing them; the nested binding is
            // invalidated too, so both rebind.
            this.dirtyFlags = 4L;
        }

        this.progressScreen.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        ProgressBaseBinding binding;
        boolean changed;
        switch (localFieldId) {
            case 0:
                binding = (ProgressBaseBinding) object;
                // Only local field 0 with fieldId 0 sets bit 1; every other combination returns
                // false.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }

                    changed = true;
                } else {
                    changed = false;
                }

                return changed;
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the included progress screen on the same lifecycle owner.
        this.progressScreen.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        var handled = true;
        // Variable id 1 is the presenter. Other ids return false, and a value of another type
        // fails the cast.
        if (1 == variableId) {
            this.setPresenter((PremiumActivity.ClickHandler) value);
        } else {
            handled = false;
        }

        return handled;
    }
}
