package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Fragment;
import android.content.Intent;
import android.util.SparseArray;

/**
 * A headless fragment that starts activities for a result and hands each result to the listener
 * of its request code.
 */
public class ResultFragment extends Fragment {

    private final SparseArray<ResultListener> listeners = new SparseArray<>();

    public ResultFragment setResultListener(int requestCode, ResultListener listener) {
        listeners.put(requestCode, listener);
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultListener listener = listeners.get(requestCode);
        if (listener != null) {
            listener.onResult(resultCode, data);
        }
    }

    public interface ResultListener {
        void onResult(int resultCode, Intent data);
    }
}
