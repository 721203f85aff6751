/*
 * A Dagger-injected fragment base that inflates the layout id from getLayoutId. That method
 * delegates to layoutResId, which returns 0 here, so a subclass overrides one of the two to supply
 * a real layout. The views map is emptied each time the view is destroyed, so no entry outlives
 * the view hierarchy it came from.
 */
package fragment.ext;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

import dagger.android.support.DaggerFragment;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import util.ContextKt;

/**
 * A base fragment that inflates the layout returned by {@link #getLayoutId()} and clears its
 * cached views when the view is destroyed.
 */
public abstract class BaseViewFragment extends DaggerFragment {

    private Object argument;
    /**
     * Keyed by integer id; its insertion order is kept, and clearViews empties it in
     * onDestroyView.
     */
    public Map<Integer, View> views = new LinkedHashMap<>();
    /**
     * Computed once, on first access, and then cached. It is null when the fragment has no Context
     * at that moment, and that null is cached too.
     */
    private final Lazy lazyTag = LazyKt.lazy(new Function0() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            Context context = BaseViewFragment.this.getContext();
            return context != null ? ContextKt.toStringOrNull(context, BaseViewFragment.this.getArgument()) : null;
        }
    });

    protected Object getArgument() {
        return this.argument;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown, once the view is already detached.
        clearViews();
    }

    public void clearViews() {
        this.views.clear();
    }

    // Subclasses name their layout either way.
    protected int getLayoutId() {
        return layoutResId();
    }

    /**
     * The default of 0 is not a real layout, so inflating it fails unless a subclass overrides
     * this or getLayoutId.
     */
    protected int layoutResId() {
        return 0;
    }
}
