package com.torritor.sy.sdk.core.base;

import android.app.Fragment;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the SDK's fragments. activityEvent holds the fragments that take their host activity's
 * events: a fragment is in it from attach to detach, unless it takes itself out earlier.
 */
public class BaseFragment extends Fragment {

    protected static final List<BaseFragment> activityEvent = new CopyOnWriteArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityEvent.add(this);
    }

    @Override
    public void onDetach() {
        activityEvent.remove(this);
        super.onDetach();
    }
}
